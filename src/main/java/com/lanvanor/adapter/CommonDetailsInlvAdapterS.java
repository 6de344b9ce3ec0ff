/*
 * Shows review pictures from the adapter's own list of CommodityEvaluationss entries, loading each
 * entry's picture into the holder's image view on bind.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvanor.mall.R;
import com.lanvanor.mode.CommodityEvaluationss;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class CommonDetailsInlvAdapterS extends RecyclerView.Adapter<CommonDetailsInlvAdapterS.MyViewHolder> {
    private List<CommodityEvaluationss> list;
    private Context context = null;
    /**
     * The list argument is not kept; the adapter starts empty and is filled only through
     * addSubList.
     */
    public CommonDetailsInlvAdapterS(List<CommodityEvaluationss>list, Context context) {
        this.context = context;
        this.list = new ArrayList<CommodityEvaluationss>();
    }

    /**
     * Neither addSubList nor clear notifies the RecyclerView, so the caller calls a notify method
     * afterwards for the change to show.
     */
    public void addSubList(List<CommodityEvaluationss> addList){
        this.list.addAll(addList);
    }

    public void clear(){
        if(this.list != null && this.list.size()>0){
            this.list.clear();
        }
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        OvalImageView iv;

        public MyViewHolder(View view) {
            super(view);

            iv = (OvalImageView) view.findViewById(R.id.item_common_details_in_iv);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // position stays below list.size() here because getItemCount reports that size.
        CommodityEvaluationss evaluationInfos = list.get(position);
        LoadImageUtils.loadImage1(context, evaluationInfos.getSpic(), holder.iv);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_details_in, parent, false);

        return new MyViewHolder(view);
    }


}
