/*
 * Feeds a GridView with checkable cells, one per SearchPinpaiInfo, each showing getSbrand_name().
 * Check state sits in a static Boolean list indexed by position and shared by all instances, and
 * the constructor and addSubList replace it. Each box's listener writes its new state into the
 * list and switches the cell's text color and background. Callers read the result through
 * getIsSelected.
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
import com.lanvanor.mode.SearchPinpaiInfo;

import java.util.ArrayList;
import java.util.List;

/****
 * gridView 适配器（cb的存在，必须单独写个适配器）
 */
public class SearchResultRight1GvAdapter extends BaseAdapter{
    /* 布局解析 */
    private LayoutInflater inflater = null;
    private Activity act = null;
    private  List<SearchPinpaiInfo> list;
    /**
     * Static, so creating another adapter of this class resets the selections that every existing
     * instance reads.
     */
    private static List<Boolean> isSelected;

    public SearchResultRight1GvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<SearchPinpaiInfo>();
        isSelected = new ArrayList<Boolean>();
    }

    //初始化item
    private void initDate() {
        // Produces one false per item; a null or empty list gives an empty selection list.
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
        SearchResultRight1GvAdapter.isSelected = isSelected;
    }

    //追加
    public void addSubList(List<SearchPinpaiInfo> subData) {
        // Rebuilds the selection list after appending, so items already shown lose their checks
        // too; the GridView is not notified here.
        list.addAll(subData);
        //重置所有选中状态为false
        initDate();
    }
    /**
     * Neither notifies the GridView nor shrinks isSelected.
     */
    public void clear() {
        if(list != null && list.size()>0){
            list.clear();
        }
    }
    public List<SearchPinpaiInfo> getList() {
        return list;
    }
    /**
     * Does not resize isSelected; getView indexes that list by position, so it needs an entry per
     * item.
     */
    public void setList(List<SearchPinpaiInfo> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the data item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup vg) {
        Holder holder;
        // Recycled views carry their Holder in the view tag, so child lookups happen once per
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
        SearchPinpaiInfo info = list.get(i);
        holder.tv.setText(info.getSbrand_name());

        // The tag is updated before setChecked because on a recycled cell the earlier listener is
        // still attached; if the state flips, that listener fires and has to read the new index i
        // from the tag.
        holder.cb.setTag(i);
        holder.cb.setChecked(isSelected.get(i));
        // Text color and background change only inside this listener, so the cell's look follows
        // each change of its check state.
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
