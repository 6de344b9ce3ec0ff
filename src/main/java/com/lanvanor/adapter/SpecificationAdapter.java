/*
 * Shows one row per specification category: a title plus a FlowLayout of ToggleRadioButtons for
 * that category's values. The user's pick is stored in the category objects themselves. A button
 * starts checked when its id matches the category's selectedId, and it can be pressed only when
 * its is_xuanze is "Y". On every check change the listener writes the chosen value's id, name and
 * picture into the matching category, or empty strings when cleared, then sends 0x06f to mhandler.
 * selectAll then reports whether every category has a choice.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvanor.flowlayout.FlowLayout;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonDetailsOneListInfo;
import com.lanvanor.mode.CommonDetailsTwoInfo;
import com.lanvanor.view.ToggleRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格适配器
 *
 */
public class SpecificationAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context = null;
	private List<CommonDetailsOneListInfo> one_list;// 一级标题实体类
	private Handler mhandler;
	/**
	 * two_list and select_list get placeholders from the first addSubList, a blank
	 * CommonDetailsTwoInfo and -1 per category; clear() does not empty them.
	 */
	public List<CommonDetailsTwoInfo> two_list;// 二级标题实体类
	public List<Integer> select_list;
	// 二级标题
	private String Sppval;// 二级标题所有属性
	private String Nppv_id;// 二级标题id
	private String nspId;// 规格id
	private int kuCun;// 规格库存量

	// 构造器
	public SpecificationAdapter(Context context, Handler mhandler) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mhandler = mhandler;
		one_list = new ArrayList<CommonDetailsOneListInfo>();
		two_list = new ArrayList<CommonDetailsTwoInfo>();
		select_list = new ArrayList<Integer>();

	}

	// 给适配器添加数据list集合
	public void addSubList(List<CommonDetailsOneListInfo> list) {
		// Appends categories, but adds placeholders only while either list is empty: a first call
		// with 3 categories makes select_list [-1, -1, -1], and a later call with 2 more adds
		// nothing to it.
		one_list.addAll(list);
		if (two_list.isEmpty() || select_list.isEmpty()) {
			for (int i = 0; i < one_list.size(); i++) {
				select_list.add(new Integer(-1));
				CommonDetailsTwoInfo commonDetailsTwoInfo = new CommonDetailsTwoInfo();
				commonDetailsTwoInfo.setNppv_id("");
				commonDetailsTwoInfo.setSppval("");
				commonDetailsTwoInfo.setIs_xuanze("");
				two_list.add(commonDetailsTwoInfo);
			}
		}

		select_list.toString();
	}

	public List<CommonDetailsOneListInfo> getOne_list() {
		return one_list;
	}

	// 清除list的方法
	public void clear() {
		// Empties only one_list; the placeholder lists keep their entries.
		if (one_list != null && one_list.size() > 0) {
			one_list.clear();
		}
	}

	// 返回list条数
	@Override
	public int getCount() {
		return one_list.size();
	}

	// 返回position
	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	// 返回position
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	private class Holder {
		private TextView headline_lv_item_tv;
		private FlowLayout headline_lv_item_fl1;
	}

	// 视图的获取
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.specification_lv_item, null);
			holder = new Holder();
			holder.headline_lv_item_tv = (TextView) convertView.findViewById(R.id.specification_lv_item_tv);
			holder.headline_lv_item_fl1 = (FlowLayout) convertView.findViewById(R.id.specification_lv_item_fl);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final CommonDetailsOneListInfo info = one_list.get(position);

		holder.headline_lv_item_tv.setText(info.getSpp_name());
		
		// The listener is detached while the buttons are rebuilt and attached only afterwards, so
		// setting checked states during the rebuild does not reach onCheckedChanged.
		holder.headline_lv_item_fl1.removeAllViews();
		holder.headline_lv_item_fl1.setOnCheckedChangeListener(null);
		
		for (int j = 0; j < info.getTwo_list().size(); j++) {
			ToggleRadioButton tog = (ToggleRadioButton) inflater.inflate(R.layout.searchgood_textview,
					holder.headline_lv_item_fl1, false);
			
			final CommonDetailsTwoInfo commonDetailsTwoInfo = info.getTwo_list().get(j);
			// Each button's id is its index in the category's value list, which lets
			// onCheckedChanged use checkedId as that index.
			tog.setId(j);
			tog.setText(commonDetailsTwoInfo.getSppval());
			// A null selectedId leaves every button unchecked; otherwise only the value whose
			// nppv_id matches is checked.
			tog.setChecked(null != info.getSelectedId() && info.getSelectedId()
					.equals(commonDetailsTwoInfo.getNppv_id()));
			// Only "Y" enables a value; is_xuanze must be non-null or equals throws.
			tog.setEnabled(commonDetailsTwoInfo.getIs_xuanze().equals("Y"));
			
			holder.headline_lv_item_fl1.addView(tog);
		}

		holder.headline_lv_item_fl1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Finds the category by npp_id and updates only the first match.
				for (CommonDetailsOneListInfo one : one_list ) {
					if (one.getNpp_id().equals(info.getNpp_id())) {
						// -1 means the group has no checked button, so the stored choice is
						// cleared.
						if (checkedId == -1) {
							one.setSelectedId("");
							one.setSelectedName("");
							one.setSelectedPic("");
						} else {
							one.setSelectedId(info.getTwo_list().get(checkedId).getNppv_id());
							one.setSelectedName(info.getTwo_list().get(checkedId).getSppval());
							
							one.setSelectedPic(info.getTwo_list().get(checkedId).getTwo_pic());
						}
						break;
					}
				}
				// Sent for clears as well as picks, so the receiver sees every change.
				mhandler.sendEmptyMessage(0x06f);
			}
		});

		return convertView;
	}

	public String getNppv_id() {
		return Nppv_id;
	}

	public void setNppv_id(String nppv_id) {
		Nppv_id = nppv_id;
	}

	public String getSppval() {
		return Sppval;
	}

	public void setSppval(String sppval) {
		Sppval = sppval;
	}

	public String getNspId() {
		return nspId;
	}

	public void setNspId(String nspId) {
		this.nspId = nspId;
	}

	public int getKuCun() {
		return kuCun;
	}

	public void setKuCun(int kuCun) {
		this.kuCun = kuCun;
	}
	
	public boolean selectAll() {
		// TextUtils.isEmpty treats null and "" alike, so one category without a choice gives
		// false; an empty one_list gives true.
		for (CommonDetailsOneListInfo one : one_list) {
			if (TextUtils.isEmpty(one.getSelectedId())) {
				return false;
			}
		}
		return true;
	}
}
