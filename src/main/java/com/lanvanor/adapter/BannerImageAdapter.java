/*
 * Binds a list of strings to RecyclerView rows inflated from item_common_ponteres, writing each
 * string into the row's first text view. The list is kept by reference, so the caller's later
 * changes appear once the adapter is notified. The image view is looked up in each row but never
 * given an image here.
 */
package com.lanvanor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.view.OvalImageTopView;

import java.util.List;

public class BannerImageAdapter extends RecyclerView.Adapter<BannerImageAdapter.MyViewHolder> {

    private List<String> list;

    public BannerImageAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv1.setText(list.get(position));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_common_ponteres, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        OvalImageTopView imageView;
        TextView tv1;


        public MyViewHolder(View view) {
            super(view);
            imageView = (OvalImageTopView) view.findViewById(R.id.item_commom_ponteres_iv);
            tv1 = (TextView) view.findViewById(R.id.item_commom_ponteres_tv1);
        }
    }
}
