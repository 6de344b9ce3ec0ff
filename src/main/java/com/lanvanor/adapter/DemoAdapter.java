/*
 * Feeds image tiles to a RecyclerView from a list of drawable resource ids. Every item is inflated
 * from item_rv_water_fall into OneViewHolder, whose setData shows the image and gives it a fixed
 * height chosen by whether the position is even or odd, so neighbouring tiles differ in height.
 * addData, removeData and replaceAll each edit dataList and then send the matching RecyclerView
 * change notification.
 */
package com.lanvanor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvanor.mall.R;
import com.lanvanor.view.OvalImageTopView;

import java.util.ArrayList;

public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.BaseViewHolder> {

  private ArrayList<Integer> dataList = new ArrayList<Integer>();

  /**
   * position must lie between 0 and the current size, otherwise ArrayList.addAll throws
   * IndexOutOfBoundsException; the notified range covers exactly the inserted items.
   */
  public void addData(int position , ArrayList<Integer> appBeanList) {
    this.dataList.addAll(position , appBeanList);
    notifyItemRangeInserted(position, appBeanList.size());
  }

  @Override
  public int getItemCount() {
    return dataList != null ? dataList.size() : 0;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    holder.setData(dataList.get(position), position);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_water_fall, parent, false));
  }

  /**
   * 移除
   */
  public void removeData(int position) {
    // remove(int) is chosen here, so the argument is an index, not a resource id.
    dataList.remove(position);
    notifyItemRemoved(position);
  }

  /**
   * 替换全部数据
   */
  public void replaceAll(ArrayList<Integer> list) {
    dataList.clear();
    // A null or empty list leaves the adapter empty instead of failing.
    if (list != null && list.size() > 0) {
      dataList.addAll(list);
    }
    notifyDataSetChanged();
  }

  public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Does nothing in the base class; OneViewHolder overrides it to bind the image.
     */
    void setData(Object data, int position) {
    }
  }

  private class OneViewHolder extends BaseViewHolder {

    private OvalImageTopView ivImage;

    public OneViewHolder(View itemView) {
      super(itemView);
      ivImage = (OvalImageTopView) itemView.findViewById(R.id.iv_item_water_fall_iv);
    }

    @Override
    void setData(Object data, int position) {
      if (data != null) {
        int image = (Integer) data;
        ivImage.setImageResource(image);
        // Even positions get 250 px and odd positions 350 px, so positions 0, 1 and 2 give heights
        // 250, 350 and 250, each with the parent's width.
        if (position % 2 == 0) {
          // A new FrameLayout.LayoutParams replaces the image's old params, which assumes the
          // image sits inside a FrameLayout.
          FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
          layoutParams.height = 250;
          ivImage.setLayoutParams(layoutParams);
        } else {
          FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
          layoutParams.height = 350;
          ivImage.setLayoutParams(layoutParams);
        }
      }
    }
  }
}
