/*
 * Shows a selectable list of MyCCKInfo cards, highlights the one at selectItem, and reports each
 * selection to the owning screen through the Handler given to the constructor. A tap on a card, or
 * on its detail text, sets selectItem and redraws the list so the highlight moves. It then posts
 * message 101, whose Bundle carries the card's val as money and its is_tishi value. The detail
 * text also opens ZengzhikachongzhiActivity with the card's np_id. selectItem starts at 0, so the
 * first card is highlighted before any tap.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.ZengzhikachongzhiActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyCCKInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCCKLvAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	private List<MyCCKInfo> list;
	private PopupWindow pw_cancel_order;
	private PopupWindowUtil pu;
	private View v_cancel_order;
	private LinearLayout cancel_order_ll;
	
	private ImageView cancel_order_close_iv;
	private WebView pw_xiangxi_wb;

	private Handler mHandler;

	/**
	 * Position of the highlighted card; changed only through setSelectItem and not checked against
	 * the list size.
	 */
	private int selectItem = 0;

	private String npro_id = "";
	private PopupWindow pw_load;
	/**
	 * Detail page address, rebuilt from the tapped card's np_id before initPwCancelOrder loads it.
	 */
	private String url = "";

	/**
	 * mHandler receives message 101 on each selection; the loading popup is built once here
	 * through PopupWindowUtil.
	 */
	public MyCCKLvAdapter(Activity activity, Handler mHandler) {
		this.activity = activity;
		list = new ArrayList<MyCCKInfo>();
		inflater = LayoutInflater.from(activity);
		this.mHandler = mHandler;

		pu = new PopupWindowUtil(activity);
		pw_load = pu.loading();
	}
	
	/**
	 * Builds a full-screen, focusable popup from pw_xiangxi and loads the current url into its
	 * WebView with JavaScript on. Link taps return true after loadUrl, so they stay inside the
	 * same WebView. The popup is shown centred on its own root view, and the close icon dismisses
	 * it. The empty BitmapDrawable background is set because PopupWindow needs a background to
	 * handle outside touches and the back key on older Android versions.
	 */
	private void initPwCancelOrder() {
		v_cancel_order = activity.getLayoutInflater().inflate(R.layout.pw_xiangxi, null, false);
		pw_cancel_order = new PopupWindow(v_cancel_order, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pw_cancel_order.setFocusable(true);
		pw_cancel_order.setOutsideTouchable(false);
		pw_cancel_order.setBackgroundDrawable(new BitmapDrawable());
		cancel_order_ll = (LinearLayout)v_cancel_order.findViewById(R.id.pw_cancel_order_ll);
		cancel_order_close_iv = (ImageView)v_cancel_order.findViewById(R.id.pw_xiangxi_iv);
		pw_xiangxi_wb = (WebView)v_cancel_order.findViewById(R.id.pw_xiangxi_wb);

		pw_xiangxi_wb.loadUrl(url);
		pw_xiangxi_wb.getSettings().setJavaScriptEnabled(true);
		pw_xiangxi_wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
					return true;
			}

			
		});
		cancel_order_close_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw_cancel_order.dismiss();
			}
		});
		pw_cancel_order.showAtLocation(v_cancel_order, Gravity.CENTER, -1, -1);
	}

	/**
	 * Appends without refreshing; the caller must call notifyDataSetChanged.
	 */
	public void addSubList(List<MyCCKInfo> list) {
		this.list.addAll(list);
	}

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

	/**
	 * Returns the live list, not a copy, so changes the caller makes show up in the adapter.
	 */
	public List<MyCCKInfo> getList() {
		return list;
	}

	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mycck, null);
			h = new Holder();
			h.item_mycck_ll = (LinearLayout) convertView.findViewById(R.id.item_mycck_ll);
			h.textView = (TextView) convertView.findViewById(R.id.item_mycck_tv);
			h.ovalImageView = (OvalImageView) convertView.findViewById(R.id.item_mycck_iv);
			h.item_myccks_tv = (TextView) convertView.findViewById(R.id.item_myccks_tv);
			h.item_money_tv = (TextView) convertView.findViewById(R.id.item_money_tv);
			h.item_xiangxi_tv = (TextView) convertView.findViewById(R.id.item_xiangxi_tv);

			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		MyCCKInfo mcInfo = list.get(position);
		h.textView.setText(mcInfo.getVal());

		LoadImageUtils.loadImage(activity, mcInfo.getSpic(), h.ovalImageView);
		h.textView.setText(mcInfo.getStitle());
		h.item_myccks_tv.setText(mcInfo.getSubtitle());
		h.item_money_tv.setText("¥" + mcInfo.getVal());
		// Only the card whose position equals selectItem gets the red background; the else branch
		// resets recycled rows to white.
		if (position == selectItem) {
			h.item_mycck_ll.setBackgroundResource(R.drawable.common_red_eight_round);
		} else {
			h.item_mycck_ll.setBackgroundResource(R.drawable.common_white_eight_round);
		}

		// The position kept in the tag is read back in onClick to fetch the tapped card's val and
		// is_tishi.
		h.item_mycck_ll.setTag(position);
		h.item_mycck_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is recorded before notifyDataSetChanged so the redraw already sees
				// the new selectItem and moves the red background.
				setSelectItem(position);

				notifyDataSetChanged();

				String val = list.get((Integer) v.getTag()).getVal();
				String is_tishi = list.get((Integer) v.getTag()).getIs_tishi();

				// Message.obtain reuses a pooled Message; the screen reads what 101 and the money
				// and is_tishi keys from the Bundle.
				Message msg = Message.obtain();
				msg.what = 101;
				Bundle b = new Bundle();
				b.putString("money", val);
				b.putString("is_tishi", is_tishi);
				msg.setData(b);
				mHandler.sendMessage(msg);
			}
		});

		h.item_xiangxi_tv.setTag(position);
		h.item_xiangxi_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Besides opening the recharge screen, this tap also selects the card and posts
				// the same 101 message as a card tap.
				url = "http://api.shop.example/detail/proinfo_detail.aspx?np_id="+list.get((Integer) v.getTag()).getNp_id();
				
				Intent intent = new Intent(activity,ZengzhikachongzhiActivity.class);
				intent.putExtra("id",list.get(((Integer) v.getTag())).getNp_id());
				activity.startActivity(intent);
				
				setSelectItem(position);

				notifyDataSetChanged();

				String val = list.get((Integer) v.getTag()).getVal();
				String is_tishi = list.get((Integer) v.getTag()).getIs_tishi();

				Message msg = Message.obtain();
				msg.what = 101;
				Bundle b = new Bundle();
				b.putString("money", val);
				b.putString("is_tishi", is_tishi);
				msg.setData(b);
				mHandler.sendMessage(msg);
			}
		});

		return convertView;
	}

	/**
	 * Swaps the list reference without refreshing and without resetting selectItem.
	 */
	public void setList(List<MyCCKInfo> list) {
		this.list = list;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * Child views of one card, cached in the row's tag.
	 */
	public class Holder {
		private OvalImageView ovalImageView;
		private LinearLayout item_mycck_ll;
		private TextView item_myccks_tv;
		private TextView textView;
		private TextView item_money_tv;
		private TextView item_xiangxi_tv;
	}

}
