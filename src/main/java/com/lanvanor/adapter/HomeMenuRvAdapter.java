/*
 * Shows the home-page category menu as text items and highlights the item whose position equals
 * select. The highlighted item gets larger bold text and its indicator image is shown. A click
 * only reports the position to the listener; a caller that wants the highlight to move must call
 * setSelect and then notify the adapter.
 */
package com.lanvanor.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HomecatalistInfo;

import java.util.List;

/**
 * 主页推荐Menu list adapter
 */
public class HomeMenuRvAdapter extends RecyclerView.Adapter<HomeMenuRvAdapter.ViewHolde>
{

    private List<HomecatalistInfo> mList;

    /**
     * -1 matches no adapter position, so no item is highlighted until setSelect is called.
     */
    private int select=-1;
    private OnItemClickListener listener;
    
    public HomeMenuRvAdapter(List<HomecatalistInfo> mList) {
        this.mList = mList;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getSelect() {
        return select;
    }

    public List<HomecatalistInfo> getmList() {
        return mList;
    }

    @Override
    public void onBindViewHolder(ViewHolde holde, final int position) {
        HomecatalistInfo homecatalistInfo= mList.get(position);
        holde.tv1.setText(homecatalistInfo.getStrade_name());
        // Both branches set size, typeface and indicator, so a recycled view never keeps another
        // item's highlight. The selected item uses size 18 bold and others use 16 normal.
        // INVISIBLE rather than GONE keeps the indicator's space, so the row height does not
        // change when the selection moves.
        if(select==position)
        {
            holde.tv1.setTextSize(18);
            holde.tv1.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
            holde.iv.setVisibility(View.VISIBLE);
        }
        else
        {
            holde.tv1.setTextSize(16);
            holde.tv1.setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
            holde.iv.setVisibility(View.INVISIBLE);
        }
        holde.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click does not change select; a listener that wants the highlight to move
                // must call setSelect and refresh the adapter.
                if(listener!=null)
                {
                    listener.onClick(position);
                }

            }
        });
    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolde(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_menu, viewGroup, false));
    }

    public  class   ViewHolde extends RecyclerView.ViewHolder{
       public TextView  tv1;
       private ImageView iv;
        public ViewHolde(View itemView)
        {
            super(itemView);
            tv1=(TextView)itemView.findViewById(R.id.item_home_menu_tv);
            iv=(ImageView)itemView.findViewById(R.id.item_home_menu_lv);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list without refreshing; the caller must notify the adapter afterwards.
     */
    public void setmList(List<HomecatalistInfo> mList) {
        this.mList = mList;
    }


    /**
     * Only stores the index; nothing is redrawn until the adapter is notified.
     */
    public void setSelect(int select) {
        this.select = select;
    }
}
