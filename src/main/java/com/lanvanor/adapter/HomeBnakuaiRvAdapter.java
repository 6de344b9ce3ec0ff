/*
 * Binds HomebankuailistInfo blocks into a RecyclerView using the same two-container home_bankuai
 * layout as the ListView version. The picture type picks either the three-image or the two-image
 * container. The isRefresh flag, fixed in the constructor, picks which LoadImageUtils loader draws
 * the secondary pictures. A tap on the bankuai1_lls area reports the bound position to the
 * OnItemClickListener.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HomebankuailistInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.List;

public class HomeBnakuaiRvAdapter extends RecyclerView.Adapter<HomeBnakuaiRvAdapter.ViewHolde> {

    private List<HomebankuailistInfo> mList;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Set only in the constructor, so one adapter instance always uses the same choice of image
     * loaders.
     */
    private boolean isRefresh;//是调用的刷新接口

    public HomeBnakuaiRvAdapter(List<HomebankuailistInfo> mList, Context context, boolean isRefresh) {
        // The caller's list is kept by reference, so changes to it show after the caller notifies
        // the adapter.
        this.mList = mList;
        this.context = context;
        this.isRefresh = isRefresh;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<HomebankuailistInfo> getmList() {
        return mList;
    }

    @Override
    public void onBindViewHolder(ViewHolde holde, final int position) {
        HomebankuailistInfo info = mList.get(position);

        // Both containers are hidden before one is shown so that a recycled holder never shows
        // both.
        holde.bankuai1_ll.setVisibility(View.GONE);
        holde.bankuai2_ll.setVisibility(View.GONE);

        // The two branches differ only in the loader used for the secondary pictures: loadImage1
        // when isRefresh is true, loadImage2 otherwise. The title image always uses loadImage2.
        if(isRefresh){//是调用的刷新接口
            // "二图" selects the second container with three images; any other type selects the
            // first with two images.
            if (info.getSpic_stype().equals("二图")) {
                holde.bankuai2_ll.setVisibility(View.VISIBLE);
                holde.bankuai1_ll.setVisibility(View.GONE);

                LoadImageUtils.loadImage2(context, info.getStitle(), holde.bankuai2_iv1);

                LoadImageUtils.loadImage1(context, info.getSpic_one(), holde.bankuai2_iv2);
                LoadImageUtils.loadImage1(context, info.getSpic_two(), holde.bankuai2_iv3);

            } else {
                holde.bankuai2_ll.setVisibility(View.GONE);
                holde.bankuai1_ll.setVisibility(View.VISIBLE);

                LoadImageUtils.loadImage2(context, info.getStitle(), holde.bankuai1_iv1);
                LoadImageUtils.loadImage1(context, info.getSpic_one(), holde.bankuai1_iv2);

            }
        }else{
            if (info.getSpic_stype().equals("二图")) {
                holde.bankuai2_ll.setVisibility(View.VISIBLE);
                holde.bankuai1_ll.setVisibility(View.GONE);


                LoadImageUtils.loadImage2(context, info.getStitle(), holde.bankuai2_iv1);

                LoadImageUtils.loadImage2(context, info.getSpic_one(), holde.bankuai2_iv2);
                LoadImageUtils.loadImage2(context, info.getSpic_two(), holde.bankuai2_iv3);

            } else {
                holde.bankuai2_ll.setVisibility(View.GONE);
                holde.bankuai1_ll.setVisibility(View.VISIBLE);


                LoadImageUtils.loadImage2(context, info.getStitle(), holde.bankuai1_iv1);

                LoadImageUtils.loadImage2(context, info.getSpic_one(), holde.bankuai1_iv2);

            }
        }



        // A new listener replaces the old one on every bind, so the position it reports is the one
        // from the latest bind.
        holde.bankuai1_lls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick(position);
                }
            }
        });

    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolde(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_bankuai, parent, false));

    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView.
     */
    public void setmList(List<HomebankuailistInfo> mList) {
        this.mList = mList;
    }


    public class ViewHolde extends RecyclerView.ViewHolder{

        private LinearLayout bankuai1_ll;
        private ImageView bankuai1_iv1;
        private OvalImageView bankuai1_iv2;

        private LinearLayout bankuai2_ll;
        private ImageView bankuai2_iv1;
        private OvalImageView bankuai2_iv2,bankuai2_iv3;

        private LinearLayout bankuai1_lls;

        /**
         * Looks up the views of both containers and the click area once per holder, since binding
         * needs them in either layout form.
         */
        public ViewHolde(View view) {
            super(view);
            bankuai1_ll = (LinearLayout)view.findViewById(R.id.home_bankuai1_ll);
            bankuai1_iv1 = (ImageView)view.findViewById(R.id.home_bankuai1_iv1);
            bankuai1_iv2 = (OvalImageView)view.findViewById(R.id.home_bankuai1_iv2);

            bankuai2_ll = (LinearLayout)view.findViewById(R.id.home_bankuai2_ll);
            bankuai2_iv1 = (ImageView)view.findViewById(R.id.home_bankuai2_iv1);
            bankuai2_iv2 = (OvalImageView)view.findViewById(R.id.home_bankuai2_iv2);
            bankuai2_iv3 = (OvalImageView)view.findViewById(R.id.home_bankuai2_iv3);

            bankuai1_lls = (LinearLayout)view.findViewById(R.id.home_bankuai1_lls);
        }
    }

}
