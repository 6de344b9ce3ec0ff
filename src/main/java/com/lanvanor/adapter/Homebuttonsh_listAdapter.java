/*
 * BaseAdapter that shows HomeBottom entries as an icon and a title from item_homehlist. The
 * constructor starts with an empty ArrayList. addSubList appends to it, clear empties it and
 * setList swaps in another list; after each of these the caller must call notifyDataSetChanged to
 * redraw. getView reuses convertView and its tagged Holder, so views are looked up once per
 * inflated row.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.HomeBottom;
import com.lanvanor.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

public class Homebuttonsh_listAdapter extends BaseAdapter {
	private List<HomeBottom> list;
	private LayoutInflater inflater = null;
	private Activity act = null;

	/**
	 * Starts at -1, meaning no row; only setSelect and getSelect read or write it.
	 */
	private int select = -1;

	public Homebuttonsh_listAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = new ArrayList<HomeBottom>();
	}

	/**
	 * Copies the entries into the adapter's own list; passing null makes addAll throw.
	 */
	public void addSubList(List<HomeBottom> list) {
		this.list.addAll(list);
	}

	public void clear() {
		if (this.list != null && this.list.size() > 0) {
			this.list.clear();
		}
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the HomeBottom; the entry is available through
		// getList().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<HomeBottom> getList() {
		return list;
	}

	public int getSelect() {
		return select;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the layout params of the XML root are not applied.
			convertView = this.inflater.inflate(R.layout.item_homehlist, null);
			holder = new Holder();
			holder.item_homhlist_iv = (ImageView) convertView
					.findViewById(R.id.item_homhlist_iv);
			holder.item_homhlist_tv = (TextView) convertView
					.findViewById(R.id.item_homhlist_tv);
			convertView.setTag(holder);
		} else {
			// For a recycled row the Holder stored by setTag is reused instead of calling
			// findViewById again.
			holder = (Holder) convertView.getTag();
		}
		HomeBottom homedata = list.get(position);
		LoadImageUtils.loadImage(act, homedata.getSicon(), holder.item_homhlist_iv);
		holder.item_homhlist_tv.setText(homedata.getStitle());
		return convertView;
	}

	public void setList(List<HomeBottom> list) {
		// After this call addSubList and clear act on the passed list itself.
		this.list = list;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public class Holder {
		private ImageView item_homhlist_iv;
		private TextView item_homhlist_tv;
	}

}
