/*
 * Binds TaocanDetailsInfos spec rows, each showing name, stock, price and a quantity with minus
 * and plus buttons, and sends message 101 to mHandler with the row's price, stock, value text,
 * index and image when a row is tapped. Button presses change the model's count at once;
 * ModifyQuantity then checks the network on a worker thread and posts 100, 1804 or 1805 to the
 * inner handler. For 100 and 1804 that handler redraws and sends message 1801 with the
 * getTotalPrice map, and getTotalPrice broadcasts the selection under DAPEITAOCAN_SELECT_NUMBERS.
 * State M1 ignores plus, M2 limits the total to ncount, and any other state limits each row to its
 * own stock.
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
import com.lanvanor.mode.TaocanDetailsInfos;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//商品规格。的适配器
public class DapeiTaocanGuigeLvAapterS extends BaseAdapter {
	/**
	 * Running total of selected quantities, updated only inside getTotalPrice. The M2 limit check
	 * in EditIncreaseMethod sums the current rows itself.
	 */
	private int M2count;
	private LayoutInflater inflater = null;
	/**
	 * Supplies the inflater, colours, toasts, the network check and the broadcast.
	 */
	private Activity act = null;
	/**
	 * Holds the caller's model objects by reference, so count changes made here are visible to the
	 * caller.
	 */
	private List<TaocanDetailsInfos> list = new ArrayList<TaocanDetailsInfos>();
	/**
	 * The row at this index gets the advertising background; 0 by default, and changing it needs a
	 * redraw to show.
	 */
	private int selectItem = 0;
	/**
	 * Static, so it is shared by every instance and reset by initDate.
	 */
	private static List<Boolean> isSelected;
	private Handler mHandler;
	/**
	 * Upper bound on the summed count in M2; parsed as an int on each plus press.
	 */
	private String ncount;
	/**
	 * Must not be null, since equals is called on it in getView and on each plus press.
	 */
	private String state;
	public DapeiTaocanGuigeLvAapterS(Activity act, Handler mHandler,String ncount,String state) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.mHandler = mHandler;
		this.ncount=ncount;
		this.state=state;
	}

	/**
	 * Keeps the row's child views in the tag so recycled rows are bound without lookups.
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
		// The index is returned in place of the model object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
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
		// Stock text is parsed as an int below, so a non-numeric nnum throws while binding.
		final TaocanDetailsInfos infos = list.get(position);
		
		holder.name_tv.setText(infos.getVal_list());
		holder.kucun_tv.setText("(库存:" + infos.getNnum() + ")");
		holder.money_tv.setText("¥" + infos.getStore_nsale_price());
		
		// The white branch clears a highlight that a recycled view may still carry.
		if (position == selectItem) {
			holder.item_guige_ll.setBackgroundColor(act.getResources().getColor(R.color.common_advertising_bg));
		} else {
			holder.item_guige_ll.setBackgroundColor(act.getResources().getColor(R.color.common_white));
		}
		// M1 rows show the model's fixed ncount; other states show the count that the buttons
		// edit.
		if(state.equals("M1")){
			  holder.number_tv.setText(infos.getNcount());
			}
		else{
			 holder.number_tv.setText(""+infos.getCount());
		}
		
		int countNum=infos.getCount();
		int kuncunNum=Integer.parseInt(infos.getNnum());
		//减按钮置灰
		if(countNum==0){
			holder.subtract_iv.setImageResource(R.drawable.common_buynumber_subtract_grey);
		}
		
		// Both icon pairs are set on every bind: count 2 with stock 4 shows black minus and black
		// plus; count 4 with stock 4 shows a grey plus.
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
		// The index tag is renewed each bind so a moved view edits the right model.
		holder.subtract_iv.setTag(Integer.valueOf(position));
		holder.add_iv.setOnClickListener(onclick);
		holder.add_iv.setTag(Integer.valueOf(position));
		holder.item_guige_ll.setTag(Integer.valueOf(position));
		// A fresh listener per bind; the index from the tag and the captured position agree.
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
	 * Shared by both buttons of every row; there is no package-stock check before editing.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_guige_subtract_iv:
				EditLessMethod((Integer)v.getTag(),v);
				break;
			case R.id.item_guige_add_iv:
				EditIncreaseMethod((Integer)v.getTag(),v);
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
		// Decrements only above 0, so counts never go negative and a press at 0 posts nothing.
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
		if(state.equals("M2")){
			// Worked case: ncount "3" with rows at 2 and 1 blocks the press with a toast; at 2 and
			// 0 the row grows if below its stock.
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
    		// Default rule with no total cap: the count rises until it equals the row's nnum.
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
		// Runs the availability check off the calling thread; the count was already changed by the
		// caller.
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
					// Exceptions post 1805, which handleMessage has no case for, so nothing is
					// redrawn for it.
					handler.sendEmptyMessage(1805);
				}
			}
		}.start();
	}

	/**
	 * Created with Handler(), so messages run on the constructing thread's looper, where views may
	 * be touched.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// With no network the change is still shown and totals sent, and a toast reports the
			// network as unavailable.
			case 100:
				DapeiTaocanGuigeLvAapterS.this.notifyDataSetChanged();
				mHandler.sendMessage(mHandler.obtainMessage(1801,getTotalPrice()));
				ToastUtil.showToast(act,"网络不可用");
				break;
			// 数量++ 与  数量-- 的回调
			case 1804:
				// Message 1804 refreshes the list and sends recomputed totals to mHandler as 1801.
				// Codes other than 100 are not acted on here.
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				int quantity = ((Integer) map.get("quantity")).intValue();
				int position = ((Integer) map.get("position")).intValue();

				DapeiTaocanGuigeLvAapterS.this.notifyDataSetChanged();
				mHandler.sendMessage(mHandler.obtainMessage(1801,getTotalPrice()));
				break;
			
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Gives isSelected one false entry per loaded row.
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
	 * Unlike the other adapter, loading rows takes no package stock; it does not call
	 * notifyDataSetChanged.
	 */
	public void addSubList(List<TaocanDetailsInfos> sublist) {
		this.clear();
		list.addAll(sublist);
		initDate();
	}

	public void clear() {
		// Does nothing when the list is already empty.
		if (list != null && list.size() > 0) {
			list.clear();
		}

	}
	
	
	/**
	 * Returns 0.0 for null or empty text and -1.0 when Double.parseDouble fails.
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
	 * Totals every row's count for the M2 cap.
	 */
	private int sumCount() {
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			sum += list.get(i).getCount();
		}
		return sum;
	}

	/**
	 * Pushes the current totals and the broadcast without changing any count.
	 */
	public void NotificationMethod() {
		mHandler.sendMessage(mHandler.obtainMessage(1801,getTotalPrice()));
	}

	/**
	 * Example: nsp_id 7 with count 1 and nsp_id 9 with count 4 give "7_1|9_4" and selectedCount 5;
	 * rows at 0 are left out.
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
		// Drops the last separator; with nothing selected the string stays empty.
		if (!selected.equals("")) {
			selected = selected.substring(0, selected.length() - 1);
		}
		map.put("selected", selected);
		map.put("selectedName", selectedItems);
		map.put("selectedCount", selectedCount);

		// Sent on every call under the action DAPEITAOCAN_SELECT_NUMBERS; the count goes out as a
		// string and selectedName as an empty string.
		Intent intent = new Intent(GlobalParams.DAPEITAOCAN_SELECT_NUMBERS);
		Bundle bundle = new Bundle();
		bundle.putString("selected", selected);
		bundle.putString("selectedName", selectedItems);
		bundle.putString("selectedCount", String.valueOf(selectedCount));
		intent.putExtras(bundle);
		act.sendBroadcast(intent);
		return map;
	}

}
