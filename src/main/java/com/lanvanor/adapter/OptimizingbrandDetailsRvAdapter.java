/*
 * Shows product cards in a RecyclerView from a list the caller hands in, with new items inserted
 * in ranges by addData. Each bind fills the name, subtitle, price, image, sold count and tags.
 * When sum_nnum is zero it greys the image and shows a sold-out label, and it wires two click
 * handlers. The card click reports the holder's current adapter position to the
 * OnItemClickListener set through setOnItemClickListener. The second text view opens the login
 * screen when GlobalParams.TOKEN is null, and otherwise a MaterialcircleActivity for that product.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.LoginCodeLoginActivity;
import com.lanvanor.activity.MaterialcircleActivity;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.OptimizingbrandListsInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageTopView;

import java.util.ArrayList;
import java.util.List;

public class OptimizingbrandDetailsRvAdapter extends RecyclerView.Adapter<OptimizingbrandDetailsRvAdapter.OneViewHolder> {
    private List<OptimizingbrandListsInfo> dataList=new ArrayList<>();
    private OnItemClickListener listener;
    private Context context=null;
    private OneViewHolder holders=null;
    private OptimizingbrandListsInfo info;

    /**
     * Keeps the caller's list object itself rather than a copy, so changes made through either
     * reference show up in both.
     */
    public OptimizingbrandDetailsRvAdapter(List<OptimizingbrandListsInfo> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }


    /**
     * pos must lie between 0 and the list size, or addAll throws IndexOutOfBoundsException; adding
     * 10 items at pos 20 to a 20-item list appends them and notifies rows 20 to 29.
     */
    public void addData(int pos, List<OptimizingbrandListsInfo> list) {
            this.dataList.addAll(pos, list);
            notifyItemRangeInserted(pos, list.size());
    }
    /**
     * Empties the list without any notify call, so the RecyclerView keeps its old rows until a
     * later notify.
     */
    public void clear(){
        if(this.dataList!=null && this.dataList.size()>0){
            this.dataList.clear();
        }
    }
    public List<OptimizingbrandListsInfo> getDataList() {
        return dataList;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public OneViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_common_ponteres, parent, false);
        OneViewHolder oneViewHolder = new OneViewHolder(view);
        return oneViewHolder;

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(final OneViewHolder holders,final int position) {
         // Holds only the most recently bound holder; each bind overwrites it.
         this.holders=holders;
        info = dataList.get(position);
        final String id =info.getNpro_id();
        holders.tv1.setText(info.getSpro_name());
        holders.tv2.setText(info.getSsub_name());
        holders.tv3.setText(info.getNsale_price());
        LoadImageUtils.loadImage1(context,info.getSface_img(),holders.imageView);
        // equals is called on the getter's result, so a null sold count throws
        // NullPointerException. An empty string clears the label.
        if (!info.getSold_count().equals("")){
            holders.tv2s.setText("已售" + info.getSold_count() + "件");
        }else{
            holders.tv2s.setText("");
        }
        // An empty tag string hides tv4; a null one throws NullPointerException.
        if (!info.getStags().equals("")){
            holders.tv4.setVisibility(View.VISIBLE);
            holders.tv4.setText(info.getStags());
        }else{
            holders.tv4.setVisibility(View.GONE);
        }
        // The runtime check keeps setForeground, available from API 23, off older devices; below
        // that level neither the overlay nor the sold-out label is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both branches set the overlay and the label visibility, so a recycled holder never
            // keeps the previous row's sold-out look.
            if (info.getSum_nnum()==0){
                holders.imageView.setForeground(context.getDrawable(R.color.common_gray_trans));
                holders.shouwan_tv.setVisibility(View.VISIBLE);
            }else{
                holders.imageView.setForeground(context.getDrawable(R.color.common_fullytrans));
                holders.shouwan_tv.setVisibility(View.GONE);
            }
        }
        // The listener gets the row's current position.
        holders.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(holders.getAdapterPosition());
                }
            }
        });
        // The bind-time position is stored as the tag and read back on click to index dataList, so
        // the product opened is the one at the position this row had when it was last bound.
        holders.item_dapeitaocan_sc_tv.setTag(position);
        holders.item_dapeitaocan_sc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GlobalParams.TOKEN == null){
                    Intent intent =new Intent(context, LoginCodeLoginActivity.class);
                    context.startActivity(intent);
                }else{
                    int i = (Integer)view.getTag();
                        Intent intent = new Intent(context, MaterialcircleActivity.class);
                        intent.putExtra("npro_id", dataList.get(i).getNpro_id());
                        intent.putExtra("name",dataList.get(i).getSpro_name());
                        // nmeal_id is always sent as an empty string from this list.
                        intent.putExtra("nmeal_id","");
                        context.startActivity(intent);
                }


            }
        });
    }
    /**
     * Replaces the list reference without a notify call; getItemCount and later binds read the new
     * list.
     */
    public void setDataList(List<OptimizingbrandListsInfo> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Field initializers run after super(itemView) has set itemView, so each findViewById searches
     * this row's inflated item_common_ponteres layout once per holder.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll=(LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_ll);
        OvalImageTopView imageView= (OvalImageTopView) itemView.findViewById(R.id.item_commom_ponteres_iv);
        TextView tv1=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv1);
        TextView tv2=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2);
        TextView tv2s=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2s);
        TextView tv3=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv3);
        TextView tv4=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv4);
        TextView shouwan_tv=(TextView) itemView.findViewById(R.id.item_commom_ponteres_shouwan_tv);

        LinearLayout dabiao_ll=(LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_dabiao_ll);
        TextView title_tv =(TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_title_tv);
        TextView title_money_tv=(TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_money_tv);
        TextView title_money_tvs=(TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_money_tvs);

        CheckBox item_commom_ponteres_cb=(CheckBox) itemView.findViewById(R.id.item_commom_ponteres_cb);

        LinearLayout item_commom_ponteres_bottom_ll=(LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_bottom_ll);

        TextView item_dapeitaocan_sc_tv= (TextView) itemView.findViewById(R.id.item_dapeitaocan_sc_tv);
        public OneViewHolder(View itemView) {
            super(itemView);
        }

    }
}
