/*
 * Renders the product lines of one order. Each line is either a single product or a set meal whose
 * component specs are listed, and each has a status button whose action depends on the order's
 * status and type. addSubList stores the order type and status that every row's click handler
 * later reads, so it must run before any row is clicked. A click either starts a background
 * card-claim request when the status is "1005", opens a refund screen, or does both. The request
 * thread hands its outcome back through a Handler that shows a toast.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.activity.MyApplyRefundActivity;
import com.lanvanor.activity.MyArefundreturnDetailsActivity;
import com.lanvanor.activity.MyOrderApplyRefundActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyOrderDetailsPicInfo;
import com.lanvanor.mode.MyOrderInfoss;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetailsGvAapter extends BaseAdapter {
	//************************个人中心获取卡券****start***************************

	private CommonJsonResult joinCardResult;
	/**
	 * Message codes posted by joinCard; code 100 means there is no network.
	 */
	private static final int JOIN_CARD_SUCCESS=1;
	private static final int JOIN_CARD_FALL=2;
	private MyData myData;
	//************************个人中心获取卡券****end***************************
	/**布局填充器*/
	private LayoutInflater inflater = null;
	/**上下文*/
	private Activity act = null;
	/**数据实体类*/
	private List<MyOrderDetailsPicInfo> list;
	/**订单状态*/
	private String nstatus = "";
	/**
	 * Order type from addSubList; it decides which refund screen the status button opens.
	 */
	private String type;

	/**构造函数*/
	public MyOrderDetailsGvAapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = new ArrayList<MyOrderDetailsPicInfo>();
		myData=new MyData();
	}

	/**
	 * Each call overwrites the stored type and status for all rows, including rows added earlier,
	 * and then appends.
	 */
	public void addSubList(List<MyOrderDetailsPicInfo> sublist,String type,String nstatus) {
		this.type = type;
		this.nstatus = nstatus;
		list.addAll(sublist);
	}

	public void clear() {
		if (list != null && list.size() > 0)
			list.clear();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public List<MyOrderDetailsPicInfo> getList() {
		return list;
	}

	/**
	 * Text built for the set-meal row being drawn; it is reset before each build.
	 */
	String tancanRule = "";


	//************************数据渲染 开始***************************

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_in, null);
			holder = new Holder();
			holder.imageView = (OvalImageView)convertView.findViewById(R.id.item_order_in_iv);
			holder.name_tv = (TextView)convertView.findViewById(R.id.item_order_in_name_tv);
			holder.rule_tv = (TextView)convertView.findViewById(R.id.item_order_in_rule_tv);
			holder.money_tv = (TextView)convertView.findViewById(R.id.item_order_in_money_tv);
			holder.sfmoney_tv = (TextView)convertView.findViewById(R.id.item_order_in_sfmoney_tv);
			holder.number_tv = (TextView)convertView.findViewById(R.id.item_order_in_number_tv);

			holder.item_order_in_state_tv = (TextView)convertView.findViewById(R.id.item_order_in_state_tv);
			holder.item_order_in_rule_tvs = (TextView)convertView.findViewById(R.id.item_order_in_rule_tvs);
			holder.item_order_in_rule_tvss = (TextView)convertView.findViewById(R.id.item_order_in_rule_tvss);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final MyOrderDetailsPicInfo info = list.get(position);
		LoadImageUtils.loadImage(act, info.getSface_img(), holder.imageView);

		// A set meal shows its title and subtitle, lists its components, labels the paid amount 实付
		// and hides the sale price. A single product shows its name, spec, sale price and paid
		// amount.
		if(info.getIs_meal().equals("Y")){
			holder.name_tv.setText(info.getSmeal_title());
			holder.rule_tv.setText(info.getSmeal_subtitle());

			// orderlist is one field shared by all rows, so it is cleared for each meal row and
			// holds only the components of the row being drawn. A component whose JSON cannot be
			// read is skipped.
			orderlist.clear();
			for (int a=0 ; a<info.getSmeal_pro().length();a++){
				JSONObject jsonObj = null;
				try {
					jsonObj = info.getSmeal_pro().getJSONObject(a);
					MyOrderInfoss orderInfo=new MyOrderInfoss();
					orderInfo.jsonToObj(jsonObj);
					orderlist.add(orderInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			tancanRule="";
			// Each component becomes one line of spec, ×, and count, so components "Red" ×1 and
			// "Large" ×2 give "Red×1\nLarge×2\n".
			for(int b=0;b<orderlist.size();b++){
				tancanRule = tancanRule + orderlist.get(b).getSpp_des()+"×"+orderlist.get(b).getNnum()+"\n";
			}
			holder.item_order_in_rule_tvs.setVisibility(View.VISIBLE);
			holder.item_order_in_rule_tvs.setText(tancanRule);
			holder.sfmoney_tv.setText("实付¥"+info.getShifu_price());
			holder.money_tv.setVisibility(View.GONE);

		}else{
			holder.sfmoney_tv.setText("¥"+info.getShifu_price());
			holder.name_tv.setText(info.getSpro_name());
			holder.rule_tv.setText(info.getSpp_des());
			holder.money_tv.setVisibility(View.VISIBLE);
			holder.money_tv.setText("¥"+info.getNsale_price());
			holder.item_order_in_rule_tvs.setVisibility(View.GONE);
		}

		holder.number_tv.setText("×"+info.getNnum());
		//退款状态传过来显示按钮,否则不显示
		if(info.getStitle_sstatus()==null||info.getStitle_sstatus().equals("")){
			holder.item_order_in_state_tv.setVisibility(View.GONE);
		}else{
			holder.item_order_in_state_tv.setVisibility(View.VISIBLE);
			holder.item_order_in_state_tv.setText(info.getStitle_sstatus());
		}
		// The proactive refund line appears only above 0.009, so "0.00" hides it and "0.01" shows
		// "已主动退款:¥0.01".
		if(Float.parseFloat(info.getNsome_price())>0.009){
			holder.item_order_in_rule_tvss.setVisibility(View.VISIBLE);
			holder.item_order_in_rule_tvss.setText("已主动退款:¥"+info.getNsome_price());
		}else{
			holder.item_order_in_rule_tvss.setVisibility(View.GONE);
		}
		// The position in the tag lets the click handler find the row's record.
		holder.item_order_in_state_tv.setTag(position);
		holder.item_order_in_state_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//立即领卡（含套餐）
				if (nstatus.equals("1005")){
					npro_id = list.get((Integer)view.getTag()).getNpro_id();
					spp_ids = list.get((Integer)view.getTag()).getSpp_ids();
					sppv_ids = list.get((Integer)view.getTag()).getSppv_ids();
					new Thread(joinCard).start();
				}
				stitle_sstatus = list.get((Integer)view.getTag()).getStitle_sstatus();
				ndetail_id = list.get((Integer)view.getTag()).getNdetail_id();
				nrefund_id = list.get((Integer)view.getTag()).getNrefund_id();
				// Status "退款" opens MyOrderApplyRefundActivity for type "1002" and
				// MyApplyRefundActivity for "1003" or "1004", passing ndetail_id, type and an
				// empty name; any other type opens nothing. Status "退款中" opens the refund details
				// for nrefund_id.
				if (stitle_sstatus.equals("退款")){
					switch (type){
						case "1002":
							Intent intent = new Intent(act, MyOrderApplyRefundActivity.class);
							intent.putExtra("ndetail_id", ndetail_id);
							intent.putExtra("type", type);
							intent.putExtra("name", "");
							act.startActivity(intent);
							break;
						case "1003":
						case "1004":
							Intent intents = new Intent(act, MyApplyRefundActivity.class);
							intents.putExtra("ndetail_id", ndetail_id);
							intents.putExtra("type", type);
							intents.putExtra("name", "");
							act.startActivity(intents);
							break;
					}
				}else if (stitle_sstatus.equals("退款中")){
					Intent intenet_refund = new Intent(act, MyArefundreturnDetailsActivity.class);
					intenet_refund.putExtra("nrefund_id", nrefund_id);
					act.startActivity(intenet_refund);
				}

			}
		});
		return convertView;
	}

	//************************数据渲染 结束***************************
	//************************点击请求 开始***************************
	//退款需要的参数
	private String ndetail_id;
	/**
	 * These are filled from the clicked row just before the refund screen is chosen.
	 */
	private String nrefund_id;
	private String stitle_sstatus;
	//立即领卡（含套餐）需要的参数
	private String npro_id="";
	/**
	 * The card-claim ids are written on the UI thread by the click and read by joinCard on its own
	 * thread.
	 */
	private String spp_ids="";
	private String sppv_ids="";

	/**
	 * 立即领卡请求接口
	 * */
	Runnable joinCard = new Runnable() {
		@Override
		public void run() {
			// Posts 100 when there is no network and JOIN_CARD_SUCCESS when the call returns a
			// result. It posts JOIN_CARD_FALL when the call returns null or throws any exception.
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					joinCardResult = myData.joinCard(npro_id,spp_ids,sppv_ids);
					if (joinCardResult!=null) {
						handler.sendEmptyMessage(JOIN_CARD_SUCCESS);
					} else {
						handler.sendEmptyMessage(JOIN_CARD_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(JOIN_CARD_FALL);
			}
		}
	};

	/**
	 * Scratch list of set-meal components that getView reuses.
	 */
	private List<MyOrderInfoss> orderlist = new ArrayList<MyOrderInfoss>();

	//************************点击请求 结束***************************

	//************************数据回调 开始***************************
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the looper of the thread that created the adapter, since the Handler is
			// built with no looper argument. On success it toasts the result's message text.
			switch (msg.what) {
				// 请求成功
				case JOIN_CARD_SUCCESS:
					joinCardResult.getSuccess().equals("Y");
					ToastUtil.showToast(act, joinCardResult.getMsg());
					break;
				// 请求失败
				case JOIN_CARD_FALL:
					ToastUtil.showToast(act, "领取失败，请稍后重试");
					break;
				// 无网络
				case 100:
					ToastUtil.showToast(act, "网络不可用，请检查网络连接");
					break;
			}
		}
	};
	//************************数据回调 结束***************************

	public void setList(List<MyOrderDetailsPicInfo> list) {
		// Uses the caller's list itself as the backing list.
		this.list = list;
	}

	public class Holder {
		/**图像*/
		private OvalImageView imageView;
		/**名称*/
		private TextView name_tv;
		/**规格*/
		private TextView rule_tv;
		/**金额*/
		private TextView money_tv;
		/**实付金额*/
		private TextView sfmoney_tv;
		/**数量*/
		private TextView number_tv;
		/**状态*/
		private TextView item_order_in_state_tv;
		/**套餐具体*/
		private TextView item_order_in_rule_tvs;
		/**退款信息*/
		private TextView item_order_in_rule_tvss;
	}

}
