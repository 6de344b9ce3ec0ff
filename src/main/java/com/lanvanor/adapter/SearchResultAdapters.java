/*
 * Binds product items to RecyclerView cards sized for two columns, showing image, name, subtitle,
 * price, sold count, a sold-out label, a checkbox and a collect button. Checkbox state lives in a
 * static Boolean list indexed by adapter position. Every instance shares that list, and the
 * constructor, setIsSelected and addData replace it. onBindViewHolder reads the list, and the
 * shared checkbox listener writes to it through the position kept in each box's tag. Row taps
 * reach the OnItemClickListener only when type is not the selectable-mode literal "可选择"; in that
 * mode the row shows its checkbox instead.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lanvanor.mode.OptimizingbrandListsInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.ScreenUtils;
import com.lanvanor.view.OvalImageTopView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class SearchResultAdapters extends RecyclerView.Adapter<SearchResultAdapters.OneViewHolder> {
    private Context context;

    private List<OptimizingbrandListsInfo> dataList = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Item of the row currently being bound; every onBindViewHolder call overwrites it, so it only
     * holds meaning during that call.
     */
    private OptimizingbrandListsInfo info;
    //CheckBox
    private static List<Boolean> isSelected;
    /**
     * Holder bound most recently; DownloadImageTask writes into it, so a finished download lands
     * on whichever row was bound last at that moment.
     */
    private OneViewHolder holders = null;
    private int ScreenWidth = 0;//屏幕宽度
    private int padding = 0;//距离屏幕左右边界的宽度
    private int paddingCount = 0;//距离屏幕左右边界的宽度、
    private int item = 0;//row 距离  两个 item 的距离 2/1
    private int itemWidth = 0;//展示的 item 宽度
    private String npro_idss = "";
    private String type;
    public List<OptimizingbrandListsInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<OptimizingbrandListsInfo> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    //执行类的构造函数
    public SearchResultAdapters(Context context,String type,List<Boolean> isSelected,String npro_idss) {
        this.context = context;
        this.npro_idss = npro_idss;
        // All sizes are pixels. For example, with a 1080 px wide screen and 10 dp converting to 30
        // px: ScreenWidth is 540, padding 30, paddingCount 90, item 45 and itemWidth 495. Each
        // card is therefore half the screen minus half of three gaps.
        ScreenWidth = ScreenUtils.getScreenWidthPX(context)/2;//屏幕宽度
        padding = ScreenUtils.dip2px(context, 10);//距离屏幕左右边界的宽度
        paddingCount = 3 * padding;//距离屏幕左右边界的宽度
        item = paddingCount/2;//row 距离  两个 item 的距离 2/1
        itemWidth = ScreenWidth - item;//展示的 item 宽度
        this.type = type;
        // Assigns the static field, so this list becomes the one every instance reads and writes;
        // it needs an entry for each position that will be bound, because binding indexes it
        // directly.
        this.isSelected = isSelected;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return dataList != null ? dataList.size(): 0;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onBindViewHolder(final OneViewHolder holders, final int position) {
        this.holders = holders;
        info = dataList.get(position);
        // This only ever sets true, so an item listed in npro_idss is forced back to checked on
        // every bind. The id is matched as a whole comma-separated entry, and the old row's
        // listener is dropped first, so checking the box here does not mark that row.
        holders.item_commom_ponteres_cb.setOnCheckedChangeListener(null);
        if((","+npro_idss+",").contains(","+info.getNpro_id()+",")){
            isSelected.set(position,true);
            holders.item_commom_ponteres_cb.setChecked(isSelected.get(position));
        }
        LoadImageUtils.loadImage1(context,info.getSface_img(),this.holders.imageView);
        this.holders.tv1.setText(info.getSpro_name());
        this.holders.tv2.setText(info.getSsub_name());
        this.holders.tv3.setText(info.getNsale_price());
        // 将点击事件派发出去，交给外部去处理
        this.holders.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!type.equals("可选择")){
                    if (listener != null) {
                        listener.onClick(holders.getAdapterPosition());
                    }
                }
            }
        });
        // An empty count clears tv2s. getSold_count must not return null.
        if (!info.getSold_count().equals("")){
            this.holders.tv2s.setText("已售"+info.getSold_count()+"件");
        }else{
            this.holders.tv2s.setText("");
        }
        // View.setForeground needs API 23, so on older devices the overlay and sold-out label keep
        // whatever state the layout or an earlier bind left.
        if (Build.VERSION.SDK_INT >= 23) {
            //当为不可租，展示旁边展示售罄，同时变成灰色
            if(info.getSum_nnum()==0){
                this.holders.imageView.setForeground(context.getDrawable(R.color.common_gray_trans));
                this.holders.shouwan_tv.setVisibility(View.VISIBLE);
            }else{
                //当为可租，隐藏售罄，同时变成透明
                this.holders.imageView.setForeground(context.getDrawable(R.color.common_fullytrans));
                this.holders.shouwan_tv.setVisibility(View.GONE);
            }
        }
        //可选择商品时
        if (type.equals("可选择")){
            if (Build.VERSION.SDK_INT >= 23) {
                //当为可选择，同时变成灰色
                Drawable drawable = context.getDrawable(R.color.common_gray_trans);
                this.holders.imageView.setForeground(drawable);
                this.holders.item_commom_ponteres_bottom_ll.setForeground(context.getDrawable(R.color.common_gray_trans));
                if(info.getSum_nnum()==0){
                    this.holders.shouwan_tv.setVisibility(View.VISIBLE);
                    holders.item_commom_ponteres_cb.setVisibility(View.GONE);
                }else{
                    this.holders.shouwan_tv.setVisibility(View.GONE);
                    holders.item_commom_ponteres_cb.setVisibility(View.VISIBLE);
                }
            }
        }

        // The tag must be set before the listener and setChecked, because the shared listener
        // takes its index from the tag. setChecked fires the listener only when the state changes,
        // and then writes the same value back to this position.
        holders.item_commom_ponteres_cb.setTag(position);
        holders.item_commom_ponteres_cb.setOnCheckedChangeListener(onCheckedChangeListener);
        holders.item_commom_ponteres_cb.setChecked(isSelected.get(position));


        // The casts require ll to sit in a FrameLayout and dabiao_ll in a LinearLayout inside
        // item_common_pobters; any other parent type throws ClassCastException. Widths are
        // reapplied on every bind.
        FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams) this.holders.ll.getLayoutParams();

        p1.width = itemWidth;
        p1.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        this.holders.ll.setLayoutParams(p1);

        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) this.holders.dabiao_ll.getLayoutParams();
        p2.width = itemWidth;
        this.holders.dabiao_ll.setLayoutParams(p2);

        // The position is stored at bind time and read back on click to fetch this item's id and
        // name from dataList.
        holders.item_dapeitaocan_sc_tv.setTag(position);
        holders.item_dapeitaocan_sc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login token the tap opens the login screen; otherwise it opens
                // MaterialcircleActivity with the item's npro_id and name and an empty nmeal_id.
                if (GlobalParams.TOKEN == null) {
                    Intent intent = new Intent(context, LoginCodeLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MaterialcircleActivity.class);
                    intent.putExtra("npro_id",dataList.get((int) v.getTag()).getNpro_id());
                    intent.putExtra("name",dataList.get((int) v.getTag()).getSpro_name());
                    intent.putExtra("nmeal_id","");
                    context.startActivity(intent);
                }
            }
        });
    }
    //列表
    public class OneViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        OvalImageTopView imageView;
        TextView tv1;
        TextView tv2;
        TextView tv2s;//销售件数
        TextView tv3;
        TextView tv4;
        TextView shouwan_tv;//售罄
        LinearLayout dabiao_ll;//打飘条
        TextView title_tv;//打飘条下的图片中的标题
        TextView title_money_tv;//打飘条下的图片中月租标志
        TextView title_money_tvs;//打飘条下的图片中的价格
        CheckBox item_commom_ponteres_cb;//item 可选择商品时的选钮
        LinearLayout item_commom_ponteres_bottom_ll;//item 可选择商品时的选钮
        TextView item_dapeitaocan_sc_tv ;//搭配完成收藏图标

        public OneViewHolder(View root) {
            super(root);
            ll = (LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_ll);
            imageView = (OvalImageTopView) itemView.findViewById(R.id.item_commom_ponteres_iv);
            tv1 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2);
            tv2s = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2s);//销售件数
            tv3 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv3);
            tv4 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv4);
            shouwan_tv = (TextView) itemView.findViewById(R.id.item_commom_ponteres_shouwan_tv);//售罄
            dabiao_ll = (LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_dabiao_ll);//打飘条
            title_tv = (TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_title_tv);//打飘条下的图片中的标题
            title_money_tv = (TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_money_tv);//打飘条下的图片中月租标志
            title_money_tvs = (TextView) itemView.findViewById(R.id.item_commom_ponteres_dabiao_money_tvs);//打飘条下的图片中的价格
            item_commom_ponteres_cb = (CheckBox) itemView.findViewById(R.id.item_commom_ponteres_cb);//item 可选择商品时的选钮
            item_commom_ponteres_bottom_ll = (LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_bottom_ll);//item 可选择商品时的选钮
            item_dapeitaocan_sc_tv = (TextView) itemView.findViewById(R.id.item_dapeitaocan_sc_tv);//搭配完成收藏图标
        }
    }

    //初始化item
    private void initDate() {
        isSelected = new ArrayList<Boolean>();
        if (dataList != null && dataList.size()>0){
            for (int i = 0; i < dataList.size(); i++) {
                isSelected.add(false);
            }
        }
    }

    /**
     * Static, so all instances share one list; whichever of the constructor, setIsSelected or
     * addData ran last decides what this returns.
     */
    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        SearchResultAdapters.isSelected = isSelected;
    }

    /**
     * One listener instance serves every row and finds the index to update from the button's tag.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isSelected.set((Integer) buttonView.getTag(), isChecked);
        }
    };

    //定义基类
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        void setData(Object object, int flag){

        }
    }

    /**
     * Every viewType inflates the same layout; attachToRoot is false because RecyclerView attaches
     * the view itself.
     */
    @Override
    public OneViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_pobters, parent, false);
                return new OneViewHolder(view);
        }

    }

    //在指定位置添加数据
    public void addData(int position, List<OptimizingbrandListsInfo> info) {
        dataList.addAll(position, info);
        notifyItemRangeInserted(position, info.size());
        //重置所有选中状态为false
        initDate();
    }
    //追加
    public void addSubList(List<OptimizingbrandListsInfo> subData) {
        dataList.addAll(subData);
    }
    //刷新重数据
    public void replaceAll(List<OptimizingbrandListsInfo> subData) {
        dataList.clear();
        if (subData != null && subData.size()>0){
            dataList.addAll(subData);
        }
        notifyDataSetChanged();
    }
    // 删除数据
    public void removeData(int position) {
        // isSelected shrinks with dataList, and the later rows are bound again so their tags hold
        // their new positions.
        dataList.remove(position);
        isSelected.remove(position);
        notifyItemRemoved(position);
        // For example, with 5 items, removing position 2 leaves 4, and this rebinds positions 2
        // and 3 (count 4 - 2).
        notifyItemRangeChanged(position, dataList.size() - position);
    }

    /**
     * Empties the list without notifying RecyclerView or touching isSelected.
     */
    public void clear() {
        if (dataList != null && dataList.size()>0){
            dataList.clear();
        }
    }


    //通过网络图片地址把图片装化为 Drawable
    private Drawable loadImageFromNetwork(String imageUrl)
    {
        // Stays null when the connection fails or the stream does not decode to an image.
        Drawable drawable = null;
        // Opens the connection and decodes on the calling thread, so this has to run off the main
        // thread, where Android rejects network access; try-with-resources closes the stream on
        // every path.
        try (InputStream in = new URL(imageUrl).openStream()) {
            drawable = Drawable.createFromStream(in, null );
        } catch (IOException e) {
            e.getMessage();
        }
        return drawable;
    }

    /**
     * Runs loadImageFromNetwork on a background thread with the first URL given to execute. It
     * then sets the result, on the main thread, as the background of dabiao_ll in the last-bound
     * holder; a null result removes that background.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {
        public DownloadImageTask() {
        }

        protected Drawable doInBackground(String... urls) {
            return loadImageFromNetwork(urls[0]);
        }
        protected void onPostExecute(Drawable result) {
            holders.dabiao_ll.setBackgroundDrawable(result);
        }

    }
}
