/*
 * Binds promotion product cards to a RecyclerView from a caller-supplied list. Each card shows the
 * usual name, price, image, tags and sold count. A row with a non-empty act_name also shows a
 * promotion strip whose two money labels depend on act_stype and act_sdazhe_type; that row strikes
 * through the price and uses a bitmap loaded from local storage as the strip's background. The
 * constructor fixes the strip's width at half the screen minus one and a half paddings. Card
 * clicks report the holder's current adapter position to the listener.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.YunCangintroductionInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.ScreenUtils;
import com.lanvanor.view.OvalImageTopView;

import java.util.ArrayList;
import java.util.List;

public class OptimizingbrandDetailsRvAdapterS extends RecyclerView.Adapter<OptimizingbrandDetailsRvAdapterS.MyViewHolder> {

    private List<YunCangintroductionInfo> list=new ArrayList<>();
    private OnItemClickListener listener;
    private Context context=null;

    private  int ScreenWidth =0;//半个屏幕宽度
    private  int padding=0;//10dp对应的像素值
    private  int paddingCount=0 ;//三个padding的值
    private  int item=0;//paddingCount的一半
    private int itemWidth=0;//活动栏的宽度
    /**
     * Example: with a 1080-pixel-wide screen and dip2px giving 30 for 10dp, ScreenWidth is 540,
     * paddingCount 90, item 45 and itemWidth 495 pixels; integer division drops any odd half
     * pixel.
     */
    public OptimizingbrandDetailsRvAdapterS(List<YunCangintroductionInfo> list, Context context) {
        this.list = list;
        this.context = context;
        ScreenWidth = ScreenUtils.getScreenWidthPX(context)/2;
        padding = ScreenUtils.dip2px(context, 10);
        paddingCount = padding * 3;
        item=paddingCount/2;
        itemWidth=ScreenWidth-item;

    }
    /**
     * pos must lie between 0 and the list size, or addAll throws IndexOutOfBoundsException; the
     * inserted range is then announced, so only those rows bind.
     */
    public void addData(int pos, List<YunCangintroductionInfo> list) {
         this.list.addAll(pos, list);
        notifyItemRangeInserted(pos, list.size());
    }
    /**
     * Empties the list without a notify call, so old rows stay on screen until a later notify.
     */
    public void clear(){
        if(this.list!=null && this.list.size()>0){
            this.list.clear();
        }
    }
    public List<YunCangintroductionInfo> getList() {
        return list;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @RequiresApi(api = 23)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        YunCangintroductionInfo info = list.get(position);
        holder.tv1.setText(info.getSpro_name());
        holder.tv2.setText(info.getSsub_name());
        holder.tv3.setText(info.getNsale_price());
        LoadImageUtils.loadImage1(context,info.getSface_img(),holder.imageView);
        // Each getter's result has equals called on it, so a null tag, sold count, act_name or
        // act_stype throws NullPointerException; empty strings take the hide or blank branch.
        if (!info.getStags().equals("")){
            holder.tv4.setVisibility(View.VISIBLE);
            holder.tv4.setText(info.getStags());
        }else{
            holder.tv4.setVisibility(View.GONE);
        }
        if (!info.getSold_count().equals("")){
            holder.tv2s.setText("已售" + info.getSold_count() + "件");
        }else{
            holder.tv2s.setText("");
        }
        // Both branches set the strip and price styling because holders are recycled; a row
        // without a promotion must undo the strike-through and hide the strip left by an earlier
        // promotional row.
        if(!info.getAct_name().equals("")){
            holder.dabiao_ll.setVisibility(View.VISIBLE);
            holder.title_tv.setText(info.getAct_name());
            // For 满减 with price1 100 and price2 20, the labels read 满¥100 and 减¥20. 打折 and 包邮
            // check whether act_sdazhe_type is 件数 to choose the suffix 件 over 元. A type matching
            // none of the three leaves both money labels with whatever text the reused row last
            // held.
            if (info.getAct_stype().equals("满减")){
                holder.title_money_tvs.setText("满¥" + info.getPrice1());
                holder.title_money_tv.setText("减¥" + info.getPrice2());
            }else if (info.getAct_stype().equals("打折")){
                if (info.getAct_sdazhe_type().equals("件数")){
                    holder.title_money_tvs.setText("满" + info.getPrice1() +"件");
                }else{
                    holder.title_money_tvs.setText("满" + info.getPrice1() +"元");
                }

                holder.title_money_tv.setText(info.getPrice2() +"折");
            }else if (info.getAct_stype().equals("包邮")){
                if (info.getAct_sdazhe_type().equals("件数")){
                    holder.title_money_tvs.setText("满" + info.getPrice1() +"件");
                }else {
                    holder.title_money_tvs.setText("满" + info.getPrice1() + "元");
                }

                holder.title_money_tv.setText("包邮");
            }
            // setFlags replaces the paint's whole flag set with strike-through alone, and
            // setFlags(0) below clears every flag, not only the strike.
            holder.tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The border bitmap is decoded from the file at GlobalParams.LOCAL_SAVE_PATHS plus
            // ACT_BORDERNAME on every bind of a promotional row.
            Bitmap bitmap= BitmapFactory.decodeFile(GlobalParams.LOCAL_SAVE_PATHS +GlobalParams.ACT_BORDERNAME);
            BitmapDrawable drawable2=new BitmapDrawable(context.getResources(),bitmap);
            holder.dabiao_ll.setBackground(drawable2);
        }else{
            holder.tv3.getPaint().setFlags(0); //去除划线
            holder.dabiao_ll.setVisibility(View.GONE);
        }
        // The width is applied even while the strip is hidden, so it is already set when a
        // recycled row turns the strip visible.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.dabiao_ll.getLayoutParams();
        params.width=itemWidth;
        holder.dabiao_ll.setLayoutParams(params);
        // The listener gets the row's current position.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_common_ponteres, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }
    public void setList(List<YunCangintroductionInfo> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        OvalImageTopView imageView;
        TextView tv1;
        TextView tv2;
        TextView tv2s;
        TextView tv3;
        TextView tv4;
        TextView shouwan_tv;//售完

        LinearLayout dabiao_ll;
        TextView title_tv;
        TextView title_money_tv;
        TextView title_money_tvs;
        /**
         * Looks up every child view once per holder, so binds only set values.
         */
        public MyViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.item_commom_ponteres_ll);
            imageView = (OvalImageTopView) view.findViewById(R.id.item_commom_ponteres_iv);
            tv1 = (TextView) view.findViewById(R.id.item_commom_ponteres_tv1);
            tv2 = (TextView) view.findViewById(R.id.item_commom_ponteres_tv2);
            tv2s = (TextView) view.findViewById(R.id.item_commom_ponteres_tv2s);
            tv3 = (TextView) view.findViewById(R.id.item_commom_ponteres_tv3);
            tv4 =(TextView) view.findViewById(R.id.item_commom_ponteres_tv4);
            shouwan_tv=(TextView) view.findViewById(R.id.item_commom_ponteres_shouwan_tv);
            dabiao_ll = (LinearLayout) view.findViewById(R.id.item_commom_ponteres_dabiao_ll);
            title_tv =(TextView) view.findViewById(R.id.item_commom_ponteres_dabiao_title_tv);
            title_money_tv = (TextView) view.findViewById(R.id.item_commom_ponteres_dabiao_money_tv);
            title_money_tvs = (TextView) view.findViewById(R.id.item_commom_ponteres_dabiao_money_tvs);
        }

    }

}
