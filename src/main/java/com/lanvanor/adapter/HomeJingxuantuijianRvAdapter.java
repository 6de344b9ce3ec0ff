/*
 * Builds the product cards of the featured-recommendation grid. Each card is sized to half the
 * screen width minus a share of the padding. Binding fills in the name, subtitle, price and tags,
 * and picks either the cover image or the video-cover image. It also shows a promotion banner
 * whose text depends on the activity type, and on API 23+ a sold-out overlay when stock is zero.
 * Clicking the card goes to the OnItemClickListener. Clicking the secondary text view goes to the
 * login screen when GlobalParams.TOKEN is null, and otherwise to MaterialcircleActivity. A
 * background task can load a drawable from a URL and set it as the banner background of the last
 * bound holder.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.LoginCodeLoginActivity;
import com.lanvanor.activity.MaterialcircleActivity;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HomejinxuantuijianInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.ScreenUtils;
import com.lanvanor.view.OvalImageTopView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 主页精选推荐rv adapter
 */
public class HomeJingxuantuijianRvAdapter extends RecyclerView.Adapter<HomeJingxuantuijianRvAdapter.MyViewHolder>{

    int height;
    int width;
    private Context context=null;
    private List<HomejinxuantuijianInfo> list;
    private OnItemClickListener listener;

    /**
     * Holds the most recently bound holder. During a bind it is the same object as the holder
     * parameter, so both names are used for the same views there.
     */
    private MyViewHolder holders=null;
    private  int ScreenWidth=0;

    public HomeJingxuantuijianRvAdapter(List<HomejinxuantuijianInfo> list, Context context) {
        this.list = list;
        this.context = context;

        // Two cards share the width, with three paddings around and between them, so each card
        // gives up one and a half paddings. For example, on a 1080 px screen at density 3:
        // ScreenWidth is 540, padding is 30, paddingCount is 90, item is 45 and itemWidth is 495.
        ScreenWidth=ScreenUtils.getScreenWidthPX(context)/2;
        padding= ScreenUtils.dip2px(context,10);
        paddingCount=padding*3;
        item=(paddingCount)/2;
       itemWidth=ScreenWidth-item;
    }


    /**
     * These fields are declared below the constructor, but Java runs field initializers before the
     * constructor body. The zero values therefore do not overwrite what the constructor computes.
     */
    private  int padding=0;
    private int paddingCount=0;
    private int item=0;
    private int itemWidth=0;



    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {

         holders=holder;
        HomejinxuantuijianInfo  jpjuanhuiInfos=list.get(i);
        holder.tv1.setText(jpjuanhuiInfos.getSpro_name());
        holder.tv2.setText(jpjuanhuiInfos.getSsub_name());
        holder.tv3.setText(jpjuanhuiInfos.getNsale_price());

        // An empty video string means there is no video, so the play icon is hidden and the face
        // image is shown. Otherwise the video's cover picture is shown with the icon. A null
        // string would throw a NullPointerException here.
        if( jpjuanhuiInfos.getSpro_video().equals("")) {
            holders.video_iv.setVisibility(View.GONE);
            LoadImageUtils.loadImage1(context, jpjuanhuiInfos.getSface_img(), holders.imageView);
        }else{
            holders.video_iv.setVisibility(View.VISIBLE);
            LoadImageUtils.loadImage1(context, jpjuanhuiInfos.getSpro_video_pic(), holders.imageView);
        }


        // ImageView.setForeground exists only from API 23 (M). Below that, neither the overlay nor
        // the sold-out label is touched by this bind.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){


                // A total count of zero gives a grey translucent foreground and the sold-out text.
                // Any other count gives a fully transparent foreground and hides the label, which
                // resets recycled cards.
                if (jpjuanhuiInfos.getSum_nnum()==0){
                        holders.imageView.setForeground(context.getDrawable(R.color.common_gray_trans));
                        holders.shouwan_tv.setVisibility(View.VISIBLE);
                }else{
                    holders.imageView.setForeground(context.getDrawable(R.color.common_fullytrans));
                    holders.shouwan_tv.setVisibility(View.GONE);
                }

        }



        // When the sold count is empty the text is cleared rather than left alone, so a recycled
        // card does not show another product's count.
        if (!jpjuanhuiInfos.getSold_count().equals("")){
            holder.tv2s.setText("已售"+jpjuanhuiInfos.getSold_count()+"件");
        }else{
            holder.tv2s.setText("");
        }

