/*
 * Shows footprint records grouped under a time label, with each group's items in a nested ListView
 * driven by a MyFootprintLvInAdapter. On every bind, getView builds a fresh inner adapter, fills
 * it with that group's data and attaches it. The Activity and Handler given to the constructor are
 * passed to each inner adapter, so inner rows report back through that Handler. The public
 * lvInAdapter field holds only the adapter built by the latest getView call.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyFootprintInfo;

import java.util.ArrayList;
import java.util.List;

public class MyFootprintLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity act = null;
    private List<MyFootprintInfo> list;
    public MyFootprintLvInAdapter lvInAdapter;
    private Handler mHandler;

    public List<MyFootprintInfo> getList() {
        return list;
    }

    /**
     * Replaces the backing list by reference, and getCount and getView then read the new list. A
     * null list makes getCount throw.
     */
    public void setList(List<MyFootprintInfo> list) {
        this.list = list;
    }

    public MyFootprintLvAdapter(Activity act,Handler mHandler) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<MyFootprintInfo>();
        this.mHandler=mHandler;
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

    public void addSubList(List<MyFootprintInfo> list) {
        this.list.addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflated rows keep their time label and nested ListView in a Holder stored as the tag,
        // so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_footprint, null);
            holder = new Holder();
            holder.time_tv=(TextView)convertView.findViewById(R.id.item_footprint_time_tv);
            holder.lv=(ListView)convertView.findViewById(R.id.item_footprint_lv);
            convertView.setTag(holder);
        }
        else
            holder = (Holder) convertView.getTag();
        MyFootprintInfo info=list.get(position);
        holder.time_tv.setText(info.getTime());
        // A new inner adapter is made on every bind, recycled rows included, so the nested list
        // shows this position's group and not one left over from an earlier position.
        lvInAdapter=new MyFootprintLvInAdapter(act,mHandler);
        lvInAdapter.addSubList(info.getData());
        holder.lv.setAdapter(lvInAdapter);
        return convertView;
    }

    public class Holder {
        private TextView time_tv;
        private ListView lv;
    }

    /**
     * Empties the list in place, so a list handed in through setList is cleared as well.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }
    
}
