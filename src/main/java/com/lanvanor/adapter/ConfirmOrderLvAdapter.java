/*
 * Binds the confirm-order product rows, each with a quantity stepper, and a full-screen popup that
 * lists the parts of a package item. Tapping add or subtract goes through the shared click
 * listener, which uses isCards to pick one of two paths. On the plain path the new count is posted
 * straight to the internal handler (1804); it updates the row and sends the recomputed totals to
 * the host handler as 1801. On the card path a worker thread first saves the count with
 * ShoppingCartData; on success the handler updates the row and sends the host an empty 180444, and
 * on failure it shows a toast. addSubList must run before any stepper tap, because it is the only
 * place isCards is set.
 */
package com.lanvanor.adapter;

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
import com.lanvanor.mode.ConfirmOrderProlist;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;

	/**
	 * Backing rows for the list. The nnum, kucun_nnum and nsale_price strings are parsed as
	 * numbers during binding, stepping and totalling.
	 */
	public List<ConfirmOrderProlist> list;
	private Holder holder;

	private ListView pw_confirmorder_tancan_lv;
	private PopupWindow pw_taocan_look;
	private View view_taocan_look;
	private OvalImageView pw_confirmorder_tancan_iv;
	private TextView pw_confirmorder_tancan_tv;
	private ImageView pw_confirmorder_tancan_close_iv;
	private ConfirmTaocanLookLvAapter lookAdapter;
	/**
	 * Rebuilt each time a package row's selector is tapped. Taps on popup items index into it, so
	 * it must hold the currently shown package.
	 */
	private List<COnfirmOrderLookInfo> looklist;
	private Handler mHandler;
	private ShoppingCartData sData;
	/**
	 * Set by the handler to the last quantity it applied, so getTotalPrice reports the most
	 * recently changed row's count, not a sum. For example, stepping one row to 4 makes it 4
	 * whatever the other rows hold.
	 */
	private int quantity;
	private String isTaocan;//是否走套餐接口
	/**
	 * Set by addSubList; a value equal to "是" routes stepper taps to the card-path methods.
	 */
	private String isCards;//是否是刷卡提货

	public ConfirmOrderLvAdapter(Activity act, Handler mHandler,
			String isTaocan) {

		inflater = LayoutInflater.from(act);
		this.act = act;

		list = new ArrayList<ConfirmOrderProlist>();
		this.mHandler = mHandler;
		this.isTaocan = isTaocan;
		sData = new ShoppingCartData();
		initPw();
	}

	/**
	 * Called once from the constructor, so one popup and one look adapter serve every package row;
	 * each open only refills them.
	 */
	private void initPw() {
		view_taocan_look = act.getLayoutInflater().inflate(
				R.layout.pw_confirmorder_taocan_look, null, false);
		pw_taocan_look = new PopupWindow(view_taocan_look,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pw_taocan_look.setFocusable(true);
		pw_taocan_look.setOutsideTouchable(false);
		pw_taocan_look.setBackgroundDrawable(new BitmapDrawable());

		pw_confirmorder_tancan_iv = (OvalImageView) view_taocan_look
				.findViewById(R.id.pw_confirmorder_tancan_iv);
		pw_confirmorder_tancan_tv = (TextView) view_taocan_look
				.findViewById(R.id.pw_confirmorder_tancan_tv);
		pw_confirmorder_tancan_close_iv = (ImageView) view_taocan_look
				.findViewById(R.id.pw_confirmorder_tancan_close_iv);
		pw_confirmorder_tancan_lv = (ListView) view_taocan_look
				.findViewById(R.id.pw_confirmorder_tancan_lv);
		lookAdapter = new ConfirmTaocanLookLvAapter(act);
		pw_confirmorder_tancan_lv.setAdapter(lookAdapter);

		// Shows the tapped part's image and description in the popup header and moves the
		// highlight to that row.
		pw_confirmorder_tancan_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View v,
							int position, long id) {
						LoadImageUtils.loadImage(act, looklist.get(position)
								.getSface_img(), pw_confirmorder_tancan_iv);
						pw_confirmorder_tancan_tv.setText(looklist.get(position)
								.getSpp_des());
						lookAdapter.setSelectItem(position);
						lookAdapter.notifyDataSetChanged();
					}
				});

		pw_confirmorder_tancan_close_iv
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pw_taocan_look.dismiss();
					}
				});
	}

	/**
	 * Shared by every row's stepper buttons; the row index comes from the view tag that getView
	 * sets on each bind.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_confirm_subtract_iv:

				if (isCards.equals("是")) {// 刷卡
					EditLessMethodS((Integer) v.getTag(), v);
				} else {
					EditLessMethod((Integer) v.getTag(), v);
				}

				break;
			case R.id.item_confirm_add_iv:
				if (isCards.equals("是")) {// 刷卡
					EditIncreaseMethodS((Integer) v.getTag(), v);
				} else {
					EditIncreaseMethod((Integer) v.getTag(), v);
				}

				break;
			}
		}
	};

	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that builds
	 * the adapter; results posted from the worker thread in ModifyQuantityS run there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Plain path: writes the count into the row, redraws, then sends the host a map with
			// totalPrice and quantity as message 1801.
			case 1804:
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				int position = (Integer) map.get("position");
				quantity = (Integer) map.get("quantity");
				list.get(position).setNnum(quantity + "");
				notifyDataSetChanged();
				mHandler.sendMessage(mHandler.obtainMessage(
						1801, getTotalPrice()));
				break;
			
			//刷卡专区
			case 18044:
				map = (Map<String, Object>) msg.obj;
				position = (Integer) map.get("position");
				quantity = (Integer) map.get("quantity");
				list.get(position).setNnum(quantity + "");
				notifyDataSetChanged();
				mHandler.sendEmptyMessage(180444);
				break;
			case 18055:
				ToastUtil.showToast(act, "修改数量失败");
				break;
			case 100:
				ToastUtil.showToast(act, "网络不可用");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/** 增加数量 */
	private void EditIncreaseMethod(int position, View v) {

		// Steps up only while the count is below stock. For example, with nnum 2 and kucun_nnum 3
		// it requests 3; with 3 and 3 it shows the out-of-stock toast.
		int quantity = Integer.valueOf(list.get(position).getNnum());

		if (quantity < Integer.valueOf(list.get(position).getKucun_nnum())) {
			ModifyQuantity(position, quantity + 1);
		} else {
			ToastUtil.showToast(act, "产品库存不足");
		}
	}

	/** 增加数量（刷卡专区） */
	private void EditIncreaseMethodS(int position, View v) {

		// Same stock check as the plain variant, but a tap at the limit is ignored without a
		// toast.
		int quantity = Integer.valueOf(list.get(position).getNnum());

		if (quantity < Integer.valueOf(list.get(position).getKucun_nnum())) {
			ModifyQuantityS(position, quantity + 1);
		}
	}

	/** 减少数量 */
	private void EditLessMethod(int position, View v) {

		int quantity = Integer.valueOf(list.get(position).getNnum());

		// The count never drops below 1; a tap at 1 does nothing.
		if (quantity > 1) {
			quantity = quantity - 1;
			ModifyQuantity(position, quantity);
		}
	}

	/** 减少数量（刷卡专区） */
	private void EditLessMethodS(int position, View v) {

		int quantity = Integer.valueOf(list.get(position).getNnum());

		if (quantity > 1) {
			quantity = quantity - 1;
			ModifyQuantityS(position, quantity);
		}
	}

	/**
	 * No server call here; the new count goes through the handler so it is applied the same way as
	 * on the card path.
	 */
	private void ModifyQuantity(int position, int quantity) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("position", position);
		map.put("quantity", quantity);
		handler.sendMessage(handler.obtainMessage(
				1804, map));
	}
	
	/** 刷卡专区使用 */
	private void ModifyQuantityS(final int position, final int quantity) {
		// Network and cart I/O run off the UI thread. No network posts 100; a false result or any
		// exception posts 18055, and the row is left unchanged.
		new Thread() {

			@Override
			public void run() {
				try {
					// 判断网络是否断开
					if (!NetWorkHelper.isNetworkAvailable(act)) {
						handler.sendEmptyMessage(100);
						return;
					}
					if (sData.modifyShoppingCart(list.get(position).getNcar_id(),
							quantity)) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("position", position);
						map.put("quantity", quantity);
						handler.sendMessage(handler.obtainMessage(
								18044, map));
					} else {
						handler.sendEmptyMessage(18055);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(18055);
				}
			}
		}.start();
	
	}
	
	/** 获取总金额和总数 */
	public Map<String, Object> getTotalPrice() {
		float totalPrice = 0f;
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < list.size(); i++) {
			totalPrice += Float.parseFloat(list.get(i).getNnum())
					* Double.parseDouble(list.get(i).getNsale_price());
		}
		map.put("totalPrice", totalPrice);
		map.put("quantity", quantity);
		return map;
	}

	/**
	 * Appends to the current rows without clearing them, and the single isCards value applies to
	 * every row.
	 */
	public void addSubList(List<ConfirmOrderProlist> list,String isCards) {

		this.isCards=isCards;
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
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	/**
	 * A recycled convertView reuses the Holder stored in its tag, so the findViewById lookups
	 * happen only once per inflated row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_confirm, null);
			holder = new Holder();

			holder.iv = (OvalImageView) convertView
					.findViewById(R.id.item_confirm_iv);
			holder.item_shopping_select_ll = (LinearLayout) convertView
					.findViewById(R.id.item_shopping_select_ll);
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_confirm_name_tv);
			holder.rule_tv = (TextView) convertView
					.findViewById(R.id.item_confirm_rule_tv);
			holder.money_tv = (TextView) convertView
					.findViewById(R.id.item_confirm_money_tv);

			holder.subtract_iv = (ImageView) convertView
					.findViewById(R.id.item_confirm_subtract_iv);
			holder.number_tv = (TextView) convertView
					.findViewById(R.id.item_confirm_number_tv);
			holder.add_iv = (ImageView) convertView
					.findViewById(R.id.item_confirm_add_iv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ConfirmOrderProlist cp = list.get(position);
		// 判断是否为套餐
		if (cp.getIs_meal() == null || cp.getIs_meal().equals("")) {// 非套餐
			LoadImageUtils.loadImage(act, cp.getSpic(), holder.iv);
			holder.item_shopping_select_ll.setVisibility(View.GONE);
			holder.name_tv.setText(cp.getSpro_name());
			holder.rule_tv.setText(cp.getSpp_des());
			holder.money_tv.setText("¥" + cp.getNsale_price());
		} else {// 套餐
			LoadImageUtils.loadImage(act, cp.getSpic(), holder.iv);
			holder.item_shopping_select_ll.setVisibility(View.VISIBLE);
			holder.name_tv.setText(cp.getSmeal_title());
			holder.rule_tv.setText(cp.getSmeal_subtitle());
			holder.money_tv.setText("套餐价¥" + cp.getNmeal_price() + "\n已节省¥"
					+ cp.getNmeal_discount_price());
		}
		// 查看套餐规格
		holder.item_shopping_select_ll.setTag(position);
		holder.item_shopping_select_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entries that fail to parse are skipped. The popup is first filled from index 0,
				// so at least one entry must parse.
				looklist = new ArrayList<COnfirmOrderLookInfo>();
				JSONArray taocanList = list.get((Integer) v.getTag())
						.getNsp_list();
				for (int i = 0; i < taocanList.length(); i++) {
					try {
						JSONObject obj = taocanList.getJSONObject(i);
						COnfirmOrderLookInfo mLook = new COnfirmOrderLookInfo();
						mLook.jsonToObj(obj);
						looklist.add(mLook);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				LoadImageUtils.loadImage(act, looklist.get(0).getSface_img(),
						pw_confirmorder_tancan_iv);
				pw_confirmorder_tancan_tv.setText(looklist.get(0).getSpp_des());
				// The look adapter's addSubList clears its old rows first, so each open shows only
				// this package.
				lookAdapter.addSubList(looklist);
				lookAdapter.notifyDataSetChanged();
				pw_taocan_look.showAtLocation(view_taocan_look, Gravity.CENTER, 0, 0);
			}
		});
		holder.number_tv.setText(cp.getNnum());
		holder.subtract_iv.setTag(position);
		holder.add_iv.setTag(position);
		holder.subtract_iv.setOnClickListener(onclick);
		holder.add_iv.setOnClickListener(onclick);
		// Every icon state is set on each bind so a recycled row doesn't keep a stale icon: add
		// turns grey once nnum reaches stock, and subtract turns grey at exactly 1.
		if (Integer.valueOf(cp.getNnum()) >= Integer.valueOf(list.get(position)
				.getKucun_nnum())) {
			holder.add_iv.setImageResource(R.drawable.common_buynumber_add_grey);
		}
		if (Integer.valueOf(cp.getNnum()) < Integer.valueOf(list.get(position)
				.getKucun_nnum())) {
			holder.add_iv
					.setImageResource(R.drawable.common_buynumber_add_black);
		}
		if (Integer.valueOf(cp.getNnum()) == 1) {
			holder.subtract_iv
					.setImageResource(R.drawable.common_buynumber_subtract_grey);
		}
		if (Integer.valueOf(cp.getNnum()) > 1) {
			holder.subtract_iv
					.setImageResource(R.drawable.common_buynumber_subtract_black);
		}

		return convertView;
	}

	public class Holder {

		private OvalImageView iv;
		private LinearLayout item_shopping_select_ll;
		private TextView name_tv, rule_tv, money_tv;
		private ImageView subtract_iv, add_iv;
		private TextView number_tv;

	}

}
