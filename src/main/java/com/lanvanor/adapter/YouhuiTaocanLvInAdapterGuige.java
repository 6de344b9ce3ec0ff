/*
 * Backs the spec-selection list shown in a popup: each row shows one spec's name, stock and price,
 * with minus and plus buttons that keep that spec's chosen count between zero and its stock. A
 * click changes the count in place. A background thread then checks the network and posts back to
 * the internal handler, which refreshes the rows and forwards a summary map under code 1801 to the
 * handler given in the constructor. addSubList replaces the rows, and getTotalPrice builds the
 * summary and also writes it to GlobalParams.selectId.
 */
package com.lanvanor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.YouhuiTaocan3Info;
import com.lanvanor.util.NetWorkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouhuiTaocanLvInAdapterGuige extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<YouhuiTaocan3Info> list = new ArrayList<YouhuiTaocan3Info>();
	/**
	 * Static, so it is shared by every instance; initDate rebuilds it with one false per row
	 * whenever rows are replaced.
	 */
	private static List<Boolean> isSelected;
	private Handler mHandler;

	public YouhuiTaocanLvInAdapterGuige(Activity act, Handler mHandler) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		this.mHandler = mHandler;
	}

	/**
	 * Shared by both buttons of every row; the row index comes from the Integer tag that getView
	 * puts on each button.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_guige_subtract_iv:
				EditLessMethod((Integer) (v.getTag()), v);
				break;
			case R.id.item_guige_add_iv:
				EditIncreaseMethod((Integer) (v.getTag()), v);
				break;
			default:
				break;
			}
		}

	};

	// 减号方法
	private void EditLessMethod(int p, View v) {
		// The floor is zero: at count 0 the click does nothing and no message is sent.
		int i = Integer.valueOf(list.get(p).getCount());
		if (i > 0) {
			i--;
			list.get(p).setCount(i);
			ModifyQuantity(p, i);
		}
	}

	// 加号方法
	private void EditIncreaseMethod(int p, View v) {
		int i = Integer.valueOf(list.get(p).getCount());
		// The ceiling is the stock parsed from getNnum; with stock "3", a count of 3 ignores the
		// click, and a count of 2 becomes 3.
		if (i < Integer.valueOf(list.get(p).getNnum())) {
			i++;
			list.get(p).setCount(i);
			ModifyQuantity(p, i);
		}
	}

	// 修改数量
	private void ModifyQuantity(final int p, final int q) {
		// The count is stored before this thread starts, so even the no-network path (code 100)
		// ends in a refresh that shows the new value.
		new Thread() {
			public void run() {
				try {

					if (!NetWorkHelper.isNetworkAvailable(act)) {
						handler.sendEmptyMessage(100);
						return;
					}
					Map<String, Object> map = new HashMap<>();
					map.put("position", p);
					map.put("quantity", q);

					handler.sendMessage(handler.obtainMessage(1804, map));

				} catch (Exception e) {
					handler.sendEmptyMessage(1805);
				}
			}
		}.start();

	}

	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Only 100 and 1804 are acted on here; the 1805 message falls through to the
			// superclass.
			case 100:
				notifyDataSetChanged();
				// Reports the totals even without network, so the caller's summary follows the
				// local counts.
				mHandler.sendMessage(mHandler.obtainMessage(1801, getTotalPrice()));
				break;
			case 1804:
				Map<String, Object> mapInfo = (Map<String, Object>) msg.obj;
				int q = (int) mapInfo.get("quantity");
				int p = (int) mapInfo.get("position");
				
				notifyDataSetChanged();
				mHandler.sendMessage(mHandler.obtainMessage(1801, getTotalPrice()));
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		// 初始化数据
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(false);
			}
		}

	}

	// 通知
	public void NotificationMethod() {
		mHandler.sendMessage(mHandler.obtainMessage(1801, getTotalPrice()));
	}

	// double 处理
	double ParseDouble(String v) {
		// Returns 0 for null or empty input, -1 for non-empty text that fails to parse, and
		// otherwise the parsed value; "2.5" gives 2.5 and "abc" gives -1.
		double d = 0d;
		if (v != null && v.length() > 0) {
			d = -1d;
		}
		try {
			d = Double.parseDouble(v);
		} catch (Exception e) {
		}
		return d;
	}

	public void addSubList(List<YouhuiTaocan3Info> subList) {
		// Clears before adding, so each call shows only the given spec list.
		clear();
		list.addAll(subList);
		initDate();
	}

	// 清空list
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

	// 获取选中的规格id和数量
	public Map<String, Object> getTotalPrice() {
		String selected = "";
		String selectedName = "";
		Map<String, Object> map = new HashMap<>();
		int selectedCount = 0;
		for (int i = 0; i < list.size(); i++) {// 统计选中的规格和数量
			if (list.get(i).getCount() != 0) {
				// Each spec with a non-zero count adds "id_count|". Id 11 with count 2 and id 12
				// with count 1 give "11_2|12_1" once the trailing bar is cut, with selectedCount
				// 3.
				selected += list.get(i).getNsp_id() + "_"
						+ list.get(i).getCount() + "|";
				selectedCount += list.get(i).getCount();
			}
		}
		// Guards the substring: with nothing chosen the string stays empty instead of failing on
		// length - 1.
		if (!selected.equals("")) {
			selected = selected.substring(0, selected.length() - 1);
		}
		map.put("selected", selected);
		map.put("selectedName", selectedName);
		map.put("selectedCount", selectedCount);
		// Writes to shared global state: every summary, including one built only for a refresh,
		// overwrites selectId.
		GlobalParams.selectId = selected;
		return map;
	}

	public class Holder {
		private TextView name_tv;// 名字
		private TextView kucun_tv;// 库存
		private TextView money_tv;// 价格
		private ImageView subtract_iv;
		private TextView number_tv;
		private ImageView add_iv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_guige, null);
			holder = new Holder();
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
		final YouhuiTaocan3Info info = list.get(position);

		holder.name_tv.setText(info.getVal_list());
		holder.kucun_tv.setText("(库存:" + info.getNnum() + ")");
		holder.money_tv.setText("¥" + info.getStore_nsale_price());
		holder.number_tv.setText(info.getCount() + "");
		int q = info.getCount();
		// getNnum must hold an integer string, or parseInt throws here.
		int k = Integer.parseInt(info.getNnum());
		
		// For counts of zero or more, both icons are set on every bind, so a recycled row does not
		// keep the previous row's look: add turns grey at stock, and minus turns grey at zero.
		if (q >= k) {
			holder.add_iv.setImageResource(R.drawable.common_buynumber_add_grey);
		}
		if (q < k) {
			holder.add_iv.setImageResource(R.drawable.common_buynumber_add_black);
		}
		if (q == 0) {
			holder.subtract_iv.setImageResource(R.drawable.common_buynumber_subtract_grey);
		}
		if (q > 0) {
			holder.subtract_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
		}
		holder.subtract_iv.setOnClickListener(onclick);
		// Position tags are set again on each bind because a recycled button would otherwise carry
		// the index of the row it showed before.
		holder.subtract_iv.setTag(position);
		holder.add_iv.setOnClickListener(onclick);
		holder.add_iv.setTag(position);
		return convertView;
	}
}
