/*
 * Shows product cards from ListInfo rows in a RecyclerView, two per screen width. The constructor
 * fixes the card width, and onBindViewHolder fills each card with name, price, sold count, tag,
 * stock overlay and an optional promotion label. Selection lives in the static isSelected list,
 * which is read and written by row position, so it must stay as long as dataList. Card taps reach
 * the OnItemClickListener unless type is "可选择".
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
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.LoginCodeLoginActivity;
import com.lanvanor.activity.MaterialcircleActivity;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.ListInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.ScreenUtils;
import com.lanvanor.view.OvalImageTopView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.OneViewHolder> {
    private List<ListInfo> dataList = new ArrayList<>();
    /**
     * Last holder passed to onBindViewHolder; DownloadImageTask draws into this holder's
     * dabiao_ll.
     */
    private OneViewHolder holders=null;
    private int ScreenWidth = 0;
    private int padding = 0;
    private int paddingCount = 0;
    private int item = 0;
    private int itemWidth = 0;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Display mode. "可选择" blocks card taps and, on API 23 and up, greys every card and shows
     * checkboxes for rows in stock.
     */
    private String type;
    private ListInfo info;
    /**
     * Comma-separated npro_id values whose rows are forced checked when bound.
     */
    private String npro_idss="";

    /**
     * Static, so one list is shared by every adapter instance, and the constructor or
     * setIsSelected replaces it for all of them. onBindViewHolder reads get(position), so the list
     * must be at least as long as dataList.
     */
    private static List<Boolean> isSelected;
    public static List<Boolean> getIsSelected() {
        return isSelected;
    }
    /**
     * Refills isSelected with one false per row; a null or empty dataList gives an empty list.
     */
    private void initDate() {
        isSelected = new ArrayList<Boolean>();
        if(dataList!=null&&dataList.size()>0) {
            for (int i = 0; i < dataList.size(); i++) {
                isSelected.add(false);

            }
        }
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        SearchResultAdapter.isSelected = isSelected;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        void setData(Object o, int position) {

        }

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class OneViewHolder extends RecyclerView.ViewHolder  {
        /**
         * Java runs these field initializers after super(itemView) returns, so itemView is already
         * set when each findViewById call runs.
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
        CheckBox item_commom_ponteres_cb=(CheckBox)itemView.findViewById(R.id.item_commom_ponteres_cb);
        LinearLayout item_commom_ponteres_bottom_ll=(LinearLayout)itemView.findViewById(R.id.item_commom_ponteres_bottom_ll);
        TextView item_dapeitaocan_sc_tv=(TextView)itemView.findViewById(R.id.item_dapeitaocan_sc_tv);

        public OneViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SearchResultAdapter(Context context,String type,List<Boolean> isSelected,String npro_idss) {
        this.context = context;
        this.npro_idss=npro_idss;
        //当前屏幕宽度的一半
        ScreenWidth = ScreenUtils.getScreenWidthPX(context)/2;
        //2个卡片的间隔距离
        padding = ScreenUtils.dip2px(context,10);
        // Three gaps for two cards: left edge, middle and right edge.
        paddingCount = padding*3;
        //减去间隔之后item实际宽度
        item = paddingCount/2;
        itemWidth =ScreenWidth-item;
        this.type=type;
        this.isSelected = isSelected;

    }
    /**
     * Fetches a drawable off the main thread and puts it behind the dabiao_ll of whichever holder
     * was bound last when it finishes.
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
        // try-with-resources closes the stream; on an IOException the method returns null.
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
        // setDataList can assign null, so a null list counts as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * One listener instance is shared by every row's checkbox, so the Integer tag set in
     * onBindViewHolder is its only link to the row index.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
//            通过onCheck动态改变isselected
//            从tag中取出存的位置
            isSelected.set( (int)buttonView.getTag(),isChecked);
        }
    }; @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(final OneViewHolder holders, final int position) {
        this.holders=holders;
        info = dataList.get(position);
        // The id is matched as a whole comma-separated entry of npro_idss. This block only ever
        // sets true and never clears a row. The old row's listener is dropped first, so checking
        // the box here does not mark that row.
        holders.item_commom_ponteres_cb.setOnCheckedChangeListener(null);
        // Example: npro_idss "12,345" becomes ",12,345,", which contains ",345," but not ",34," or
        // ",1,".
        if((","+npro_idss+",").contains(","+info.getNpro_id()+",")){
            isSelected.set(position, true);//更改状态
            holders.item_commom_ponteres_cb.setChecked(isSelected.get(position));
        }
       LoadImageUtils.loadImage1(context, info.getSface_img(), this.holders.imageView);
        this.holders.tv1.setText(info.getSpro_name());
        this.holders.tv2.setText(info.getSsub_name());
        this.holders.tv3.setText(info.getNsale_price());
        this.holders.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!type.equals("可选择")) {
                    if (listener != null) {
                        // The position is read at tap time, so rows shifted by removeData report
                        // their current index.
                        listener.onClick(holders.getAdapterPosition());
                    }
                }
            }
        });
        if(!info.getStags().equals("")){
            this.holders.tv4.setVisibility(View.VISIBLE);
            this.holders.tv4.setText(info.getStags());
        }else{
            this.holders.tv4.setVisibility(View.GONE);
        }
        // Below API 23 this block does nothing, so the overlay and sold-out text keep whatever a
        // previous bind set.
        if (Build.VERSION.SDK_INT >= 23) {
            if(info.getSum_nnum()==0){
                this.holders.imageView.setForeground(context.getDrawable(R.color.common_gray_trans));
                this.holders.shouwan_tv.setVisibility(View.VISIBLE);
            }else{
                this.holders.imageView.setForeground(context.getDrawable(R.color.common_fullytrans));
                this.holders.shouwan_tv.setVisibility(View.GONE);

            }
        }
        // Runs after the stock block, so in this mode every card's image and bottom bar get the
        // grey overlay whatever the stock.
        if(type.equals("可选择")) {
            if (Build.VERSION.SDK_INT >= 23) {
                this.holders.imageView.setForeground(context.getDrawable(R.color.common_gray_trans));
                this.holders.item_commom_ponteres_bottom_ll.setForeground(context.getDrawable(R.color.common_gray_trans));
                if (info.getSum_nnum() == 0) {
                    this.holders.shouwan_tv.setVisibility(View.VISIBLE);
//                    售完时不可勾选
                    holders.item_commom_ponteres_cb.setVisibility(View.GONE);
                } else {
                    this.holders.shouwan_tv.setVisibility(View.GONE);
                    holders.item_commom_ponteres_cb.setVisibility(View.VISIBLE);
                }
            }

        }
        // An empty count clears the text so a recycled card shows no old count.
        if(!info.getSold_count().equals("")){
            holders.tv2s.setText("已售"+info.getSold_count()+"件");
        }else{
            holders.tv2s.setText("");
        }
//      因为checkbox设置tag所以需要标记所以的位置
        holders.item_commom_ponteres_cb.setTag(position);
        // The tag goes first because setChecked fires the listener, which reads it. The value the
        // listener writes back is the one just read.
        holders.item_commom_ponteres_cb.setOnCheckedChangeListener(onCheckedChangeListener);
        holders.item_commom_ponteres_cb.setChecked(isSelected.get(position));

//      吊标
        if(!info.getAct_name().equals("")){
            this.holders.dabiao_ll.setVisibility(View.VISIBLE);
            this.holders.title_tv.setText(info.getAct_name());
            // Example for 满减 with price1 100 and price2 20: 满¥100 and 减¥20. 打折 and 包邮 use 件 when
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
            // setFlags replaces the whole flag set, so strike-through is the only paint flag while
            // a promotion shows; the else branch resets the flags to 0.
            this.holders.tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // decodeFile returns null when the file can't be decoded, giving a background with no
            // bitmap.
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
        // The position is stored in the tag at bind time and read back on click to find the row in
        // dataList.
        holders.item_dapeitaocan_sc_tv.setTag(position);
        holders.item_dapeitaocan_sc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a TOKEN set, MaterialcircleActivity receives the row's npro_id and name
                // plus an empty nmeal_id.
                if(GlobalParams.TOKEN==null){
                    //未登录时跳转登录
                    Intent intent = new Intent(context, LoginCodeLoginActivity.class);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, MaterialcircleActivity.class);
                    intent.putExtra("npro_id", dataList.get((int)v.getTag()).getNpro_id());
                    intent.putExtra("name", dataList.get((int)v.getTag()).getSpro_name());
                    intent.putExtra("nmeal_id","");
                    context.startActivity(intent);
                }
            }
        });
    }

    //创建viewHolder
    @Override
    public SearchResultAdapter.OneViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view =inflater.inflate(R.layout.item_common_pobters, parent, false);
          SearchResultAdapter.OneViewHolder viewHolder = new SearchResultAdapter.OneViewHolder(view);
        return viewHolder;
    }

    //rv删除子项
    public void removeData(int position) {
        // isSelected shrinks with dataList, and the later rows are bound again so their tags hold
        // their new positions.
        dataList.remove(position);
        isSelected.remove(position);
        notifyItemRemoved(position);
        // Example: with 5 rows, removing position 1 leaves 4 and rebinds positions 1 to 3 (count 4
        // - 1 = 3).
        notifyItemRangeChanged(position, dataList.size() - position);
    }

    //rv插入子项
    public void addData(int position, List<ListInfo> dataList) {
        // initDate resets every selection to false.
        this.dataList.addAll(position, dataList);
        // The count comes from the parameter list, which shadows the field; inserting 2 rows at 0
        // notifies positions 0 and 1.
        notifyItemRangeInserted(position, dataList.size());
        initDate();
    }

    //追加列表
    public void addSubList(List<ListInfo> dataList) {
        // Appends without notifying and without growing isSelected, which must be lengthened
        // before the new rows are bound.
        this.dataList.addAll(dataList);
    }

    //清空
    public void clear() {
        // Empties the rows without notifying; isSelected keeps its length.
        if (null != dataList && dataList.size()>0) {
            dataList.clear();
        }
    }

    //全部替换
    public void replaceAll(List<ListInfo> dataList) {
        // Clears before copying, so passing the list from getDataList leaves no rows. isSelected
        // is not resized here.
        this.dataList.clear();
        if (null != dataList && dataList.size()>0) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<ListInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<ListInfo> dataList) {
        // Swaps the reference without notifying or touching isSelected; a null argument makes
        // getItemCount return 0.
        this.dataList = dataList;
    }
}
