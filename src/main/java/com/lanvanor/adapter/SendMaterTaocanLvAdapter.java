/*
 * Lists DapeiTaocanSelectInfo entries in the item_sendmater_changpin row layout with a picture, a
 * title and a close icon. The caller's list is held by reference, so removals and the addSubList,
 * clear and setList calls all change the shared data. Pressing a close icon removes the entry,
 * refreshes the view and sends message code 110 to the Handler with the count left under the key
 * listSize. Any exception during that sequence is caught and dropped.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.DapeiTaocanSelectInfo;
import com.lanvanor.util.LoadImageUtils;

import java.util.List;

public class SendMaterTaocanLvAdapter extends BaseAdapter {
	private List<DapeiTaocanSelectInfo> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	private Handler mHandler;
	private String type = "";

	
	public List<DapeiTaocanSelectInfo> getList() {
		return list;
	}

	public void setList(List<DapeiTaocanSelectInfo> list) {
		this.list = list;
	}

	/**
	 * The list is shared with the caller rather than copied; the Handler is used on every close
	 * tap.
	 */
	public SendMaterTaocanLvAdapter(Activity act,
			List<DapeiTaocanSelectInfo> list,Handler mHandler, String type) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = list;
		this.type = type;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives the position back instead of a DapeiTaocanSelectInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Each new row is inflated once and its three views cached in a Holder stored as the tag,
		// then reused when the row is recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_sendmater_changpin,
					null);
			holder = new Holder();
			holder.changpin_iv = (ImageView) convertView
					.findViewById(R.id.item_sendmater_changpin_iv);
			holder.changpin_tv = (TextView) convertView
					.findViewById(R.id.item_sendmater_changpin_tv);
			holder.changpin_close_iv = (ImageView) convertView
					.findViewById(R.id.item_sendmater_changpin_close_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DapeiTaocanSelectInfo info = list.get(position);
		// type 修改 takes smeal_title and spic; every other value takes title and image. type must
		// not be null.
		if (type.equals("修改")) {
			holder.changpin_tv.setText(info.getSmeal_title());
			LoadImageUtils.loadImage(act, info.getSpic(), holder.changpin_iv);
		} else {
			holder.changpin_tv.setText(info.getTitle());
			LoadImageUtils.loadImage(act, info.getImage(), holder.changpin_iv);

		}
			
			
		
		// The tag is set on the close icon, but onClick uses the position captured in the closure
		// instead.
		holder.changpin_close_iv.setTag(position);
		holder.changpin_close_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If remove, notify or send throws, the catch discards the exception, and any step
				// after the failing one does not run.
				try {
					list.remove(position);
					notifyDataSetChanged();
					Message msg = Message.obtain();
					msg.what = 110;
					msg.obj = "111";
					Bundle data = new Bundle();
					// The size is read after removal, so 2 entries are reported as "1".
					data.putString("listSize", "" + list.size());
					msg.setData(data);
					mHandler.sendMessage(msg);
				} catch (Exception e) {
				}
			}
		});
		return convertView;
	}

	public class Holder {
		private ImageView changpin_iv;
		private TextView changpin_tv;
		private ImageView changpin_close_iv;

	}

	public void addSubList(List<DapeiTaocanSelectInfo> subList) {
		list.addAll(subList);
	}
	
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
}
