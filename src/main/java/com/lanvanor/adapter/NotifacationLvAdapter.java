/*
 * Feeds a ListView with notification rows from an internal list that callers fill with addSubList
 * and empty with clear. getView inflates the row layout only when there is no view to recycle. It
 * caches the row's three TextViews in a Holder stored as the view tag, then writes the time, title
 * and brief text of the entry at that position.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.NotifationnListInfo;

import java.util.ArrayList;
import java.util.List;

public class NotifacationLvAdapter extends BaseAdapter {

    /**
     * The adapter creates this list itself; it starts empty and grows only through addSubList, so
     * getCount is zero until data is added.
     */
    private List<NotifationnListInfo> list;//数据源
    private LayoutInflater inflater = null;
    private Activity act =null;

    public NotifacationLvAdapter(Activity act) {
        super();
        this.inflater = LayoutInflater.from(act);//获取布局管理资源
        this.act =act;
        this.list  = new ArrayList<>();
    }

    /**
     * Appends every given entry but sends no notify call, so the ListView refreshes only when a
     * notify runs elsewhere.
     */
    public void addSubList(List<NotifationnListInfo> list) {
        this.list.addAll(list);
    }


    public void clear(){
        if(this.list!=null && this.list.size()>0){
            this.list.clear();
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        Holder h;
        // A null view means there is no row to recycle, so the views are inflated and looked up
        // once; a recycled row reuses the Holder kept in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_notifacation_message, null);
            h = new Holder();
            h.time_tv =(TextView)view.findViewById(R.id.item_notrifacation_message_time_tv);
            h.title_tv =(TextView)view.findViewById(R.id.item_notrifacation_message_title_tv);
            h.content_tv =(TextView)view.findViewById(R.id.item_notrifacation_message_content_tv);
            view.setTag(h);
        } else {
            h = (Holder) view.getTag();
        }

        NotifationnListInfo info =list.get(position);

        h.time_tv.setText(info.getDsend_time());
        h.title_tv.setText(info.getStitle());
        h.content_tv.setText(info.getSbrife());

        return view;
    }

    public class Holder {
        private TextView time_tv;
        private TextView title_tv;
        private TextView content_tv;
    }
}
