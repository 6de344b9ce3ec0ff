/*
 * Backs a cart list of ShoppingInfo rows and runs the cart actions on them: per-row delete and
 * move-to-favourites through a confirm popup, bulk delete or favourite of the selected or all
 * rows, quantity edits by step or typed value, and re-choosing a row's specification in a popup.
 * Network calls run on new threads that only post message codes to the inner handler. That handler
 * changes list and the static isSelected flags on its own thread and reports totals and state to
 * the activity's mHandler. isSelected must stay index-aligned with list, so addSubList rebuilds it
 * and each index removal drops the same index from both.
 */
package com.lanvanor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewOutlineProvider;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.http.MyData;
import com.lanvanor.http.ShoppingCartData;
import com.lanvanor.mall.R;
import com.lanvanor.mall.ShoppingInfo;
import com.lanvanor.mode.CommonDetailsKucunInfo;
import com.lanvanor.mode.CommonDetailsOneListInfo;
import com.lanvanor.mode.CommonDetailsRuleInfo;
import com.lanvanor.mode.CommonDetailsTwoInfo;
import com.lanvanor.mode.CommonJsonResult;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ShoppingLvAdapterS extends BaseAdapter {
	private LayoutInflater inflater = null;
	public List<ShoppingInfo> list;
	private Holder holder;
	private Activity act = null;
	private static List<Boolean> isSelected;
	private Handler mHandler;
	private MyData myData;
	private ShoppingCartData sData;

	/**
	 * Field initializers, including handler and the two click listeners, run before this body, so
	 * the popup builders below can already wire them up. popupWindowUtil must exist before pw_load
	 * is taken from it.
	 */
	public ShoppingLvAdapterS(Activity act, Handler mHandler) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.myData = new MyData();
		this.mHandler = mHandler;
		this.sData = new ShoppingCartData();
		this.list = new ArrayList<ShoppingInfo>();
		popupWindowUtil = new PopupWindowUtil(act);
		pw_load = popupWindowUtil.loading();
		initPw();
		PwSelect();
		PwNumber();
	}

	/**
	 * Appends rows and then rebuilds isSelected for the whole list, so any earlier checkbox state
	 * is reset to false whenever rows are added.
	 */
	public void addSubList(List<ShoppingInfo> list) {
		this.list.addAll(list);
		initDate();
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
	 * Reuses the Holder stored as the row's tag when a recycled view is passed in; the holder
	 * field only refers to the most recently bound row.
	 */
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shoppings, null);
			holder = new Holder();
			holder.sw = (SwipeMenuLayout) convertView
					.findViewById(R.id.item_shopping);
			holder.fl = (FrameLayout)convertView.findViewById(R.id.item_shipping_address_lls);
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_shopping_name_tv);
			holder.item_shopping_iv = (OvalImageView) convertView
					.findViewById(R.id.item_shopping_iv);
			holder.item_shopping_name_tv = (TextView) convertView
					.findViewById(R.id.item_shopping_name_tv);
			holder.item_shopping_select_tv = (TextView) convertView
					.findViewById(R.id.item_shopping_select_tv);
			holder.item_shipping_collect_ll = (LinearLayout) convertView
					.findViewById(R.id.item_shipping_collect_ll);
			holder.item_shipping_delect_ll = (LinearLayout) convertView
					.findViewById(R.id.item_shipping_delect_ll);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Rows with is_meal "Y" show the combo's picture, title and subtitle; other rows show the
		// product image, name and spec description.
		final ShoppingInfo info = list.get(position);
		if (info.getIs_meal().equals("Y")) {// 套餐组合商品 失效
			LoadImageUtils.loadImage(act, info.getSmeal_pic(),
					holder.item_shopping_iv);
			holder.name_tv.setText(info.getSmeal_title());
			holder.item_shopping_select_tv
					.setText(info.getSmeal_subtitle());
		} else { 
			LoadImageUtils.loadImage(act, info.getSface_img(),
					holder.item_shopping_iv);
			holder.name_tv.setText(info.getSpro_name());
			holder.item_shopping_select_tv.setText(info.getSpp_des());
		}

		// The position tags let the shared onclick listener look the row up in list; they are
		// reset on each bind because row views are recycled.
		holder.item_shipping_collect_ll.setTag(position);
		holder.item_shipping_delect_ll.setTag(position);
		holder.item_shipping_collect_ll.setOnClickListener(onclick);
		holder.item_shipping_delect_ll.setOnClickListener(onclick);
		// On API 21 and above the swipe layout is clipped to a rounded rectangle of radius 30
		// pixels that follows the view's current size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ViewOutlineProvider mOutlineProvider = new ViewOutlineProvider() {

				@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
				@Override
				public void getOutline(View view, Outline outline) {

					outline.setRoundRect(0, 0, view.getWidth(),
							view.getHeight(), 30);
				}
			};
			holder.sw.setOutlineProvider(mOutlineProvider);
		}
		if (Build.VERSION.SDK_INT >= 21) {
			holder.sw.setClipToOutline(true);
		}
		
		holder.fl.setTag(position);
		// Combo rows only show a toast; other rows open the detail screen with the row's npro_id
		// and an empty ninfo_id.
		holder.fl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info.getIs_meal().equals("Y")) {// 为单品/套餐
					ToastUtil.showToast(act,
							"当前商品已失效，无法查看");
				} else {
					Intent intent = new Intent(act,
							CommodityDetailsActvity.class);
					intent.putExtra("npro_id", list.get((Integer) v.getTag())
							.getNpro_id());
					intent.putExtra("ninfo_id", "");
					act.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views; name_tv and item_shopping_name_tv are looked up from the same
	 * id.
	 */
	public class Holder {
		private TextView name_tv;
		private LinearLayout item_shipping_collect_ll, item_shipping_delect_ll;
		private OvalImageView item_shopping_iv;
		private TextView item_shopping_name_tv, item_shopping_select_tv;
		private SwipeMenuLayout sw;
		private FrameLayout fl;
	}

	/**
	 * Deletes every row regardless of selection; cart ids are joined with commas, e.g. ids 7 and 9
	 * give "7,9". delete_list is left empty, which makes Delete post 1807 so the handler clears
	 * the whole list instead of removing by index.
	 */
	public void ClearItemMethod(View v) {
		delete_list = new ArrayList<Integer>();
		String select_id = "";
		for (int i = 0; i < list.size(); i++) {
			select_id += list.get(i).getNcar_id() + ",";
		}
		if (!TextUtils.isEmpty(select_id)) {
			select_id = select_id.substring(0, select_id.length() - 1);
			popupWindowUtil.OpenNewPopWindow(pw_load, v);
			Delete(select_id);
		}
	}

	public List<Integer> delete_list;
	private PopupWindowUtil popupWindowUtil;
	private PopupWindow pw_load;

	/**
	 * Walks from the end so delete_list holds the selected indices in descending order; the
	 * handler removes them in that order, so index 5 goes before index 2 and index 2 still points
	 * at the right row. The loading popup opens only when at least one row is selected.
	 */
	public void DeleteItemMethod(View v) {
		delete_list = new ArrayList<Integer>();
		String select_id = "";
		for (int i = list.size() - 1; i >= 0; i--) {
			if (getIsSelected().get(i)) {
				delete_list.add(i);
				select_id += list.get(i).getNcar_id() + ",";
			}
		}
		if (!TextUtils.isEmpty(select_id) && delete_list.size() > 0) {
			select_id = select_id.substring(0, select_id.length() - 1);
			popupWindowUtil.OpenNewPopWindow(pw_load, v);
			Delete(select_id);
		}
	}

	/**
	 * Same as ClearItemMethod but moves all rows to favourites; the empty delete_list routes
	 * success to 1811, which clears the list.
	 */
	public void CollectAllMethod(View v) {
		delete_list = new ArrayList<Integer>();
		String select_id = "";
		for (int i = 0; i < list.size(); i++) {
			select_id += list.get(i).getNcar_id() + ",";
		}
		if (!TextUtils.isEmpty(select_id)) {
			select_id = select_id.substring(0, select_id.length() - 1);
			popupWindowUtil.OpenNewPopWindow(pw_load, v);
			AddCollect(select_id);
		}
	}

	/**
	 * Gathers selected rows in descending index order, as DeleteItemMethod does, so a 1809 success
	 * removes them by index without shifting later targets.
	 */
	public void CollectItemMethod(View v) {
		delete_list = new ArrayList<Integer>();
		String select_id = "";
		for (int i = list.size() - 1; i >= 0; i--) {
			if (getIsSelected().get(i)) {
				delete_list.add(i);
				select_id += list.get(i).getNcar_id() + ",";
			}
		}
		if (!TextUtils.isEmpty(select_id) && delete_list.size() > 0) {
			select_id = select_id.substring(0, select_id.length() - 1);
			popupWindowUtil.OpenNewPopWindow(pw_load, v);
			AddCollect(select_id);
		}
	}

	/**
	 * Cart id of the row last targeted from a row button or popup; read later by the confirm
	 * listener, the number popup and updateRule.
	 */
	private String ncar_id = "";

	/**
	 * Runs the delete request off the calling thread and reports through handler: 100 with no
	 * network, 1808 on failure, and on success 1806 when delete_list names rows or 1807 when it is
	 * empty or null.
	 */
	private void Delete(final String ncar_ids) {
		new Thread() {
			public void run() {
				boolean b = false;
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					b = sData.deleteShoppingCart("one", ncar_ids, "all");

					if (b) {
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
	 * Mirrors Delete for the favourites request: 100 with no network, 1810 on failure, 1809 when
	 * delete_list names rows and 1811 when it does not.
	 */
	private void AddCollect(final String idsString) {
		new Thread() {
			public void run() {
				boolean bo = false;
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					bo = sData.addCollection(idsString);
					if (bo) {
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
	 * Raises the quantity by one only while it is below the stock limit nsp_nnum; e.g. nnum "4"
	 * with limit "5" requests 5, while "5" with "5" sends nothing. Both values go through
	 * Integer.valueOf, which throws on non-numeric text.
	 */
	private void EditIncreaseMethod(int position, View v) {
		String NnumS = list.get(position).getNnum();
		int Nnum = Integer.valueOf(NnumS);

		String MaxNnum = list.get(position).getNsp_nnum();
		int max = Integer.valueOf(MaxNnum);
		if (Nnum < max) {
			Nnum = Nnum + 1;
			ModifyQuantity(position, Nnum);
		}

	}

	/**
	 * Lowers the quantity by one but never below 1; a quantity of 1 sends no request.
	 */
	private void EditLessMethod(int position, View v) {
		String NnumS = list.get(position).getNnum();
		int Nnum = Integer.valueOf(NnumS);

		if (Nnum > 1) {
			Nnum = Nnum - 1;
			ModifyQuantity(position, Nnum);
		}

	}

	// 修改购物车商品数量
	private void ModifyQuantity(final int position, final int num) {
		// On success the position and new quantity travel to the handler as message 1804, so the
		// row is updated on the handler's thread rather than here; any exception, including a
		// position no longer in list, becomes 1805.
		new Thread() {
			public void run() {
				try {
					boolean b = false;
					if (!NetWorkHelper.isNetworkAvailable(act)) {
						handler.sendEmptyMessage(100);
					} else {
						b = sData.modifyShoppingCart(list.get(position)
								.getNcar_id(), num);
						if (b) {
							Map<String, Integer> map = new HashMap<String, Integer>();
							map.put("position", position);
							map.put("quantity", num);
							handler.sendMessage(handler.obtainMessage(
									1804,
									map));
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

	// 修改购物车商品数量

	private void TianxieModifyQuantity(final String ncar_id, final String num) {
		// Sends the typed quantity for the given cart id; 1000 on success makes the handler send
		// 1803 to mHandler, and 1001 covers both a failed request and a non-numeric num.
		new Thread() {
			public void run() {
				try {
					boolean b = false;
					if (!NetWorkHelper.isNetworkAvailable(act)) {
						handler.sendEmptyMessage(100);
					} else {
						b = sData.modifyShoppingCart(ncar_id,
								Integer.parseInt(num));
						if (b) {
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

	private ClearEditText number_et;
	private TextView number_cancel_tv, number_confirm_tv;
	private View number_view;
	private String number = "";
	private String maxnumber = "";
	private PopupWindow number_pop;

	/**
	 * 编辑弹出框
	 */
	private void PwNumber() {
		number_view = act.getLayoutInflater().inflate(R.layout.pw_number, null);
		number_pop = new PopupWindow(number_view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		number_pop.setFocusable(true);
		number_pop.setOutsideTouchable(true);
		number_pop.setBackgroundDrawable(new BitmapDrawable());
		number_et = (ClearEditText) number_view
				.findViewById(R.id.pw_number_et);
		number_cancel_tv = (TextView) number_view
				.findViewById(R.id.pw_number_cancel_tv);
		number_confirm_tv = (TextView) number_view
				.findViewById(R.id.pw_number_confirm_tv);
		number_cancel_tv.setOnClickListener(onclick);
		number_confirm_tv.setOnClickListener(onclick);
	}

	/**
	 * Response of the last updateRule call, written on the worker thread and read by the handler
	 * on UPDATE_RULE_SUCCESS.
	 */
	private CommonJsonResult updateRuleResult;

	/**
	 * 规格弹出框
	 */
	private void PwSelect() {
		v_select = act.getLayoutInflater().inflate(
				R.layout.pw_shoppingcard, null);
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

	private ImageView select_close_iv;
	private TextView select_join_tv, select_buy_tv;
	private List<CommonDetailsRuleInfo> commodityRuleInfos;
	private ShoppingSpecificationAdapter sAdapter;
	private PopupWindow pw_selects;
	private String npro_id = "";
	private View v_select;
	private OvalImageView select_iv;
	private TextView select_money_tv, select_inventory_tv,
			select_rule_tv;
	private LinearLayout select_ll;
	private MyListView select_lv;
	private String sface_img = "";

	/**
	 * One listener serves both row buttons and popup buttons, branching on view id; row buttons
	 * carry their position as a tag.
	 */
	OnClickListener onclick = new OnClickListener() {

		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			// Single-row delete and favourite only record the target and ask for confirmation; the
			// Onclick confirm handler sends the request, and the one-entry delete_list makes
			// success remove just that index.
			case R.id.item_shipping_delect_ll:
				// 删除购物车
				ncar_id = list.get((int) v.getTag()).getNcar_id();
				delete_list = new ArrayList<Integer>();
				delete_list.add((int) v.getTag());
				pw_select = "删除";
				common_title_tv.setText("确定要删除商品吗?");
				popupWindowUtil.OpenNewPopWindow(common_pop, v);
				break;
			case R.id.item_shipping_collect_ll:
				// 收藏商品
				ncar_id = list.get((int) v.getTag()).getNcar_id();
				delete_list = new ArrayList<Integer>();
				delete_list.add((int) v.getTag());
				pw_select = "收藏";
				common_title_tv.setText("确定要收藏商品吗?");
				popupWindowUtil.OpenNewPopWindow(common_pop, v);
				break;
			// Copies the row's product id, image, cart id, spec ids and unit into fields before
			// starting the fetch, because the handler's rule cases read those fields when the
			// result arrives.
			case R.id.item_shopping_select_ll:
				// 进行规格查询
				npro_id = list.get((int) v.getTag()).getNpro_id();
				sface_img = list.get((int) v.getTag()).getSface_img();
				ncar_id = list.get((int) v.getTag()).getNcar_id();
				sppvIdsShow = list.get((int) v.getTag()).getSppv_ids();
				mSppIds = list.get((int) v.getTag()).getSpp_ids();
				mSppvIds = list.get((int) v.getTag()).getSppv_ids();
				sunit_name = list.get((int) v.getTag()).getSunit_name();
				new Thread(getCommondetailsRule).start();
				popupWindowUtil.OpenNewPopWindow(pw_selects, v);
				break;
			// Preloads the popup with the current quantity and keeps the stock limit for the
			// confirm check.
			case R.id.shoppingcart_listview_item_number_tv:
				number = list.get((int) v.getTag()).getNnum();
				maxnumber = list.get((int) v.getTag()).getNsp_nnum();
				ncar_id = list.get((int) v.getTag()).getNcar_id();
				number_et.setText(number);
				number_et.setSelection(number.length());
				popupWindowUtil.OpenNewPopWindow(number_pop, v);
				break;
			case R.id.shoppingcart_listview_item_number_add_iv:
				EditIncreaseMethod((int) v.getTag(), v);
				break;
			case R.id.shoppingcart_listview_item_number_subtract_iv:
				EditLessMethod((int) v.getTag(), v);
				break;
			case R.id.pw_number_cancel_tv:
				number_pop.dismiss();

				Keybords.closeKeybord(number_et, act);
				break;
			// Empty input is rejected, and so is a value above maxnumber, e.g. 8 when maxnumber is
			// "6"; otherwise the popup closes and the request is sent. The keyboard is closed in
			// every branch.
			case R.id.pw_number_confirm_tv:
				number = number_et.getText().toString().trim();
				if (number.equals("")) {

					ToastUtil.showToast(act, "请输入数量");
				} else if (Integer.parseInt(number) > Integer
						.parseInt(maxnumber)) {
					ToastUtil.showToast(act,
							"数量大于商品库存数量，无法添加");

				} else {
					TianxieModifyQuantity(ncar_id, number);
					number_pop.dismiss();
				}
				Keybords.closeKeybord(number_et, act);
				break;
			// 选择器
			case R.id.pw_commodity_select_close_iv:// 关闭
				pw_selects.dismiss();
				break;
			// Each specification group must have a chosen value; the first group without one gets
			// a toast and the popup stays open. Otherwise updateRule sends the joined ids built by
			// the handler.
			case R.id.pw_commodity_select_join_tv:
				for (final CommonDetailsOneListInfo info : sAdapter
						.getOne_list()) {
					if (TextUtils.isEmpty(info.getSelectedId())) {
						ToastUtil.showToast(act,
								"请选择" + info.getSpp_name());
						return;
					}
				}
				pw_selects.dismiss();
				new Thread(updateRule).start();
				break;
			// Buying opens the product detail screen rather than ordering from the cart.
			case R.id.pw_commodity_select_buy_tv:// 立即购买
				Intent intent = new Intent(act,
						CommodityDetailsActvity.class);
				intent.putExtra("npro_id", npro_id);
				intent.putExtra("ninfo_id", "");
				act.startActivity(intent);
				pw_selects.dismiss();
				break;
			}
		}
	};

	/**
	 * Empties list without touching isSelected; addSubList rebuilds the flags when rows are added
	 * again.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	/**
	 * 全选、反选
	 */
	public static void setIsSelected(List<Boolean> selected) {
	}

	/**
	 * 初始化 全选、反选
	 * */
	@SuppressWarnings("deprecation")
	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				getIsSelected().add(false);
			}
		}
	}

	/**
	 * The flag list is static, so all instances share it; whichever adapter last ran initDate
	 * decides its contents.
	 */
	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Expects the button's tag to be the row position; updates that flag and republishes the
	 * totals and the all-selected state.
	 */
	OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			getIsSelected().set((Integer) buttonView.getTag(),
					isChecked);
			NotificationMethod();
		}
	};
	/**
	 * Sends mHandler 1801 with the getTotalPrice map, then 1802 with the isAllSelected boolean.
	 */
	public void NotificationMethod() {
		mHandler.sendMessage(mHandler
				.obtainMessage(1801, getTotalPrice()));
		mHandler.sendMessage(mHandler.obtainMessage(1802,
				isAllSelected()));
	}

	/**
	 * 判断是否已选择全部
	 * */
	public boolean isAllSelected() {
		boolean isAllSelected = true;
		for (int i = 0; i < list.size(); i++) {
			if (!getIsSelected().get(i)) {
				isAllSelected = false;
				break;
			}
		}
		return isAllSelected;
	}

	/**
	 * 判断是否已选择
	 * */
	public boolean isSelected() {
		boolean isSelected = false;
		for (int i = 0; i < list.size(); i++) {
			if (getIsSelected().get(i)) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}

	/**
	 * 获取店铺中商品总金额
	 * */
	public Map<String, Object> getTotalPrice() {
		float totalPrice = 0;
		int selected = 0;
		String selectId = "";
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < list.size(); i++) {
			if (getIsSelected().get(i)) {
				int nnum = Integer.parseInt(list.get(i).getNnum());
				double nsale_price = Double.valueOf(ParseDouble(list.get(i)
						.getNsale_price()));
				totalPrice += nnum * nsale_price;
				selected++;
				selectId += list.get(i).getNcar_id() + ",";
			}
		}
		// Drops the trailing comma; with nothing selected select_id stays empty.
		if (!selectId.equals("")) {
			selectId = selectId.substring(0, selectId.length() - 1);
		}
		map.put("totalPrice", totalPrice);
		map.put("selected", selected);
		map.put("select_id", selectId);
		return map;
	}

	/**
	 * Null or empty text counts as 0; text that fails to parse gives -1, which then enters the
	 * total as a negative price.
	 */
	double ParseDouble(String strNumber) {

		if (strNumber != null && strNumber.length() > 0) {

			try {

				return Double.parseDouble(strNumber);

			} catch (Exception e) {

				return -1;

			}

		} else {

			return 0;

		}

	}

	public List<ShoppingInfo> getList() {
		return list;
	}

	/**
	 * Replaces the list reference without rebuilding isSelected, so the flag list has to be kept
	 * aligned by the caller.
	 */
	public void setList(List<ShoppingInfo> list) {
		this.list = list;
	}

	private View common_view;
	private PopupWindow common_pop;
	private TextView common_title_tv;
	private TextView common_cancel_tv;
	private TextView common_confrim_tv;
	private LinearLayout common_ll;
	/**
	 * Marker set by the row buttons; the confirm listener treats only the delete marker as delete
	 * and anything else as favourite.
	 */
	private String pw_select = "";

	/**
	 * 确定或取消的对话框pop点击事件
	 */
	private void initPw() {

		common_view = act.getLayoutInflater().inflate(
				R.layout.pw_common, null, false);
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
		common_ll = (LinearLayout) common_view
				.findViewById(R.id.pw_common_ll);
		common_ll.setOnClickListener(Onclick);
		common_cancel_tv.setOnClickListener(Onclick);
		common_confrim_tv.setOnClickListener(Onclick);
	}

	OnClickListener Onclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// Sends the request for the ncar_id chosen by the row button, then closes the popup at
			// once; the result arrives later through handler.
			case R.id.pw_common_dialog_box_confirm_tv:
				if (pw_select.equals("删除")) {
					Delete(ncar_id);
				} else {
					AddCollect(ncar_id);
				}
				common_pop.dismiss();
				break;
			case R.id.pw_common_dialog_box_cancel_tv:
				common_pop.dismiss();
				break;
			case R.id.pw_common_ll:
				common_pop.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Message codes for the specification fetch and update, handled in the same handler as the
	 * numeric codes posted by the cart requests.
	 */
	private static final int GET_COMMONDITY_RULE_SUCCESS = 1;
	private static final int GET_COMMONDITY_RULE_FALL = 2;
	private static final int UPDATE_RULE_SUCCESS = 3;
	private static final int UPDATE_RULE_FALL = 4;

	/**
	 * Loads the product's rule data for npro_id; a null or empty result and any exception both
	 * post GET_COMMONDITY_RULE_FALL.
	 */
	Runnable getCommondetailsRule = new Runnable() {
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					commodityRuleInfos = myData.getCommodityDetailsRule(npro_id);
					if (commodityRuleInfos != null
							&& !commodityRuleInfos.isEmpty()) {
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

	private String selectText = "";
	/**
	 * Sends the chosen spec group ids and value ids, each joined with "|", for the cart id; any
	 * non-null response counts as success, and the handler then checks its success flag.
	 */
	Runnable updateRule = new Runnable() {
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {

					String sppvIds = selectSppvIds + "";
					String sppIds = selectSppIds + "";
					updateRuleResult = myData.updateRule(ncar_id,
							sppIds + "", sppvIds + "");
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
	 * A no-argument Handler binds to the looper of the thread that creates the adapter, so every
	 * case below, which edits list, isSelected and views, runs there while the request threads
	 * only post codes.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Removes the indices in delete_list order from both list and isSelected with the int
			// overload of remove; the bulk path adds them in descending order so earlier removals
			// do not shift later ones. Afterwards mHandler gets 180301 while rows remain or 1803
			// when none do.
			case 1806:// 单个删除
				for (int i : delete_list) {
					list.remove(i);
					isSelected.remove(i);
				}
				ToastUtil.showToast(act, "删除成功");
				notifyDataSetChanged();
				pw_load.dismiss();
				NotificationMethod();
				if (list != null && !list.isEmpty()) {
					mHandler.sendEmptyMessage(180301);
				} else {
					mHandler.sendEmptyMessage(1803);
				}
				break;
			case 1808:// 删除失败
				ToastUtil.showToast(act, "删除失败");
				break;
			// Clears everything after all rows are deleted and always sends 1803.
			case 1807:// 全部删除
				list.clear();
				isSelected.clear();
				notifyDataSetChanged();
				pw_load.dismiss();
				NotificationMethod();
				ToastUtil.showToast(act, "删除成功");
				mHandler.sendEmptyMessage(1803);
				break;
			case 1810:// 收藏失败
				ToastUtil.showToast(act, "收藏商品失败");
				break;
			// Moving all rows to favourites leaves the cart empty, so it is handled like a full
			// delete.
			case 1811:// 全部收藏
				list.clear();
				isSelected.clear();
				notifyDataSetChanged();
				pw_load.dismiss();
				NotificationMethod();
				ToastUtil.showToast(act, "移入收藏成功");
				mHandler.sendEmptyMessage(1803);
				break;
			// Removes the moved rows, sends 180302 first, and sends 1803 as well only if the list
			// is now empty.
			case 1809:// 单个收藏
				for (int i : delete_list) {
					list.remove(i);
					isSelected.remove(i);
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
			case 100:
				break;
			// Applies the confirmed quantity to the row and resends only the totals (1801), since
			// the selection did not change.
			case 1804:
				Map<String, Integer> map = (Map<String, Integer>) msg.obj;
				int ordernumber = map.get("quantity");
				list.get(map.get("position")).setNnum(String.valueOf(ordernumber));

				notifyDataSetChanged();
				mHandler.sendMessage(mHandler.obtainMessage(1801,
						getTotalPrice()));
				break;
			case 1805:
				ToastUtil.showToast(act,
						"修改数量失败");
				break;
			// Index 0 of the rule data holds the spec groups and index 2 holds the stock rows. For
			// each group, the first value whose id occurs in the cart row's sppv_ids string
			// becomes its selection, and the group and value ids are joined with "|". E.g. cart
			// sppv_ids "12|30" with a colour group containing 12 and a size group containing 30
			// preselects both and gives selectSppvIds "12|30".
			case GET_COMMONDITY_RULE_SUCCESS:

				selectSppvIds = new StringBuilder();
				selectSppIds = new StringBuilder();
				LoadImageUtils.loadImage(act, sface_img, select_iv);
				StringBuilder selectedBuilder = new StringBuilder();
				for (int i = 0; i < commodityRuleInfos.get(0).getOne_list()
						.size(); i++) {
					CommonDetailsOneListInfo info = commodityRuleInfos.get(0)
							.getOne_list().get(i);
					for (CommonDetailsTwoInfo twoInfo : info.getTwo_list()) {
						if (sppvIdsShow.contains(twoInfo.getNppv_id())) {
							info.setSelectedId(twoInfo.getNppv_id());
							info.setSelectedName(twoInfo.getSppval());
							selectedBuilder.append(twoInfo.getSppval());
							if (i < commodityRuleInfos.get(0).getOne_list()
									.size() - 1) {
								selectedBuilder.append(",");
							}
							break;
						}
					}
					selectSppvIds.append(info.getSelectedId());
					selectSppIds.append(info.getNpp_id());
					if (i != sAdapter.getOne_list().size() - 1) {
						selectSppvIds.append("|");
						selectSppIds.append("|");
					}
				}

				select_rule_tv.setText("已选择：" + selectedBuilder.toString());

				// Price and stock labels come from the stock row whose sppv_ids equals the cart
				// row's exactly; if none matches, the labels keep their previous text.
				for (CommonDetailsKucunInfo kucunInfo : commodityRuleInfos
						.get(2).getKucun()) {
					if (sppvIdsShow.equals(kucunInfo.getSppv_ids())) {
						select_inventory_tv.setText("库存"
								+ kucunInfo.getNnum() + sunit_name);
						select_money_tv.setText("¥"
								+ kucunInfo.getNsale_price());
					}
				}
				// The adapter is refilled only after the groups carry their preselected ids, so it
				// shows them as chosen.
				sAdapter.clear();
				sAdapter.addSubList(commodityRuleInfos.get(0).getOne_list());
				sAdapter.notifyDataSetChanged();
				break;
			// Only a response whose success flag is "Y" sends 1803 to mHandler.
			case UPDATE_RULE_SUCCESS:
				if (updateRuleResult.getSuccess().equals("Y")) {
					mHandler.sendEmptyMessage(1803);
				}
				break;

			// Rebuilds the selection summary from the groups' current choices: chosen values form
			// the selected text and the joined ids, and unchosen group names form the prompt,
			// which is shown only when nothing is chosen.
			case 111:
				selectSppvIds = new StringBuilder();
				selectSppIds = new StringBuilder();

				StringBuilder hasSelectedBuilder = new StringBuilder();
				StringBuilder hasNotSelectedBuilder = new StringBuilder();
				for (int i = 0; i < sAdapter.getOne_list().size(); i++) {
					CommonDetailsOneListInfo info = sAdapter.getOne_list().get(
							i);
					if (TextUtils.isEmpty(info.getSelectedId())) {// 未选择的
						hasNotSelectedBuilder.append(info.getSpp_name());
						if (i != sAdapter.getOne_list().size() - 1) {
							hasNotSelectedBuilder.append(",");
						}
						continue;
					} else {// 否则为已选择的
						selectSppvIds.append(info.getSelectedId());
						selectSppIds.append(info.getNpp_id());
						if (i != sAdapter.getOne_list().size() - 1) {
							selectSppvIds.append("|");
							selectSppIds.append("|");
						}
						hasSelectedBuilder.append(info.getSelectedName());
						if (i != sAdapter.getOne_list().size() - 1) {
							hasSelectedBuilder.append(",");
						}
					}
				}

				if (TextUtils.isEmpty(hasSelectedBuilder.toString())) {
					select_rule_tv.setText("请选择:"
							+ hasNotSelectedBuilder.toString());
				} else {
					select_rule_tv.setText("已选:"
							+ hasSelectedBuilder.toString());
				}

				// With any choice made, each stock row whose sppv_ids contains the joined ids sets
				// price, stock and the adapter's stock and nsp id; with several matches the last
				// one wins.
				if (!TextUtils.isEmpty(selectSppvIds.toString())) {
					for (CommonDetailsKucunInfo kunInfo : commodityRuleInfos
							.get(2).getKucun()) {
						if (kunInfo.getSppv_ids().contains(
								selectSppvIds.toString())) {
							select_inventory_tv.setText("库存"
									+ kunInfo.getNnum() + sunit_name);
							select_money_tv.setText("¥"
									+ kunInfo.getNsale_price());

							sAdapter.setKuCun(Integer
									.parseInt(kunInfo.getNnum()));
							sAdapter.setNspId(kunInfo.getNsp_id());
						}
					}

					// Recomputes which values can be picked. For each chosen group, every stock
					// row containing its value marks the chosen value of each other group as
					// selectable, and that row's other values as selectable only when its stock is
					// above 0. An unchosen group resets all values in the other groups to
					// selectable. Later groups overwrite flags set by earlier ones, so the result
					// depends on group order.
					for (CommonDetailsOneListInfo selectedInfo : sAdapter
							.getOne_list()) {
						if (!TextUtils.isEmpty(selectedInfo.getSelectedId())) {// 如果已经被选择，则查询库存，并设置可选择状态
							for (CommonDetailsKucunInfo kunInfo : commodityRuleInfos
									.get(2).getKucun()) {
								if (kunInfo.getSppv_ids().contains(
										selectedInfo.getSelectedId())) {
									for (CommonDetailsOneListInfo noSelectedInfo : sAdapter
											.getOne_list()) {
										if (!selectedInfo.getNpp_id().equals(
												noSelectedInfo.getNpp_id())) {
											for (CommonDetailsTwoInfo twoInfo : noSelectedInfo
													.getTwo_list()) {
												if (twoInfo.getNppv_id().equals(
														noSelectedInfo
																.getSelectedId())) {
													twoInfo.setIs_xuanze("Y");
												} else if (kunInfo.getSppv_ids()
														.contains(
																twoInfo.getNppv_id())) {
													if (Integer.parseInt(kunInfo
															.getNnum()) > 0) {
														twoInfo.setIs_xuanze("Y");
													} else {
														twoInfo.setIs_xuanze("N");
													}
												}
											}
										}
									}
								}
							}
						} else {// 未被选择，则设置可被选择
							for (CommonDetailsOneListInfo noSelectedInfo : sAdapter
									.getOne_list()) {
								if (!selectedInfo.getNpp_id().equals(
										noSelectedInfo.getNpp_id())) {
									for (CommonDetailsTwoInfo twoInfo : noSelectedInfo
											.getTwo_list()) {
										twoInfo.setIs_xuanze("Y");
									}
								}
							}
						}
					}
				}
				sAdapter.notifyDataSetChanged();
				break;
			// Typed quantity was saved; mHandler gets 1803 rather than a local row update.
			case 1000:// 填写具体数量修改购物车

				mHandler.sendEmptyMessage(1803);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
	/**
	 * Spec ids copied from the row when the popup opens; sppvIdsShow drives the preselection and
	 * the exact stock match.
	 */
	private String mSppIds = "";
	private String mSppvIds = "";
	/**
	 * Pipe-joined group and value ids, rebuilt by the rule cases and sent by updateRule; null
	 * until a rule result has arrived.
	 */
	StringBuilder selectSppIds;
	StringBuilder selectSppvIds;
	private String sppvIdsShow = "";
	private String sunit_name = "";
	private String sppv_ids = "";
}
