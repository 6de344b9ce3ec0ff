/*
 * Feeds a ListView with TheraiseabulklistInfo rows, each filled with an image, name, tags, sale
 * price, an optional struck-through original price, a progress bar, a percent label and one of two
 * status sections. addSubList and clear change the rows, setList swaps in a whole list, and
 * getView reads them by position. None of these methods notifies the view, so callers refresh it
 * after a change. getList returns the live list, so edits made through it show on the next redraw.
 * Rows are recycled through a Holder kept as the view's tag.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.TheraiseabulklistInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购适配器
 */
public class TheraiseabulklistLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity act = null;
    /**
     * getCount and getView index this directly, so it must be non-null and positions must stay
     * below its size.
     */
    private List<TheraiseabulklistInfo> list;

    public TheraiseabulklistLvAdapter(Activity act) {
        this.inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<TheraiseabulklistInfo>();
    }

    /**
     * Appends in order, duplicates included, and leaves refreshing the view to the caller.
     */
    public void addSubList(List<TheraiseabulklistInfo> _list) {
        list.addAll(_list);
    }

    /**
     * The null check covers a null passed to setList; an empty list is left as it is.
     */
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
        // Returns the position itself, not the row; the data is reached through
        // getList().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<TheraiseabulklistInfo> getList() {
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a freshly inflated row gets a new Holder, so the findViewById lookups run once per
        // row view rather than on every bind.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_theaiseabulk, null);
            holder = new Holder();
            holder.iv = (OvalImageView) convertView
                    .findViewById(R.id.item_theaiseabulk_iv);
            holder.tv1 = (TextView) convertView
                    .findViewById(R.id.item_theaiseabulk_tv1);
            holder.tv2 = (TextView) convertView
                    .findViewById(R.id.item_theaiseabulk_tv2);
            holder.tv3 = (TextView) convertView
                    .findViewById(R.id.item_theaiseabulk_tv3);
            holder.tv4 = (TextView) convertView
                    .findViewById(R.id.item_theaiseabulk_tv4);
            
            holder.qianggo_ll = (LinearLayout) convertView
                    .findViewById(R.id.item_theaiseabulk_qianggo_ll);
            holder.pb = (ProgressBar) convertView
                    .findViewById(R.id.item_theaiseabulk_pb);
            holder.tv5 = (TextView) convertView
                    .findViewById(R.id.item_theaiseabulk_tv5);
            
            holder.item_theaiseabulk_end_ll = (LinearLayout) convertView
                    .findViewById(R.id.item_theaiseabulk_end_ll);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        TheraiseabulklistInfo tmpInfo = list.get(position);
        
        // Every bound field is set again on each call, so a recycled row keeps nothing from the
        // item it showed before.
        LoadImageUtils.loadImage(act, tmpInfo.getSface_img(), holder.iv);
        
        holder.tv1.setText(tmpInfo.getSpro_name());
        
        holder.tv2.setText(tmpInfo.getStags());
        
        holder.tv3.setText(tmpInfo.getNsale_price());
        
        // The test is a string match: only exactly "0.00" hides tv4, while "0" or "99.00" is shown
        // with the strike-through flag OR'd into its existing paint flags. Both branches set
        // visibility because a recycled row may have been hidden before.
        if (tmpInfo.getNorg_price().equals("0.00")) {
            holder.tv4.setVisibility(android.view.View.GONE);
        } else {
            holder.tv4.setVisibility(View.VISIBLE);
            holder.tv4.setText(tmpInfo.getNorg_price());
            holder.tv4.setPaintFlags(holder.tv4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线  
        }
        
        
        // Integer percent, multiplied before dividing so small ratios don't drop to 0: sold 7 of
        // 20 gives 700/20 = 35. A total of "0" or non-numeric text leaves it at 0.
        int sp = 0;
        try {
            int total = Integer.parseInt(tmpInfo.getNtotal_count());
            if (total != 0) {
                sp = Integer.parseInt(tmpInfo.getNsale_count())*100/total;
            }
        } catch (NumberFormatException e) {
            sp = 0;
        }
        
        
        // The bar is set straight from the sell rate field, not from sp above, so the bar and the
        // percent label come from different fields.
        holder.pb.setProgress(Integer.parseInt(tmpInfo.getSellrate()));
        
        holder.tv5.setText(sp+"%");
        
        // Only a status of exactly "已结束" shows the end section and hides qianggo_ll; any other
        // status does the reverse. Both are set each time so a recycled row never keeps the other
        // state.
        if (tmpInfo.getSstatus().equals("已结束")) {
            holder.qianggo_ll.setVisibility(View.GONE);
            holder.item_theaiseabulk_end_ll.setVisibility(View.VISIBLE);
        } else {
            holder.qianggo_ll.setVisibility(View.VISIBLE);
            holder.item_theaiseabulk_end_ll.setVisibility(View.GONE);
        }
        

        return convertView;
    }

    /**
     * View references looked up once per inflated row and reused whenever that row view is
     * recycled.
     */
    public class Holder {
    	private OvalImageView iv;
    	private TextView tv1,tv2,tv3,tv4,tv5;
    	private LinearLayout qianggo_ll,item_theaiseabulk_end_ll;
    	private ProgressBar pb;
    	
    }

    /**
     * Keeps the caller's list by reference, so later clear or addSubList calls change that same
     * list.
     */
    public void setList(List<TheraiseabulklistInfo> list) {
        this.list = list;
    }

}
