/*
 * Fills a ListView with NotifationnListInfo rows that show send time, title, brief text, a picture
 * and an unread marker. addSubList appends rows and clear drops them; getView reads them by
 * position and reuses inflated rows through a Holder stored in the view tag. No method here
 * notifies the view, so callers refresh it after changing the list.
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
import com.lanvanor.mode.NotifationnListInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息的适配器
 */
public class TradelogisticsLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity act = null;
    /**
     * Created in the constructor and only changed through addSubList and clear, so it is never
     * null here.
     */
    private List<NotifationnListInfo> list;

    public TradelogisticsLvAdapter(Activity act) {
        this.inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<NotifationnListInfo>();
    }

    /**
     * Appends in order, duplicates included, without redrawing the list.
     */
    public void addSubList(List<NotifationnListInfo> _list) {
        list.addAll(_list);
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
        // Returns the position itself rather than the NotifationnListInfo at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row view gets a Holder with its views looked up once; a recycled one brings its
        // Holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trade_logistics, null);
            holder = new Holder();
            holder.time_tv = (TextView) convertView
                    .findViewById(R.id.item_trade_logistics_time_tv);
            holder.state_tv = (TextView) convertView
                    .findViewById(R.id.item_trade_logistics_state_tv);
            holder.state_iv = (ImageView) convertView
                    .findViewById(R.id.item_trade_logistics_state_iv);
            holder.iv = (OvalImageView) convertView
                    .findViewById(R.id.item_trade_logistics_iv);
            holder.title_tv = (TextView) convertView
                    .findViewById(R.id.item_trade_title_tv);
            holder.form_tv = (TextView) convertView
                    .findViewById(R.id.item_trade_form_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final NotifationnListInfo tmpInfo = list.get(position);
        holder.time_tv.setText(tmpInfo.getDsend_time());
        holder.state_tv.setText(tmpInfo.getStitle());
        // Only an is_read value of exactly "N" shows state_iv; "Y", "n" or any other text hides
        // it. Both branches set visibility so a recycled row does not keep the previous item's
        // marker.
        if(tmpInfo.getIs_read().equals("N")){
            holder.state_iv.setVisibility(android.view.View.VISIBLE);
        }else {
            holder.state_iv.setVisibility(android.view.View.GONE);
        }
        LoadImageUtils.loadImage(act, tmpInfo.getSpic(), holder.iv);
        holder.title_tv.setText(tmpInfo.getSbrife());
        return convertView;
    }

    public class Holder {
        private TextView time_tv, state_tv, title_tv, form_tv;
        private OvalImageView iv;
        private ImageView state_iv;
    }
}
