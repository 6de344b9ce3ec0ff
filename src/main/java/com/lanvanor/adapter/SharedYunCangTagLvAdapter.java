/*
 * Lists tag entries in a RecyclerView, one row per item showing its name, with an image shown only
 * on the row whose index equals select. A tap on a row's text passes that row's index to the
 * registered OnItemClickListener. The caller decides what the tap means, typically by calling
 * setSelect, and the marked row changes only when rows are rebound.
 */
package com.lanvanor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.SharedYunCangTagInfo;

import java.util.List;

public class SharedYunCangTagLvAdapter extends RecyclerView.Adapter<SharedYunCangTagLvAdapter.ViewHolde> {
    private List<SharedYunCangTagInfo> mList;

    /**
     * Index of the marked row. The value -1 marks none, so no row shows the image until setSelect
     * is called.
     */
    private int select = -1;
    private OnItemClickListener listener;

    public class ViewHolde extends RecyclerView.ViewHolder {
        public TextView tv1;
        private ImageView iv;

        public ViewHolde(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.item_theaiseabulks_tv);
            iv = (ImageView) itemView.findViewById(R.id.item_theaiseabulks_iv);
        }
    }

    public SharedYunCangTagLvAdapter(List<SharedYunCangTagInfo> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        // 获取LayoutInflater对象
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // 通过LayoutInflater的inflater方法获取布局View对象
        View view = layoutInflater.inflate(R.layout.item_theaiseabulks, parent, false);
        // 定义一个ViewHolder的对象
        ViewHolde viewHolder = new ViewHolde(view);
        // 返回View的ViewHolder
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onBindViewHolder(ViewHolde holde, final int position) {
        SharedYunCangTagInfo info = mList.get(position);
        holde.tv1.setText(info.getSgroup_name());
        // The image visibility is set in both branches because holders are recycled; without the
        // GONE branch a reused holder would keep the mark of an earlier row.
        if (select == position) {
            holde.iv.setVisibility(View.VISIBLE);
        } else {
            holde.iv.setVisibility(View.GONE);
        }
        holde.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before setOnItemClickListener is ignored, and the position reported is the
                // one captured when this holder was bound.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    /**
     * Only stores the index; rows show the new mark once the adapter is notified and rebinds them.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    public List<SharedYunCangTagInfo> getmList() {
        return mList;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView; getItemCount reads the new
     * list on the next layout pass.
     */
    public void setmList(List<SharedYunCangTagInfo> mList) {
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
