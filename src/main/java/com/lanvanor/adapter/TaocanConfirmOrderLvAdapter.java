/*
 * Displays a read-only list of the packages in an order confirmation, each row showing the item's
 * image, title, subtitle and price with the decrease area hidden. Rows come only from addSubList,
 * which appends, so replacing the data means calling clear first. Neither method redraws the list,
 * so the caller must notify the adapter afterwards.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.http.ShoppingCartData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.TaocanConfirmOrderProlist;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐确认订单适配器
 * 
 */
public class TaocanConfirmOrderLvAdapter extends BaseAdapter {

	/** 容器 */
	private Holder holder;
	/** 加载器 */
	private LayoutInflater inflater = null;
	/** 上下文 */
	private Activity act = null;
	/** Handler对象 */
	private Handler mHandler;
	/** 数据源 */
	public List<TaocanConfirmOrderProlist> list;
	/** 购物车数量 */
	private int quantity;
	/** 是否支持买卡 */
	private String isCards;
	/** 购物车数据 */
	private ShoppingCartData sData;

	// 构造器
	public TaocanConfirmOrderLvAdapter(Activity act, Handler mHandler) {
		// The list starts empty, so getCount is 0 until addSubList runs.
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<TaocanConfirmOrderProlist>();
		this.mHandler = mHandler;
		sData = new ShoppingCartData();
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 */
	public void addSubList(List<TaocanConfirmOrderProlist> list, String isCards) {

		// Appends to any rows already held, and isCards takes the latest value passed.
		this.isCards = isCards;
		this.list.addAll(list);
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		// 清空
		if (list != null && list.size() > 0) {
			// Only empties the list; the view is refreshed by the caller.
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null and 0, so callers cannot get row objects or stable ids through the adapter.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	// 容器类
	public class Holder {
		/** 减法布局 */
		private LinearLayout item_confirm_subtract_ll;
		/** 减法按钮 */
		private ImageView subtract_iv;
		/** 商品数量 */
		private TextView number_tv;
		/** 商品IV */
		private OvalImageView iv;
		/** 商品名称 */
		private TextView name_tv;
		/** 商品规则 */
		private TextView rule_tv;
		/** 商品售价 */
		private TextView money_tv;
		/** 添加 */
		private ImageView add_iv;
	}

	// getView()方法
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder is a field reassigned on every call, so it refers only to the row currently being
		// bound.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_confirm, null);
			holder = new Holder();
			holder.item_confirm_subtract_ll = (LinearLayout) convertView.findViewById(R.id.item_confirm_subtract_ll);
			holder.iv = (OvalImageView) convertView.findViewById(R.id.item_confirm_iv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_confirm_name_tv);
			holder.rule_tv = (TextView) convertView.findViewById(R.id.item_confirm_rule_tv);
			holder.money_tv = (TextView) convertView.findViewById(R.id.item_confirm_money_tv);
			holder.subtract_iv = (ImageView) convertView.findViewById(R.id.item_confirm_subtract_iv);
			holder.number_tv = (TextView) convertView.findViewById(R.id.item_confirm_number_tv);
			holder.add_iv = (ImageView) convertView.findViewById(R.id.item_confirm_add_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 设置ListView数据
		TaocanConfirmOrderProlist SubProduct = list.get(position);
		// The image is loaded into the recycled OvalImageView on each bind, so a reused row gets
		// the picture for its new position.
		LoadImageUtils.loadImage(act, SubProduct.getSpic(), holder.iv);
		holder.name_tv.setText(SubProduct.getSmeal_title());
		holder.rule_tv.setText(SubProduct.getSmeal_subtitle());
		// The price text is shown as it arrives, with only the ¥ sign added.
		holder.money_tv.setText("¥" + SubProduct.getNmeal_price());
		// Hidden on every bind, so no row offers a decrease; add_iv, subtract_iv and number_tv are
		// looked up but given no data or listeners here.
		holder.item_confirm_subtract_ll.setVisibility(View.GONE);
		return convertView;
	}

}
