/*
 * Backs a list of top-up options, one row per MyTopUpInfo showing the recharge amount, the bonus
 * amount and a remark. Rows are inflated once and reused through a Holder kept in the view tag,
 * and the data list can be appended to or swapped out.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyTopUpInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值列表
 *
 */
public class MyTopUpLvAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<MyTopUpInfo> list;
    private Activity act = null;

    // 插入数据的方法
    public void addSubList(List<MyTopUpInfo> list) {
        // Appends without calling notifyDataSetChanged, so the list shows the new rows only after
        // the owner triggers a refresh.
        this.list.addAll(list);
    }

    public MyTopUpLvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<>();
    }

    public void setList(List<MyTopUpInfo> list) {
        this.list = list;
    }

    public List<MyTopUpInfo> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position rather than the MyTopUpInfo; use getList to reach the item.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final Holder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views cached in a Holder; otherwise the cached Holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topup, null);
            holder = new Holder();
            holder.tv1 = (TextView) convertView.findViewById(R.id.item_topup_tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.item_topup_tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.item_topup_tv3);
            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }
        final MyTopUpInfo i = list.get(pos);
        // Adds the currency unit to the raw values, e.g. a recharge of 100 and a bonus of 20 show
        // as "100元" and "赠送20元".
        holder.tv1.setText(i.getNrecharge_amount()+"元");
        holder.tv2.setText("赠送"+i.getNgive_amount()+"元");
        holder.tv3.setText(i.getSremark());
        return convertView;
    }


    public class Holder {
        private TextView tv1;//充值金额
        private TextView tv2;//赠送金额
        private TextView tv3;//备注
    }
}
