/*
 * Feeds a ListView with HomebankuailistInfo blocks. Each block is drawn in one of two containers
 * of the home_bankuai layout, chosen by the item's picture-type string. The adapter starts with an
 * empty list, and rows arrive through addSubList or setList. Neither call notifies the ListView,
 * so the caller has to refresh after adding data. getView caches the child views of both
 * containers in a Holder so that a recycled row can switch layouts.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvanor.mall.R;
import com.lanvanor.mode.HomebankuailistInfo;
import com.lanvanor.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页版块Lv适配器
 */

public class HomeBankuaiLvAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HomebankuailistInfo> list;

    public HomeBankuaiLvAdapter(Context context, List<HomebankuailistInfo> list){
        this.context = context;
        // The row list always starts empty and is owned by the adapter.
        this.list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the backing list without notifying, so the caller must refresh the view.
     */
    public void addSubList(List<HomebankuailistInfo> list){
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

    public List<HomebankuailistInfo> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        // On first inflation both containers' views are looked up once, so a recycled row can be
        // switched to either form without new lookups.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.home_bankuai,null);
            holder = new Holder();
            holder.bankuai1_ll = (LinearLayout)convertView.findViewById(R.id.home_bankuai1_ll);
            holder.bankuai1_iv1 = (ImageView)convertView.findViewById(R.id.home_bankuai1_iv1);
            holder.bankuai1_iv2 = (ImageView)convertView.findViewById(R.id.home_bankuai1_iv2);

            holder.bankuai2_ll = (LinearLayout)convertView.findViewById(R.id.home_bankuai2_ll);
            holder.bankuai2_iv1 = (ImageView)convertView.findViewById(R.id.home_bankuai2_iv1);
            holder.bankuai2_iv2 = (ImageView)convertView.findViewById(R.id.home_bankuai2_iv2);
            holder.bankuai2_iv3 = (ImageView)convertView.findViewById(R.id.home_bankuai2_iv3);

            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }

        HomebankuailistInfo info = list.get(position);

        // Both containers are hidden first, so a recycled row never shows the other form's
        // container.
        holder.bankuai1_ll.setVisibility(View.GONE);
        holder.bankuai2_ll.setVisibility(View.GONE);
        // A type equal to "二图" uses the second container with three images: the getStitle value
        // plus picture one and picture two. Any other type uses the first container with two
        // images: the getStitle value and picture one. For example, an item whose type is "二图"
        // loads three images, and one with any other value loads two.
        if(info.getSpic_stype().equals("二图")){
            holder.bankuai2_ll.setVisibility(View.VISIBLE);
            holder.bankuai1_ll.setVisibility(View.GONE);

            LoadImageUtils.loadImage2(context,info.getStitle(),holder.bankuai2_iv1);
            LoadImageUtils.loadImage2(context,info.getSpic_one(),holder.bankuai2_iv2);
            LoadImageUtils.loadImage2(context,info.getSpic_two(),holder.bankuai2_iv3);

        }else{
            holder.bankuai2_ll.setVisibility(View.GONE);
            holder.bankuai1_ll.setVisibility(View.VISIBLE);

            LoadImageUtils.loadImage2(context,info.getStitle(),holder.bankuai1_iv1);
            LoadImageUtils.loadImage2(context,info.getSpic_one(),holder.bankuai1_iv2);

        }

        return convertView;

    }
    /**
     * Replaces the list reference, so later addSubList calls append into the list passed here.
     */
    public void setList(List<HomebankuailistInfo> list) {
        this.list = list;
    }


    /**
     * Holds the views of both containers, so binding only toggles visibility and loads images.
     */
    public class Holder{

        private LinearLayout bankuai1_ll;
        private ImageView bankuai1_iv1,bankuai1_iv2;

        private LinearLayout bankuai2_ll;
        private ImageView bankuai2_iv1,bankuai2_iv2,bankuai2_iv3;

    }

}
