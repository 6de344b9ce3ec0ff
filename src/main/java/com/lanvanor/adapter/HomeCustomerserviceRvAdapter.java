/*
 * Shows a list of customer-service entries as plain text rows, each showing the entry's title. The
 * click is not handled here: it is passed on to an optional OnItemClickListener as the row's
 * adapter position. The list is held by reference and can be read or swapped through the getter
 * and setter.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HomeCustomerserviceInfo;

import java.util.List;

/**
 * 主页客服list adapter
 */
public class HomeCustomerserviceRvAdapter extends RecyclerView.Adapter<HomeCustomerserviceRvAdapter.ViewHolde>
{

    /**
     * The caller's list is kept as is, not copied, so later changes to it show up on the next
     * bind. A null list makes getItemCount throw a NullPointerException.
     */
    private List<HomeCustomerserviceInfo> mList;
    private OnItemClickListener listener;
    private Context context;

    public HomeCustomerserviceRvAdapter(List<HomeCustomerserviceInfo> mList,Context context) {
        this.mList = mList;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<HomeCustomerserviceInfo> getmList() {
        return mList;
    }

    @Override
    public void onBindViewHolder(ViewHolde holde, final int position) {
        HomeCustomerserviceInfo homeCustomerserviceInfo=mList.get(position);
        holde.tv1.setText(homeCustomerserviceInfo.getStitle());
        // The colour is set again on every bind, so a recycled row never keeps a colour from an
        // earlier use.
        holde.tv1.setTextColor(context.getResources().getColor(R.color.common_three));
        holde.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the row is bound, so a
                // listener set after binding still gets the click. The position passed on is the
                // one captured at bind time.
                if(listener!=null)
                {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the parent's layout params but leaves
        // attaching the view to the RecyclerView.
        return new ViewHolde(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_menu, viewGroup, false));
    }

    public  class   ViewHolde extends RecyclerView.ViewHolder{
        public TextView  tv1;
        public ViewHolde(View itemView)
        {
            super(itemView);
            tv1=(TextView)itemView.findViewById(R.id.item_home_menu_tv);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Swapping the list does not refresh the view; the caller must call notifyDataSetChanged or a
     * similar method afterwards.
     */
    public void setmList(List<HomeCustomerserviceInfo> mList) {
        this.mList = mList;
    }

}