        // A non-empty activity name shows the banner. 满减 fills both amounts with a ¥ sign; for
        // example price1 100 and price2 20 give 满¥100 and 减¥20. 打折 and 包邮 show the threshold in
        // items when the discount type is 件数 and in yuan otherwise; for example 打折 with 件数, price1
        // 3 and price2 8 give 满3件 and 8折. Any other activity type leaves both amount texts
        // unchanged.
        if (!jpjuanhuiInfos.getAct_name().equals("")){
            holders.dabiao_ll.setVisibility(View.VISIBLE);
            holders.title_tv.setText(jpjuanhuiInfos.getAct_name());
            if (jpjuanhuiInfos.getAct_stype().equals("满减")){
                holders.title_money_tvs.setText("满"+"\u00A5"+jpjuanhuiInfos.getPrice1());
                holders.title_money_tv.setText("减"+"\u00A5"+jpjuanhuiInfos.getPrice2());
            }else if (jpjuanhuiInfos.getAct_stype().equals("打折")){
                if (jpjuanhuiInfos.getAct_sdazhe_type().equals("件数")){
                    holders.title_money_tvs.setText("满"+jpjuanhuiInfos.getPrice1()+"件");
                }else {
                    holders.title_money_tvs.setText("满"+jpjuanhuiInfos.getPrice1()+"元");
                }

                holders.title_money_tv.setText(jpjuanhuiInfos.getPrice2()+"折");
            }else if (jpjuanhuiInfos.getAct_stype().equals("包邮")){
                if (jpjuanhuiInfos.getAct_sdazhe_type().equals("件数")){
                    holders.title_money_tvs.setText("满"+jpjuanhuiInfos.getPrice1()+"件");
                }else {
                    holders.title_money_tvs.setText("满"+jpjuanhuiInfos.getPrice1()+"元");
                }

                holders.title_money_tv.setText("包邮");
            }
            // Strikes through the regular price while a promotion is shown. The else branch sets
            // the flags back to 0 so a recycled card loses the strike-through.
            holders.tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The border image is decoded from the local file on every bind and wrapped in a
            // drawable for the banner background.
            Bitmap bitmap= BitmapFactory.decodeFile(GlobalParams.LOCAL_SAVE_PATHS + GlobalParams.ACT_BORDERNAME);

            BitmapDrawable drawable=new BitmapDrawable(context.getResources(),bitmap);
            holders.dabiao_ll.setBackground(drawable);

        }else{
            holders.tv3.getPaint().setFlags(0);
            holders.dabiao_ll.setVisibility(View.GONE);
        }

        if (!jpjuanhuiInfos.getStags().equals("")){
            holders.tv4.setVisibility(View.VISIBLE);
            holders.tv4.setText(jpjuanhuiInfos.getStags());
        }else{
            holders.tv4.setVisibility(View.GONE);
        }

        holders.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                {
                    listener.onClick(i);
                }
            }
        });


        // The casts require the card's parent to be a FrameLayout and the banner's parent to be a
        // LinearLayout. Otherwise getLayoutParams returns another type and the cast throws a
        // ClassCastException. Both are given the computed card width.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holders.ll.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        holders.ll.setLayoutParams(layoutParams);


        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) holders.dabiao_ll.getLayoutParams();
        layoutParam.width = itemWidth;
        holders.dabiao_ll.setLayoutParams(layoutParam);



        // The position is stored as the view's tag, and the click handler reads it back to look up
        // the product in the current list.
        holder.item_dapeitaocan_sc_tv.setTag(i);
        holder.item_dapeitaocan_sc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a token the user is sent to code login. With one, MaterialcircleActivity
                // gets the product id, the name and an empty nmeal_id.
                if(GlobalParams.TOKEN==null)
                {

                    Intent intent= new Intent(context, LoginCodeLoginActivity.class);
                    context.startActivity(intent);
                }
                else
                {
                    Intent intent =new Intent(context, MaterialcircleActivity.class);
                    intent.putExtra("npro_id",list.get((int)v.getTag()).getNpro_id());
                    intent.putExtra("name",list.get((int)v.getTag()).getSpro_name());
                    intent.putExtra("nmeal_id","");
                    context.startActivity(intent);

                }


            }
        });

    }


    /**
     * Loads the drawable in doInBackground off the main thread. onPostExecute then applies it on
     * the main thread to the banner of whatever holder was bound last when it finishes.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {


        @Override
        protected Drawable doInBackground(String... url) {


            Drawable drawable =  loadImageFromNetwork(url[0]);
            return drawable;
        }






        @Override
        protected void onPostExecute(Drawable drawable) {
            holders.dabiao_ll.setBackgroundDrawable(drawable);
        }
    }

    /**
     * try-with-resources closes the stream whether decoding succeeds or fails. On an IOException
     * the method returns null, and Drawable.createFromStream can also return null.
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the adapter's context and passes the parent without attaching to it.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_ponteres, viewGroup,false));
    }

    public  class  MyViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout ll;
        FrameLayout item_commom_ponteres_lls;
        OvalImageTopView  imageView;
        TextView item_dapeitaocan_sc_tv;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        ImageView video_iv;
        TextView tv2s;
        TextView shouwan_tv;

        //大标的布局
        LinearLayout dabiao_ll;
        //大标的文字
        TextView title_tv;
        //大标的金额
        TextView title_money_tv;
        TextView title_money_tvs;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll=(LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_ll);
            imageView=(OvalImageTopView ) itemView.findViewById(R.id.item_commom_ponteres_iv);
            tv1=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv1);
            tv2=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2);
            tv2s=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2s);
            tv3=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv3);
            tv4=(TextView) itemView.findViewById(R.id.item_commom_ponteres_tv4);
            video_iv=(ImageView) itemView.findViewById(R.id.item_commom_ponteres_video_iv);
            shouwan_tv=(TextView) itemView.findViewById(R.id.item_commom_ponteres_shouwan_tv);
            dabiao_ll=(LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_dabiao_ll);
            title_tv=(TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_title_tv);
            title_money_tv=(TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_money_tv);
            title_money_tvs=(TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_money_tvs);
            item_dapeitaocan_sc_tv=(TextView) itemView.findViewById(R.id.item_dapeitaocan_sc_tv);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Replaces the list without refreshing; the caller must notify the adapter afterwards.
     */
    public void setList(List<HomejinxuantuijianInfo> list) {
        this.list = list;
    }

    public List<HomejinxuantuijianInfo> getList() {
        return list;
    }
}
