/*
 * Shows a RecyclerView of HeadTiaoTagInfo names in which only the position held in select shows a
 * marker image. Taps on a name pass the bound position to the OnItemClickListener. setSelect and
 * setmList store their value but do not notify. The caller must refresh, for example with
 * notifyDataSetChanged, before a new selection or list is drawn.
 */
package com.lanvanor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HeadTiaoTagInfo;

import java.util.List;

public class HeadTopTagLvAdapter extends RecyclerView.Adapter<HeadTopTagLvAdapter.ViewHolde> {

    private List<HeadTiaoTagInfo> mList;
    private OnItemClickListener listener;
    /**
     * -1 matches no index, so no marker is visible until setSelect is called.
     */
    private int select = -1;

    public HeadTopTagLvAdapter(List<HeadTiaoTagInfo> list){
        this.mList = list;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getSelect() {
        return select;
    }

    public List<HeadTiaoTagInfo> getmList() {
        return mList;
    }



    @Override
    public void onBindViewHolder(ViewHolde holde, final int position) {

        HeadTiaoTagInfo info = mList.get(position);

        holde.tv1.setText(info.getScata_name());

        // The marker is set in both branches because holders are recycled. Without the else
        // branch, a reused holder would keep a previous row's marker.
        if(select == position){
            holde.iv.setVisibility(View.VISIBLE);
        }else{
            holde.iv.setVisibility(View.GONE);
        }

        holde.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The position captured at bind time is reported. It stays correct as long as
                    // items are not moved or inserted without a rebind.
                    listener.onClick(position);
                }
            }
        });

    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so RecyclerView adds the view itself.
        return new ViewHolde(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theaiseabulks, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setmList(List<HeadTiaoTagInfo> mList) {
        this.mList = mList;
    }


    /**
     * Looks up the name text and the marker image once per holder.
     */
    public class ViewHolde extends RecyclerView.ViewHolder{

        public TextView tv1;
        private ImageView iv;

        public ViewHolde(View view) {
            super(view);
            tv1 = (TextView)view.findViewById(R.id.item_theaiseabulks_tv);
            iv = (ImageView)view.findViewById(R.id.item_theaiseabulks_iv);
        }
    }
}
