/*
 * Renders product cards from a raw JSONArray. Each bind converts every object in the array into a
 * HomejinxuantuijianInfo, appends it to Homecatalistlist, and then fills the card at the bound
 * position with name, subtitle, price, tag, sold count, image, a video marker and a stock overlay.
 * The row count comes from array.length(), while binding and clicks read Homecatalistlist, so the
 * two match only through that parse. A tap opens FlowershopDetailsActivity when the product has a
 * video and CommodityDetailsActvity otherwise. setScrolling lets the host stop image loading
 * during scrolls.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.activity.FlowershopDetailsActivity;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HomejinxuantuijianInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageTopView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Homeloucheng2RvAdapter extends RecyclerView.Adapter<Homeloucheng2RvAdapter.MyViewHolder> {

    /**
     * Source data: its length is the item count, and its objects are parsed again on every bind.
     */
    private JSONArray array;
    private Context context = null;
    /**
     * While true, binds show the default placeholder instead of loading the face image; the host
     * switches it through setScrolling.
     */
    protected boolean isScrolling = false;
    private OnItemClickListener listener;
    /**
     * Parsed entries used by binding and by the click handler; the list starts empty, grows during
     * onBindViewHolder, and setHomecatalistlist can replace it.
     */
    private List<HomejinxuantuijianInfo> Homecatalistlist=new ArrayList<>();

    public Homeloucheng2RvAdapter(JSONArray array, Context context) {
        this.array = array;
        this.context = context;
    }



    public List<HomejinxuantuijianInfo> getHomecatalistlist() {
        return Homecatalistlist;
    }

    public void setHomecatalistlist(List<HomejinxuantuijianInfo> homecatalistlist) {
        Homecatalistlist = homecatalistlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_ponteres, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * Package-private so onBindViewHolder sets them directly; tv2s holds the sold-count text,
         * video_iv shows only for products with a video, and shouwan_tv shows only when
         * getSum_nnum() is 0.
         */
        OvalImageTopView  imageView;
        TextView tv1,tv2,tv2s,tv3,tv4;
        LinearLayout ll;
        ImageView  video_iv;
        TextView shouwan_tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.item_commom_ponteres_ll);
            imageView = (OvalImageTopView) itemView.findViewById(R.id.item_commom_ponteres_iv);
            tv1 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2);
            tv2s = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2s);
            tv3 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv3);
            tv4 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv4);
            video_iv =  (ImageView) itemView.findViewById(R.id.item_commom_ponteres_video_iv);
            shouwan_tv =  (TextView) itemView.findViewById(R.id.item_commom_ponteres_shouwan_tv);

        }
    }

    /**
     * setForeground and Context.getDrawable(int) need API 23; the explicit SDK check further down
     * keeps those calls off older devices.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind appends one entry per parsed object. For example, with 3 objects the list
        // holds 6 entries after two binds, and positions 0 to 2 read the first three. An element
        // that is not a JSON object has its JSONException printed and adds no entry.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject obj = null;
                obj = array.getJSONObject(i);
                HomejinxuantuijianInfo co = new HomejinxuantuijianInfo();
                co.jsonToObj(obj);
                Homecatalistlist.add(co);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // Indexes from the start of the list, so a row reads the entry appended for it by the
        // first parse.
        HomejinxuantuijianInfo info = Homecatalistlist.get(position);

        holder.tv1.setText(info.getSpro_name());
        holder.tv2.setText(info.getSsub_name());
        holder.tv3.setText(info.getNsale_price());


        // An image loads only when a URL exists and the list is not scrolling; otherwise
        // default_commodity is set, which also replaces any image left on a recycled card.
        if(!TextUtils.isEmpty(info.getSface_img()) &&!isScrolling){
            LoadImageUtils.loadImage1(context,info.getSface_img(),holder.imageView);
        }else{
            holder.imageView.setImageResource(R.drawable.default_commodity);
        }

        // Both branches set visibility explicitly because the holder may come from a card in the
        // opposite state.
        if (info.getSpro_video().equals("")) {
            holder.video_iv.setVisibility(View.GONE);
        } else {
            holder.video_iv.setVisibility(View.VISIBLE);
        }

        //产品标签
        if (!info.getStags().equals("")) {
            holder.tv4.setVisibility(View.VISIBLE);
            holder.tv4.setText(info.getStags());
        } else {
            holder.tv4.setVisibility(View.GONE);
        }

        // A sold count of "25" becomes the fixed prefix, 25 and the suffix; an empty count clears
        // text left from a previous card.
        if (!info.getSold_count().equals("")) {
            holder.tv2s.setText("已售" + info.getSold_count() + "件");
        } else {
            holder.tv2s.setText("");
        }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // A stock sum of 0 gets the gray translucent foreground and shows shouwan_tv. Any
                // other value sets the fully transparent foreground, so a recycled card loses the
                // overlay.
                if (info.getSum_nnum() == 0){
                    holder.imageView.setForeground(context.getDrawable(R.color.common_gray_trans));
                    holder.shouwan_tv.setVisibility(View.VISIBLE);
                }else{
                    holder.imageView.setForeground(context.getDrawable(R.color.common_fullytrans));
                    holder.shouwan_tv.setVisibility(View.GONE);
                }

            }
        // The position is stored as an autoboxed Integer and read back in onClick with an (int)
        // cast.
        holder.ll.setTag(position);
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty spro_video opens FlowershopDetailsActivity with the video, the name
                // and npro_id, sending the id under both "number" and "npro_id". Otherwise
                // CommodityDetailsActvity gets npro_id and an empty ninfo_id.
                if (!Homecatalistlist.get((int) v.getTag()).getSpro_video().equals("")) {
                    Intent intent = new Intent(context, FlowershopDetailsActivity.class);
                    intent.putExtra("spro_video", Homecatalistlist.get((int) v.getTag()).getSpro_video());
                    intent.putExtra("name", Homecatalistlist.get((int) v.getTag()).getSpro_name());
                    intent.putExtra("number", Homecatalistlist.get((int) v.getTag()).getNpro_id());
                    intent.putExtra("npro_id", Homecatalistlist.get((int) v.getTag()).getNpro_id());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CommodityDetailsActvity.class);
                    intent.putExtra("npro_id", Homecatalistlist.get((int) v.getTag()).getNpro_id());
                    intent.putExtra("ninfo_id", "");
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the JSON array, not the parsed list, so the row count does not change as binds
        // append entries.
        return array.length();
    }

    /**
     * 设置列表是否在滚动,控制图片的加载
     */
    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
