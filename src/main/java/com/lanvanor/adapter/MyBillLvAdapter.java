/*
 * Displays bill groups, each row showing its period label, its expense and income totals and a
 * nested list of entries. getView builds a fresh MyBillLvinAdapter for every row and fills it from
 * the group's getTwolist, so the inner list is bound anew each time a row is shown.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyBillInfo;
import com.lanvanor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单
 */
public class MyBillLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<MyBillInfo> list;
    private Activity act = null;
    /**
     * Overwritten on every getView, so it only refers to the inner adapter of the row bound last.
     */
    private MyBillLvinAdapter lvinAdapter;

    public MyBillLvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        this.list = new ArrayList<MyBillInfo>();
    }

    /**
     * Appends, so successive pages accumulate until clear is called.
     */
    public void addSubList(List<MyBillInfo> list) {
        this.list.addAll(list);
    }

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill, null);
            holder = new Holder();
            holder.time_tv = (TextView) convertView.findViewById(R.id.item_bill_time_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.item_bill_money_tv);
            holder.time_lv = (MyListView) convertView.findViewById(R.id.item_bill_time_lv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyBillInfo mInfos = list.get(position);
        holder.time_tv.setText(mInfos.getTimes2());
        // Renders as 支出 X   收入 Y, with three spaces between the two amounts.
        holder.money_tv.setText("支出 "+mInfos.getZhichu_money() + "   收入 " + mInfos.getShouru_money());
        // A new inner adapter on each bind keeps a recycled row from showing the previous group's
        // entries.
        lvinAdapter = new MyBillLvinAdapter(act);
        lvinAdapter.addSubList(mInfos.getTwolist());
        holder.time_lv.setAdapter(lvinAdapter);
        return convertView;
    }

    public class Holder {
        private TextView time_tv;
        private TextView money_tv;
        private MyListView time_lv;
    }

}
