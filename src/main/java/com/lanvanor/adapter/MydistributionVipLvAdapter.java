/*
 * Backs a list of distribution members, each row showing an avatar loaded from a URL, a nickname
 * and a creation time. Rows are inflated once and reused through a Holder kept in the view tag.
 * The list can be appended to, cleared or replaced, and none of these calls refreshes the view.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MydistributionVipInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
* 
* 分销会员列表
*
 */
public class MydistributionVipLvAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<MydistributionVipInfo> list;
    private Activity act = null;


    // 插入数据的方法
    public void addSubList(List<MydistributionVipInfo> list) {
        // Appends without notifying the list view; the owner must trigger the refresh.
        this.list.addAll(list);
    }
    // 清空数据的方法
    public void clear() {
        if (null != list && list.size() > 0) {
            list.clear();
        }
    }

    public MydistributionVipLvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<>();
    }

    /**
     * Replaces the backing list by reference, so later changes the caller makes to that list
     * appear here.
     */
    public void setList(List<MydistributionVipInfo> list) {
        this.list = list;
    }

    public List<MydistributionVipInfo> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position rather than the member object; use getList to reach items.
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
        // views cached; otherwise the cached Holder is taken from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_distribution_vip, null);
            holder = new Holder();
            holder.iv = (CircleImageView) convertView.findViewById(R.id.item_distribution_vip_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.item_distribution_name_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.item_distribution_time_tv);
            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }
        final MydistributionVipInfo i = list.get(pos);
        // Called on every bind rather than only on inflation, so a recycled row asks for its
        // current item's avatar.
        LoadImageUtils.loadImage(act,i.getShead_img(),holder.iv);
        holder.name_tv.setText(i.getSnick_name());
        // The creation time is shown exactly as the model returns it, without formatting.
        holder.time_tv.setText(i.getDcreate_time());

        return convertView;
    }


    public class Holder {
        private CircleImageView iv;//头像
        private TextView name_tv;//昵称
        private TextView time_tv;//创建时间
    }
}
