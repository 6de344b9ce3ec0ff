/*
 * Shows product cards from YunCangintroductionInfo rows in a RecyclerView, two per screen width,
 * with no selection state. The constructor fixes the card width once. onBindViewHolder fills in
 * name, subtitle, price, sold count and an optional promotion label, then applies that width. Card
 * taps go to the OnItemClickListener with the row's current position. The list-editing methods
 * change dataList, and only some of them notify the RecyclerView.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.YunCangintroductionInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.ScreenUtils;
import com.lanvanor.view.OvalImageTopView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapterSSS extends RecyclerView.Adapter<SearchResultAdapterSSS.OneViewHolder> {
    private List<YunCangintroductionInfo> dataList = new ArrayList<>();
    /**
     * Last holder bound; DownloadImageTask writes its result into this holder's dabiao_ll.
     */
    private OneViewHolder holders=null;
    private int ScreenWidth = 0;
    private int padding = 0;
    private int paddingCount = 0;
    private int item = 0;
    /**
     * Card width in pixels, set once in the constructor and applied to ll and dabiao_ll on each
     * bind.
     */
    private int itemWidth = 0;
    private Context context;
    private OnItemClickListener listener;

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        void setData(Object o, int position) {

        }

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class OneViewHolder extends RecyclerView.ViewHolder  {
        /**
         * Field initializers run after super(itemView) in the constructor, so itemView is set when
         * these lookups run.
         */
        LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_ll);
        OvalImageTopView imageView = (OvalImageTopView) itemView.findViewById(R.id.item_commom_ponteres_iv);
        TextView tv1 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv1);
        TextView tv2 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2);
        TextView tv2s = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2s);
        TextView tv3 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv3);
        TextView tv4 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv4);
        TextView shouwan_tv= (TextView) itemView.findViewById(R.id.item_commom_ponteres_shouwan_tv);
        LinearLayout dabiao_ll= (LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_dabiao_ll);
        TextView title_tv= (TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_title_tv);
        TextView title_money_tv= (TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_money_tv);
        TextView title_money_tvs= (TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_money_tvs);

        public OneViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SearchResultAdapterSSS(Context context) {
        this.context = context;
        //当前屏幕宽度的一半
        ScreenWidth = ScreenUtils.getScreenWidthPX(context)/2;
        //2个卡片的间隔距离
        padding = ScreenUtils.dip2px(context,10);
        // Three gaps share the width of two cards: both edges and the middle.
        paddingCount = padding*3;
        //减去间隔之后item实际宽度
        item = paddingCount/2;
        // Example: a half-screen of 540 px and a padding of 30 give 540 - 90/2 = 495 px. 90/2 is
        // integer division, so an odd total is floored.
        itemWidth =ScreenWidth-item;

    }
    /**
     * Loads the first URL off the main thread and sets the result behind the dabiao_ll of
     * whichever holder was bound last when it completes.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {
        @Override
        protected Drawable doInBackground(String... urls) {
            return loadImageFromNetwork(urls[0]);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            holders.dabiao_ll.setBackgroundDrawable(drawable);
        }
    }

    private Drawable loadImageFromNetwork(String url) {
        Drawable drawable = null;
        // try-with-resources closes the stream; an IOException leaves the result null.
        try (InputStream in = new URL(url).openStream()) {
            drawable = Drawable.createFromStream(in, null);
        } catch (IOException e) {
            e.getMessage();
        }
        return drawable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    //返回数据列表数量
    @Override
    public int getItemCount() {
        // setDataList may assign null, which counts as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(final OneViewHolder holders, final int position) {
        this.holders=holders;
        final YunCangintroductionInfo info = dataList.get(position);
       LoadImageUtils.loadImage1(context, info.getSface_img(), this.holders.imageView);
        this.holders.tv1.setText(info.getSpro_name());
        this.holders.tv2.setText(info.getSsub_name());
        this.holders.tv3.setText(info.getNsale_price());
        this.holders.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap is forwarded when a listener is set, with the row's current position.
                if (listener != null) {
                    listener.onClick(holders.getAdapterPosition());
                }
            }
        });
        // Example: sold_count "8" shows 已售8件. An empty value clears the text so a recycled card
        // drops its old count.
        if(!info.getSold_count().equals("")){
            holders.tv2s.setText("已售"+info.getSold_count()+"件");
        }else{
            holders.tv2s.setText("");
        }

//      吊标
        if(!info.getAct_name().equals("")){
            this.holders.dabiao_ll.setVisibility(View.VISIBLE);
            this.holders.title_tv.setText(info.getAct_name());
            // Example for 满减 with price1 50 and price2 5: 满¥50 and 减¥5. 打折 and 包邮 show 件 when
            // act_sdazhe_type is 件数, else 元; any other act_stype leaves both lines unchanged.
            if(info.getAct_stype().equals("满减")){
                this.holders.title_money_tvs.setText("满¥"+info.getPrice1());
                this.holders.title_money_tv.setText("减¥"+info.getPrice2());
            } else if (info.getAct_stype().equals("打折")) {
                if(info.getAct_sdazhe_type().equals("件数")){
                    this.holders.title_money_tvs.setText("满"+info.getPrice1()+"件");
                }else{
                    this.holders.title_money_tvs.setText("满"+info.getPrice1()+"元");
                }
                this.holders.title_money_tv.setText(info.getPrice2()+"折");
            } else if (info.getAct_stype().equals("包邮")){
                if(info.getAct_sdazhe_type().equals("件数")){
                    this.holders.title_money_tvs.setText("满"+info.getPrice1()+"件");
                }else{
                    this.holders.title_money_tvs.setText("满"+info.getPrice1()+"元");
                }
                this.holders.title_money_tv.setText("包邮");
            }
            // setFlags replaces every paint flag with strike-through while a promotion shows, and
            // the else branch sets the flags to 0.
            this.holders.tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The border image is decoded from local storage on each bind; a file that can't be
            // decoded yields null and an empty background.
            Bitmap bitmap = BitmapFactory.decodeFile(GlobalParams.LOCAL_SAVE_PATHS+GlobalParams.ACT_BORDERNAME);
            BitmapDrawable bgDrawable = new BitmapDrawable(context.getResources(), bitmap);
            this.holders.dabiao_ll.setBackground(bgDrawable);
        }else{
            this.holders.tv3.getPaint().setFlags(0);
            this.holders.dabiao_ll.setVisibility(View.GONE);
        }
        //设置大小
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) this.holders.ll.getLayoutParams();
        layoutParams1.width = itemWidth;
        layoutParams1.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        this.holders.ll.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.holders.dabiao_ll.getLayoutParams();
        layoutParams2.width = itemWidth;
        this.holders.dabiao_ll.setLayoutParams(layoutParams2);
    }

    //创建viewHolder
    @Override
    public SearchResultAdapterSSS.OneViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false since RecyclerView attaches the row itself.
        View view =inflater.inflate(R.layout.item_common_pobters, parent, false);
        SearchResultAdapterSSS.OneViewHolder viewHolder = new SearchResultAdapterSSS.OneViewHolder(view);
        return viewHolder;
    }

    //rv删除子项
    public void removeData(int position) {
        dataList.remove(position);
        // Only the removal is announced. Later rows keep their bound content and get the right
        // index from getAdapterPosition on tap.
        notifyItemRemoved(position);
    }

    //rv插入子项
    public void addData(int position, List<YunCangintroductionInfo> dataList) {
        this.dataList.addAll(position, dataList);
        // The size comes from the parameter list, which shadows the field: 3 rows inserted at
        // position 2 notify positions 2 to 4.
        notifyItemRangeInserted(position, dataList.size());
    }

    //追加列表
    public void addSubList(List<YunCangintroductionInfo> dataList) {
        // Appends without notifying the RecyclerView; the caller must notify for the new rows to
        // show.
        this.dataList.addAll(dataList);
    }

    //清空
    public void clear() {
        // Empties the list without notifying the RecyclerView.
        if (null != dataList && dataList.size()>0) {
            dataList.clear();
        }
    }

    //全部替换
    public void replaceAll(List<YunCangintroductionInfo> dataList) {
        // Clears first, so passing the list from getDataList ends with no rows.
        this.dataList.clear();
        if (null != dataList && dataList.size()>0) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<YunCangintroductionInfo> getDataList() {
        // The live list is returned, so edits through it change the adapter.
        return dataList;
    }

    public void setDataList(List<YunCangintroductionInfo> dataList) {
        // Replaces the reference without notifying; a null list yields zero items.
        this.dataList = dataList;
    }
}
