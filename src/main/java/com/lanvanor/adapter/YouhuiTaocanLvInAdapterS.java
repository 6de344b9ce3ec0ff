/*
 * Lists the products of a package offer, each row with an image, a name and an original price
 * range, and lets the user open a full-screen popup to pick spec quantities for that product. One
 * popup and one spec adapter are built in the constructor and shared by all rows. Tapping a row's
 * spec text loads that product's specs into the shared adapter, replacing the previous product's,
 * and shows the popup. Chosen quantities reach the caller through the handler passed in, which the
 * spec adapter messages under code 1801.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.YouhuiTaocan2Info;
import com.lanvanor.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YouhuiTaocanLvInAdapterS extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private View pw_taocanyouhui_view;// 规格选择PopupWindow
	private PopupWindow pw_taocanyouhui_pw;// 规格选择PopupWindow
	private ImageView pw_taocanyouhui_iv;// 退出
	private TextView pw_taocanyouhui_confirm_tv;// 确定
	private ListView pw_taocanyouhui_lv;// 规格
	private List<YouhuiTaocan2Info> list = new ArrayList<YouhuiTaocan2Info>();
	private YouhuiTaocanLvInAdapterGuige guigeAdapter;
	private Handler mHandler;
	private String selectedName;
	private String isNmae;

	public YouhuiTaocanLvInAdapterS(Activity act, List<YouhuiTaocan2Info> list,
			Handler mHandler, String isNmae) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.mHandler = mHandler;
		// The caller's list is kept by reference, so later changes to it show after
		// notifyDataSetChanged.
		this.list = list;
		this.isNmae = isNmae;
		// Must run after mHandler is set, since the spec adapter created inside captures it.
		initPw();
	}

	private void initPw() {
		pw_taocanyouhui_view = act.getLayoutInflater().inflate(
				R.layout.pw_taocanyouhui, null, false);
		pw_taocanyouhui_pw = new PopupWindow(pw_taocanyouhui_view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key input such as back; besides back, the close and
		// confirm views below dismiss it.
		pw_taocanyouhui_pw.setFocusable(true);
		pw_taocanyouhui_pw.setOutsideTouchable(false);
		pw_taocanyouhui_pw.setBackgroundDrawable(new BitmapDrawable());
		pw_taocanyouhui_lv = (ListView) pw_taocanyouhui_view
				.findViewById(R.id.pw_taocanyouhui_lv);
		pw_taocanyouhui_iv = (ImageView) pw_taocanyouhui_view
				.findViewById(R.id.pw_taocanyouhui_iv);
		pw_taocanyouhui_confirm_tv = (TextView) pw_taocanyouhui_view
				.findViewById(R.id.pw_taocanyouhui_confirm_tvsss);
		guigeAdapter = new YouhuiTaocanLvInAdapterGuige(act, mHandler);
		pw_taocanyouhui_lv.setAdapter(guigeAdapter);
		pw_taocanyouhui_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw_taocanyouhui_pw.dismiss();
			}
		});
		// Confirm only dismisses, because the selection has already been sent through mHandler on
		// each count change.
		pw_taocanyouhui_confirm_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw_taocanyouhui_pw.dismiss();
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {

				// Keeps selectedName from a summary map; a malformed message is ignored by the
				// empty catch.
				case 1801:
					Map<String, Object> map = (Map<String, Object>) msg.obj;
					selectedName = (String) map.get("selectedName");
					break;
				}
			} catch (Exception e) {
			}
		}
	};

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

	public class Holder {
		private ImageView imageView;
		private TextView name_tv;// 名字
		private TextView guige_tv;// 规格
		private TextView yuanjia_tv;// 原价
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_youhui_taocan_ins, null);
			holder = new Holder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_youhui_taocan_in_iv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_youhui_taocan_in_name_tv);
			holder.guige_tv = (TextView) convertView.findViewById(R.id.item_youhui_taocan_in_guige_tv);
			holder.yuanjia_tv = (TextView) convertView.findViewById(R.id.item_youhui_taocan_in_yuanjia_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final YouhuiTaocan2Info info = list.get(position);
		LoadImageUtils.loadImage(act, info.getSface_img(), holder.imageView);
		holder.name_tv.setText(info.getSpro_name());
		// The spec text's content is left to the layout; only its click is bound here.
		holder.yuanjia_tv.setText("原价 ¥" + info.getPrice_qujian());

		holder.guige_tv.setTag(position);
		holder.guige_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap replaces the spec rows with this product's list before the popup
				// appears.
				guigeAdapter.addSubList(info.getList());
				guigeAdapter.notifyDataSetChanged();
				pw_taocanyouhui_pw.showAtLocation(v, Gravity.CENTER, -2, -2);
			}
		});

		return convertView;
	}
}
