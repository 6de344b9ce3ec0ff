/*
 * Shows the set-meal rows of an order-confirmation screen, each with an image, titles, a shared
 * price line, a quantity stepper and a link that opens a popup listing the meal's sub-products. A
 * tap on plus or minus reads the row position from the button's tag, checks stock or the floor of
 * 1, and posts message 1804 to the inner handler. That handler writes the new count into the row,
 * redraws, and sends message 1801 with getTotalPrice() to the caller's handler. ModifyQuantityS is
 * a second path that asks the server on a worker thread and reports back through the same inner
 * handler. addSubList must run before rows are drawn, because every row and the total read the
 * prices it stores.
 */
package com.lanvanor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.http.ShoppingCartData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.COnfirmOrderLookInfo;
import com.lanvanor.mode.TaocanConfirmOrderInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaocanConfirmOrderLvAdapterS  extends BaseAdapter {
private LayoutInflater inflater = null;
private Activity act = null;
    /**
     * Cart client used only by ModifyQuantityS, which runs on a worker thread.
     */
    private ShoppingCartData sData;
    public List<TaocanConfirmOrderInfo> list;
	private Handler mHandler;
	/**
	 * One price pair set by addSubList. It is shown on every row and used as the unit price of
	 * every row in getTotalPrice.
	 */
	private String nmeal_price,nmeal_discount_price;
	private String number,nmeal_id,isCards;
	/**
	 * The count last applied by message 1804. getTotalPrice reports it as "quantity", so it holds
	 * the last edited row's count, not a sum.
	 */
	private int  quantity;
	private OvalImageView pw_confirmorder_tancan_iv;
	private TextView pw_confirmorder_tancan_tv;
	private ImageView pw_confirmorder_tancan_close_iv;
	private ListView pw_confirmorder_tancan_lv;
	/**
	 * The row most recently bound by getView. It is overwritten for each row, so click handlers
	 * must find their row through the view tag instead.
	 */
	TaocanConfirmOrderInfo info;
	private ConfirmTaocanLookLvAapter lookAdapter;
	/**
	 * Sub-products of the meal whose popup is open. It is cleared and refilled on each opening,
	 * and popup item clicks index into it.
	 */
	List<COnfirmOrderLookInfo> sublist=new ArrayList<COnfirmOrderLookInfo>();
	private View view_taocan_look;
	private PopupWindow pw_taocan_look;
	private TextView item_guige_name_tv1,item_guige_name_tv2;
	/**
	 * The popup is built here once, so act must already be usable for inflating. mHandler receives
	 * message 1801 with totals and message 180444 after a server update.
	 */
	public TaocanConfirmOrderLvAdapterS(Activity act,  Handler mHandler){
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<TaocanConfirmOrderInfo>();
	
		this.mHandler = mHandler;
		sData = new ShoppingCartData();
		initPw();
}
	/**
	 * Holder of the row view bound last. getView reassigns it on every call.
	 */
	private Holder holder;
/**
 * One listener shared by every row's plus and minus buttons; getView sets each button's tag to its
 * row position.
 */
View.OnClickListener onclick = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item_confirm_subtract_iv://减数量

				// The tag holds the row position set in getView.
				EditLessMethod((Integer) v.getTag(),v);
			

				break;
			case R.id.item_confirm_add_iv://加数量
				EditIncreaseMethod((Integer) v.getTag(),v);
				break;
		}
	}

}	;
	/**
	 * With nnum "2" and kucun_nnum "3", the count goes to 3. With nnum "3", the stock toast shows
	 * and nothing changes. A non-numeric string makes Integer.valueOf throw.
	 */
	private void EditIncreaseMethod(int position, View view) {

		int quantity =  Integer.valueOf(list.get(position).getNnum());
	
		if (quantity >= Integer.valueOf(list.get(position).getKucun_nnum())) {
			ToastUtil.showToast(act, "此套餐某产品库存不足");
		} else {
			ModifyQuantity(position, quantity + 1);
		}

	}
	/**
	 * 减法
	 * 
	 * @param position
	 * @param view
	 */
	private void EditLessMethod(int position, View view) {
	
		// With nnum "2", the count goes to 1. With nnum "1" the tap does nothing, so the count
		// never drops below 1 this way.
		int quantity =  Integer.valueOf(list.get(position).getNnum());
		if (quantity > 1) {
			quantity -= 1;
			ModifyQuantity(position, quantity);
		}
	
	}
	/**
	 * 修改数量
	 * 
	 * @param position
	 * @param quantity
	 */
	private void ModifyQuantity(final int position,final int quantity) {
	
			// The change is not applied here. It is posted as message 1804 and applied in
			// handleMessage, which also pushes the new totals to the caller.
			Map<String,Object> map=new HashMap<>();
			map.put("position", position);
			map.put("quantity", quantity);
			handler.sendMessage(handler.obtainMessage(1804, map));
	
		}
	
	/**
	 * 修改数量S
	 * 
	 * @param position
	 * @param quantity
	 */
    private void ModifyQuantityS(final int position,final int quantity) {
	    // Runs the server update off the main thread. The outcome comes back as message 18044
	    // (success), 18055 (failure or exception) or 100 (no network).
	    new Thread(){
	           public void run(){
		           try{
			           if (!NetWorkHelper.isNetworkAvailable(act)) {
							handler.sendEmptyMessage(100);
							return;
						}
		           
		     	// The server is given the meal id of the row and the absolute new count, not a
		     	// difference.
		     	boolean result=sData.modifyShoppingCart(list.get(position).getNmeal_id(), quantity);
				if (result) {
					Map<String,Object> map=new HashMap<>();
					map.put("position", position);
					map.put("quantity", quantity);
					handler.sendMessage(handler.obtainMessage(18044, map));
				} else {
					handler.sendEmptyMessage(18055);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(18055);
			}
		}

	}.start();

}
	/**
	 * Created without a looper argument, so it runs on the thread that built the adapter. Every
	 * list change and redraw therefore happens there.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1804:
				// Message 1804 carries the position and count placed in the map by ModifyQuantity.
				Map<String,Object> map = (Map<String, Object>) msg.obj;
				int position =(int) map.get("position");
				
				quantity= (int) map.get("quantity");
				
				// nnum is kept as a string, so the count is stored as text, for example 3 becomes
				// "3".
				list.get(position).setNnum(quantity+"");
				notifyDataSetChanged();
				// The caller receives the fresh total map as message 1801 after every local
				// quantity change.
				mHandler.sendMessage(mHandler.obtainMessage(1801, getTotalPrice()));
			
				break;

			// Only redraws and signals 180444. The position and count in this message's map are
			// not read here.
			case 18044://修改列表s
				notifyDataSetChanged();
				mHandler.sendEmptyMessage(180444);
				break;
			// Failure and no-network messages change nothing and show no message.
			case 18055:
				break;
			case 100:
				break;
			}
			super.handleMessage(msg);
		}
	};

	
	
	
	/**
	 * Inflates the full-screen popup once. Later it is only refilled and shown by the row link,
	 * and dismissed by its close button.
	 */
	private void initPw(){
		view_taocan_look = act.getLayoutInflater().inflate(R.layout.pw_confirmorder_taocan_looks, null, false);
		pw_taocan_look = new PopupWindow(view_taocan_look, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
		pw_taocan_look.setFocusable(true);
		pw_taocan_look.setOutsideTouchable(false);
		pw_taocan_look.setBackgroundDrawable(new BitmapDrawable());
		pw_confirmorder_tancan_iv=(OvalImageView) view_taocan_look.findViewById(R.id.pw_confirmorder_tancan_iv);
		pw_confirmorder_tancan_tv=(TextView) view_taocan_look.findViewById(R.id.pw_confirmorder_tancan_tv);
		pw_confirmorder_tancan_close_iv=(ImageView) view_taocan_look.findViewById(R.id.pw_confirmorder_tancan_close_iv);
		pw_confirmorder_tancan_lv=(ListView) view_taocan_look.findViewById(R.id.pw_confirmorder_tancan_lv);
		item_guige_name_tv1=(TextView) view_taocan_look.findViewById(R.id.item_guige_name_tv1);
		item_guige_name_tv2=(TextView) view_taocan_look.findViewById(R.id.item_guige_name_tv2);
		lookAdapter=new ConfirmTaocanLookLvAapter(act);
		pw_confirmorder_tancan_lv.setAdapter(lookAdapter);
		pw_confirmorder_tancan_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long itemId) {
				LoadImageUtils.loadImage(act, sublist.get(itemPosition).getSface_img(), pw_confirmorder_tancan_iv);
				pw_confirmorder_tancan_tv.setText(sublist.get(itemPosition).getSpp_des());
		    	lookAdapter.setSelectItem(itemPosition);
				lookAdapter.notifyDataSetChanged();
			}
		});
		 
		
		pw_confirmorder_tancan_close_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pw_taocan_look.dismiss();
			}
		});
	}
	
	
	/**
	 * Appends rows without calling notifyDataSetChanged, and replaces isCards and both prices for
	 * all rows, including rows added earlier.
	 */
	public void addSubList(List<TaocanConfirmOrderInfo> list,String isCards,String Price,String Price2) {
		this.isCards=isCards;
		this.list.addAll(list);
		this.nmeal_price=Price;
		this.nmeal_discount_price=Price2;
	}


	/**
	 * Empties the rows without calling notifyDataSetChanged, so the caller must refresh the view.
	 */
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	/**
	 * Each row's count times the shared unit price. For counts "2" and "3" at price "10.5", the
	 * total is 2×10.5 + 3×10.5 = 52.5. With no rows, the total is 0.
	 */
	public Map<String,Object> getTotalPrice(){
		Map<String,Object> map=new HashMap<>();
		//拿到购物车里的所有商品并且一个一个进行相加
		float price = 0;
		for(int i=0;i<list.size();i++) {
			// The product is a double, and += narrows it back to float on every step.
			price += Float.parseFloat(list.get(i).getNnum()) *Double.parseDouble(nmeal_price);
			
		}
		
		map.put("totalPrice", price);
		map.put("quantity", quantity);
		return map;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row keeps its holder in the view tag, so lookups by id happen only when a
		// view is first inflated.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_confirm, null);
			holder=new Holder();
			holder.item_confirm_subtract_ll=(LinearLayout) convertView.findViewById(R.id.item_confirm_subtract_ll);
			holder.item_shopping_select_ll=(LinearLayout) convertView.findViewById(R.id.item_shopping_select_ll);
			holder.item_shopping_select_tv=(TextView) convertView.findViewById(R.id.item_shopping_select_tv);
			holder.iv=(OvalImageView) convertView.findViewById(R.id.item_confirm_iv);
			holder.name_tv=(TextView) convertView.findViewById(R.id.item_confirm_name_tv);
			holder.rule_tv=(TextView) convertView.findViewById(R.id.item_confirm_rule_tv);
			holder.money_tv=(TextView) convertView.findViewById(R.id.item_confirm_money_tv);
			holder.subtract_iv=(ImageView) convertView.findViewById(R.id.item_confirm_subtract_iv);
			holder.number_tv=(TextView) convertView.findViewById(R.id.item_confirm_number_tv);
			holder.add_iv=(ImageView) convertView.findViewById(R.id.item_confirm_add_iv);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		
		info=list.get(position);
		LoadImageUtils.loadImage(act, info.getSpic(), holder.iv);
		holder.name_tv.setText(info.getSmeal_title());
		holder.rule_tv.setText(info.getSmeal_subtitle());
		// The same price text appears on every row, because the prices belong to the adapter, not
		// to the row.
		holder.money_tv.setText("套餐价\u00a5"+nmeal_price+"\n"+"已节省"+"\u00a5"+nmeal_discount_price);
		
	
		
		
		  holder.item_shopping_select_tv.setText("查看规格");
		     holder.item_shopping_select_ll.setVisibility(View.VISIBLE);
			  // The tag must be refreshed on every bind, because a recycled view may have shown
			  // another row before.
			  holder.item_shopping_select_ll.setTag(position);
		      holder.item_shopping_select_ll.setOnClickListener(new View.OnClickListener() {
			       public void onClick(View v) {
						// 取被点击行的套餐，而不是最后绑定的那一行
						TaocanConfirmOrderInfo info=list.get((Integer) v.getTag());
			
						LoadImageUtils.loadImage(act, info.getSpic(), pw_confirmorder_tancan_iv);
						pw_confirmorder_tancan_tv.setText(info.getSmeal_title());
						
						// The list is emptied first so the popup shows only this meal's entries.
						sublist.clear();
						
						// getNsp_list() is a JSON array. An entry that fails to parse is printed
						// and skipped, and the rest still appear.
						for(int i=0;i<info.getNsp_list().length();i++){
							try {
								JSONObject json=info.getNsp_list().getJSONObject(i);
								
								COnfirmOrderLookInfo oInfo=new COnfirmOrderLookInfo();
								oInfo.jsonToObj(json);
								sublist.add(oInfo);
								
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						lookAdapter.addSubList(sublist);
						lookAdapter.notifyDataSetChanged();
						// Uses the popup's own content view as the anchor and centres the popup on
						// screen.
						pw_taocan_look.showAtLocation(view_taocan_look, Gravity.CENTER, 0, 0);
			        
			      }
		      });
		      
		
		holder.number_tv.setText(info.getNnum());
		// Both buttons are tagged with the current position; onclick uses the tag to find the row.
		holder.subtract_iv.setTag(position);
		holder.add_iv.setTag(position);
		holder.subtract_iv.setOnClickListener(onclick);
		holder.add_iv.setOnClickListener(onclick);
		
		
		// These two tests cover every count, so plus shows grey at or above stock and black below
		// it. For example, 3 of 3 in stock is grey.
		if(Integer.valueOf(info.getNnum())>=Integer.valueOf(list.get(position).getKucun_nnum())){
			holder.add_iv.setImageResource(R.drawable.common_buynumber_add_grey);
		}
		
		if(Integer.valueOf(info.getNnum())<Integer.valueOf(list.get(position).getKucun_nnum())){
			holder.add_iv.setImageResource(R.drawable.common_buynumber_add_black);
		}
		
		// A count of 1 shows a grey minus and a count above 1 a black one. A count below 1 matches
		// neither test, so the recycled view keeps its earlier icon.
		if(Integer.valueOf(info.getNnum())==1){//数量为1时，减号是灰色的
			holder.subtract_iv.setImageResource(R.drawable.common_buynumber_subtract_grey);
		}
		
		if(Integer.valueOf(info.getNnum())>1){//数量大于1时，减号变成黑色的
			holder.subtract_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
		}
		return convertView;
	}
	
	
	public class Holder{
		private LinearLayout item_shopping_select_ll,item_confirm_subtract_ll;
		private TextView item_shopping_select_tv;
		private OvalImageView iv;
		private ImageView add_iv;
		private ImageView subtract_iv;
		private TextView name_tv,rule_tv,money_tv,number_tv;
	}
}
