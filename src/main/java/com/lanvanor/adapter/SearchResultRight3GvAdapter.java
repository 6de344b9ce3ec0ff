/*
 * Feeds a GridView with checkable cells, one per SearchFahuoInfo, each labelled with
 * getSwh_name(). Check state lives in a static Boolean list indexed by position that every
 * instance shares; the constructor and addSubList replace it. Each box's listener stores its new
 * state there and switches the cell's text color and background. Callers read the selection back
 * through getIsSelected.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.SearchFahuoInfo;

import java.util.ArrayList;
import java.util.List;

/****
 * gridView 适配器（cb的存在，必须单独写个适配器）
 */
public class SearchResultRight3GvAdapter extends BaseAdapter{
    /* 布局解析 */
    private LayoutInflater inflater = null;
    private Activity act = null;
    private  List<SearchFahuoInfo> list;
    /**
     * Static, so each new adapter of this class resets the selections seen by all existing
     * instances.
     */
    private static List<Boolean> isSelected;
    public SearchResultRight3GvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<SearchFahuoInfo>();
        isSelected = new ArrayList<Boolean>();
    }

    //初始化item
    private void initDate() {
        // Adds one false per item; a null or empty list yields an empty selection list.
        isSelected = new ArrayList<Boolean>();
        if(list != null && list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                isSelected.add(false);
            }
        }

    }
    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        SearchResultRight3GvAdapter.isSelected = isSelected;
    }

    //追加
    public void addSubList(List<SearchFahuoInfo> subData) {
        // The whole selection list is rebuilt after appending, so earlier checks are lost as well,
        // and the GridView is not notified.
        list.addAll(subData);
        //重置所有选中状态为false
        initDate();
    }
    /**
     * Returns the live list that getView reads from.
     */
    public List<SearchFahuoInfo> getList() {
        return list;
    }
    /**
     * isSelected is not resized here, and getView indexes it by position, so it must still hold an
     * entry for each item.
     */
    public void setList(List<SearchFahuoInfo> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the data item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup vg) {
        Holder holder;
        // Recycled cells carry their Holder in the view tag, so child lookups run once per
        // inflated cell.
        if(view==null){
            view = inflater.inflate(R.layout.item_search_result_right_gv, null);
            holder = new Holder();
            //findViewById用来找到XML布局文件下的具体widget控件(如按钮、文本框等)
            holder.FrameLayout = (FrameLayout) view.findViewById(R.id.item_select_english_ll);
            holder.tv = (TextView) view.findViewById(R.id.item_select_english_tv);
            holder.cb = (CheckBox) view.findViewById(R.id.item_select_english_cb);
            view.setTag(holder);
        }else{
            holder = (Holder) view.getTag();
        }
        SearchFahuoInfo info = list.get(i);
        holder.tv.setText(info.getSwh_name());

        // The tag is set before setChecked, because the listener left on a recycled cell fires
        // when the state flips and must find index i in the tag.
        holder.cb.setTag(i);
        holder.cb.setChecked(isSelected.get(i));
        // Text color and background are set only here, so a cell's look changes only together with
        // its check state.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelected.set((Integer) buttonView.getTag(), isChecked);
                //根据是否选中来设置背景的图片和字体颜色
                if(isChecked){
                    holder.tv.setTextColor(act.getResources().getColor(R.color.common_advertising_tv));
                    holder.FrameLayout.setBackgroundResource(R.drawable.common_bg_twenty_round_tone_stroke);
                }else{
                    holder.tv.setTextColor(act.getResources().getColor(R.color.common_three));
                    holder.FrameLayout.setBackgroundResource(R.drawable.common_bg_twenty_round);
                }
            }
        });
        return view;
    }

    public class Holder{
        private FrameLayout FrameLayout;
        private TextView tv;
        private CheckBox cb;
    }

}
