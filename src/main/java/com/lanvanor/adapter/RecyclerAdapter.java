/*
 * Binds WaterfullBean items into rows whose image view is half the screen width less a 15 px
 * margin. The image height is scaled from the item's imgHeight against a base width of 350, so
 * every image keeps its proportions at the new width. Taps on the image area report the row
 * position to the OnItemClickListener, if one is set.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.WaterfullBean;
import com.lanvanor.util.ScreenUtils;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.LinearHolder> {
    private Context context;
    private List<WaterfullBean> list;
    private OnItemClickListener listener;

    public RecyclerAdapter(List<WaterfullBean> list,Context context){
        this.context=context;
        this.list=list;
    }

    class LinearHolder extends RecyclerView.ViewHolder {
        TextView recycler_item;
        ImageView imgRV;
        LinearLayout imgll;
        public LinearHolder(View view) {
            super(view);
            imgll=view.findViewById(R.id.imgll);
            recycler_item=view.findViewById(R.id.recycler_item_tv);
            imgRV=view.findViewById(R.id.imgRV);
        }
    }



    @NonNull
    @Override
    public LinearHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  itemView= LayoutInflater.from(context).inflate(R.layout.iv_item_water_fall,parent,false);
        LinearHolder holder=new LinearHolder(itemView);
        holder.setIsRecyclable(true);
        return holder;
    }



    @Override
    public void onBindViewHolder(@NonNull final LinearHolder holder, int position) {
        holder.recycler_item.setText(list.get(position).tv);

        ViewGroup.LayoutParams params = holder.imgRV.getLayoutParams();
        int streeenWidht = ScreenUtils.getScreenWidth(holder.itemView.getContext());
        // The division is done on ints before the float conversion, so the half is dropped. A
        // 1080-px screen gives (1080 - 15) / 2 = 532, not 532.5.
        float roundValue = ((streeenWidht - 15) / 2);
        params.width = (int) roundValue;
        // imgHeight is a string parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException. With a width of 532, imgHeight "700" gives 700 * 532 / 350 =
        // 1064.
        params.height = (int) (Integer.parseInt(list.get(position).imgHeight) * ((roundValue + 0.0f) / 350));
        holder.imgRV.setLayoutParams(params);

        // A final copy is needed because the parameter is not final and the anonymous listener
        // captures it.
        final int  pos=position;
        holder.imgll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
}
