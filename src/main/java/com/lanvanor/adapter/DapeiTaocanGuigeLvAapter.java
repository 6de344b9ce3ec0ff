/*
 * Backs a list of package-component rows (YouhuiTaocan2Info), each showing name, stock, price and
 * a quantity with minus and plus buttons. Tapping a row sends message 101 to the caller's mHandler
 * with that row's price, stock, value text, index and image. Tapping a button changes the row's
 * count in the model, then ModifyQuantity's worker thread posts a code to the adapter's own
 * handler, which redraws the list and sends message 1801 carrying the map from getTotalPrice; that
 * method also broadcasts the selection. The state string picks the rule for plus: M1 ignores it,
 * M2 caps the total at ncount, and any other value caps each row at its stock. addSubList must
 * load rows before the buttons are pressed, since it alone sets nbuy_count.
 */
package com.lanvanor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.YouhuiTaocan2Info;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 搭配套餐 套餐组成 适配器
public class DapeiTaocanGuigeLvAapter extends BaseAdapter {
	/**
	 * Running total of selected quantities. Only getTotalPrice writes it, after summing all rows.
	 * The M2 cap in EditIncreaseMethod sums the current rows itself.
	 */
	private int M2count;
	private LayoutInflater inflater = null;
	/**
	 * Used for inflating, colours, toasts, the network check and sendBroadcast.
	 */
	private Activity act = null;
	/**
	 * addAll copies references, so setCount in the button handlers changes the same model objects
	 * the caller passed to addSubList.
	 */
	private List<YouhuiTaocan2Info> list = new ArrayList<YouhuiTaocan2Info>();
	/**
	 * Index of the highlighted row; starting at 0 highlights the first row, and setSelectItem does
	 * not redraw by itself.
	 */
	private int selectItem = 0;
	/**
	 * Static, so every instance of this adapter shares it; initDate rebuilds it on each
	 * addSubList.
	 */
	private static List<Boolean> isSelected;
	/**
	 * Receives message 101 on a row tap and 1801 with the totals map after every count change.
	 */
	private Handler mHandler;
	/**
	 * ncount is parsed with Integer.parseInt on each plus press in M2, so it must be a decimal
	 * integer string; nbuy_count equal to "0" blocks both buttons.
	 */
	private String ncount,nbuy_count;
	/**
	 * Compared with equals on every bind and plus press, so it must not be null.
	 */
	private String state;
	public DapeiTaocanGuigeLvAapter(Activity act, Handler mHandler,String ncount,String state) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.mHandler = mHandler;
		this.ncount=ncount;
		this.state=state;
	}

	/**
	 * Caches the child views in the row's tag so recycled rows skip findViewById.
	 */
	public class Holder {
		private LinearLayout item_guige_ll;
		private TextView name_tv,kucun_tv,money_tv, number_tv;
		private ImageView subtract_iv, add_iv;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the model object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// A view is inflated only for a new row; a recycled row reuses the Holder stored in its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_guige, null);
			holder = new Holder();
			holder.item_guige_ll = (LinearLayout) convertView.findViewById(R.id.item_guige_ll);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_guige_name_tv);
			holder.kucun_tv = (TextView) convertView.findViewById(R.id.item_guige_kucun_tv);
			holder.money_tv = (TextView) convertView.findViewById(R.id.item_guige_money_tv);
			holder.subtract_iv = (ImageView) convertView.findViewById(R.id.item_guige_subtract_iv);
			holder.number_tv = (TextView) convertView.findViewById(R.id.item_guige_number_tv);
			holder.add_iv = (ImageView) convertView.findViewById(R.id.item_guige_add_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		YouhuiTaocan2Info infos = list.get(position);
		
		holder.name_tv.setText(infos.getVal_list());
		holder.kucun_tv.setText("(库存:" + infos.getNnum() + ")");
		holder.money_tv.setText("¥" + infos.getStore_nsale_price());
		
		// Both branches set a colour because a recycled view would otherwise keep the previous
		// row's highlight.
		if (position == selectItem) {
			holder.item_guige_ll.setBackgroundColor(act.getResources().getColor(R.color.common_advertising_bg));
		} else {
			holder.item_guige_ll.setBackgroundColor(act.getResources().getColor(R.color.common_white));
		}
		// In M1 the number shows the model's ncount string; other states show the live count that
		// the buttons change.
		if(state.equals("M1")){
		  holder.number_tv.setText(infos.getNcount());
		}
		else{
			  holder.number_tv.setText(""+infos.getCount());
		}
		int countNum=infos.getCount();
		// Stock must be an integer string, otherwise parseInt throws NumberFormatException while
		// binding.
		int kuncunNum=Integer.parseInt(infos.getNnum());
		//减按钮置灰
		if(countNum==0){
			holder.subtract_iv.setImageResource(R.drawable.common_buynumber_subtract_grey);
		}
		
		// Icons are set both ways because recycled views keep old ones: count 3 with stock 3 gives
		// a grey plus and black minus; count 0 with stock 5 gives a grey minus and black plus.
		if(countNum>=kuncunNum){
			holder.add_iv.setImageResource(R.drawable.common_buynumber_add_grey);
		}
		if(countNum<kuncunNum){
			holder.add_iv.setImageResource(R.drawable.common_buynumber_add_black);
		}
		if(countNum>0){
		   holder.subtract_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
		}
		holder.subtract_iv.setOnClickListener(onclick);
		// Tags are reset on each bind because a view moves between positions; the shared listener
		// reads the index from them.
		holder.subtract_iv.setTag(Integer.valueOf(position));
		holder.add_iv.setOnClickListener(onclick);
		holder.add_iv.setTag(Integer.valueOf(position));
		holder.item_guige_ll.setTag(Integer.valueOf(position));
		holder.item_guige_ll.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Message message = Message.obtain();
				message.what = 101;
				Bundle bundle = new Bundle();
				bundle.putString("money", list.get((Integer) v.getTag()).getStore_nsale_price());
				bundle.putString("kucun", list.get((Integer) v.getTag()).getNnum());
				bundle.putString("xuanzhi", list.get((Integer) v.getTag()).getVal_list());
				bundle.putString("position", position+"");
				bundle.putString("pic", list.get((Integer) v.getTag()).getSface_img());
				message.setData(bundle);
				mHandler.sendMessage(message);
				
			}});
		return convertView;
	}
	
	/**
	 * One listener serves every row's buttons and routes by view id; the index comes from the tag.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_guige_subtract_iv:
				// A package stock of "0" only shows a toast and leaves every count unchanged.
				if(nbuy_count.equals("0")){
					ToastUtil.showToast(act, "套餐库存不足，请选购其他套餐~");
				}else{
					EditLessMethod((Integer)v.getTag(),v);
				}
				break;
			case R.id.item_guige_add_iv:
				if(nbuy_count.equals("0")){
					ToastUtil.showToast(act, "套餐库存不足，请选购其他套餐~");
				}else{
					EditIncreaseMethod((Integer)v.getTag(),v);
				}
				break;
			default:
				break;
			}
			
		}
		
	};
	/**
	 * 数量——
	 * @param v
	 */
	private void EditLessMethod(final int position, View v) {
		// The count stops at 0; a press at 0 changes nothing and starts no thread.
		int count=list.get(position).getCount();
		if(count>0){
			list.get(position).setCount(count-1);
			ModifyQuantity(position,count-1);
		}
	}
	/**
	 * 数量++（）
	 */
	private void EditIncreaseMethod(final int position, View v) {
		// Example with ncount "5": counts summing to 5 show the toast and block the press; a sum
		// of 4 lets this row grow by one if it is below its stock.
		if(state.equals("M2")){
			if(Integer.parseInt(ncount)<=sumCount()){
				ToastUtil.showToast(act,"当前套餐起订最大数量为"+ncount);
				
			}
			else{
	    		int  num=list.get(position).getCount();
	    		if(num<Integer.valueOf(list.get(position).getNnum())){
	    			list.get(position).setCount(num+1);
	    			ModifyQuantity(position, num+1);
	    		}
			}
		}
		else if(state.equals("M1")){
			
		}
		else{
    		// Outside M1 and M2 only the row's own stock limits it: count 3 with nnum "3" stays at
    		// 3.
    		int  num=list.get(position).getCount();
    		if(num<Integer.valueOf(list.get(position).getNnum())){
    			list.get(position).setCount(num+1);
    			ModifyQuantity(position, num+1);
    		}
		}
		
	}
	/**
	 * 检查网络后通知数量变化
	 * @param position
	 * @param quantity
	 */
	private void ModifyQuantity(final int position, final int quantity) {
		// The model count is already changed before this thread starts, so each code it posts ends
		// in a redraw and new totals.
		new Thread() {
			public void run() {
				try {
					boolean isNet = NetWorkHelper.isNetworkAvailable(act);
					if (!isNet) {
						handler.sendEmptyMessage(100);

					} else {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("position", position);
						map.put("quantity", quantity);
						handler.sendMessage(handler.obtainMessage(1804, map));
					}
				} catch (Exception e) {
					// Any exception in the check is reported as 1805, which the handler treats
					// like 100.
					handler.sendEmptyMessage(1805);
				}
			}
		}.start();
	}

	/**
	 * Handler() binds to the looper of the thread that built the adapter, so notifyDataSetChanged
	 * runs there, not on the worker thread.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 100:
			// Without network, or after a failure, the list still redraws and reports totals,
			// because the count change already took effect.
			case 1805:
				DapeiTaocanGuigeLvAapter.this.notifyDataSetChanged();
				mHandler.sendMessage(mHandler.obtainMessage(1801,getTotalPrice()));
				break;
			// 数量++ 与  数量-- 的回调
			case 1804:
				// Redraw the rows, then pass the new totals to mHandler as
				// message 1801.
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				int quantity = ((Integer) map.get("quantity")).intValue();
				int position = ((Integer) map.get("position")).intValue();

				DapeiTaocanGuigeLvAapter.this.notifyDataSetChanged();
				mHandler.sendMessage(mHandler.obtainMessage(1801,getTotalPrice()));
				break;
			
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Rebuilds isSelected with one false per current row; an empty list leaves it empty.
	 */
	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(false);
			}
		}
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public int getSelectItem() {
		return selectItem;
	}

	/**
	 * Replaces the rows and the package stock but does not redraw; the caller must call
	 * notifyDataSetChanged.
	 */
	public void addSubList(List<YouhuiTaocan2Info> sublist,String nbuy_count) {
		this.clear();
		list.addAll(sublist);
		initDate();
		this.nbuy_count=nbuy_count;
	}

	public void clear() {
		// Clearing an already empty list is a no-op.
		if (list != null && list.size() > 0) {
			list.clear();
		}

	}
	
	
	/**
	 * Null or empty input gives 0.0, and unparsable text such as "abc" gives -1.0, so a negative
	 * result marks bad input.
	 */
	double ParseDouble(String d) {
		double r;
		if (null == d || d.length() <= 0) {
			r = 0.0;
		} else {
			try {
				r = Double.parseDouble(d);
			} catch (Exception e) {
				r = -1.0;
			}
		}
		return r;
	}

	/**
	 * Sum of all row counts, read by the M2 cap before each increment.
	 */
	private int sumCount() {
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			sum += list.get(i).getCount();
		}
		return sum;
	}

	/**
	 * Resends the current totals without a count change; this also sends the broadcast again.
	 */
	public void NotificationMethod() {
		mHandler.sendMessage(mHandler.obtainMessage(1801,getTotalPrice()));
	}

	/**
	 * Example: rows with nsp_id 11, 12, 13 and counts 2, 0, 1 give selected "11_2|13_1" and
	 * selectedCount 3; zero rows are skipped.
	 */
	public Map<String, Object> getTotalPrice() {
		int selectedCount = 0;
		Map<String, Object> map = new HashMap<String, Object>();
		String selected = "";
		String selectedItems = "";
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getCount()!=0){
				selected += list.get(i).getNsp_id() + "_"+ list.get(i).getCount() + "|";
				selectedCount += list.get(i).getCount();
			}
		}
		M2count=selectedCount;
		// Removes the trailing "|"; with no counted rows the string stays empty.
		if (!selected.equals("")) {
			selected = selected.substring(0, selected.length() - 1);
		}
		map.put("selected", selected);
		// selectedName is the empty string, both in the map and in the broadcast.
		map.put("selectedName", selectedItems);
		map.put("selectedCount", selectedCount);

		// Broadcast on every call; the bundle holds the count as a string, while the returned map
		// holds it as an Integer.
		Intent intent = new Intent(GlobalParams.DAPEITAOCAN_SELECT_NUMBER);
		Bundle bundle = new Bundle();
		bundle.putString("selected", selected);
		bundle.putString("selectedName", selectedItems);
		bundle.putString("selectedCount", String.valueOf(selectedCount));
		intent.putExtras(bundle);
		act.sendBroadcast(intent);
		return map;
	}

}
