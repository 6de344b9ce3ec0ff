/*
 * Backs the search result list of collected products. Rows are appended with addSubList or swapped
 * in with setList. getView binds the image, names and price, and shows either the price block or
 * the tv3 prompt depending on is_visual. A tap on a row opens the product detail screen with that
 * row's npro_id.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyFootprintInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionSearchLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<MyFootprintInfos> list;
    private Activity act = null;

    public MyCollectionSearchLvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<MyFootprintInfos>();
    }

    /**
     * Appends without clearing; call clear first to replace the results.
     */
    public void addSubList(List<MyFootprintInfos> list) {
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
        // Returns the position, not the row; use getList for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<MyFootprintInfos> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collect_search, null);
            holder = new Holder();
            holder.item_collect_ll = convertView.findViewById(R.id.item_collect_search_ll);
            holder.item_collect_iv = convertView.findViewById(R.id.item_collect_search_iv);
            holder.item_collect_tv1 = convertView.findViewById(R.id.item_collect_search_tv1);//商品标题
            holder.item_collect_tv2 = convertView.findViewById(R.id.item_collect_search_tv2);//商品副标题
            holder.item_collect_tv3 = convertView.findViewById(R.id.item_collect_search_tv3);//点击查看快速申请价
            holder.item_collect_tv4 = convertView.findViewById(R.id.item_collect_search_tv4);//商品价格
            holder.item_info_ll = convertView.findViewById(R.id.item_collect_search_money_ll);//信息
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every row is bound as a product; this adapter has no package branch.
        MyFootprintInfos myFootprintInfo = list.get(position);
        LoadImageUtils.loadImage(act, myFootprintInfo.getSface_img(), holder.item_collect_iv);
        holder.item_collect_tv1.setText(myFootprintInfo.getSpro_name());
        holder.item_collect_tv2.setText(myFootprintInfo.getSsub_name());
        if (myFootprintInfo.getIs_visual().equals("Y")) {
            //显示可见价格
            holder.item_collect_tv3.setVisibility(View.GONE);
            holder.item_info_ll.setVisibility(View.VISIBLE);
        } else {
            //不显示
            holder.item_collect_tv3.setVisibility(View.VISIBLE);
            holder.item_info_ll.setVisibility(View.GONE);
        }
        // The sale price is set as given, without a currency sign, even when the price block is
        // hidden.
        holder.item_collect_tv4.setText(myFootprintInfo.getNsale_price());

        // The position tag lets the click listener find the row this recycled view shows now.
        holder.item_collect_ll.setTag(position);
        holder.item_collect_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(act, CommodityDetailsActvity.class);
                intent.putExtra("npro_id",list.get((Integer)v.getTag()).getNpro_id());
                intent.putExtra("ninfo_id","");
                act.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear after the next rebind.
     */
    public void setList(List<MyFootprintInfos> list) {
        this.list = list;
    }

    public class Holder {
        private OvalImageView item_collect_iv;
        private TextView item_collect_tv1;
        private TextView item_collect_tv2;
        private TextView item_collect_tv3;
        private TextView item_collect_tv4;
        private TextView item_collect_tv5;
        private LinearLayout item_info_ll;
        private LinearLayout item_collect_ll;
        private SwipeMenuLayout swipeMenuLayout;
    }
}
