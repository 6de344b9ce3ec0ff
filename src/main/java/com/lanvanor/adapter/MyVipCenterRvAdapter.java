/*
 * Backs a RecyclerView of membership recharge options, each row showing the amount, the bonus and
 * a remark. Tapping a row's tv3 opens MyTopUpActivity with that row's amount passed as the "money"
 * extra.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanor.activity.MyTopUpActivity;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyVipCenterInfo;

import java.util.List;

/**
 * 会员中心充值列表适配器
 *
 */
public class MyVipCenterRvAdapter extends RecyclerView.Adapter<MyVipCenterRvAdapter.ViewHolde> {
    private List<MyVipCenterInfo> mList;
    /**
     * Stored by setOnItemClickListener; the click handler in onBindViewHolder opens the top-up
     * screen directly instead.
     */
    private OnItemClickListener listener;
    private Context context;

    public MyVipCenterRvAdapter(List<MyVipCenterInfo> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolde holder, int position) {
        MyVipCenterInfo i = mList.get(position);
        holder.tv1.setText(i.getNrecharge_amount());
        holder.tv2.setText("赠送"+i.getNgive_amount()+"元");
        holder.tv4.setText(i.getSremark());
        // The position is stored on the view and read back on click, so a rebound holder opens the
        // top-up screen for its current item.
        holder.tv3.setTag(position);
        holder.tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position= (int) v.getTag();
                Intent intent =new  Intent(context,MyTopUpActivity.class);
                // The amount goes to MyTopUpActivity under the key "money".
                intent.putExtra("money",mList.get(position).getNrecharge_amount());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row its layout params without adding it
        // to the parent, which the RecyclerView does itself.
        ViewHolde holder = new ViewHolde(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_center, parent, false));
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolde extends RecyclerView.ViewHolder {
        public TextView tv1, tv2, tv3,tv4;

        public ViewHolde(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.item_vip_center_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.item_vip_center_tv2);
            tv3 = (TextView) itemView.findViewById(R.id.item_vip_center_tv3);
            tv4=itemView.findViewById(R.id.item_vip_center_tv4);
        }
    }
}
