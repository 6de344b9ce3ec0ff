/*
 * Lists the categories on the left of the classification screen, drawing the row at selectItem
 * with the selected icon, accent text color and page background, and every other row with the
 * plain icon, white text and white background. Callers load rows with addSubList and clear, and
 * pick the highlighted row with setSelectItem. None of these refreshes the list, so a
 * notifyDataSetChanged call must follow for the change to show.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.CatilistInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * * * 分类的左边适配器 * 
 */
public class ClassifyleftLvAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<CatilistInfo> list;
    private Context context;
    /**
     * -1 means no row is highlighted; any value outside 0 to count-1 has the same effect.
     */
    private int selectItem = -1;

    public ClassifyleftLvAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        list = new ArrayList<CatilistInfo>();

    }

    /**
     * Appends after the current categories; a null list makes addAll throw.
     */
    public void addSubList(List<CatilistInfo> father) {
        list.addAll(father);
    }

    // 清除
    public void clear() {
        if (null != list && list.size() > 0) {
            list.clear();
        }
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Caches a row's views on the row's tag so a recycled row skips findViewById.
     */
    public class Holder {
        private LinearLayout item_classify_name_ll;
        private TextView name_tv;
        private ImageView iv;
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Returns the boxed position rather than the CatilistInfo.
     */
    public Object getItem(int position) {

        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (null == convertView) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_classift_one, null);
            holder.item_classify_name_ll = (LinearLayout) convertView.findViewById(R.id.item_classify_name_ll);
            holder.name_tv = (TextView) convertView.findViewById(R.id.item_classify_name_tv);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_classify_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CatilistInfo item = list.get(position);
        item.getScata_name();
        holder.name_tv.setText(item.getScata_name());

        // Both branches set the icon, text color and background, so a recycled row never keeps
        // another row's highlight. For example, with selectItem 2 only the third row is
        // highlighted.
        if (position == selectItem) {
            holder.iv.setImageResource(R.drawable.classift_select);
            holder.name_tv.setTextColor(context.getResources().getColor(R.color.common_advertising_tv));
            holder.item_classify_name_ll.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
        } else {
            holder.iv.setImageResource(R.drawable.classift_no_select);
            holder.name_tv.setTextColor(context.getResources().getColor(R.color.white));
            holder.item_classify_name_ll.setBackgroundColor(context.getResources().getColor(R.color.common_white));
        }

        return convertView;
    }

}
