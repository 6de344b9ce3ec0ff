/*
 * Backs a managed list of collected items in which each row may show a checkbox for picking rows.
 * setDelete turns the checkboxes on or off, and checking one writes its state into the static
 * isSelected list at that row's position, which callers read through getIsSelected. addSubList
 * appends rows and resets isSelected to one false per row. Each row shows a product or package
 * layout chosen by is_nmeal, and a tap opens the product detail screen with the row's npro_id.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyFootprintInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionLvAdapters extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Public, so callers can change the rows directly; isSelected is not resized when they do.
     */
    public List<MyFootprintInfos> list;
    private Activity act = null;
    /**
     * Shared by all instances; index i holds whether row i is checked.
     */
    private static List<Boolean> isSelected;
    private boolean isSelectManager;
    private boolean isDelete;

    public MyCollectionLvAdapters(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<MyFootprintInfos>();
        isSelected = new ArrayList<>();
    }

    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    private void initDate() {
        isSelected = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                isSelected.add(false);
            }
        }
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        MyCollectionLvAdapters.isSelected = isSelected;
    }

    /**
     * isSelectManager is only stored here, and all selections are cleared to false after the rows
     * are appended.
     */
    public void addSubList(List<MyFootprintInfos> list, boolean isSelectManager) {
        this.isSelectManager = isSelectManager;
        this.list.addAll(list);
        initDate();
    }

    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row; use getList for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<MyFootprintInfos> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collect_manager, null);
            holder = new Holder();
            holder.cb = convertView.findViewById(R.id.item_collect_manager_select_iv);
            holder.item_collect_ll = convertView.findViewById(R.id.item_collect_manager_ll);
            holder.item_collect_iv = convertView.findViewById(R.id.item_collect_manager_iv);
            holder.item_collect_tv1 = convertView.findViewById(R.id.item_collect_manager_tv1);//商品标题
            holder.item_collect_tv2 = convertView.findViewById(R.id.item_collect_manager_tv2);//商品副标题
            holder.item_collect_tv3 = convertView.findViewById(R.id.item_collect_manager_tv3);//点击查看快速申请价
            holder.item_collect_tv4 = convertView.findViewById(R.id.item_collect_manager_tv4);//商品价格
            holder.item_info_ll = convertView.findViewById(R.id.item_collect_manager_money_ll);//信息
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyFootprintInfos myFootprintInfo = list.get(position);
        if (myFootprintInfo.getIs_nmeal().equals("")) {
            //商品
            LoadImageUtils.loadImage(act, myFootprintInfo.getSface_img(), holder.item_collect_iv);
            holder.item_collect_tv1.setText(myFootprintInfo.getSpro_name());
            holder.item_collect_tv2.setText(myFootprintInfo.getSsub_name());
            holder.item_collect_tv4.setVisibility(View.VISIBLE);
            holder.item_collect_tv4.setText("¥"+myFootprintInfo.getNsale_price());
        } else {
            //套餐
            LoadImageUtils.loadImage(act, myFootprintInfo.getSmeal_pic(), holder.item_collect_iv);
            holder.item_collect_tv1.setText(myFootprintInfo.getSmeal_title());
            holder.item_collect_tv2.setText(myFootprintInfo.getSmeal_subtitle() + "\n" + myFootprintInfo.getSmeal_name());
            holder.item_collect_tv4.setVisibility(View.GONE);
        }
        if (myFootprintInfo.getIs_visual().equals("Y")) {
            //显示可见价格
            holder.item_collect_tv3.setVisibility(View.GONE);
            holder.item_info_ll.setVisibility(View.VISIBLE);
        } else {
            //不显示
            holder.item_collect_tv3.setVisibility(View.VISIBLE);
            holder.item_info_ll.setVisibility(View.GONE);
        }

        // isDelete is read only while binding, so after setDelete the list must be rebound, for
        // example with notifyDataSetChanged, to show or hide the boxes.
        if (isDelete){
            holder.cb.setVisibility(View.VISIBLE);
        }else {
            holder.cb.setVisibility(View.GONE);
        }
        // The tag is set and the listener attached before setChecked. On a recycled box,
        // setChecked fires the listener with the new tag, so it only writes this row's stored
        // value back to its own index. If the tag were set later, it would overwrite the previous
        // row's entry.
        holder.cb.setTag(position);//设置tag--->用于记录位置
        holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);//添加监听事件
        // isSelected must have an entry at position. addSubList makes sure of this, but setList
        // and direct edits of list do not.
        holder.cb.setChecked(isSelected.get(position));

        holder.item_collect_ll.setTag(position);
        // Every row opens the product detail screen with npro_id, package rows included.
        holder.item_collect_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(act, CommodityDetailsActvity.class);
                i.putExtra("npro_id",list.get((Integer) v.getTag()).getNpro_id());
                i.putExtra("ninfo_id","");
                act.startActivity(i);
            }
        });
        return convertView;
    }

    /**
     * Keyed by the tag set in getView, so one listener serves every row.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            isSelected.set((Integer) compoundButton.getTag(), b);

        }
    };

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setList(List<MyFootprintInfos> list) {
        this.list = list;
    }

    public class Holder {
        private CheckBox cb;
        private OvalImageView item_collect_iv;
        private TextView item_collect_tv1;
        private TextView item_collect_tv2;
        private TextView item_collect_tv3;
        private TextView item_collect_tv4;
        private TextView item_collect_tv5;
        private LinearLayout item_info_ll;
        private LinearLayout item_collect_ll;
    }
}
