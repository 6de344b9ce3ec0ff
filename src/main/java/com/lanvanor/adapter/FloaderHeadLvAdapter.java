/*
 * Feeds a ListView with HeadTiaoListInfo rows, each showing a title, a line built from the
 * modification time and read count, and a round image. Rows accumulate through addSubList, and
 * clear or setList reset them; none of these calls notifyDataSetChanged, so the caller must do it
 * after changing data. getView reuses recycled rows through a Holder kept in the view tag. A tap
 * on a row's layout starts FloaderHeadDetailsActivity for that row's item.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.FloaderHeadDetailsActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HeadTiaoListInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class FloaderHeadLvAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Activity act = null;
    /**
     * Starts as an empty list owned by the adapter. getList hands out this same instance, so
     * changes made through it alter what is shown.
     */
    private List<HeadTiaoListInfo> list;

    public FloaderHeadLvAdapter(Activity act){
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<>();
    }

    /**
     * Appends the given items after the current ones without notifying the ListView.
     */
    public void addSubList(List<HeadTiaoListInfo> list){
        this.list.addAll(list);
    }

    public void clear(){
        if(list != null && list.size() > 0){
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<HeadTiaoListInfo> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        // A new row view is inflated only when no recycled one is offered, and its child views are
        // looked up once and cached in the tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_floader_head,null);
            holder = new Holder();
            holder.ll = (LinearLayout)convertView.findViewById(R.id.item_floader_head_ll);
            holder.tv1 = (TextView)convertView.findViewById(R.id.item_floader_head_tv1);
            holder.tv2 = (TextView)convertView.findViewById(R.id.item_floader_head_tv2);
            holder.imageView = (OvalImageView)convertView.findViewById(R.id.item_floader_head_iv);

            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }

        HeadTiaoListInfo info = list.get(position);

        holder.tv1.setText(info.getStitle());
        // With read count 12 the second line reads as the time string, two spaces, then "浏览12次".
        holder.tv2.setText(info.getDmodi_time()+"  浏览"+info.getRead_count()+"次");

        LoadImageUtils.loadImage(act,info.getSface(),holder.imageView);

        // The bound position is stored on the layout so the click handler reads the row shown at
        // click time, even though this listener object is replaced on every bind.
        holder.ll.setTag(position);
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, FloaderHeadDetailsActivity.class);
                // The row's ninfo_id value travels under the extra key "npro_id".
                intent.putExtra("npro_id",list.get((Integer)v.getTag()).getNinfo_id());
                act.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Replaces the backing list reference, so later addSubList calls append into the list passed
     * here.
     */
    public void setList(List<HeadTiaoListInfo> list) {
        this.list = list;
    }


    public class Holder{

        private TextView tv1,tv2;

        private LinearLayout ll;

        private OvalImageView imageView;

    }

}
