/*
 * Backs a ListView of customer-service entries, showing each entry's title and opening a details
 * screen when a row is tapped. Rows come from an internal list that starts empty and grows through
 * addSubList, or is swapped out through setList. getView binds each row by position and reuses
 * recycled rows through a Holder kept in the view tag. The tap handler reads the position back
 * from a tag on the row layout, so a recycled row opens the entry it currently shows.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.MyCustomerserviceDetailsActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyCustomerservicelistInfo;

import java.util.ArrayList;
import java.util.List;

public class MyCustomerserviceLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<MyCustomerservicelistInfo> list;
	private Activity act = null;

	public MyCustomerserviceLvAdapter(Activity aty) {
		this.inflater = LayoutInflater.from(aty);
		this.act = aty;
		list = new ArrayList<MyCustomerservicelistInfo>();
	}

	public void addSubList(List<MyCustomerservicelistInfo> l) {
		this.list.addAll(l);
	}

	public void clear() {
		if (this.list != null && this.list.size() > 0) {
			this.list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry; callers that need the data read it through
		// getList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<MyCustomerservicelistInfo> getList() {
		return list;
	}

	@Override
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		Holder holder = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.item_customerservice, null);
			holder = new Holder();
			holder.ll = (LinearLayout) contentView.findViewById(R.id.item_customerservice_ll);
			holder.item_customerservice_tv = (TextView) contentView.findViewById(R.id.item_customerservice_tv);
			contentView.setTag(holder);
		} else {
			holder = (Holder) contentView.getTag();
		}
		MyCustomerservicelistInfo info = list.get(arg0);
		holder.item_customerservice_tv.setText(info.getStitle());
		// The listener reads this tag when the row is clicked and passes that entry's ninfo_id to
		// the details activity under the extra key "ninfo_id".
		holder.ll.setTag(arg0);
		holder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act, MyCustomerserviceDetailsActivity.class);
				intent.putExtra("ninfo_id", list.get((Integer) v.getTag()).getNinfo_id());
				act.startActivity(intent);
			}
		});
		return contentView;
	}

	public void setList(List<MyCustomerservicelistInfo> list) {
		// Replaces the backing list by reference, so later addSubList and clear calls act on the
		// caller's list; no refresh is triggered here.
		this.list = list;
	}

	public class Holder {
		private LinearLayout ll;
		private TextView item_customerservice_tv;

	}
}
