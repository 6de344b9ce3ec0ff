/*
 * Builds the home-page floors. Each row shows a title, a "look" link and a nested two-column
 * staggered grid of products driven by a new Homeloucheng2RvAdapter per bind. A scroll listener on
 * the nested grid tells the inner adapter when it is scrolling or has come to rest. On rest it
 * also refreshes that adapter. Title clicks are passed to the OnItemClickListener by position. The
 * look link opens SearchResultActivity with fixed extras.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanor.activity.SearchResultActivity;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HomeLoucheng1Info;
import com.lanvanor.view.FullyStaggeredGridLayoutManager;

import java.util.List;

/**
 * 主页楼层rv adapter
 */
public class HomeLoucheng1RvAdapter extends RecyclerView.Adapter<HomeLoucheng1RvAdapter.ViewHolde>{


    private Context context=null;
    private List<HomeLoucheng1Info> mList;
    private List<HomeLoucheng1Info> mLists;
    private OnItemClickListener listener;
    /**
     * Overwritten on every bind, so it only refers to the inner adapter of the floor bound last.
     */
    private  Homeloucheng2RvAdapter homeloucheng2Adapter;

    public HomeLoucheng1RvAdapter(List<HomeLoucheng1Info> mList, Context context) {
        this.mList = mList;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolde holde, final int position) {
        HomeLoucheng1Info  homeLoucheng1Info=mList.get(position);
        holde.tv.setText(homeLoucheng1Info.getStitle());

        // A new layout manager and a new inner adapter are created on each bind, so a recycled row
        // never keeps the previous floor's grid. The grid has 2 vertical columns, and item
        // animations are turned off.
        holde.rv.setHasFixedSize(true);
        holde.rv.setItemAnimator(null);
        FullyStaggeredGridLayoutManager manager=new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        holde.rv.setLayoutManager(manager);


        homeloucheng2Adapter=new Homeloucheng2RvAdapter(homeLoucheng1Info.getPro_list(),context  );

        // Listeners are cleared first; otherwise each rebind of a recycled row would add one more
        // scroll listener to the same RecyclerView.
        holde.rv.clearOnScrollListeners();
        holde.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // The adapter is read from the scrolled RecyclerView rather than from the field,
                // because the field may belong to another floor. The cast requires that the inner
                // grid's adapter is a Homeloucheng2RvAdapter. Going idle clears the scrolling flag
                // and rebinds every inner item; any other state sets it.
                Homeloucheng2RvAdapter innerAdapter=(Homeloucheng2RvAdapter)recyclerView.getAdapter();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    innerAdapter.setScrolling(false);
                    innerAdapter.notifyDataSetChanged();
                }else{
                    innerAdapter.setScrolling(true);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        holde.rv.setAdapter(homeloucheng2Adapter);


        holde.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener!=null)
                {
                    listener.onClick(position);
                }
            }
        });

        // The same extras are sent whatever the position is, so every floor's link opens the same
        // search.
        holde.look_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(context, SearchResultActivity.class);
                intent.putExtra("skeyword","");
                intent.putExtra("type","不可选择");
                intent.putExtra("Type","");
                intent.putExtra("npro_idss","");
                context.startActivity(intent);

            }
        });
    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the parent's layout params but leaves
        // attaching the view to the RecyclerView.
        return new ViewHolde(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loucheng1, viewGroup, false));
    }

    public  class   ViewHolde extends RecyclerView.ViewHolder{
        public TextView  tv;
        public TextView  look_tv;
        private RecyclerView rv;
        public ViewHolde(View itemView) {
            super(itemView);
            tv=(TextView)itemView.findViewById(R.id.item_loucheng1_tv);
            look_tv=(TextView)itemView.findViewById(R.id.item_loucheng1_look_tv);
            rv=(RecyclerView)itemView.findViewById(R.id.item_loucheng1_lv);

        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
