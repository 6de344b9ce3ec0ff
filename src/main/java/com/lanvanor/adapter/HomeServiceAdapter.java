/*
 * Shows a list of strings, one per row, in a single text view with no click handling. The adapter
 * keeps the caller's list as given, and the rows reflect its contents each time they are bound.
 */
package com.lanvanor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanor.mall.R;

import java.util.List;

/**
 * 主页服务list adapter
 */
public class HomeServiceAdapter extends RecyclerView.Adapter<HomeServiceAdapter.ViewHolde>
{

    private List<String> mList;

    public HomeServiceAdapter(List<String> mList) {
        this.mList = mList;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolde holde, int i) {
        // The string at the bound position becomes the row's text, and the text is replaced on
        // every bind.
        holde.mView.setText(mList.get(i) );

    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the parent's layout params but leaves
        // attaching the view to the RecyclerView.
        return new ViewHolde(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_service,viewGroup,false));
    }

    public  class   ViewHolde extends RecyclerView.ViewHolder{
       public TextView mView;
        public ViewHolde(View itemView)
        {
            super(itemView);
            mView=(TextView)itemView.findViewById(R.id.item_home_service_tv);
        }
    }


}
