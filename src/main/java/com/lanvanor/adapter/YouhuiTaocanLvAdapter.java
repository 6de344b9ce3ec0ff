/*
 * Lists YouhuiTaocan1Info rows, each with a select icon, a two-line type label, name, saving
 * amount, an embedded MyListView of its details and a text that opens more information. The select
 * field holds the chosen row position: tapping a row's icon updates it, redraws every row and
 * sends a message with what 101 to the Handler given at construction, carrying the position, type
 * and count. Each bind builds a new inner adapter over the row's detail list, chosen by the row
 * type, and hands isNmae to the non-"M1" one. Tapping the text starts BugSmActivity with the row's
 * meal id.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.activity.BugSmActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.YouhuiTaocan1Info;
import com.lanvanor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠套餐适配器
 */
public class YouhuiTaocanLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity act = null;
    /**
     * Starts at 0, so the first row shows as selected until a tap or setSelect changes it; it is
     * not checked against the list size.
     */
    private  int select = 0;
    private List<YouhuiTaocan1Info> list;
    private Handler mHandler;
    private String val = "";
    
    /**
     * These hold only the adapter made by the latest bind; each row's MyListView keeps its own.
     */
    private YouhuiTaocanLvInAdapter lvAdapter;
    private YouhuiTaocanLvInAdapterS lvAdapterS;
    /**
     * Shared by every row: each addSubList call overwrites it, and rows pick up the new value on
     * their next bind.
     */
    private String isNmae = "";

    public YouhuiTaocanLvAdapter(Activity act, Handler mHandler) {
        this.inflater = LayoutInflater.from(act);
        this.mHandler = mHandler;
        this.act = act;
        list = new ArrayList<YouhuiTaocan1Info>();
    }

    public void addSubList(List<YouhuiTaocan1Info> _list,String isNameS) {
        list.addAll(_list);
        this.isNmae = isNameS;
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<YouhuiTaocan1Info> getList() {
        return list;
    }

    public int getSelect() {
        return select;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_youhui_taocan, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.item_youhui_taocan_iv);
            holder.type_tv = (TextView) convertView
                    .findViewById(R.id.item_youhui_taocan_type_tv);
            holder.name_tv = (TextView) convertView
                    .findViewById(R.id.item_youhui_taocan_name_tv);
            holder.jsmoney_tv = (TextView) convertView
                    .findViewById(R.id.item_youhui_taocan_jsmoney_tv);
            holder.listView = (MyListView) convertView
                    .findViewById(R.id.item_youhui_taocan_lv);
            holder.sm_tv = (TextView) convertView
                    .findViewById(R.id.item_youhui_taocan_sm_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        YouhuiTaocan1Info tmpInfo = list.get(position);
        holder.name_tv.setText(tmpInfo.getSmeal_name());
        holder.jsmoney_tv.setText("共节省"+"\u00A5"+tmpInfo.getNyouhui_price());

        // A type of exactly "M1" gets YouhuiTaocanLvInAdapter; any other type gets
        // YouhuiTaocanLvInAdapterS with the Handler and isNmae. A new adapter is built on every
        // bind, recycled rows included.
        if (tmpInfo.getStype().equals("M1")) {
            holder.type_tv.setText("固定\n套餐");
            lvAdapter = new YouhuiTaocanLvInAdapter(act,
                    tmpInfo.getDetail_list());
            holder.listView.setAdapter(lvAdapter);
        } else {
            holder.type_tv.setText("自选\n套餐");
            lvAdapterS = new YouhuiTaocanLvInAdapterS(act,
                    tmpInfo.getDetail_list(),mHandler,isNmae);
            holder.listView.setAdapter(lvAdapterS);
        }

        
        // Only the row whose position equals select gets the selected image; every other row is
        // reset to the unselected one.
        if (select == position) {
        	holder.imageView.setImageResource(R.drawable.common_select);
        } else {
        	holder.imageView.setImageResource(R.drawable.common_noselect);
        }
        
        // The tag and the captured position refer to the same row, because the tag and the
        // listener are both replaced on every bind.
        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	String stype = list.get((Integer)v.getTag()).getStype();
            	String ncountS = list.get((Integer) v.getTag()).getNcount();
                // Redrawing all rows turns the old selection's icon back to unselected.
                select = position;
                notifyDataSetChanged();
                // The bundle key smeal_name carries the row type, not its name; position and
                // ncount go under their own keys.
                Message message = Message.obtain();
                message.what = 101;
                Bundle data = new Bundle();
                data.putInt("position", position);
                data.putString("smeal_name", stype);
                data.putString("ncount", ncountS);
                message.setData(data);
                mHandler.sendMessage(message);
            }
        });
        
        // Same pattern as the icon: the tag is reset on each bind and read back on click.
        holder.sm_tv.setTag(position);
        holder.sm_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act,BugSmActivity.class);
				// The meal id is sent under the key npro_id.
				intent.putExtra("npro_id", list.get((Integer)v.getTag()).getNmeal_id());
				act.startActivity(intent);
			}
			
		});

        return convertView;
    }


    public class Holder {
    	private ImageView imageView;
    	private TextView  type_tv,name_tv,jsmoney_tv,sm_tv;
        private MyListView listView;
    }

    public void setList(List<YouhuiTaocan1Info> list) {
        this.list = list;
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards for the icons to change.
     */
    public void setSelect(int select) {
        this.select = select;
    }
}
