/*
 * Fills a ListView with brand rows in one of two modes chosen by the type string given to the
 * constructor. With type "不可选择" each row shows picture, name, comment, product count and a
 * five-icon rating; tapping the row opens the brand details screen, or the login screen when
 * GlobalParams.TOKEN is null, and tapping the rating area opens the brand's evaluation list. With
 * "可选择" or "可选择2" the rating area and count are hidden and a checkbox is shown, pre-checked when
 * the brand id appears in the matching comma-separated id string. Checkbox states live in the
 * static isSelected list, indexed by row position and shared by every instance; addSubList
 * rebuilds it, and getView and the shared checkbox listener read and write it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.ListBrandEvaluationActivity;
import com.lanvanor.activity.LoginCodeLoginActivity;
import com.lanvanor.activity.OptimizingbrandDetailsActivity;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.OptimizingbrandlistInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

public class OptimizingbrandListLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity act = null;
    private String type="";
    private String sflower_idss="";
    private String sbrand_idss="";
    /**
     * Static, so one flag list is shared by every instance and is reachable through getIsSelected
     * without an adapter reference; a second adapter calling addSubList replaces the first one's
     * flags.
     */
    private static List<Boolean> isSelected;
    public static List<Boolean> getIsSelected() {
        return isSelected;
    }
    public static void setIsSelected(List<Boolean> isSelected) {
        OptimizingbrandListLvAdapter.isSelected = isSelected;
    }

    /**
     * Replaces isSelected with a new list holding one false per item, so earlier check states,
     * including those set in getView, are dropped. For 3 items it becomes [false, false, false];
     * for an empty or null list it stays empty.
     */
    private void initDate() {
        isSelected = new ArrayList<Boolean>();
        if (list!=null&&list.size()>0){
            for (int i=0;i<list.size();i++){
                isSelected.add(false);
            }
        }
    }

    /**
     * One listener object is shared by every row's checkbox. It writes the new checked state into
     * isSelected at the index stored in the checkbox tag, so the tag must hold the row position
     * before setChecked is called on a recycled row.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The cast expects an Integer tag, which getView sets from the autoboxed position.
            isSelected.set((Integer)buttonView.getTag(), isChecked);
            String id=buttonView.getTag().toString();
        }
    };

    /**
     * Stores the mode and both id strings and starts with an empty list; isSelected is not built
     * here, so addSubList has to run before getView reads any flag.
     */
    public OptimizingbrandListLvAdapter(Activity act,String type,String sflower_idss,String sbrand_idss) {
        super();
        inflater = LayoutInflater.from(act);
        this.act = act;
        this.sflower_idss=sflower_idss;
        this.sbrand_idss=sbrand_idss;
        list = new ArrayList<OptimizingbrandlistInfo>();
        this.type=type;
    }
    private List<OptimizingbrandlistInfo> list;
    /**
     * Appends the items, then resets every selection flag to false, including flags of rows
     * already shown, so the flag count matches the new list size.
     */
    public void addSubList(List<OptimizingbrandlistInfo> list){
        this.list.addAll(list);
        initDate();
    }
    /**
     * Empties the items but leaves isSelected at its old length; getCount then returns zero, so no
     * row reads the flags until addSubList rebuilds them.
     */
    public void clear(){
        if (list!=null&&list.size()>0){
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the OptimizingbrandlistInfo; the items are
        // reached through getList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the list reference without calling initDate; getView reads isSelected at every
     * position, so the flags must already hold at least as many entries as the new list.
     */
    public void setList(List<OptimizingbrandlistInfo> list) {
        this.list = list;
    }
    public List<OptimizingbrandlistInfo> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;

        // The first use of a row view inflates it and caches its children in a Holder. Recycled
        // views reuse that Holder, so each branch below has to reset every field it relies on.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_optimizingbrand_list,null);
            holder = new Holder();
            holder.ll= (LinearLayout) convertView.findViewById(R.id.item_optimizingbrand_list_ll);
            holder.optimizingbrand_ll= (LinearLayout) convertView.findViewById(R.id.item_optimizingbrand_ll);
            holder.imageView = (ResizableImageView) convertView.findViewById(R.id.item_optimizingbrand_list_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.item_optimizingbrand_list_name_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.item_optimizingbrand_list_content_tv);
            holder.count_tv = (TextView) convertView.findViewById(R.id.item_optimizingbrand_count_tv);
            holder.iv1= (ImageView) convertView.findViewById(R.id.item_optimizingbrand_iv1);
            holder.iv2= (ImageView) convertView.findViewById(R.id.item_optimizingbrand_iv2);
            holder.iv3= (ImageView) convertView.findViewById(R.id.item_optimizingbrand_iv3);
            holder.iv4= (ImageView) convertView.findViewById(R.id.item_optimizingbrand_iv4);
            holder.iv5= (ImageView) convertView.findViewById(R.id.item_optimizingbrand_iv5);
            holder.item_commom_ponteres_cb=(CheckBox)convertView.findViewById(R.id.item_commom_ponteres_cb);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        // Each mode branch reads its row data from this item; the checkbox lines at the end run
        // for every mode.
        final OptimizingbrandlistInfo   optimizingbrandlistInfo=list.get(position);
        if(type.equals("不可选择")){
            LoadImageUtils.loadImage(act, optimizingbrandlistInfo.getSbrand_pic(), holder.imageView);
            holder.name_tv.setText(optimizingbrandlistInfo.getSbrand_name());
            holder.content_tv.setText(optimizingbrandlistInfo.getScomment());
            holder.count_tv.setText(optimizingbrandlistInfo.getPro_count()+"种商品");
            // A rating string with a decimal point is parsed as a double and truncated, so "45.8"
            // gives 45. Any other string must be a whole integer, or parseInt throws
            // NumberFormatException.
            String nstart = optimizingbrandlistInfo.getNstart();
            int  star;
            if (nstart.contains(".")){
                double v = Double.parseDouble(nstart);
                star = (int) v;
            }else {
                star=Integer.parseInt(nstart);
            }
            // Maps star onto five icons in steps of 20. An exact multiple of 20 fills star/20
            // icons, and a value between two multiples fills the lower count and half-fills the
            // next icon. For star 45, two icons are full, the third is half and the last two are
            // empty; star 100 fills all five. Values below 0 or above 100 match no branch, so the
            // icons keep whatever they showed before.
            if (star == 0) {//×
                holder.iv1.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
            }else if (star>0&&star<20){//半
                holder.iv1.setImageResource(R.drawable.my_evaluation_banselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
            }else  if (star==20){//√
                holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
            }else  if (star>=20&&star<40){
                holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_banselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
            } else if (star==40){
                holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
            }else  if (star>40&&star<60){
                holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_banselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
            }else if (star==60){
                holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
            }else  if (star>60&&star<80){
                holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_banselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
            }else if (star==80){
                holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
            }else  if (star>80&&star<100){
                holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_banselect);
            }else  if (star==100){
                holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv3.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv4.setImageResource(R.drawable.my_evaluation_havaselect);
                holder.iv5.setImageResource(R.drawable.my_evaluation_havaselect);
            }
            // The position is stored on the view and read back in the click handler, so a recycled
            // row opens the item it currently shows.
            holder.ll.setTag(position);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a token the tap goes to the login screen and no brand id is passed.
                    if (GlobalParams.TOKEN == null) {
                        Intent intent = new Intent(act, LoginCodeLoginActivity.class);
                        act.startActivity(intent);
                    } else {
                        int position = (int) v.getTag();
                        Intent intent = new Intent(act, OptimizingbrandDetailsActivity.class);
                        intent.putExtra("nbrand_id", list.get(position).getNbrand_id());
                        act.startActivity(intent);
                    }
                }
            });
            // Same tag-and-read-back scheme as the row click, here for the rating area.
            holder.optimizingbrand_ll.setTag(position);
            holder.optimizingbrand_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the evaluation list for this brand, passing its brand id under "npkid"
                    // and the fixed "stype" value.
                    Intent intent = new Intent(act, ListBrandEvaluationActivity.class);
                    int position = (int) v.getTag();
                    intent.putExtra("npkid", list.get(position).getNbrand_id());
                    intent.putExtra("stype","品牌");
                    act.startActivity(intent);
                }
            });

        }
        // Selectable modes reuse the picture and name but hide the rating area and count and show
        // the checkbox. No click handlers are set in this branch.
        if(type.equals("可选择")||type.equals("可选择2")){
            LoadImageUtils.loadImage(act, optimizingbrandlistInfo.getSbrand_pic(), holder.imageView);
            holder.name_tv.setText(optimizingbrandlistInfo.getSbrand_name());
            holder.optimizingbrand_ll.setVisibility(View.GONE);
            holder.count_tv.setVisibility(View.GONE);
            holder.item_commom_ponteres_cb.setVisibility(View.VISIBLE);
            // The tag is set before any setChecked call, so the shared listener, which may still
            // be attached from an earlier bind, writes to this row's flag.
            holder.item_commom_ponteres_cb.setTag(position);
            // "可选择" matches against sflower_idss and "可选择2" against sbrand_idss. With ids "3,12"
            // and brand id 12, ",3,12," contains ",12,", so the row's flag becomes true and its
            // box is checked.
            if (type.equals("可选择")) {
                // Whole ids are matched, so id "1" does not match "12".
                // Flags are only ever set true here, never cleared.
                if((","+sflower_idss+",").contains(","+optimizingbrandlistInfo.getNbrand_id()+",")){
                    isSelected.set(position,true);
                    holder.item_commom_ponteres_cb.setChecked(isSelected.get(position));
                }
            }
            if (type.equals("可选择2")) {
                if((","+sbrand_idss+",").contains(","+optimizingbrandlistInfo.getNbrand_id()+",")){
                    isSelected.set(position,true);
                    holder.item_commom_ponteres_cb.setChecked(isSelected.get(position));
                }
            }
        }
        // Runs in every mode in this order: tag, then listener, then setChecked. The listener
        // fires with this row's index and writes back the flag just read, so a recycled checkbox
        // always shows this row's state.
        holder.item_commom_ponteres_cb.setTag(position);
        holder.item_commom_ponteres_cb.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.item_commom_ponteres_cb.setChecked(isSelected.get(position));
        return convertView;
    }

    /**
     * Filled once per inflated row and kept as the row view's tag; getView fills the fields once
     * and reuses them on every later bind.
     */
    public  class Holder{
        private LinearLayout ll,optimizingbrand_ll;
        private ResizableImageView imageView;
        private TextView name_tv,content_tv,count_tv;
        private ImageView iv1,iv2,iv3,iv4,iv5;
        CheckBox item_commom_ponteres_cb;
    }
}
