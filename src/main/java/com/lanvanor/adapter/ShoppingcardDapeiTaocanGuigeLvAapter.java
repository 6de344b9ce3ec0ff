/*
 * Lists the rows of one package, each with a name, stock, price and minus/plus buttons that change
 * the row's selectnum. addSubList loads the rows and the package's buy count. Taps reach the
 * shared onclick listener, which refuses every change while nbuy_count is "0"; otherwise it calls
 * EditLessMethod or EditIncreaseMethod, whose limits depend on state ("M1" never increases, "M2"
 * caps the total at ncount, other states cap each row at its stock). After a change,
 * ModifyQuantity goes through a worker thread to handler, which redraws the list and hands the
 * result of getTotalPrice to mHandler; getTotalPrice also broadcasts that summary.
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
import com.lanvanor.mode.ShoppingTaocan;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 规格适配器
 *
 */
public class ShoppingcardDapeiTaocanGuigeLvAapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	/**
	 * Receives the selection summary: what 1801 from NotificationMethod and 18011 after each
	 * quantity change, both carrying getTotalPrice's map as obj.
	 */
	private Handler mHandler;
	private List<ShoppingTaocan> list = new ArrayList<ShoppingTaocan>();
	// 记录用户选定的变量
	private static List<Boolean> isSelected;
	/**
	 * Row index drawn with the highlight colour; 0 by default, so the first row is highlighted
	 * until setSelectItem changes it and the list is redrawn.
	 */
	private int selectItem = 0;
	/**
	 * Set only by addSubList; the click listener compares it with "0", so rows must be loaded
	 * before their buttons are tapped.
	 */
	private String nbuy_count;
	private String state;
	/**
	 * In state "M2" this caps the sum of selectnum over all rows, and it must be an integer
	 * string, since the constructor and EditIncreaseMethod parse it.
	 */
	private String ncount;
	/**
	 * Starts as ncount parsed in state "M2" and 0 otherwise; getTotalPrice later replaces it.
	 */
	private int M2count;

	// 构造器
	public ShoppingcardDapeiTaocanGuigeLvAapter(Activity act, Handler mHandler, String ncount, String state) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.mHandler = mHandler;
		this.ncount = ncount;
		this.state = state;

		// state must be non-null here; in "M2" a non-numeric ncount makes parseInt throw
		// NumberFormatException from the constructor.
		if (state.equals("M2")) {
			M2count = Integer.parseInt(ncount);
		}

	}

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	// 点击购物车数据集回调
	public void NotificationMethod() {
		// getTotalPrice also broadcasts, so each call here both messages mHandler and sends one
		// broadcast.
		mHandler.sendMessage(mHandler.obtainMessage(1801, getTotalPrice()));
	}

	// 将价格字符串转换为double，解析失败返回-1
	double ParseDouble(String strNumber) {
		double doubleValue = 0;

		// null or empty input gives 0, and unparsable text gives -1; for example "12.5" gives 12.5
		// and "abc" gives -1.
		if (strNumber != null && strNumber.length() > 0) {
			try {
				doubleValue = Double.parseDouble(strNumber);
			} catch (Exception e) {
				doubleValue = -1;
			}
		} else {
			doubleValue = 0;
		}

		return doubleValue;
	}

	// 给适配器添加数据list集合
	public void addSubList(List<ShoppingTaocan> list, String nbuy_count) {
		// Replaces rather than appends: old rows are dropped first, then the selection flags are
		// rebuilt to match the new row count.
		clear();
		this.list.addAll(list);
		initDate();
		this.nbuy_count = nbuy_count;
	}

	// 清除list的方法
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	// 返回list条数
	@Override
	public int getCount() {
		return list.size();
	}

	// 返回position
	@Override
	public Object getItem(int arg0) {
		// Returns the position as an Integer, not the ShoppingTaocan row.
		return arg0;
	}

	// 返回position
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	// 选定方法
	private void initDate() {
		// isSelected is static, so this replaces the list seen by every instance; for example 3
		// rows give [false, false, false].
		isSelected = new ArrayList<Boolean>();

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(i, false);
			}
		}

	}

	// 容器类
	public class Holder {
		private LinearLayout item_guige_ll;
		private TextView name_tv;
		private TextView kucun_tv;
		private TextView money_tv;
		private ImageView subtract_iv;
		private TextView number_tv;
		private ImageView add_iv;
	}

	// 视图的获取
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A recycled row view keeps its Holder in the tag, so the view lookups run only when a row
		// is first inflated.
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
		// position must lie in 0..getCount()-1, since it indexes list directly.
		ShoppingTaocan SubProduct = list.get(position);
		holder.name_tv.setText(SubProduct.getVal_list());
		holder.kucun_tv.setText("(库存:" + SubProduct.getNnum() + ")");
		holder.money_tv.setText("¥" + SubProduct.getStore_nsale_price());

		if (position == selectItem) {
			holder.item_guige_ll.setBackgroundColor(act.getResources().getColor(
					R.color.common_advertising_bg));
		} else {
			holder.item_guige_ll.setBackgroundColor(act.getResources().getColor(
					R.color.common_white));
		}

		// 设置套餐基本按钮
		if (state.equals("M1")) {
			// In "M1" the shown number is the row's fixed ncount text, as M1 rows cannot be
			// increased; other states show the live selectnum.
			holder.number_tv.setText(SubProduct.getNcount());
		} else {
			holder.number_tv.setText(SubProduct.getSelectnum() + "");
		}

		{
			// Icons follow selectNum against the stock Nnum, which must parse as an int: selectNum
			// 0 with Nnum 3 gives grey minus and black plus; selectNum 3 with Nnum 3 gives black
			// minus and grey plus.
			int selectNum = SubProduct.getSelectnum();
			int count = Integer.valueOf(SubProduct.getNnum());

			if (selectNum == 0) {
				// 设置减法件
				holder.subtract_iv.setImageResource(R.drawable.common_buynumber_subtract_grey);
			}

			if (selectNum >= Integer.parseInt(SubProduct.getNnum())) {
				// 设置加法件
				holder.add_iv.setImageResource(R.drawable.common_buynumber_add_grey);
			}

			if (selectNum < Integer.parseInt(SubProduct.getNnum())) {
				// 设置加法件
				holder.add_iv.setImageResource(R.drawable.common_buynumber_add_black);
			}

			// This runs after the selectNum == 0 check. When something is selected, the
			// subtract icon is black.
			if (selectNum > 0) {
				holder.subtract_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
			}
		}
		holder.subtract_iv.setOnClickListener(onclick);
		// The position is stored as the tag so the one shared listener can find its row; it is
		// reset on every bind because recycled views move between positions.
		holder.subtract_iv.setTag(position);

		holder.add_iv.setOnClickListener(onclick);
		holder.add_iv.setTag(position);

		return convertView;
	}

	// 点击事件
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_guige_subtract_iv: // 减法
				// A buy count of "0" blocks both directions with a toast before any row is
				// touched.
				if (nbuy_count.equals("0")) {
					ToastUtil.showToast(act, "套餐库存不足，请选购其他套餐~");
				} else {
					EditLessMethod((Integer) v.getTag(), v);
				}
				break;
			case R.id.item_guige_add_iv: // 加法
				if (nbuy_count.equals("0")) {
					ToastUtil.showToast(act, "套餐库存不足，请选购其他套餐~");
				} else {
					EditIncreaseMethod((Integer) v.getTag(), v);
				}
				break;
			}
		}
	};

	// 订单减少点击方法
	private void EditLessMethod(int position, View Item_View) {
		// Never goes below 0: selectnum 2 becomes 1 and triggers ModifyQuantity, while 0 is left
		// alone and nothing is refreshed.
		int couont = Integer.valueOf(list.get(position).getSelectnum());
		if (couont > 0) {
			couont--;
			list.get(position).setSelectnum(couont);
			ModifyQuantity(position, couont);
		}
	}

	// 套餐增加点击方法
	private void EditIncreaseMethod(int position, View Item_View) {

		// 需要判断M1与m2 情况
		if (state.equals("M2")) {
			// 不能大于起订量
			{
				String start_num = ncount;

				// This blocks increases while ncount <= the sum of the selected counts. For
				// example, with ncount 5 and rows selecting 2 and 3, the increase is refused.
				int selectedCount = 0;
				for (int i = 0; i < list.size(); i++) {
					selectedCount = selectedCount + list.get(i).getSelectnum();
				}
				if (Integer.parseInt(start_num) <= selectedCount) {
					ToastUtil.showToast(act, "当前套餐起订最大数量为" + start_num);
					return;
				}
			}

			// After the total check, each row is still capped by its own stock: with ncount 10, a
			// total of 4, and a row at selectnum 3 with Nnum 3, the row stays unchanged.
			int couont = Integer.valueOf(list.get(position).getSelectnum());
			int itemNum = Integer.valueOf(list.get(position).getNnum());
			if (couont < itemNum) {
				couont++;
				list.get(position).setSelectnum(couont);
				ModifyQuantity(position, couont);
			}
		} else if (state.equals("M1")) {
			// M1 套餐不允许增加数量

		} else {

			// States other than "M1" and "M2" have no total cap, only the per-row stock limit.
			int couont = Integer.valueOf(list.get(position).getSelectnum());
			int itemNum = Integer.valueOf(list.get(position).getNnum());
			if (couont < itemNum) {
				couont++;
				list.get(position).setSelectnum(couont);
				ModifyQuantity(position, couont);
			}
		}

	}

	// 更新数量并通知刷新
	private void ModifyQuantity(final int position, final int quantity) {
		// The row's selectnum has already been changed before this thread runs. Only the redraw
		// and the total depend on the 0x708 or 100 reply.
		new Thread() {
			public void run() {
				try {
					if (!NetWorkHelper.isNetworkAvailable(act)) {
						// Both 100 and 0x708 lead to the same redraw and total in handler, so a
						// change is shown even with no network; only an exception, answered with
						// 0x709, skips the redraw.
						handler.sendEmptyMessage(100);
					} else {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("position", position);
						map.put("quantity", quantity);
						handler.sendMessage(handler.obtainMessage(0x708, map));
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0x709);

				}

			}
		}.start();
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * creates the adapter, and notifyDataSetChanged runs there rather than on the worker thread.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				notifyDataSetChanged();
				mHandler.sendMessage(mHandler.obtainMessage(18011, getTotalPrice()));
				break;
			case 0x708:
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				int quantity = (Integer) map.get("quantity");
				int position = (Integer) map.get("position");
				notifyDataSetChanged();
				mHandler.sendMessage(mHandler.obtainMessage(18011, getTotalPrice()));

				break;
			case 0x709:

				break;

			}
			super.handleMessage(msg);
		}
	};

	// 给购物车赋值
	public Map<String, Object> getTotalPrice() {
		// Only rows with a non-zero selectnum count: rows (nsp_id 11, 2), (12, 0), (13, 1) build
		// "11_2|13_1|", trimmed to "11_2|13_1", with selectedCount 3.
		Map<String, Object> ret = new HashMap<String, Object>();
		String selected = "";
		int selectedCount = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSelectnum() != 0) {
				Double store_nsale_price = ParseDouble(list.get(i).getStore_nsale_price());
				selected = selected + list.get(i).getNsp_id() + "_" + list.get(i).getSelectnum() + "|";
				selectedCount = selectedCount
						+ list.get(i).getSelectnum();
			}
		}
		// M2count is the total selected; if every row's selectnum is 0, it drops to 0.
		M2count=selectedCount;
		// Drops the trailing "|"; with nothing selected the string stays empty and the count is 0.
		if (!selected.equals("")) {
			selected = selected.substring(0,selected.length() - 1);
		}
		// totalPrice and selectedName are always empty strings in both the map and the broadcast.
		ret.put("totalPrice", "");
		ret.put("selected", selected);
		ret.put("selectedName", "");
		ret.put("selectedCount", selectedCount);

		// The broadcast carries selectedCount as a String, while the returned map holds it as an
		// Integer.
		Intent intent = new Intent(GlobalParams.DAPEITAOCAN_SELECT_NUMBERSS);
		Bundle bundle = new Bundle();
		bundle.putString("selected", selected);
		bundle.putString("selectedName", "");
		bundle.putString("selectedCount", String.valueOf(selectedCount));
		intent.putExtras(bundle);
		act.sendBroadcast(intent);
		return ret;
	}
}
