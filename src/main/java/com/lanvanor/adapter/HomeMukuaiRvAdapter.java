/*
 * Shows the home-page module tabs as text items, with the one at position select in bold and a
 * highlight colour. The other tabs use normal weight and the common colour. Clicks report the
 * position to an optional listener, and the selection changes only through setSelect followed by a
 * notify from the caller.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HomemukuaiInfo;

import java.util.List;

/**
 * 主页模块list adapter
 */
public class HomeMukuaiRvAdapter extends RecyclerView.Adapter<HomeMukuaiRvAdapter.ViewHolde> {

    private List<HomemukuaiInfo> mList;

    private Context context;

    private OnItemClickListener listener;

    /**
     * -1 matches no adapter position, so every tab starts out unhighlighted.
     */
    private int select = -1;

    public HomeMukuaiRvAdapter(List<HomemukuaiInfo> mList, Context context) {
        this.context = context;
        this.mList = mList;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getSelect() {
        return select;
    }

    @Override
    public void onBindViewHolder(ViewHolde holde, final int position) {
        HomemukuaiInfo mukuaiInfo = mList.get(position);
        holde.tv1.setText(mukuaiInfo.getStitle());

        // Typeface and colour are set in both branches so recycled tabs do not keep a stale
        // highlight.
        if (select == position) {
            holde.tv1.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            holde.tv1.setTextColor(context.getResources().getColor(R.color.common_home_toneS));
        } else {
            holde.tv1.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            holde.tv1.setTextColor(context.getResources().getColor(R.color.common_three));
        }
        holde.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured when the row was bound. The listener
                // is read when the click happens, so a listener set after binding still gets it.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolde(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_mukuai, viewGroup, false));
    }

    public class ViewHolde extends RecyclerView.ViewHolder {
        public TextView tv1;

        public ViewHolde(View itemView) {
            super(itemView);
            // The text view is looked up by item_home_menu_tv inside the item_home_mukuai layout,
            // so that layout must hold a view with this id. Otherwise tv1 is null and binding
            // throws a NullPointerException.
            tv1 = (TextView) itemView.findViewById(R.id.item_home_menu_tv);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Replaces the list without refreshing; the caller must notify the adapter afterwards.
     */
    public void setmList(List<HomemukuaiInfo> mList) {
        this.mList = mList;
    }

    public List<HomemukuaiInfo> getmList() {
        return mList;
    }


    /**
     * Only stores the index; nothing is redrawn until the adapter is notified.
     */
    public void setSelect(int select) {
        this.select = select;
    }

}
