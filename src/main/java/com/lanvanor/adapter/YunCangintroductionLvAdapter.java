/*
 * Shows a list of product and promotion records as fixed-width RecyclerView cells, using half the
 * screen width minus a share of three 10dp gaps. The constructor works out that width once, and
 * onBindViewHolder applies it to every row. onBindViewHolder also fills each row from one
 * YunCangintroductionInfo and shows or hides a promotion banner. The list-editing methods change
 * the same dataList that binding reads, but only replaceAll, addData and removeData notify the
 * RecyclerView. A background task can load a network image into the banner of the holder that was
 * bound most recently.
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

public class YunCangintroductionLvAdapter extends RecyclerView.Adapter<YunCangintroductionLvAdapter.OneViewHolder> {
    private List<YunCangintroductionInfo> dataList = new ArrayList<>();
    private OneViewHolder holders=null;
    /**
     * Pixel sizes are computed once in the constructor; itemWidth is the width given to each cell
     * and its banner.
     */
    private int ScreenWidth = 0,padding=0,paddingCount=0,item=0,itemWidth=0;
    private OnItemClickListener listener;
    private Context context;
    public YunCangintroductionLvAdapter(Context context) {
        this.context = context;
        // Worked example: a 1080px-wide screen where 10dp converts to 30px gives ScreenWidth 540,
        // paddingCount 90, item 45, and itemWidth 495. That is two cells of 495px plus three 30px
        // gaps, which fills 1080px.
        ScreenWidth= ScreenUtils.getScreenWidthPX(context)/2;

        padding= ScreenUtils.dip2px(context, 10);

        paddingCount=padding*3;


        item=paddingCount/2;

        itemWidth=ScreenWidth-item;
    }

    @Override
    public OneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //布局添加到adapter中
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_common_pobters, parent, false);
        return new OneViewHolder(view);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(final OneViewHolder holder, final int position) {

        // Remembers the holder bound most recently; DownloadImageTask writes into this shared
        // field's banner.
        this.holders=holder;

        final YunCangintroductionInfo info = dataList.get(position);
        LoadImageUtils.loadImage1(context, info.getSface_img(), holders.imageView);

        holders.tv1.setText(info.getSpro_name());
        holders.tv2.setText(info.getSsub_name());
        holders.tv3.setText(info.getNsale_price());

        // The listener field is read when the click happens, so a listener set after binding is
        // still used.
        holders.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                // This reports the row's current position.
                listener.onClick(holder.getAdapterPosition());
                       }
                }
        });

        // getSold_count() must not return null, because equals is called on it; an empty count
        // clears the text so a recycled row shows no old value.
        if(!info.getSold_count().equals("")){
            holder.tv2s.setText("已售"+info.getSold_count()+"件");
        }else{
            holder.tv2s.setText("");
        }

        // A non-empty act name shows the banner. Its two texts are a threshold (title_money_tvs)
        // and a reward (title_money_tv). For example, 打折 with price1 3, type 件数 and price2 8 shows
        // 满3件 and 8折.
        if (!info.getAct_name().equals("")) {

            holders.dabiao_ll.setVisibility(View.VISIBLE);

            holders.title_tv.setText(info.getAct_name());

            //进行判断打折类型 (1.满减   2.打折  3. 包邮)

            if (info.getAct_stype().equals("满减")) {
                holders.title_money_tvs.setText("满¥" + info.getPrice1());
                holders.title_money_tv.setText("减¥" + info.getPrice2());
            } else {

                if (info.getAct_stype().equals("打折")) {
                    if (info.getAct_sdazhe_type().equals("件数")) {
                        holders.title_money_tvs.setText("满" + info.getPrice1() + "件");
                    } else {
                        holders.title_money_tvs.setText("满" + info.getPrice1() + "元");
                    }
                    holders.title_money_tv.setText(info.getPrice2() + "折");
                } else {

                    if (info.getAct_stype().equals("包邮")) {

                        if (info.getAct_sdazhe_type().equals("件数")) {
                            holders.title_money_tvs.setText("满" + info.getPrice1() + "件");
                        } else {
                            holders.title_money_tvs.setText("满" + info.getPrice1() + "元");
                        }
                        holders.title_money_tv.setText("包邮");
                    }
                }
            }

            //设置划掉
            holders.tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            //调用切割好的本地图片去设置背景

            String url = GlobalParams.LOCAL_SAVE_PATHS + GlobalParams.ACT_BORDERNAME;

            // BitmapFactory.decodeFile returns null when the file cannot be decoded, and the
            // banner background is then built from that null bitmap.
            Bitmap bitimg = BitmapFactory.decodeFile(url);

            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitimg);

            holders.dabiao_ll.setBackground(bitmapDrawable);

        } else {

            //取消划掉
            holders.tv3.getPaint().setFlags(0);
            holders.dabiao_ll.setVisibility(View.GONE);
        }

        // This cast needs ll's parent in item_common_pobters to be a FrameLayout; the width is set
        // again on every bind so recycled rows keep the same size.
        FrameLayout.LayoutParams ll_params = (FrameLayout.LayoutParams) holders.ll.getLayoutParams();
        ll_params.width=itemWidth;
        ll_params.height=FrameLayout.LayoutParams.WRAP_CONTENT;
        holders.ll.setLayoutParams(ll_params);

        // 大标Layout
        LinearLayout.LayoutParams item_params = (LinearLayout.LayoutParams) holders.dabiao_ll.getLayoutParams();
        item_params.width=itemWidth;
        holders.dabiao_ll.setLayoutParams(item_params);
    }



    /**
     * Looks up each row's views once when the holder is created, so binding only sets text,
     * visibility and layout. ll is the clickable cell, and dabiao_ll with its three texts forms
     * the promotion banner.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll=null;
        OvalImageTopView imageView=null;
        TextView tv1=null,tv2=null,tv2s=null,tv3=null,tv4=null,shouwan_tv=null;

        LinearLayout dabiao_ll=null;
        TextView title_tv=null;
        TextView title_money_tv=null;
        TextView title_money_tvs=null;

        public OneViewHolder(View itemView) {
            super(itemView);
            ll=(LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_ll);
            imageView=(OvalImageTopView)itemView.findViewById(R.id.item_commom_ponteres_iv);
            tv1=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv1);
            tv2=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2);
            tv2s=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2s);
            tv3=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv3);
            tv4=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv4);
            shouwan_tv=(TextView)itemView.findViewById(R.id.item_commom_ponteres_shouwan_tv);

            dabiao_ll = (LinearLayout)itemView.findViewById(R.id.item_commom_ponteres_dabiao_ll);
            title_tv=(TextView)itemView.findViewById(R.id.item_commom_ponteres_dabiao_title_tv);
            title_money_tv=(TextView)itemView.findViewById(R.id.item_commom_ponteres_dabiao_money_tv);
            title_money_tvs=(TextView)itemView.findViewById(R.id.item_commom_ponteres_dabiao_money_tvs);
        }
    }


    @Override
    public int getItemCount() {
        // Guards against a null list, which setDataList can install.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not notify; later clear or
     * addSubList calls change the caller's list too.
     */
    public void setDataList(List<YunCangintroductionInfo> dataList) {
        this.dataList = dataList;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public List<YunCangintroductionInfo> getDataList(){
        return dataList;
    }

    /**
     * Appends without notifying, so the caller must call a notify method before the new rows
     * appear.
     */
    public void addSubList(List<YunCangintroductionInfo> list){
        dataList.addAll(list);
    }
    public void clear(){
        if(dataList!=null&&dataList.size()>0){
            dataList.clear();
        }
    }
    /**
     * Clears first and then copies, so passing the adapter's own list leaves it empty.
     */
    public void replaceAll(List<YunCangintroductionInfo> subList){
        dataList.clear();

        if(subList!=null&&subList.size()>0){
            dataList.addAll(subList);
        }
        notifyDataSetChanged();
    }
    /**
     * itemIndex must be between 0 and the current size, or addAll throws IndexOutOfBoundsException
     * before any notification.
     */
    public void addData(int itemIndex, List<YunCangintroductionInfo> subList) {
        dataList.addAll(itemIndex,subList);
        notifyItemRangeInserted(itemIndex, subList.size());
    }

    public void removeData(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
        }

        void setData(Object object, int position) {

        }
    }

    /**
     * Reads the URL's stream fully into a Drawable; try-with-resources closes the stream. On
     * IOException the method returns null.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try (InputStream in = new URL(imageUrl).openStream()) {
            drawable = Drawable.createFromStream(in, null);
        } catch (IOException e) {
            e.getMessage();
        }

        return drawable;
    }
    /**
     * doInBackground runs the blocking download off the UI thread, and onPostExecute applies the
     * result on the UI thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {

        // 可变长的输入参数，与AsyncTask.execute()对应
        @Override
        protected Drawable doInBackground(String... params) {
            return loadImageFromNetwork(params[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            holders.dabiao_ll.setBackgroundDrawable(result);
        }
    }
}
