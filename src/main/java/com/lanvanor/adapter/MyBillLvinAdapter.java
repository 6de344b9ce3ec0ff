/*
 * Binds MyBillInfos records to rows of the item_billin layout and sends a tap on a row to a detail
 * activity chosen by the record's suse_type. Callers fill the adapter with addSubList and empty it
 * with clear. getView reads the shared list by position, picks an icon and a sign for the amount,
 * and stores the row position as a tag. The click listener later uses that tag to look the record
 * up again. Both switches use the same suse_type labels, so a new type has to be added to each of
 * them.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.MyBilldetailschongSystemActivity;
import com.lanvanor.activity.MyBilldetailschongzhiActivity;
import com.lanvanor.activity.MyBilldetailsfenxiaoActivity;
import com.lanvanor.activity.MyBilldetailstixianActivity;
import com.lanvanor.activity.MyBilldetailstuikuanActivity;
import com.lanvanor.activity.MyBilldetailswanggouActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyBillInfos;

import java.util.ArrayList;
import java.util.List;

public class MyBillLvinAdapter extends BaseAdapter{
	/**
	 * Created empty in the constructor and only grown or emptied in place, never reassigned, so it
	 * is never null.
	 */
	private List<MyBillInfos> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	/**
	 * nlog_id and stype hold the id and type of the last tapped row; each click overwrites them
	 * before they are read.
	 */
	private String nlog_id = "";
	private String stype = "";
	
	public MyBillLvinAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyBillInfos>();
	}
	
	/**
	 * Appends rather than replaces, so pages loaded one after another build up; this method does
	 * not call notifyDataSetChanged, so the caller must.
	 */
	public void addSubList(List<MyBillInfos> list) {
		this.list.addAll(list);
	}
	
	/**
	 * Empties the list in place; on an already empty list nothing happens, and like addSubList it
	 * does not refresh the view.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its Holder in its tag, so findViewById runs only when a
		// new row is inflated.
		Holder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_billin, null);
			h = new Holder();
			h.billin_ll = (LinearLayout)convertView.findViewById(R.id.item_billin_ll);
			h.iv = (ImageView)convertView.findViewById(R.id.item_bilin_iv);
			h.tv1 = (TextView)convertView.findViewById(R.id.item_bilin_tv1);
			h.tv2 = (TextView)convertView.findViewById(R.id.item_bilin_tv2);
			h.tv3 = (TextView)convertView.findViewById(R.id.item_bilin_tv3);
			convertView.setTag(h);
		}else {
			h = (Holder)convertView.getTag();
		}
		
		MyBillInfos dlvinfo = list.get(position);
		// Several labels share one icon (three refund-style labels use icon2); a label not listed
		// here leaves the image as it was.
		switch (dlvinfo.getSuse_type()) {
		case "购物":h.iv.setImageResource(R.drawable.my_bill_icon1);break;
		case "退款":
		case "提现退款":
		case "退回保证金":
			h.iv.setImageResource(R.drawable.my_bill_icon2);break;
		case "充值":
		case "充值赠送":
			h.iv.setImageResource(R.drawable.my_bill_icon3);break;
		case "提现":h.iv.setImageResource(R.drawable.my_bill_icon4);break;
		case "分销奖励":h.iv.setImageResource(R.drawable.my_bill_icon5);break;
		case "保证金充值":h.iv.setImageResource(R.drawable.my_bill_icon6);break;
		case "系统赠送":
		case "系统扣除":
			h.iv.setImageResource(R.drawable.my_bill_icon7);break;
		default:
			break;
		}
		
		h.tv1.setText(dlvinfo.getSuse_type());
		h.tv2.setText(dlvinfo.getDlog_time());
		// Only the exact 支出 value gets a minus sign and every other in_pay value gets a plus, so a
		// namount of 20 shows as -20 or +20.
		if (dlvinfo.getIn_pay().equals("支出")) {
			h.tv3.setText("-" + dlvinfo.getNamount());
		}else {
			h.tv3.setText("+" + dlvinfo.getNamount());
		}
		
		// The position travels in the tag so that onClick resolves the record from the list at tap
		// time, not from this bind.
		h.billin_ll.setTag(position);
		h.billin_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nlog_id = list.get((Integer)v.getTag()).getNlog_id();
				stype = list.get((Integer)v.getTag()).getSuse_type();
				// 充值 and 保证金充值 open the same activity and are told apart only by the type extra;
				// both 充值 labels send 充值. 系统赠送 and 系统扣除 work the same way, and unlisted labels
				// open nothing.
				switch (stype) {
				case "购物":
					Intent intent = new Intent(act, MyBilldetailswanggouActivity.class);
					intent.putExtra("nlog_id", nlog_id);
					act.startActivity(intent); break;
				case "退款":
				case "提现退款":
				case "退回保证金":
					Intent intent2 = new Intent(act, MyBilldetailstuikuanActivity.class);
					intent2.putExtra("nlog_id", nlog_id);
					act.startActivity(intent2); break;
				case "充值":
				case "充值赠送":
					Intent intent3 = new Intent(act, MyBilldetailschongzhiActivity.class);
					intent3.putExtra("nlog_id", nlog_id);
					intent3.putExtra("type", "充值");
					act.startActivity(intent3); break;
				case "提现":
					Intent intent4 = new Intent(act, MyBilldetailstixianActivity.class);
					intent4.putExtra("nlog_id", nlog_id);
					act.startActivity(intent4); break;
				case "分销奖励":
					Intent intent5 = new Intent(act, MyBilldetailsfenxiaoActivity.class);
					intent5.putExtra("nlog_id", nlog_id);
					act.startActivity(intent5); break;
				case "保证金充值":
					Intent intent6 = new Intent(act, MyBilldetailschongzhiActivity.class);
					intent6.putExtra("nlog_id", nlog_id);
					intent6.putExtra("type", "保证金充值");
					act.startActivity(intent6); break;
				case "系统赠送":
					Intent intent7 = new Intent(act, MyBilldetailschongSystemActivity.class);
					intent7.putExtra("nlog_id", nlog_id);
					intent7.putExtra("type", "系统赠送");
					act.startActivity(intent7); break;
				case "系统扣除":
					Intent intent8 = new Intent(act, MyBilldetailschongSystemActivity.class);
					intent8.putExtra("nlog_id", nlog_id);
					intent8.putExtra("type", "系统扣除");
					act.startActivity(intent8); break;
				default:break;
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Child views of one row, cached in the row's tag.
	 */
	public class Holder {
		private LinearLayout billin_ll;
		private ImageView iv;
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;
	}

}
