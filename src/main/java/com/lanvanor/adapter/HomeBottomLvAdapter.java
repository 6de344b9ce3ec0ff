/*
 * Shows one page of a shared HomeBottom list inside a ViewPager page. Each page is a separate
 * adapter instance given its page index mIndex and page size mPagerSize. getCount, getItem,
 * getItemId and getView all map a local position to the global index mIndex * mPagerSize +
 * position. Each row shows the item's title and icon.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.HomeBottom;
import com.lanvanor.util.LoadImageUtils;

import java.util.List;

/**
 * 首页底部主题营销Lv适配器
 */
public class HomeBottomLvAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HomeBottom> listData;
    private int mIndex;//Vp里的第几个
    private int mPagerSize;//每页条目数

    public HomeBottomLvAdapter(Context context, List<HomeBottom> listData, int mIndex, int mPagerSize) {
        this.context = context;
        // The list is kept by reference, so all page adapters can share one list and each reads
        // its own slice.
        this.listData = listData;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns a full page when items remain beyond this page, otherwise the remainder. Example
        // with 10 items and page size 4: page 0 gives 4, page 1 gives 4 because 10 > 8, page 2
        // gives 10 - 8 = 2.
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize : listData.size() - mIndex * mPagerSize;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(mIndex * mPagerSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's global index, so it is unique across all pages of the same list.
        return mIndex * mPagerSize + position;
    }

    public List<HomeBottom> getListData() {
        return listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_bottom, null);
            holder = new Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.item_home_bottom_tv);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_home_bottom_iv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Local row position converted to the index in the full list. For example, page 2 with
        // size 4 maps row 1 to item 9.
        int pos1 = mIndex * mPagerSize + position;

        HomeBottom info = listData.get(pos1);

        holder.tv.setText(info.getStitle());

        LoadImageUtils.loadImage(context, info.getSicon(), holder.iv);

        return convertView;

    }

    /**
     * getCount is recomputed on every call, so a replacement list changes this page's slice after
     * the next refresh.
     */
    public void setListData(List<HomeBottom> listData) {
        this.listData = listData;
    }

    public class Holder {

        private TextView tv;

        private ImageView iv;

    }

}
