/*
 * Drives a shopping-cart ListView whose rows are either single products or set meals (is_meal
 * "Y"), and runs the popups those rows open. Checkbox state lives in a static list kept
 * index-for-index with the row list; getTotalPrice sums the checked rows, and NotificationMethod
 * posts that total (1801) and the all-checked flag (1802) to the screen's handler. Row buttons and
 * popups start worker threads that call MyData or ShoppingCartData and post result codes to the
 * private handler. That handler changes the rows on its own thread and passes codes such as 1803,
 * 180301 and 180302 on to the screen. addSubList must run before rows are drawn, because it builds
 * the selection list, and unregisterReceiver must balance the registration made by the
 * constructor.
 */
package com.lanvanor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.activity.TaocanDetailsActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.http.ShoppingCartData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.ShoppingInfo;
import com.lanvanor.mode.CommonDetailsKucunInfo;
import com.lanvanor.mode.CommonDetailsOneListInfo;
import com.lanvanor.mode.CommonDetailsRuleInfo;
import com.lanvanor.mode.CommonDetailsTwoInfo;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.ShoppingTaocan;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.OvalImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingLvAdapter extends BaseAdapter {

	/**
	 * Cart rows in display order. Positions stored in view tags and in delete_list index into this
	 * list, so it must only change through the handler cases that also change isSelected.
	 */
	public List<ShoppingInfo> list;
	private LayoutInflater inflater = null;
	/**
	 * The screen's handler. It receives the totals map (1801), the all-checked flag (1802), and
	 * reload or refresh requests (1803, 180301, 180302).
	 */
	private Handler mHandler;
	private Activity act = null;
	/**
	 * Shared by every getView call and reassigned each time, so it is only meaningful while one
	 * row is being bound.
	 */
	private Holder holder;
	private MyData myData;
	/**
	 * The row currently being bound by getView. Listeners never use it; they re-read the row by
	 * the position stored in the view tag.
	 */
	private ShoppingInfo info;
	private PopupWindowUtil pu;
	/**
	 * Loading popup created once in the constructor. It is shown before bulk delete or collect
	 * requests and dismissed by the handler when any result code arrives.
	 */
	private PopupWindow pw_load;
	/**
	 * Indices to drop after a successful delete or collect. Bulk methods fill it in descending
	 * order. It is left empty for the clear-all paths, and Delete and AddCollect use that
	 * emptiness to choose between partial-removal and clear-all result codes.
	 */
	public List<Integer> delete_list;
	/**
	 * what-codes for the private handler. The delete, collect and quantity paths use literal
	 * numbers from 100 up instead of these constants.
	 */
	private static final int GET_MONEY_SUCCESS = 5;
	private static final int GET_MONEY_FALL = 6;
	private static final int UPDATE_TAOCAN_SUCCESS = 7;
	private static final int UPDATE_TAOCAN_FALL = 8;
	private static final int GET_COMMONDITY_RULE_SUCCESS = 1;
	private static final int GET_COMMONDITY_RULE_FALL = 2;
	private static final int UPDATE_RULE_SUCCESS = 3;
	private static final int UPDATE_RULE_FALL = 4;

	/**
	 * Builds all three fixed popups up front, so their views exist before any row click can
	 * reference them.
	 */
	public ShoppingLvAdapter(Activity act, Handler mHandler) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		myData = new MyData();
		this.mHandler = mHandler;
		sData = new ShoppingCartData();
		list = new ArrayList<>();
		pu = new PopupWindowUtil(act);
		pw_load = pu.loading();
		broadcastReceivers = new RefreshBroads();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GlobalParams.DAPEITAOCAN_SELECT_NUMBERSS);
		// The receiver updates widgets of the meal popup that only initPw(String) creates, and
		// reads state and ncount from the last meal row that was opened.
		act.registerReceiver(broadcastReceivers, filter);
		initPw();
		PwSelect();
		PwNumber();
	}

	/**
	 * Static, so every instance of this adapter shares it. Entry i is the checkbox state of
	 * list.get(i); initDate rebuilds it and the handler removes entries alongside rows.
	 */
	private static List<Boolean> isSelected;
	private RefreshBroads broadcastReceivers;

	public List<ShoppingInfo> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself rather than the row object; callers needing the row use
	 * getList().get(position).
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views reuse their Holder from the tag. Everything below is rebound on every
		// call, because a recycled view still carries the previous row's text, images and tags.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shopping, null);
			holder = new Holder();
			holder.sw = (SwipeMenuLayout) convertView
					.findViewById(R.id.item_shopping);
			holder.fl = (FrameLayout) convertView
					.findViewById(R.id.item_shipping_address_lls);
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_shopping_name_tv);
			holder.name_tvs = (TextView) convertView
					.findViewById(R.id.item_shopping_name_tvs);
			holder.item_shopping_cb = (CheckBox) convertView
					.findViewById(R.id.item_shopping_cb);
			holder.item_shopping_iv = (OvalImageView) convertView
					.findViewById(R.id.item_shopping_iv);
			holder.item_shopping_name_tv = (TextView) convertView
					.findViewById(R.id.item_shopping_name_tv);
			holder.item_shopping_select_ll = (LinearLayout) convertView
					.findViewById(R.id.item_shopping_select_ll);
			holder.item_shopping_select_tv = (TextView) convertView
					.findViewById(R.id.item_shopping_select_tv);
			holder.item_shopping_money_tv = (TextView) convertView
					.findViewById(R.id.item_shopping_money_tv);
			holder.item_number_subtract_iv = (ImageView) convertView
					.findViewById(R.id.shoppingcart_listview_item_number_subtract_iv);
			holder.item_number_tv = (TextView) convertView
					.findViewById(R.id.shoppingcart_listview_item_number_tv);
			holder.item_number_add_iv = (ImageView) convertView
					.findViewById(R.id.shoppingcart_listview_item_number_add_iv);
			holder.item_shipping_collect_ll = (LinearLayout) convertView
					.findViewById(R.id.item_shipping_collect_ll);
			holder.item_shipping_delect_ll = (LinearLayout) convertView
					.findViewById(R.id.item_shipping_delect_ll);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		info = list.get(position);
		// Meal rows show the meal image, title, subtitle and "name count套" (name "A" with ncount
		// "2" shows "A 2套"), and their price text is shown as stored. Product rows hide the
		// subtitle and prefix "¥" to the sale price.
		if (info.getIs_meal().equals("Y")) {
			LoadImageUtils.loadImage(act, info.getSmeal_pic(),
					holder.item_shopping_iv);
			holder.name_tv.setText(info.getSmeal_title());
			holder.name_tvs.setVisibility(View.VISIBLE);
			holder.name_tvs.setText(info.getSmeal_subtitle());
			holder.item_shopping_select_tv.setText(info.getSmeal_name() + " "
					+ info.getNcount() + "套");
			holder.item_shopping_money_tv.setText(info.getNmeal_price());
			holder.item_number_tv.setText(info.getNnum());
		} else {
			holder.name_tvs.setVisibility(View.INVISIBLE);
			LoadImageUtils.loadImage(act, info.getSface_img(),
					holder.item_shopping_iv);
			holder.name_tv.setText(info.getSpro_name());
			holder.item_shopping_select_tv.setText(info.getSpp_des());
			holder.item_shopping_money_tv.setText("¥" + info.getNsale_price());
			holder.item_number_tv.setText(info.getNnum());
		}
		// Positions go into tags on every bind so the shared listeners below can find the row; a
		// recycled view would otherwise report its old position.
		holder.item_shopping_cb.setTag(position);
		// The listener is attached before setChecked. When a recycled box changes state, the
		// listener fires, writes back the value it already has, and reposts totals through
		// NotificationMethod.
		holder.item_shopping_cb
				.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.item_shopping_cb.setChecked(isSelected.get(position));
		holder.item_shipping_collect_ll.setTag(position);
		holder.item_shipping_delect_ll.setTag(position);
		holder.item_shipping_collect_ll.setOnClickListener(onclick);
		holder.item_shipping_delect_ll.setOnClickListener(onclick);
		holder.item_number_subtract_iv.setOnClickListener(onclick);
		holder.item_number_subtract_iv.setTag(position);
		holder.item_number_add_iv.setOnClickListener(onclick);
		holder.item_number_add_iv.setTag(position);
		holder.item_shopping_select_ll.setOnClickListener(onclick);
		holder.item_shopping_select_ll.setTag(position);
		holder.item_number_tv.setOnClickListener(onclick);
		holder.item_number_tv.setTag(position);
		// 圆角裁剪
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			holder.sw.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(),
							view.getHeight(), 30.0F);
				}
			});
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			holder.sw.setClipToOutline(true);
		}
		// The add button greys out once the quantity reaches the cap: nbuy_meal_count for meals,
		// nsp_nnum for products. For example, a quantity of 3 with a cap of 3 shows grey, and 2
		// shows black. Both values must be numeric strings or parseInt throws.
		int nnum = Integer.parseInt(info.getNnum());
		int nnum2 = Integer.parseInt(info.getIs_meal().equals("Y") ? info
				.getNbuy_meal_count() : info.getNsp_nnum());
		if (nnum >= nnum2) {
			holder.item_number_add_iv
					.setImageResource(R.drawable.common_buynumber_add_grey);
		}
		if (nnum < nnum2) {
			holder.item_number_add_iv
					.setImageResource(R.drawable.common_buynumber_add_black);
		}
		// The minus button is grey at quantity 1, which EditLessMethod treats as the floor, and
		// black above it.
		if (Integer.valueOf(info.getNnum()) == 1) {
			holder.item_number_subtract_iv
					.setImageResource(R.drawable.common_buynumber_subtract_grey);
		}
		if (Integer.valueOf(info.getNnum()) > 1) {
			holder.item_number_subtract_iv
					.setImageResource(R.drawable.common_buynumber_subtract_black);
		}
		holder.fl.setTag(position);
		// Tapping the row body opens the product page (npro_id) when is_meal is empty. Any other
		// value opens the meal page with nmeal_id and the meal price as "quanjian".
		holder.fl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get((int) v.getTag()).getIs_meal().equals("")) {
					Intent intent = new Intent(act,
							CommodityDetailsActvity.class);
					intent.putExtra("npro_id", list.get((int) v.getTag())
							.getNpro_id());
					intent.putExtra("ninfo_id", "");
					act.startActivity(intent);
				} else {
					Intent intent = new Intent(act, TaocanDetailsActivity.class);
					intent.putExtra("nmeal_id", list.get((int) v.getTag())
							.getNmeal_id());
					intent.putExtra("quanjian", list.get((int) v.getTag())
							.getNmeal_price());
					intent.putExtra("ninfo_id", "");
					act.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Joins every row's cart id, for example rows 5 and 8 give "5,8". delete_list stays empty, so
	 * a successful Delete reports 1807 and the handler clears the whole list. An empty cart sends
	 * no request.
	 */
	public void ClearItemMethod(View v) {
		delete_list = new ArrayList<>();
		String id = "";
		for (int i = 0; i < list.size(); i++) {
			id = id + list.get(i).getNcar_id() + ",";
		}
		if (!TextUtils.isEmpty(id)) {
			id = id.substring(0, id.length() - 1);
			pu.OpenNewPopWindow(pw_load, v);
			Delete(id);
		}

	}

	/**
	 * Walks from the last row down, so delete_list holds indices in descending order. For example,
	 * checked rows 1 and 3 give [3,1] and ids "c3,c1". Handler case 1809 can then remove by index
	 * without earlier removals shifting the later ones.
	 */
	public void CollectItemMethod(View v) {
		delete_list = new ArrayList<>();
		String id = "";
		for (int i = list.size() - 1; i >= 0; i--) {
			if (getIsSelected().get(i)) {
				delete_list.add(i);
				id = id + list.get(i).getNcar_id() + ",";
			}
		}
		if (!TextUtils.isEmpty(id) && delete_list.size() > 0) {
			id = id.substring(0, id.length() - 1);
			pu.OpenNewPopWindow(pw_load, v);
			AddCollect(id);
		}

	}

	/**
	 * Same descending collection as CollectItemMethod, but it deletes the checked rows. Success
	 * comes back as 1806, which removes exactly those indices.
	 */
	public void DeleteItemMethod(View v) {
		delete_list = new ArrayList<>();
		String id = "";
		for (int i = list.size() - 1; i >= 0; i--) {
			if (getIsSelected().get(i)) {
				delete_list.add(i);
				id = id + list.get(i).getNcar_id() + ",";
			}
		}
		if (!TextUtils.isEmpty(id) && delete_list.size() > 0) {
			id = id.substring(0, id.length() - 1);
			pu.OpenNewPopWindow(pw_load, v);
			Delete(id);
		}
	}

	/**
	 * Collects every row. delete_list stays empty, so success arrives as 1811 and the handler
	 * clears the list instead of removing indices.
	 */
	public void CollectAllMethod(View v) {
		delete_list = new ArrayList<>();
		String id = "";
		for (int i = 0; i < list.size(); i++) {
			id = id + list.get(i).getNcar_id() + ",";
		}
		if (!TextUtils.isEmpty(id)) {
			id = id.substring(0, id.length() - 1);
			pu.OpenNewPopWindow(pw_load, v);
			AddCollect(id);
		}
	}

	/** 通知总价和全选状态 */
	public void NotificationMethod() {
		// Posts the map from getTotalPrice and then the Boolean from isAllSelected. The screen
		// uses both to update the footer total and the select-all box.
		mHandler.sendMessage(mHandler.obtainMessage(
				1801, getTotalPrice()));
		mHandler.sendMessage(mHandler.obtainMessage(
				1802, isAllSelected()));
	}

	public class Holder {
		private CheckBox item_shopping_cb;
		private OvalImageView item_shopping_iv;
		private TextView name_tv;
		private TextView name_tvs;
		private TextView item_shopping_name_tv;
		private LinearLayout item_shopping_select_ll;
		private TextView item_shopping_select_tv;
		private SwipeMenuLayout sw;
		private FrameLayout fl;
		private TextView item_shopping_money_tv;
		private ImageView item_number_subtract_iv;
		private TextView item_number_tv;
		private ImageView item_number_add_iv;
		private LinearLayout item_shipping_collect_ll;
		private LinearLayout item_shipping_delect_ll;
	}

	/**
	 * Replaces the shared selection list with one false per current row, so every call unchecks
	 * all rows, including rows that were loaded earlier.
	 */
	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(false);
			}
		}
	}

	/**
	 * Sums only the checked rows. Products add nsale_price × nnum and meals add meal price × nnum.
	 * For example, a product at "12.5" × 2 plus a meal "¥30" × 1 gives totalPrice 55.0, selected 2
	 * and select_id "a,b". The values are stored under "totalPrice" (a Float), "selected" and
	 * "select_id"; with nothing checked they are 0, 0 and "".
	 */
	public Map<String, Object> getTotalPrice() {
		float totalPrice = 0;
		float taocan = 0;
		float buy = 0;
		String id = "";
		int count = 0;
		Map<String, Object> maps = new HashMap<>();
		for (int i = 0; i < list.size(); i++) {
			if (isSelected.get(i)) {
				int nnum = Integer.parseInt(list.get(i).getNnum());
				Double nsale_price = ParseDouble(list.get(i).getNsale_price());
				String nmeal_prices = list.get(i).getNmeal_price();
				// The meal price may start with "¥". For example "¥30" splits into "" and "30",
				// and only the last part is parsed; an empty price gives 0.
				String[] nmeal_price = nmeal_prices.split("¥");
				Double mealPrice = 0.0;
				if (nmeal_price.length > 0) {
					mealPrice = ParseDouble(nmeal_price[nmeal_price.length - 1]);
				}
				if (list.get(i).getIs_meal().equals("Y")) {
					// The meal price is parsed for every checked row but used only when the row is
					// a meal; products use nsale_price instead. The compound assignment narrows
					// the double product into the float sum.
					taocan += nnum * mealPrice;
					count += 1;
					id += list.get(i).getNcar_id() + ",";
				} else {
					buy += nsale_price * nnum;
					count += 1;
					id += list.get(i).getNcar_id() + ",";
				}

				totalPrice = buy + taocan;
			}
		}
		// Removes the trailing comma from the id list, for example "a,b," becomes "a,b". This is
		// skipped when no row is checked.
		if (!id.equals("")) {
			id = id.substring(0, id.length() - 1);
		}
		maps.put("totalPrice", totalPrice);
		maps.put("selected", count);
		maps.put("select_id", id);
		return maps;
	}

	/**
	 * Null or empty text gives 0 and unparsable text gives -1. The result is added into the totals
	 * as is.
	 */
	double ParseDouble(String val) {
		double result = 0;

		if (val != null && val.length() > 0) {
			try {
				result = Double.parseDouble(val);
			} catch (Exception e) {
				result = -1;
			}
		}
		return result;
	}

	/**
	 * Swaps the backing list without resizing isSelected, so selection entries still match the old
	 * row count until addSubList or initDate runs.
	 */
	public void setList(List<ShoppingInfo> list) {
		this.list = list;
	}

	/**
	 * Appends rows and then resets every checkbox to unchecked through initDate.
	 */
	public void addSubList(List<ShoppingInfo> list) {
		this.list.addAll(list);
		initDate();
	}

	/**
	 * Empties the rows only. isSelected keeps its entries until the next addSubList.
	 */
	public void clear() {
		if (null != this.list && this.list.size() > 0) {
			this.list.clear();
		}
	}

	/**
	 * True as soon as one checked row is found; false for an empty cart.
	 */
	public boolean isSelected() {
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (isSelected.get(i)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Returns false at the first unchecked row. An empty cart never enters the loop and so reports
	 * true, which is what NotificationMethod posts after a clear-all.
	 */
	public boolean isAllSelected() {
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (!isSelected.get(i)) {
				return flag;
			}
		}
		flag = true;
		return flag;
	}

	/**
	 * Returns the live shared list, not a copy. The bulk methods read it directly.
	 */
	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
	}

	/**
	 * Unregisters the receiver that the constructor registered. The screen calls it once, when it
	 * is destroyed.
	 */
	public void unregisterReceiver() {
		// Must be called exactly once. Calling it on a receiver that is no longer registered makes
		// Context.unregisterReceiver throw IllegalArgumentException.
		act.unregisterReceiver(broadcastReceivers);
	}

	/**
	 * Receives the meal-item picker's updates: the selected ids string, their names and how many
	 * items are picked. It then re-evaluates whether the meal popup may be submitted, using the
	 * rules of the state last loaded by a meal-row click.
	 */
	private class RefreshBroads extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			selected = bundle.getString("selected");
			selectedName = bundle.getString("selectedName");
			selectedCount = bundle.getString("selectedCount");
			// Refreshes the step used in M3 from ncount. If ncount is not numeric, the previous
			// value is kept.
			try {
				ncountbeishu = Integer.parseInt(ncount);
			} catch (Exception e) {
			}
			// M1 meals are always submittable. M2 needs at least ncount picks: with ncount 3, two
			// picks grey the controls and three enable submit.
			switch (state) {
			case "M1":
				isSubmit = true;
				isSubmitNumber = true;
				break;
			case "M2":
				pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount + "/"
						+ ncount);
				if (Integer.parseInt(selectedCount) >= Integer
						.parseInt(ncount)) {
					isSubmit = true;
					pw_dapeitaocan_submit_tv
							.setBackgroundResource(R.drawable.common_twenty_jb);
				} else {
					isSubmit = false;
					pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources()
							.getColor(R.color.common_flow_tv));
					pw_dapeitaocan_goumai_tv.setTextColor(act.getResources()
							.getColor(R.color.common_flow_tv));
					pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
				}
				break;
			// M3 needs a multiple of ncount. With ncount 2, four picks pass, so beishus becomes
			// 4+2 and the label reads "已选4/6". Five picks fail, the label first reads "已选5/2",
			// then becomes "已选5/6" because beishus uses the last multiple (4) plus 2.
			case "M3":
				if ((Integer.parseInt(selectedCount)
						% Integer.parseInt(ncount) == 0)) {
					pw_dapeitaocan_submit_tv
							.setBackgroundResource(R.drawable.common_twenty_jb);
					selectedCountS = Integer.parseInt(selectedCount);
					beishus = selectedCountS + ncountbeishu;
					pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount + "/"
							+ beishus);
					isSubmit = true;
				} else {
					pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
					pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount + "/"
							+ ncount);
					if (Integer.parseInt(selectedCount) >= Integer
							.parseInt(ncount)) {
						beishus = selectedCountS + ncountbeishu;
						pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount
								+ "/" + beishus);
					}
					isSubmit = false;
				}
				break;
			// M4 accepts any positive count. Zero greys the add and buy labels and clears both
			// submit flags.
			case "M4":
				if (Integer.parseInt(selectedCount) > 0) {
					isSubmit = true;
					pw_dapeitaocan_submit_tv
							.setBackgroundResource(R.drawable.common_twenty_jb);
				} else {
					isSubmit = false;
					isSubmitNumber = false;
					pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources()
							.getColor(R.color.common_flow_tv));
					pw_dapeitaocan_goumai_tv.setTextColor(act.getResources()
							.getColor(R.color.common_flow_tv));
					pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
				}
				break;
			}
		};
	}

	private TextView select_money_tv;
	private TextView select_inventory_tv;
	private TextView select_rule_tv;
	private OvalImageView select_iv;
	private ImageView select_close_iv;
	private TextView select_join_tv;
	private TextView select_buy_tv;
	/**
	 * Specification popup for product rows. It is built once and refilled each time by handler
	 * cases GET_COMMONDITY_RULE_SUCCESS and 111.
	 */
	private PopupWindow pw_selects;
	private MyListView select_lv;
	private LinearLayout select_ll;
	private ShoppingSpecificationAdapter sAdapter;
	private View v_select;

	/**
	 * Inflates and wires the spec popup once. The sAdapter receives this adapter's private
	 * handler, and handler case 111 reads the selections that sAdapter holds.
	 */
	private void PwSelect() {
		v_select = act.getLayoutInflater().inflate(R.layout.pw_shoppingcard,
				null);
		// Focusable, outside-touchable and given a background drawable, so a touch outside the
		// popup dismisses it.
		pw_selects = new PopupWindow(v_select, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		pw_selects.setFocusable(true);
		pw_selects.setOutsideTouchable(true);
		pw_selects.setBackgroundDrawable(new BitmapDrawable());

		select_ll = (LinearLayout) v_select
				.findViewById(R.id.pw_commodity_select_ll);
		select_iv = (OvalImageView) v_select
				.findViewById(R.id.pw_commodity_select_iv);
		select_money_tv = (TextView) v_select
				.findViewById(R.id.pw_commodity_select_money_tv);
		select_inventory_tv = (TextView) v_select
				.findViewById(R.id.pw_commodity_select_inventory_tv);
		select_rule_tv = (TextView) v_select
				.findViewById(R.id.pw_commodity_select_rule_tv);
		select_close_iv = (ImageView) v_select
				.findViewById(R.id.pw_commodity_select_close_iv);
		select_lv = (MyListView) v_select
				.findViewById(R.id.pw_commodity_select_lv);
		select_join_tv = (TextView) v_select
				.findViewById(R.id.pw_commodity_select_join_tv);
		select_buy_tv = (TextView) v_select
				.findViewById(R.id.pw_commodity_select_buy_tv);

		select_join_tv.setOnClickListener(onclick);
		select_close_iv.setOnClickListener(onclick);
		select_buy_tv.setOnClickListener(onclick);
		sAdapter = new ShoppingSpecificationAdapter(act, handler);
		select_lv.setAdapter(sAdapter);

	}

	/**
	 * "删除" or "收藏", set by the row's delete or collect button. It tells the confirm button which
	 * request to send.
	 */
	private String pw_select = "";
	private PopupWindow common_pop;
	private View common_view;
	private TextView common_title_tv;
	private TextView common_cancel_tv;
	private TextView common_confrim_tv;
	private LinearLayout common_ll;
	/**
	 * Quantity popup state: the current quantity, the product cap, the meal cap and the row's
	 * is_meal. All are set when the quantity text is tapped and read by the confirm button.
	 */
	private String number = "";
	private String maxnumber = "";
	private String maxnumberTaocan = "";
	private String is_meal = "";
	private PopupWindow number_pop;
	private View number_view;
	private ClearEditText number_et;
	private TextView number_cancel_tv, number_confirm_tv;
	private TextView pw_dapeitaocan_money_tv, pw_dapeitaocan_kcun_tv,
			pw_dapeitaocan_select_tv, pw_dapeitaocan_taocan_tv,
			pw_dapeitaocan_qiding_tv, pw_dapeitaocan_yuanjia_tv,
			pw_dapeitaocan_jiesheng_tv, pw_dapeitaocan_submit_tv,
			pw_dapeitaocan_gouwuche_tv, pw_dapeitaocan_goumai_tv;
	private OvalImageView pw_dapeitaocan_iv;
	private ImageView pw_dapeitaocan_close_iv;
	private ListView pw_dapeitaocan_lv;
	private PopupWindow pw_taocanyouhui_pw;
	private View pw_taocanyouhui_view;
	private LinearLayout pw_dapeitaocan_nokucun_ll;

	/**
	 * Builds the typed-quantity popup once; both of its buttons go to the shared onclick listener.
	 */
	private void PwNumber() {
		number_view = act.getLayoutInflater().inflate(R.layout.pw_number, null);
		number_pop = new PopupWindow(number_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		number_pop.setFocusable(true);
		number_pop.setOutsideTouchable(true);
		number_pop.setBackgroundDrawable(new BitmapDrawable());
		number_et = (ClearEditText) number_view.findViewById(R.id.pw_number_et);
		number_cancel_tv = (TextView) number_view
				.findViewById(R.id.pw_number_cancel_tv);
		number_confirm_tv = (TextView) number_view
				.findViewById(R.id.pw_number_confirm_tv);

		number_cancel_tv.setOnClickListener(onclick);
		number_confirm_tv.setOnClickListener(onclick);
	}

	/**
	 * Builds the yes/no confirmation popup. Outside touches do not dismiss it; only the cancel
	 * button or the full-screen backdrop layout does.
	 */
	private void initPw() {
		common_view = act.getLayoutInflater().inflate(R.layout.pw_common, null,
				false);
		common_pop = new PopupWindow(common_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		common_pop.setFocusable(true);
		common_pop.setOutsideTouchable(false);
		common_pop.setBackgroundDrawable(new BitmapDrawable());
		common_title_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box);
		common_cancel_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		common_confrim_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);
		common_ll.setOnClickListener(Onclick);
		common_cancel_tv.setOnClickListener(Onclick);
		common_confrim_tv.setOnClickListener(Onclick);
	}

	/**
	 * Confirm sends Delete or AddCollect for the single cart id stored by the row button. Because
	 * delete_list then holds that one index, success arrives as 1806 or 1809.
	 */
	OnClickListener Onclick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_dialog_box_confirm_tv:
				if (pw_select.equals("删除")) {
					Delete(ncar_id);
				} else {
					AddCollect(ncar_id);
				}
				common_pop.dismiss();
				break;
			case R.id.pw_common_dialog_box_cancel_tv:
			case R.id.pw_common_ll:
				common_pop.dismiss();
				break;
			}
		}
	};
	/**
	 * Cart id of the last row whose button was tapped. The confirm dialog, the spec update and the
	 * meal update all read it.
	 */
	private String ncar_id = "";

	/**
	 * Runs on a new thread. It posts 100 when offline, 1808 when the request fails, and on success
	 * 1806 or 1807 depending on whether delete_list names specific rows.
	 */
	private void Delete(String ncar_ids) {
		new Thread() {
			@Override
			public void run() {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					if (sData.deleteShoppingCart("one", ncar_ids, "")) {
						if (delete_list != null && delete_list.size() > 0) {
							handler.sendEmptyMessage(1806);
						} else {
							handler.sendEmptyMessage(1807);
						}
					} else {
						handler.sendEmptyMessage(1808);
					}
				}
			}
		}.start();
	}

	/**
	 * Same pattern as Delete: 100 when offline, 1810 on failure, 1809 when specific rows were
	 * collected, and 1811 when every row was collected.
	 */
	private void AddCollect(String ncar_ids) {
		new Thread() {
			@Override
			public void run() {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					if (sData.addCollection(ncar_ids)) {
						if (delete_list != null && delete_list.size() > 0) {
							handler.sendEmptyMessage(1809);
						} else {
							handler.sendEmptyMessage(1811);
						}
					} else {
						handler.sendEmptyMessage(1810);
					}
				}
			}
		}.start();
	}

	/**
	 * Meal popup state. It is filled from the tapped meal row in onclick before initPw(String)
	 * reads it, and the receiver and the meal runnables read it afterwards.
	 */
	private String nmeal_id = "";
	private String nmeal_price = "";
	private String nnum;
	private String ncount;
	private String sface_img = "";
	private String selected = "";
	/**
	 * The M3 step: the row's ncount, added to the last valid multiple to form the next target
	 * count.
	 */
	int ncountbeishu = 0;
	private String money = "";
	/**
	 * Items of the tapped meal, rebuilt from the row's JSON on each meal click and on add or
	 * quantity taps for M1 meals.
	 */
	private List<ShoppingTaocan> ShoppingTaocanlist = null;
	private int selectedCountS = 0;
	private String selectedCount = "";
	private String selectedName = "";
	private String store_nsale_price;
	private String state;
	private String val_list;
	private String jieshengMoney;
	private String Money;
	private String nbuy_count = "";
	private String sunit_name = "";
	private String zuheType, qidingType;
	private String isNotKucun = "";
	private String npro_id = "";
	private ShoppingCartData sData;
	private int count;
	private String updatetaocan;
	/**
	 * Shared click handler for row buttons and for the spec and quantity popups. Row buttons find
	 * their row through the position tag set in getView.
	 */
	OnClickListener onclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Stores the row's cart id and a one-element delete_list, then asks for confirmation;
			// nothing is sent until confirm.
			case R.id.item_shipping_collect_ll:
				ncar_id = list.get((int) v.getTag()).getNcar_id();
				delete_list = new ArrayList<>();
				delete_list.add((int) v.getTag());
				pw_select = "收藏";
				common_title_tv.setText("确定要收藏商品吗?");
				pu.OpenNewPopWindow(common_pop, v);
				break;
			case R.id.item_shipping_delect_ll:
				ncar_id = list.get((int) v.getTag()).getNcar_id();
				delete_list = new ArrayList<>();
				delete_list.add((int) v.getTag());
				pw_select = "删除";
				common_title_tv.setText("确定要删除商品吗?");
				pu.OpenNewPopWindow(common_pop, v);
				break;
			case R.id.shoppingcart_listview_item_number_subtract_iv:
				EditLessMethod((int) v.getTag(), v);
				break;
			// Product rows load specifications on a worker thread while the spec popup opens at
			// once; GET_COMMONDITY_RULE_SUCCESS fills it in when the result arrives. Meal rows
			// parse their items and build the meal popup synchronously.
			case R.id.item_shopping_select_ll:
				npro_id = list.get((int) v.getTag()).getNpro_id();
				sface_img = list.get((int) v.getTag()).getSface_img();
				ncar_id = list.get((int) v.getTag()).getNcar_id();
				sppvIdsShow = list.get((int) v.getTag()).getSppv_ids();
				mSppIds = list.get((int) v.getTag()).getSpp_ids();
				mSppvIds = list.get((int) v.getTag()).getSppv_ids();
				sunit_name = list.get((int) v.getTag()).getSunit_name();
				String isMeal = list.get((int) v.getTag()).getIs_meal();
				state = list.get((int) v.getTag()).getSmeal_stype();
				nbuy_count = list.get((int) v.getTag()).getNbuy_count();
				if (isMeal.equals("")) {
					new Thread(getCommondetailsRule).start();
					pu.OpenNewPopWindow(pw_selects, v);
				} else {
					ShoppingTaocanlist = new ArrayList<>();
					store_nsale_price = "";
					M1select = "";
					nmeal_id = list.get((int) v.getTag()).getNmeal_id();
					nmeal_price = list.get((int) v.getTag()).getNmeal_price();
					ncount = list.get((int) v.getTag()).getNcount();
					String stype_mb4 = list.get((int) v.getTag())
							.getStype_mb4();
					String nprice = list.get((int) v.getTag()).getNprice();
					Money = list.get((int) v.getTag()).getNmeal_price();
					jieshengMoney = list.get((int) v.getTag())
							.getNmeal_discount_price();
					count = Integer.parseInt(list.get((int) v.getTag())
							.getNnum());
					// Sets the popup's instruction and count label per meal type. For example, M2
					// with ncount 3 shows "已选0/3". For M4, stype_mb4 "起订金额" shows the price with
					// "元起订", and any other value shows ncount with "件起订".
					switch (state) {
					case "M1":
						zuheType = "请查看套餐清单";
						qidingType = "";
						break;
					case "M2":
						zuheType = "请选择套餐商品";
						qidingType = "已选0/" + ncount;
						break;
					case "M3":
						zuheType = "请组合套餐商品";
						qidingType = "已选" + ncount + "/" + ncount;
						break;
					case "M4":
						zuheType = "请搭配套餐商品";
						if (stype_mb4.equals("起订金额")) {
							qidingType = nprice + "元起订";
						} else {
							qidingType = ncount + "件起订";
						}
						break;
					default:
						break;
					}

					// An item that fails to parse is logged and skipped; the remaining items still
					// load.
					JSONArray jsonArray = list.get((int) v.getTag())
							.getTaocanlist();
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject objs = null;
						try {
							objs = jsonArray.getJSONObject(j);
							ShoppingTaocan shoppingTaocan = new ShoppingTaocan();
							shoppingTaocan.jsonToObj(objs);
							ShoppingTaocanlist.add(shoppingTaocan);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// For fixed M1 meals the update request sends every item as nsp_id_ncount
					// followed by "|". For example, items (11,2) and (12,1) give "11_2|12_1|".
					if (state.equals("M1")) {
						for (int i = 0; i < ShoppingTaocanlist.size(); i++) {
							M1select += (ShoppingTaocanlist.get(i).getNsp_id()
									+ "_" + ShoppingTaocanlist.get(i)
									.getNcount()) + "|";
						}
					}

					// Only types other than M1 and M2 take the first item's store price. For M1
					// and M2 it stays empty, and the popup then leaves its price text unchanged.
					if (!state.equals("M1") && !state.equals("M2")) {
						store_nsale_price = ShoppingTaocanlist.get(0)
								.getStore_nsale_price();
					}
					// The first item supplies the initial stock, spec text and image shown in the
					// popup.
					nnum = ShoppingTaocanlist.get(0).getNnum();
					val_list = ShoppingTaocanlist.get(0).getVal_list();
					sface_img = ShoppingTaocanlist.get(0).getSface_img();
					// M2 and M3 count the picks across all items, so selectnum values 1 and 2 give
					// "3". Other types use the first item's ncount.
					if (state.equals("M2") || state.equals("M3")) {
						int temp = 0;
						for (int i = 0; i < ShoppingTaocanlist.size(); i++) {
							ShoppingTaocan mTaocan = ShoppingTaocanlist.get(i);
							temp += mTaocan.getSelectnum();
						}
						selectedCount = String.valueOf(temp);
					} else {
						selectedCount = ShoppingTaocanlist.get(0).getNcount();
					}
					ncountbeishu = Integer.parseInt(list.get((int) v.getTag())
							.getNcount());
					// Creates a fresh meal popup for this row every time.
					initPw(v.getTag() + "");
				}
				break;
			// For M1 meals, isNotKucun becomes "Y" when any item's nnum text equals its ncount
			// text. EditIncreaseMethod then refuses to go above one set.
			case R.id.shoppingcart_listview_item_number_add_iv:
				String ismeal = list.get((int) v.getTag()).getIs_meal();
				String smeal_stype = list.get((int) v.getTag())
						.getSmeal_stype();
				isNotKucun = "";
				if (ismeal.equals("Y") && smeal_stype.equals("M1")) {
					ShoppingTaocanlist = new ArrayList<>();
					JSONArray jsonArray = list.get((int) v.getTag())
							.getTaocanlist();
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject objs = null;
						try {
							objs = jsonArray.getJSONObject(j);
							ShoppingTaocan shoppingTaocan = new ShoppingTaocan();
							shoppingTaocan.jsonToObj(objs);
							ShoppingTaocanlist.add(shoppingTaocan);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					for (int i = 0; i < ShoppingTaocanlist.size(); i++) {
						if (ShoppingTaocanlist.get(i).getNnum()
								.equals(ShoppingTaocanlist.get(i).getNcount())) {
							isNotKucun = "Y";
						}
					}
				}
				EditIncreaseMethod((int) v.getTag(), v, ismeal);
				break;
			// Prefills the quantity popup with the current value and the cursor at its end, and
			// runs the same M1 isNotKucun check as the add button so the confirm button can apply
			// it.
			case R.id.shoppingcart_listview_item_number_tv:
				number = list.get((int) v.getTag()).getNnum();
				maxnumber = list.get((int) v.getTag()).getNsp_nnum();
				maxnumberTaocan = list.get((int) v.getTag()).getNbuy_meal_count();
				is_meal = list.get((int) v.getTag()).getIs_meal();
				ncar_id = list.get((int) v.getTag()).getNcar_id();
				number_et.setText(number);
				number_et.setSelection(number.length());
				String smeal_stype1 = list.get((int) v.getTag())
						.getSmeal_stype();
				isNotKucun = "";
				if (is_meal.equals("Y") && smeal_stype1.equals("M1")) {
					ShoppingTaocanlist = new ArrayList<>();
					JSONArray jsonArray = list.get((int) v.getTag())
							.getTaocanlist();
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject objs = null;
						try {
							objs = jsonArray.getJSONObject(j);
							ShoppingTaocan shoppingTaocan = new ShoppingTaocan();
							shoppingTaocan.jsonToObj(objs);
							ShoppingTaocanlist.add(shoppingTaocan);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					for (int i = 0; i < ShoppingTaocanlist.size(); i++) {
						if (ShoppingTaocanlist.get(i).getNnum()
								.equals(ShoppingTaocanlist.get(i).getNcount())) {
							isNotKucun = "Y";
						}
					}
				}
				pu.OpenNewPopWindow(number_pop, v);
				break;
			case R.id.pw_number_cancel_tv:
				number_pop.dismiss();
				Keybords.closeKeybord(number_et, act);
				break;
			case R.id.pw_number_confirm_tv:
				number = number_et.getText().toString().trim();
				// 只接受整数,否则解析时抛出异常
				if (!number.matches("\\d{0,9}")) {
					ToastUtil.showToast(act, "请输入正确的数量");
					Keybords.closeKeybord(number_et, act);
					break;
				}
				// Products are capped by nsp_nnum and meals by nbuy_meal_count. For example, a cap
				// of "5" with input "6" shows the stock toast and keeps the popup open.
				if (is_meal.equals("")) {
					if(number.equals("")){
						ToastUtil.showToast(act, "请输入数量");
					}else{
						if (Integer.parseInt(number) > Integer.parseInt(maxnumber)) {
							ToastUtil.showToast(act, "数量大于商品库存数量，无法添加");
						} else {
							TianxieModifyQuantity(ncar_id, number);
							number_pop.dismiss();
						}
					}
				} else {
					if(number.equals("")){
						ToastUtil.showToast(act, "请输入数量");
					}else{
						if (Integer.parseInt(number) > Integer
								.parseInt(maxnumberTaocan)) {
							ToastUtil.showToast(act, "数量大于商品库存数量，无法添加");
						} else {
							// A flagged M1 meal accepts at most one set even when the meal cap is
							// higher.
							if (isNotKucun.equals("Y")
									&& Integer.parseInt(number) > 1) {
								ToastUtil.showToast(act, "此套餐某产品库存不足");
							} else {
								TianxieModifyQuantity(ncar_id, number);
								number_pop.dismiss();
							}
						}
					}
				}
				// The keyboard is closed on every outcome, but the popup is dismissed only when a
				// request is sent.
				Keybords.closeKeybord(number_et, act);
				break;
			case R.id.pw_commodity_select_close_iv:
				pw_selects.dismiss();
				break;
			// Every spec group must have a chosen value. The first missing group is named in a
			// toast, and return leaves the popup open. Otherwise updateRule sends the ids built by
			// the handler.
			case R.id.pw_commodity_select_join_tv:
				for (CommonDetailsOneListInfo type : sAdapter.getOne_list()) {
					String selectedId = type.getSelectedId();
					if (TextUtils.isEmpty(selectedId)) {
						ToastUtil.showToast(act, "请选择" + type.getSpp_name());
						return;
					}
				}
				pw_selects.dismiss();
				new Thread(updateRule).start();
				break;
			case R.id.pw_commodity_select_buy_tv:
				Intent intent = new Intent(act, CommodityDetailsActvity.class);
				intent.putExtra("npro_id", npro_id);
				intent.putExtra("ninfo_id", "");
				act.startActivity(intent);
				pw_selects.dismiss();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Writes the new state at the tagged position and reposts the total and the select-all flag.
	 */
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			isSelected.set((int) buttonView.getTag(), isChecked);
			NotificationMethod();
		}
	};

	/**
	 * One is the floor. The row's text is not touched here; it changes only when handler case 1804
	 * confirms the server update.
	 */
	private void EditLessMethod(int position, View v) {
		int num = Integer.valueOf(list.get(position).getNnum());// 购买数量
		if (num > 1) {
			num--;
			ModifyQuantity(position, num);
		}
	}

	/**
	 * Stays below the cap. For example, a meal capped at 5 goes from 4 to 5, and at 5 nothing
	 * happens. A flagged M1 meal may only go from 0 to 1; any higher step shows the stock toast.
	 */
	private void EditIncreaseMethod(int position, View v, String ismeal) {
		int num = Integer.valueOf(list.get(position).getNnum());// 购买数量
		if (ismeal.equals("Y")) {
			if (num < Integer.valueOf(list.get(position).getNbuy_meal_count())) {
				if (isNotKucun.equals("Y")) {
					num += 1;
					if (num > 1) {
						ToastUtil.showToast(act, "此套餐某产品库存不足");
					} else {
						ModifyQuantity(position, num);
					}

				} else {
					num++;
					ModifyQuantity(position, num);
				}
			}
		} else {
			if (num < Integer.valueOf(list.get(position).getNsp_nnum())) {
				num++;
				ModifyQuantity(position, num);
			}
		}
	}

	/** 更新网络数据 */
	private void ModifyQuantity(final int positions, final int nums) {
		new Thread() {
			public void run() {
				try {
					if (!NetWorkHelper.isNetworkAvailable(act)) {
						handler.sendEmptyMessage(100);
					} else {
						if (sData.modifyShoppingCart(list.get(positions)
								.getNcar_id(), nums)) {
							Map<String, Integer> tempMap = new HashMap<String, Integer>();
							tempMap.put("position", positions);
							tempMap.put("quantity", nums);
							handler.sendMessage(handler.obtainMessage(
									1804,
									tempMap));
						} else {
							handler.sendEmptyMessage(1805);
						}
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(1805);
				}
			}
		}.start();
	}

	private String sppv_ids = "";

	// 更新购物车中的套餐
	Runnable updateTaocan = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					updatetaocan = myData.updateTaocan(nmeal_id, ncar_id,
							state.equals("M1") ? M1select : selected, count + "");
					if (updatetaocan != null) {
						handler.sendEmptyMessage(UPDATE_TAOCAN_SUCCESS);
					} else {
						handler.sendEmptyMessage(UPDATE_TAOCAN_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(UPDATE_TAOCAN_FALL);
			}
		}
	};

	// 获取搭配套餐联动金额
	Runnable updateMoney = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					money = myData.updateMoneyS(nmeal_id, selected);
					if (money != null) {
						handler.sendEmptyMessage(GET_MONEY_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_MONEY_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_MONEY_FALL);
			}
		}
	};
	private List<CommonDetailsRuleInfo> commodityRuleInfos;
	// 获取商品规格和库存信息
	Runnable getCommondetailsRule = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					commodityRuleInfos = myData.getCommodityDetailsRule(npro_id);
					if (commodityRuleInfos != null && !commodityRuleInfos.isEmpty()) {
						handler.sendEmptyMessage(GET_COMMONDITY_RULE_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_COMMONDITY_RULE_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_COMMONDITY_RULE_FALL);
			}
		}
	};

	// 更新购物车商品规格
	Runnable updateRule = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					updateRuleResult = myData.updateRule(ncar_id,
							"" + selectSppIds, "" + selectSppvIds);
					if (updateRuleResult != null) {
						handler.sendEmptyMessage(UPDATE_RULE_SUCCESS);
					} else {
						handler.sendEmptyMessage(UPDATE_RULE_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(UPDATE_RULE_FALL);
			}
		}
	};

	/**
	 * Bound to the looper of the thread that built the adapter. Rows and selections are changed
	 * only here; worker threads only read the row list.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(final Message message) {
			switch (message.what) {
			case 100:
				pw_load.dismiss();
				break;
			// Applies a confirmed +1 or −1 to that row, redraws, and reposts only the total.
			case 1804:
				Map<String, Integer> tempMap = (Map<String, Integer>) message.obj;
				int position = tempMap.get("position");
				int quantity = tempMap.get("quantity");
				list.get(position).setNnum(String.valueOf(quantity));
				notifyDataSetChanged();
				mHandler.sendMessage(mHandler.obtainMessage(
						1801, getTotalPrice()));
				break;
			case 1805:
				ToastUtil.showToast(act, "修改数量失败");
				break;
			case 1001:
				ToastUtil.showToast(act, "修改数量失败");
				break;
			case GET_MONEY_FALL:
			case UPDATE_TAOCAN_FALL:
			case GET_COMMONDITY_RULE_FALL:
			case UPDATE_RULE_FALL:
				ToastUtil.showToast(act, "操作失败");
				break;
			// Clear-all delete. Rows and selections are emptied together, so NotificationMethod
			// posts a zero total and a true all-checked flag, and 1803 asks the screen to reload.
			case 1807:
				list.clear();
				isSelected.clear();
				notifyDataSetChanged();
				pw_load.dismiss();
				NotificationMethod();
				ToastUtil.showToast(act, "删除成功");
				mHandler.sendEmptyMessage(1803);
				break;
			case 1810:
				pw_load.dismiss();
				ToastUtil.showToast(act, "收藏商品失败");
				break;
			case 1811:
				list.clear();
				isSelected.clear();
				notifyDataSetChanged();
				pw_load.dismiss();
				NotificationMethod();
				ToastUtil.showToast(act, "移入收藏成功");
				mHandler.sendEmptyMessage(1803);
				break;
			// Removes the collected indices in the descending order the bulk methods built. The
			// screen gets 180302, and also 1803 once the cart is empty.
			case 1809:
				for (Integer i : delete_list) {
					int index = i.intValue();
					list.remove(index);
					isSelected.remove(index);
				}
				ToastUtil.showToast(act, "移入收藏成功");
				mHandler.sendEmptyMessage(180302);
				notifyDataSetChanged();
				pw_load.dismiss();
				NotificationMethod();
				if (list == null || list.isEmpty()) {
					mHandler.sendEmptyMessage(1803);
				}
				break;
			case 1808:
				pw_load.dismiss();
				ToastUtil.showToast(act, "删除失败");
				break;
			// The same removal for deletes. The screen gets 1803 if nothing is left and 180301
			// otherwise.
			case 1806:
				for (Integer i : delete_list) {
					int index = i.intValue();
					list.remove(index);
					isSelected.remove(index);
				}
				ToastUtil.showToast(act, "删除成功");
				notifyDataSetChanged();
				pw_load.dismiss();
				NotificationMethod();
				if (list == null || list.isEmpty()) {
					mHandler.sendEmptyMessage(1803);
				} else {
					mHandler.sendEmptyMessage(180301);
				}
				break;
			// The server reply carries "success" and "msg". The meal popup closes only on "Y", and
			// 180301 is sent even when the reply fails to parse.
			case UPDATE_TAOCAN_SUCCESS:
				try {
					JSONObject data = new JSONObject(updatetaocan);
					if (data.getString("success").equals("Y")) {
						ToastUtil.showToast(act, data.getString("msg"));
						pw_taocanyouhui_pw.dismiss();
					} else {
						ToastUtil.showToast(act, data.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mHandler.sendEmptyMessage(180301);
				break;
			// Shows content.ntaocan_price and content.nyouhui_price from a successful price reply;
			// any other reply leaves the labels unchanged.
			case GET_MONEY_SUCCESS:
				try {
					JSONObject data = new JSONObject(money);
					if (data.getString("success").equals("Y")) {
						JSONObject store = data.getJSONObject("content");
						String price = store.getString("ntaocan_price");// 套餐价格
						String nyouhui_price = store.getString("nyouhui_price");// 已节省
						pw_dapeitaocan_yuanjia_tv.setText(price);
						pw_dapeitaocan_jiesheng_tv.setText("为你节省¥" + nyouhui_price);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case GET_COMMONDITY_RULE_SUCCESS:
				// commodityRuleInfos index 0 holds the specification groups and index 2 holds the
				// stock rows. The current values are preselected by matching their ids against the
				// row's sppv_ids.
				selectSppvIds = new StringBuilder();
				selectSppIds = new StringBuilder();
				LoadImageUtils.loadImage(act, sface_img, select_iv);
				StringBuilder rule = new StringBuilder();
				for (int i = 0; i < commodityRuleInfos.get(0).getOne_list().size(); i++) {
					CommonDetailsOneListInfo t = commodityRuleInfos.get(0).getOne_list()
							.get(i);
					List<CommonDetailsTwoInfo> tTwo_list = t.getTwo_list();
					for (CommonDetailsTwoInfo e : tTwo_list) {
						// The row's value ids are split on "|" or ",", so "3|7" gives 3 and 7. The
						// first value of each group found in that set becomes the group's
						// selection and is added to the summary text.
						if (Arrays.asList(sppvIdsShow.split("[|,]")).contains(e.getNppv_id())) {
							t.setSelectedId(e.getNppv_id());
							t.setSelectedName(e.getSppval());
							rule.append(e.getSppval());
							if (i < commodityRuleInfos.get(0).getOne_list().size() - 1) {
								rule.append(",");
							}
							break;
						}
					}
					selectSppvIds.append(t.getSelectedId());
					selectSppIds.append(t.getNpp_id());
					if (i != commodityRuleInfos.get(0).getOne_list().size() - 1) {
						selectSppvIds.append("|");
						selectSppIds.append("|");
					}
				}
				select_rule_tv.setText("已选择：" + rule.toString());
				// Stock and price come from the stock row whose id string equals the cart row's
				// ids exactly.
				for (CommonDetailsKucunInfo info : commodityRuleInfos.get(2).getKucun()) {
					if (sppvIdsShow.equals(info.getSppv_ids())) {
						select_inventory_tv.setText("库存" + info.getNnum()
								+ sunit_name);
						select_money_tv.setText("¥" + info.getNsale_price());
					}
				}
				sAdapter.clear();
				sAdapter.addSubList(commodityRuleInfos.get(0).getOne_list());
				sAdapter.notifyDataSetChanged();
				break;
			case UPDATE_RULE_SUCCESS:
				if (updateRuleResult.getSuccess().equals("Y")) {
					mHandler.sendEmptyMessage(1803);
				}
				break;
			case 1000:
				mHandler.sendEmptyMessage(1803);
				break;
			// Rebuilds the summary after a value is chosen in the spec list. For example, groups
			// with red (3) and L (9) selected give ids "3|9" and text "已选:red,L". Unselected
			// groups are listed under "请选择:" instead.
			case 111:
				selectSppvIds = new StringBuilder();
				selectSppIds = new StringBuilder();
				StringBuilder nitify_rule = new StringBuilder();
				StringBuilder no_rule = new StringBuilder();
				for (int i = 0; i < sAdapter.getOne_list().size(); i++) {
					CommonDetailsOneListInfo t = sAdapter.getOne_list().get(i);
					String selectedId = t.getSelectedId();
					if (TextUtils.isEmpty(selectedId)) {// 没选中
						no_rule.append(t.getSpp_name());
						if (i != sAdapter.getOne_list().size() - 1) {
							no_rule.append(",");
						}
						continue;
					}
					selectSppvIds.append(t.getSelectedId());
					selectSppIds.append(t.getNpp_id());
					if (i != sAdapter.getOne_list().size() - 1) {
						selectSppvIds.append("|");
						selectSppIds.append("|");
					}
					nitify_rule.append(t.getSelectedName());
					if (i != sAdapter.getOne_list().size() - 1) {
						nitify_rule.append(",");
					}
				}
				if (TextUtils.isEmpty(nitify_rule.toString())) {
					select_rule_tv.setText("请选择:" + no_rule.toString());
				} else {
					select_rule_tv.setText("已选:" + nitify_rule.toString());
				}
				if (!TextUtils.isEmpty(selectSppvIds.toString())) {
					// Any stock row whose id string contains the joined selection supplies the
					// shown stock and price, and also sets sAdapter's stock limit and nsp_id.
					for (CommonDetailsKucunInfo info : commodityRuleInfos.get(2).getKucun()) {
						if (info.getSppv_ids().contains(
								selectSppvIds.toString())) {
							select_inventory_tv.setText("库存" + info.getNnum()
									+ sunit_name);
							select_money_tv.setText("¥" + info.getNsale_price());
							sAdapter.setKuCun(Integer.parseInt(info.getNnum()));
							sAdapter.setNspId(info.getNsp_id());
						}
					}
					List<CommonDetailsOneListInfo> one_list = sAdapter
							.getOne_list();
					// For each selected group, every stock row holding that value marks the other
					// groups' values: a value that is already selected stays "Y", and others
					// become "Y" or "N" by that row's stock being above 0. Unselected groups mark
					// all other values "Y". Later groups overwrite earlier marks.
					for (CommonDetailsOneListInfo xOneListInfo : one_list) {
						if (!TextUtils.isEmpty(xOneListInfo.getSelectedId())) {// 当前规格已选
							for (CommonDetailsKucunInfo temp : commodityRuleInfos.get(2).getKucun()) {
								if (temp.getSppv_ids().contains(
										xOneListInfo.getSelectedId())) {// 找出选中项对应的库存
									for (CommonDetailsOneListInfo x : sAdapter
											.getOne_list()) {// 遍历其他规格

										if (!xOneListInfo.getNpp_id().equals(
												x.getNpp_id())) {
											for (CommonDetailsTwoInfo c : x
													.getTwo_list()) {
												if (c.getNppv_id().equals(
														x.getSelectedId())) {
													c.setIs_xuanze("Y");
												} else if (temp.getSppv_ids()
														.contains(c.getNppv_id())) {
													// 判断库存
													if (Integer
															.parseInt(temp
																	.getNnum()) > 0) {
														c.setIs_xuanze("Y");
													} else {
														c.setIs_xuanze("N");
													}
												}
											}
										}
									}
								}
							}
						} else {// 当前规格未选
							for (CommonDetailsOneListInfo x : sAdapter
									.getOne_list()) {// 遍历其他规格

								if (!xOneListInfo.getNpp_id().equals(
										x.getNpp_id())) {
									for (CommonDetailsTwoInfo c : x
											.getTwo_list()) {
										c.setIs_xuanze("Y");
									}
								}
							}
						}
					}
				}
				sAdapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(message);
		};
	};
	/**
	 * Joined value ids and group ids for the spec update, written by handler cases
	 * GET_COMMONDITY_RULE_SUCCESS and 111 and read by updateRule.
	 */
	StringBuilder selectSppvIds;
	StringBuilder selectSppIds;
	private ShoppingcardDapeiTaocanGuigeLvAapter guigeAdapter;
	/**
	 * Value ids of the cart row that opened the spec popup, used to preselect values and to find
	 * its stock row.
	 */
	private String sppvIdsShow = "";
	private String mSppIds = "";
	private String mSppvIds = "";
	private String M1select = "";
	private CommonJsonResult updateRuleResult;

	/**
	 * Builds a new meal popup from the fields onclick just set, so it must only run after them.
	 * Add and buy start disabled, except for M1, which is submittable at once.
	 */
	private void initPw(final String position) {
		pw_taocanyouhui_view = act.getLayoutInflater().inflate(
				R.layout.pw_dapeitaocans, null, false);
		pw_taocanyouhui_pw = new PopupWindow(pw_taocanyouhui_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pw_taocanyouhui_pw.setFocusable(true);
		pw_taocanyouhui_pw.setOutsideTouchable(false);
		pw_taocanyouhui_pw.setBackgroundDrawable(new BitmapDrawable());
		pw_dapeitaocan_iv = (OvalImageView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_iv);
		pw_dapeitaocan_money_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_money_tv);
		pw_dapeitaocan_kcun_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_kcun_tv);
		pw_dapeitaocan_select_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_select_tv);
		pw_dapeitaocan_close_iv = (ImageView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_close_iv);
		pw_dapeitaocan_taocan_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_taocan_tv);
		pw_dapeitaocan_qiding_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_qiding_tv);
		pw_dapeitaocan_lv = (ListView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_lv);
		pw_dapeitaocan_yuanjia_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_yuanjia_tv);
		pw_dapeitaocan_jiesheng_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_jiesheng_tv);
		pw_dapeitaocan_submit_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_submit_tv);
		pw_dapeitaocan_gouwuche_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_gouwuche_tv);
		pw_dapeitaocan_goumai_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_goumai_tv);
		pw_dapeitaocan_nokucun_ll = (LinearLayout) pw_taocanyouhui_view
				.findViewById(R.id.pw_dapeitaocan_nokucun_ll);
		pw_dapeitaocan_gouwuche_tv.setEnabled(false);
		pw_dapeitaocan_goumai_tv.setEnabled(false);
		if (state.equals("M1")) {
			isSubmit = true;
			pw_dapeitaocan_gouwuche_tv.setEnabled(true);
			pw_dapeitaocan_goumai_tv.setEnabled(true);
			pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources()
					.getColor(R.color.white));
			pw_dapeitaocan_goumai_tv.setTextColor(act.getResources().getColor(
					R.color.white));
		}

		LoadImageUtils.loadImage(act, sface_img, pw_dapeitaocan_iv);
		if (!store_nsale_price.equals("")) {
			pw_dapeitaocan_money_tv.setText("¥" + store_nsale_price);
		}
		pw_dapeitaocan_kcun_tv.setText("库存:" + nnum);
		pw_dapeitaocan_select_tv.setText("已选择:\"" + val_list + "\"");
		pw_dapeitaocan_taocan_tv.setText(zuheType);
		pw_dapeitaocan_qiding_tv.setText(qidingType);
		pw_dapeitaocan_yuanjia_tv.setText(Money);
		pw_dapeitaocan_jiesheng_tv.setText("为你节省¥" + jieshengMoney);
		// A nbuy_count of "0" shows the out-of-stock panel.
		if (nbuy_count.equals("0")) {
			pw_dapeitaocan_nokucun_ll.setVisibility(View.VISIBLE);
		} else {
			pw_dapeitaocan_nokucun_ll.setVisibility(View.GONE);
		}
		// The item list gets the screen's handler, not this adapter's. Pick updates reach this
		// adapter only through the broadcast receiver.
		guigeAdapter = new ShoppingcardDapeiTaocanGuigeLvAapter(act, mHandler,
				ncount, state);
		pw_dapeitaocan_lv.setAdapter(guigeAdapter);
		guigeAdapter.addSubList(ShoppingTaocanlist, nbuy_count);
		guigeAdapter.notifyDataSetChanged();
		// Applies the same per-type submit rules as the receiver, using the counts computed from
		// the row.
		switch (state) {
		case "M1":
			isSubmit = true;
			isSubmitNumber = true;
			break;
		case "M2":
			pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount + "/" + ncount);
			if (Integer.parseInt(selectedCount) >= Integer.parseInt(ncount)) {
				isSubmit = true;
				pw_dapeitaocan_submit_tv
						.setBackgroundResource(R.drawable.common_twenty_jb);
			} else {
				isSubmit = false;
				pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources()
						.getColor(R.color.common_flow_tv));
				pw_dapeitaocan_goumai_tv.setTextColor(act.getResources()
						.getColor(R.color.common_flow_tv));
				pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
			}
			break;
		case "M3":
			if ((Integer.parseInt(selectedCount) % Integer.parseInt(ncount) == 0)) {
				pw_dapeitaocan_submit_tv
						.setBackgroundResource(R.drawable.common_twenty_jb);
				selectedCountS = Integer.parseInt(selectedCount);
				beishus = selectedCountS + ncountbeishu;
				pw_dapeitaocan_qiding_tv
						.setText("已选" + selectedCount + "/" + beishus);
				isSubmit = true;
			} else {
				pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
				pw_dapeitaocan_qiding_tv
						.setText("已选" + selectedCount + "/" + ncount);
				if (Integer.parseInt(selectedCount) >= Integer
						.parseInt(ncount)) {
					beishus = selectedCountS + ncountbeishu;
					pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount
							+ "/" + beishus);
				}
				isSubmit = false;
			}
			break;
		case "M4":
			if (Integer.parseInt(selectedCount) > 0) {
				isSubmit = true;
				pw_dapeitaocan_submit_tv
						.setBackgroundResource(R.drawable.common_twenty_jb);
			} else {
				isSubmit = false;
				isSubmitNumber = false;
				pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources()
						.getColor(R.color.common_flow_tv));
				pw_dapeitaocan_goumai_tv.setTextColor(act.getResources()
						.getColor(R.color.common_flow_tv));
				pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
			}
			break;
		}
		// Tapping an item shows its image, stock and spec text. The price is shown only when the
		// type carries a store price, that is, not for M1 or M2.
		pw_dapeitaocan_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View itemView, int pp, long itemId) {
				guigeAdapter.setSelectItem(pp);
				guigeAdapter.notifyDataSetChanged();
				LoadImageUtils.loadImage(act, ShoppingTaocanlist.get(pp).getSface_img(), 
						pw_dapeitaocan_iv);
				if (!store_nsale_price.equals("")) {
					pw_dapeitaocan_money_tv.setText("¥"
							+ ShoppingTaocanlist.get(pp).getStore_nsale_price());
				}
				pw_dapeitaocan_kcun_tv.setText("库存:"
						+ ShoppingTaocanlist.get(pp).getNnum());
				pw_dapeitaocan_select_tv.setText("已选择:\""
						+ ShoppingTaocanlist.get(pp).getVal_list() + "\"");
			}
		});

		// When the picks are valid, enables add and buy and fetches the linked meal price.
		// Otherwise only isSubmitNumber is cleared.
		pw_dapeitaocan_submit_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (isSubmit) {
					isSubmitNumber = true;
					pw_dapeitaocan_gouwuche_tv.setEnabled(true);
					pw_dapeitaocan_goumai_tv.setEnabled(true);
					pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources()
							.getColor(R.color.white));
					pw_dapeitaocan_goumai_tv.setTextColor(act.getResources()
							.getColor(R.color.white));
					new Thread(updateMoney).start();
				} else {
					isSubmitNumber = false;
				}
			}
		});

		// Sends the meal update only while the picks are valid; the popup closes on a successful
		// reply.
		pw_dapeitaocan_gouwuche_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSubmit) {
					new Thread(updateTaocan).start();
				}
			}
		});

		// Opens the meal details page for this meal whether or not the picks are valid.
		pw_dapeitaocan_goumai_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(act, TaocanDetailsActivity.class);
				intent.putExtra("nmeal_id", nmeal_id);
				intent.putExtra("quanjian", nmeal_price);
				intent.putExtra("ninfo_id", "");
				act.startActivity(intent);
			}
		});
		pw_dapeitaocan_close_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				pw_taocanyouhui_pw.dismiss();
			}
		});
		// Shown centered over the new popup's own view.
		pw_taocanyouhui_pw.showAtLocation(pw_taocanyouhui_view, Gravity.CENTER, 0, 0);
	}

	private boolean isSubmit = false;
	private boolean isSubmitNumber = false;
	int beishus = 0;

	/**
	 * Sends the typed quantity. Success posts 1000, which asks the screen to reload instead of
	 * editing the row locally; failure or an exception posts 1001.
	 */
	private void TianxieModifyQuantity(final String ncar_id, final String num) {
		new Thread() {
			public void run() {
				try {
					if (!NetWorkHelper.isNetworkAvailable(act)) {
						handler.sendEmptyMessage(100);
					} else {
						if (sData.modifyShoppingCart(ncar_id,
								Integer.parseInt(num))) {
							handler.sendEmptyMessage(1000);
						} else {
							handler.sendEmptyMessage(1001);
						}
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(1001);
				}
			}
		}.start();
	}

}
