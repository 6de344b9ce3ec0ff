/*
 * Shows footprint groups by their time label only and leaves the nested ListView in the row layout
 * empty. It also keeps a static list of Boolean selection flags, one per record, which is rebuilt
 * to all false each time records are added. Other code reaches the flags through the static getter
 * and setter. Because the flags are static, all instances share them, and the latest constructor
 * or addSubList call replaces them.
 */
package com.lanvanor.adapter;

import android.app.Activity;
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

public class MyFootprintLvAdapters extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity act = null;
    private List<MyFootprintInfo> list;
    public MyFootprintLvInAdapters lvInAdapter;
    /**
     * Shared by every instance. Its size matches list right after initDate runs.
     */
    private static List<Boolean> isSelected;
    private boolean isDelete;
    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        MyFootprintLvAdapters.isSelected = isSelected;
    }

    public List<MyFootprintInfo> getList() {
        return list;
    }

    public void setList(List<MyFootprintInfo> list) {
        this.list = list;
    }

    public MyFootprintLvAdapters(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<MyFootprintInfo>();
        // Resets the shared flags, even if another instance had already filled them.
        isSelected = new ArrayList<Boolean>();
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
     * After appending, every selection flag is reset to false, including those for rows that were
     * already there. For example, with 3 rows and 2 added, isSelected becomes five false values.
     */
    public void addSubList(List<MyFootprintInfo> list) {
        this.list.addAll(list);
        initDate();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView leads to inflation and a Holder stored as the tag, and recycled rows
        // read that Holder back.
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
        return convertView;
    }

    public class Holder {
        private TextView time_tv;
        private ListView lv;
    }

    /**
     * Leaves isSelected untouched, so after clearing there can be more flags than rows.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Builds a new list instead of clearing the old one, so a reference taken earlier from
     * getIsSelected stops following the adapter. A null or empty list yields an empty flag list.
     */
    private void initDate() {
        isSelected = new ArrayList<Boolean>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                isSelected.add(false);
            }
        }
    }
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
