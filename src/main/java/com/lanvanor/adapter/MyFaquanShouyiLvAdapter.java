/*
 * Binds a growing list of MyFaquanShouyiInfo records to list rows. Each row shows an avatar image,
 * a nickname, a time with a fixed text prefix, and an amount prefixed with "+". Callers append
 * records with addSubList and empty them with clear, and getView reads rows by position from that
 * same list. The adapter never calls notifyDataSetChanged, so any redraw after a change has to
 * come from outside.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyFaquanShouyiInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFaquanShouyiLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<MyFaquanShouyiInfo> list;
    private Context context;

    /**
     * The list starts empty, so getCount returns zero until addSubList is called.
     */
    public MyFaquanShouyiLvAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        list = new ArrayList<MyFaquanShouyiInfo>();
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
     * Appends the records in order after the existing rows and does not refresh the view.
     */
    public void addSubList(List<MyFaquanShouyiInfo> list) {
        this.list.addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row. The row is inflated, its four child
        // views are looked up once, and they are kept in a Holder stored as the view's tag.
        // Recycled rows get their Holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_faquanshouyi, null);
            holder = new Holder();
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.item_faquanshouyi_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.item_faquanshouyi_name_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.item_faquanshouyi_time_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.item_faquanshouyi_money_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyFaquanShouyiInfo info = list.get(position);
        // Every field is rebound on each call because a recycled row still shows the values of the
        // record it held before.
        LoadImageUtils.loadImage(context, info.getShead_img(), holder.imageView);
        holder.name_tv.setText(info.getSnick_name());
        holder.time_tv.setText("下单于" + info.getDapply_time());
        holder.money_tv.setText("+" + info.getNdis_amount());
        return convertView;
    }

    public class Holder {
        private CircleImageView imageView;
        private TextView name_tv, time_tv, money_tv;
    }

    /**
     * Does nothing when the list is already empty.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }
}
