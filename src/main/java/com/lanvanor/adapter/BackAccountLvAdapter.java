/*
 * Lists bank accounts in swipeable rows and handles three row actions: edit, pick for the caller,
 * and delete after confirmation. A delete click stores the account id and opens a confirm popup
 * built once in initPw. Confirming starts a thread running delectBack, which calls
 * MyData.delectBack and posts an outcome code to the adapter's own handler. That handler shows a
 * toast and, on success, sends 111 to the caller's mHandler. Picking a row sends the account
 * fields to mHandler in a Bundle.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.BingdingBackcardActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.BackAccountInfo;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class BackAccountLvAdapter extends BaseAdapter {
	private static final int DELECT_BACK_FALL = 2;
	private static final int DELECT_BACK_SUCCESS = 1;
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<BackAccountInfo> list;
	/**
	 * Static, so every instance of this adapter shares one list. initDate replaces it with one
	 * false per entry after each addSubList.
	 */
	private static List<Boolean> isSelected;//用来记录是否被选中 
	private Handler mHandler;
	
	private PopupWindowUtil pu;
	private TextView cancel_confrim_tv, cancel_cancel_tv, cancel_message_tv;
	private View cancel_view;
	private PopupWindow cancel_pop;
	
	private PopupWindow pw_load;//加载界面
	private MyData myData;
	/**
	 * Builds the confirm popup and the loading popup up front. mHandler is the caller's handler;
	 * it receives the picked account and the delete-success code 111.
	 */
	public BackAccountLvAdapter(Activity act ,Handler mHandler) {	
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<BackAccountInfo>();
		isSelected=new ArrayList<Boolean>();
		initPw();
		pu = new PopupWindowUtil(act);
		pw_load = pu.loading();
		myData= new MyData();
		this.mHandler = mHandler;
	}
	private CommonJsonResult  delect_msg;
	/**
	 * These fields are shared by all the click listeners, so the last click wins. delectBack reads
	 * nubank_id at the moment it runs.
	 */
	private String nbank_id="",nubank_id="",sname="",sbank_code="",sreal_name="",is_default="";
	private int select=0;
	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
	}

	public List<BackAccountInfo> getList() {
		return list;
	}

	public void setList(List<BackAccountInfo> list) {
		this.list = list;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	//初始 化是否选中
	private void initDate(){
		isSelected = new ArrayList<Boolean>();
		if(list!=null && list.size()>0){
	    	for(int i=0;i<list.size();i++){
				isSelected.add(false);
			}
	    }
	}

	public void addSubList(List<BackAccountInfo> list) {
		this.list.addAll(list);
		initDate();
	}

	/**
	 * Empties the entries but leaves isSelected as it is.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_backaccount, null);
			holder = new Holder();
			holder.edit_iv = (ImageView) convertView.findViewById(R.id.item_backaccount_edit_iv);
			holder.sw = (SwipeMenuLayout) convertView.findViewById(R.id.item_backaccount_sw);
			holder.delect_ll = (LinearLayout) convertView.findViewById(R.id.item_backaccount_delect_ll);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_backaccount_name_tv);
			holder.def_iv = (ImageView) convertView.findViewById(R.id.item_backaccount_def_iv);
			holder.details_tv = (TextView) convertView.findViewById(R.id.item_backaccount_number_tv);
			holder.item_shipping_address_ll = (LinearLayout) convertView.findViewById(R.id.item_backaccount_ll);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BackAccountInfo info = list.get(position);
		// The rounded outline with radius 30, and the clipping to it, use Lollipop APIs, so both
		// steps are skipped on earlier versions.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){   //5.0以上
			holder.sw.setOutlineProvider(new ViewOutlineProvider() {
				@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
				public void getOutline(View view, Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),30);
				}
			});
		}
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){   //5.0以上
			holder.sw.setClipToOutline(true);
		}
		holder.name_tv.setText(info.getSname());
		holder.details_tv.setText(info.getSbank_code() + "   "+info.getSreal_name());
			
		holder.def_iv.setVisibility(View.GONE);
		// The default badge is shown only when is_default is exactly "Y"; any other value hides
		// it.
		if(info.getIs_default().equals("Y")){
			holder.def_iv.setVisibility(View.VISIBLE);
		}else{
			holder.def_iv.setVisibility(View.GONE);
		}
		// Each click handler reads its position from the view's tag, which is reset on every bind.
		// A recycled row therefore acts on the entry it currently shows.
		holder.delect_ll.setTag(position);
		holder.delect_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the id is kept here. The delete itself runs later in delectBack, and only
				// if the user presses confirm in the popup.
				nubank_id= list.get((int) v.getTag()).getNubank_id();
				cancel_message_tv.setText("确定要删除银行账号吗?");
				pu.OpenNewPopWindow(cancel_pop, v);
			}
		});

		holder.edit_iv.setTag(position);
		holder.edit_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the entry into the shared fields and passes them to the edit screen as
				// extras. The real name goes under the key "ssreal_name", so the receiving screen
				// must read it by that key.
				nbank_id = list.get((int) v.getTag()).getNbank_id();//银行ID
				nubank_id = list.get((int) v.getTag()).getNubank_id();//用户银行账户ID
				sname = list.get((int) v.getTag()).getSname();
				sbank_code =list.get((int) v.getTag()).getSbank_code();
				 sreal_name =list.get((int) v.getTag()).getSreal_name();
				 is_default = list.get((int) v.getTag()).getIs_default();
				Intent intent = new Intent(act, BingdingBackcardActivity.class);
				intent.putExtra("nbank_id", nbank_id);
				intent.putExtra("nubank_id", nubank_id);
				intent.putExtra("sname", sname);
				intent.putExtra("sbank_code", sbank_code);
				intent.putExtra("ssreal_name", sreal_name);
				intent.putExtra("is_default", is_default);
				act.startActivity(intent);
			}
		});
		
		holder.item_shipping_address_ll.setTag(position);
		holder.item_shipping_address_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 sname = list.get((int) v.getTag()).getSname();
				 sbank_code = list.get((int) v.getTag()).getSbank_code();
				 sreal_name = list.get((int) v.getTag()).getSreal_name();
				 nubank_id = list.get((int) v.getTag()).getNubank_id();
				// The what value 11111111 and the obj "111" are fixed values handed to mHandler as
				// they are. The account fields travel in the Bundle.
				Message msg= Message.obtain();
				msg.what=11111111;
				msg.obj="111";
				Bundle bundle= new Bundle();
				bundle.putString("sname", sname);
				bundle.putString("sbank_code", sbank_code);
				bundle.putString("sreal_name", sreal_name);
				bundle.putString("nubank_id", nubank_id);
				msg.setData(bundle);
				
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Inflates the shared confirm popup once. It fills the screen, takes focus and does not react
	 * to touches outside it. Both of its buttons are routed to Onclick, which tells them apart by
	 * view id.
	 */
	private void initPw(){
		
		cancel_view = act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
		cancel_pop = new PopupWindow(cancel_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		cancel_pop.setFocusable(true);
		cancel_pop.setOutsideTouchable(false);
		cancel_pop.setBackgroundDrawable(new BitmapDrawable());
		cancel_message_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box);
		cancel_cancel_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		cancel_confrim_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);

		cancel_cancel_tv.setOnClickListener(Onclick);
		cancel_confrim_tv.setOnClickListener(Onclick);
	}
	
	View.OnClickListener Onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_dialog_box_cancel_tv:
				//取消
				pu.DismissPopWindow(cancel_pop);
				break;
				case R.id.pw_common_dialog_box_confirm_tv:
					// The network call runs off the main thread. The popup closes at once while
					// the request continues in the background.
					new Thread(delectBack).start();
					pu.DismissPopWindow(cancel_pop);
					break;
			}
		}
	};
	Runnable delectBack= new Runnable() {
		
		@Override
		public void run() {
			try {
				// Outcome codes: 100 when there is no network. DELECT_BACK_SUCCESS when any
				// response object came back. DELECT_BACK_FALL on null or an exception.
				if(!NetWorkHelper.isNetworkAvailable(act)){
					handler.sendEmptyMessage(100);
				}else{
					delect_msg = myData.delectBack(nubank_id);
					
					if(delect_msg!=null){
						handler.sendEmptyMessage(DELECT_BACK_SUCCESS);
					}else {
						handler.sendEmptyMessage(DELECT_BACK_FALL);
					}
				}
			} catch (Exception e) {
				String error=e.toString();
				handler.sendEmptyMessage(DELECT_BACK_FALL);
			}
		}
	};
	/**
	 * Bound to the thread that constructs the adapter, so its toasts and popup dismissals run
	 * there. delectBack posts to it from the worker thread.
	 */
	Handler handler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			
			try {
				switch (msg.what) {
				case DELECT_BACK_SUCCESS:
					pu.DismissPopWindow(pw_load);
					// Reads the delect_msg result stored by the worker thread. A success value of
					// "Y" shows the server message and sends 111 to mHandler; any other value only
					// shows the message.
					if(delect_msg.getSuccess().equals("Y")){
						ToastUtil.showToast(act, delect_msg.getMsg());
						mHandler.sendEmptyMessage(111);
					}else{
						ToastUtil.showToast(act, delect_msg.getMsg());
					}
					break;

				case DELECT_BACK_FALL:
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, "删除失败");
					break;

				case 100:
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, "网络不可用");
					break;

				default:
					break;
				}
			} catch (Exception e) {
				String error="handleMessage: "+e.toString();
			}
		}
	};
	/**
	 * Caches a row's views; getView stores it as the convertView tag.
	 */
	public class Holder{
		private ImageView edit_iv,def_iv;
		private TextView name_tv,details_tv;
		private LinearLayout delect_ll,item_shipping_address_ll;
		private SwipeMenuLayout sw;
	}
}
