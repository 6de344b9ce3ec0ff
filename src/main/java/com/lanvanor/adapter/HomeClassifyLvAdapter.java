/*
 * Feeds a ListView of HomecatalistInfo trade names used as tabs. The row at selectItem is drawn in
 * the common_home_tone color and all others in common_three. The list starts empty and is filled
 * through addSubList or setList, neither of which notifies. setSelectItem also stores the value
 * without notifying, so the caller must call notifyDataSetChanged to move the highlight.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.HomecatalistInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页快捷入口选项卡Lv适配器
 */

public class HomeClassifyLvAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HomecatalistInfo> list;

    /**
     * Starts at 0, so the first tab is highlighted until setSelectItem changes it.
     */
    private int selectItem = 0;

    public HomeClassifyLvAdapter(Context context, List<HomecatalistInfo> list) {
        this.context = context;
        // The row list always starts empty and is owned by the adapter; rows come from addSubList
        // or setList.
        this.list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends in order without notifying the ListView.
     */
    public void addSubList(List<HomecatalistInfo> list) {
        this.list.addAll(list);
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

    public List<HomecatalistInfo> getList() {
        return list;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_classift, null);
            holder = new Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.item_home_classift_tv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        HomecatalistInfo info = list.get(position);

        holder.tv.setText(info.getStrade_name());

        // Both colors are set explicitly because rows are recycled. Without the else branch, a
        // reused row could keep the highlight color.
        if (position == selectItem){
            holder.tv.setTextColor(context.getResources().getColor(R.color.common_home_tone));
        }else{
            holder.tv.setTextColor(context.getResources().getColor(R.color.common_three));
        }

        return convertView;

    }

    public void setList(List<HomecatalistInfo> list) {
        this.list = list;
    }

    /**
     * Only stores the index. Any value outside 0 to count - 1 leaves no row highlighted.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public class Holder {

        private TextView tv;

    }

}
