/*
 * Supplies a RecyclerView with FlowershopVideoInfo cards, each showing a cover image, a name and a
 * read count in the item_rv_water_fall layout. Taps are forwarded to an OnItemClickListener as the
 * holder's current adapter position. Data methods come in two kinds: addData, removeData and
 * replaceAll notify the RecyclerView themselves, while addSubList, clear and setDataList only
 * change the list. After the second kind, the caller has to issue a notify call.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.FlowershopVideoInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageTopView;

import java.util.ArrayList;
import java.util.List;

public class FlowershopVideoGvAdapter extends RecyclerView.Adapter<FlowershopVideoGvAdapter.OneViewHolder> {

    /**
     * Backing list. It starts empty and can be swapped out through setDataList.
     */
    private List<FlowershopVideoInfo> dataList = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public FlowershopVideoGvAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inserts the items at index position, which must be between 0 and the current size. Example:
     * with 5 items, addData(2, three items) places the new ones at 2 to 4 and moves the old items
     * 2 to 4 to 5 to 7. The range notification then animates only the insert.
     */
    public void addData(int position, List<FlowershopVideoInfo> list) {
        dataList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    /**
     * Appends without notifying, so the caller must refresh the view afterwards.
     */
    public void addSubList(List<FlowershopVideoInfo> list) {
        dataList.addAll(list);
    }

    public void clear() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
    }

    public List<FlowershopVideoInfo> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of failing when setDataList was given null.
        return dataList != null ? dataList.size() : 0;
    }

        @Override
        public void onBindViewHolder(final OneViewHolder holder, final int position) {
            final FlowershopVideoInfo FlowershopVideoInfo = dataList.get(position);

            LoadImageUtils.loadImage1(context,FlowershopVideoInfo.getSpro_video_pic(),holder.iv);
            holder.name_tv.setText(FlowershopVideoInfo.getSpro_name());
            holder.count_tv.setText(FlowershopVideoInfo.getRead_count());
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at click time, so a card moved by addData or
                        // removeData reports its current index. During removal RecyclerView can
                        // return NO_POSITION, which is -1.
                        listener.onClick(holder.getAdapterPosition());
                    }
                }
            });

        }

        @Override
        public OneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // and leaves attaching to RecyclerView.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_water_fall, parent, false);
                return new OneViewHolder(v);
        }

        public class BaseViewHolder extends RecyclerView.ViewHolder {
            public BaseViewHolder(View itemView) {
                super(itemView);
            }

            void setData(Object o, int position){

            }
        }

        public class OneViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll;
            OvalImageTopView iv;
            TextView name_tv,count_tv;

            public OneViewHolder(View itemView) {
                super(itemView);
                ll = (LinearLayout) itemView.findViewById(R.id.iv_item_water_fall_ll);
                iv = (OvalImageTopView) itemView.findViewById(R.id.iv_item_water_fall_iv);
                name_tv = (TextView)itemView.findViewById(R.id.iv_item_water_fall_name_tv);
                count_tv = (TextView)itemView.findViewById(R.id.iv_item_water_count_tv);
            }



        }

    /**
     * position must be a valid index. Items after it shift down by one, and the removal is
     * animated.
     */
    public void removeData(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Empties the current list in place and copies in the new elements only when the argument is
     * non-null and non-empty. Null or empty input leaves the list empty. A full refresh follows
     * either way.
     */
    public void replaceAll(List<FlowershopVideoInfo> list) {
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference without notifying; a null value makes getItemCount return 0.
     */
    public void setDataList(List<FlowershopVideoInfo> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }
}
