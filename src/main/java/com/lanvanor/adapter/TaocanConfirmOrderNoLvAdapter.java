/*
 * Shows a read-only list of set-meal products with image, name and spec lines, and no quantity
 * controls. Each bind builds the spec text from the product's entries and posts their sp ids to
 * the caller's handler as message 101. The caller fills rows with addSubList and must then refresh
 * the view.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.http.ShoppingCartData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.TaocanConfirmOrderInfo3;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class TaocanConfirmOrderNoLvAdapter extends BaseAdapter {
private LayoutInflater inflater = null;
private Activity act = null;
    private ShoppingCartData sData;
    public List<TaocanConfirmOrderInfo3> list;
	private Handler mHandler;
	private String isCards;
	private int  quantity;
	public TaocanConfirmOrderNoLvAdapter(Activity act,  Handler mHandler){
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<TaocanConfirmOrderInfo3>();
	
		this.mHandler = mHandler;
		sData = new ShoppingCartData();
}
	
	private Holder holder;




	/**
	 * Appends rows and replaces isCards without calling notifyDataSetChanged.
	 */
	public void addSubList(List<TaocanConfirmOrderInfo3>list,String isCards) {
		this.isCards=isCards;
		this.list.addAll(list);
	}

	/**
	 * Empties the rows without calling notifyDataSetChanged.
	 */
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_confirm_no, null);
			// money_tv is looked up here, but getView sets no text on it.
			holder=new Holder();
			
			holder.iv=(OvalImageView) convertView.findViewById(R.id.item_confirm_iv);
			holder.name_tv=(TextView) convertView.findViewById(R.id.item_confirm_name_tv);
			holder.rule_tv=(TextView) convertView.findViewById(R.id.item_confirm_rule_tv);
			holder.money_tv=(TextView) convertView.findViewById(R.id.item_confirm_money_tv);
			
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		
		TaocanConfirmOrderInfo3 info=list.get(position);
		LoadImageUtils.loadImage(act, info.getSface_img(), holder.iv);
		holder.name_tv.setText(info.getSpro_name());
		
		
		String rule="";
		String nsp="";
		// One line per entry, as spec text, "×" and buy count. For two entries with sp ids 7 and
		// 9, nsp becomes "7,9," with a trailing comma.
		for(int i=0;i<info.getList().size();i++){
			 rule += info.getList().get(i).getVal_list()+" "+"×"+
			info.getList().get(i).getNbuy_count()+"\n";
			 
			 nsp += info.getList().get(i).getNsp_id()+",";
		}
		
		
		
		
		holder.rule_tv.setText(rule);
		// Sent on every bind of a row with entries. A row drawn again, for example after
		// scrolling, posts message 101 again with its ids.
		if(!nsp.equals("")){
			Message mess=Message.obtain();
			mess.what=101;
			Bundle b=new Bundle();
			b.putString("nsp_id", nsp);
			mess.setData(b);
			mHandler.sendMessage(mess);
		}
		return convertView;
	}
	
	
	public class Holder{
		private OvalImageView iv;
		private TextView name_tv,rule_tv,money_tv;	
	}
}
