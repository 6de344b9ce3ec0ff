/*
 * Shows the products inside one package as rows with an image, name, spec text and original-price
 * line, both texts built from each product's spec entries. The list comes in at construction and
 * is never changed here, so the row count follows that caller-owned list. Each spec entry adds one
 * line to the spec text and one price to the price line.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.YouhuiTaocan2Info;
import com.lanvanor.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠套餐(套餐内部的适配器)
 */
public class YouhuiTaocanLvInAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity act = null;
    private List<YouhuiTaocan2Info> list;

    public YouhuiTaocanLvInAdapter(Activity act,List<YouhuiTaocan2Info> _list) {
        this.inflater = LayoutInflater.from(act);
        this.act = act;
        // The empty ArrayList is replaced at once by _list, so the adapter holds the caller's list
        // itself, and changes to it show on the next redraw.
        list = new ArrayList<YouhuiTaocan2Info>();
        this.list = _list;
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



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view gets its views looked up once into a Holder; a recycled one brings its
        // Holder back from the tag.
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_youhui_taocan_in, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.item_youhui_taocan_in_iv);
            holder.name_tv = (TextView) convertView
                    .findViewById(R.id.item_youhui_taocan_in_name_tv);
            holder.guige_tv = (TextView) convertView
                    .findViewById(R.id.item_youhui_taocan_in_guige_tv);
            holder.yuanjia_tv = (TextView) convertView
                    .findViewById(R.id.item_youhui_taocan_in_yuanjia_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        YouhuiTaocan2Info tmpInfo = list.get(position);
        
        LoadImageUtils.loadImage(act, tmpInfo.getSface_img(), holder.imageView);
        holder.name_tv.setText(tmpInfo.getSpro_name());
      

        String str = "";
        // Each spec entry adds its values, " ×" and its count, then a newline: values A and B with
        // counts 1 and 2 give "A ×1\nB ×2\n", trailing newline included.
        for (int i = 0; i < tmpInfo.getList().size(); i++) {
			str = str +tmpInfo.getList().get(i).getVal_list()+" ×"+tmpInfo.getList().get(i).getNcount()+"\n";
		}
        
        holder.guige_tv.setText(str);
        
        // With one spec entry the price stands alone. With several, prices are joined with "-" and
        // the trailing dash is cut at 520, e.g. "10-12-" becomes "10-12". With no entries str1
        // stays empty and is shown as is.
        String str1 = ""; 
        boolean xu = false;
        for (int i = 0; i < tmpInfo.getList().size(); i++) {
        	if (tmpInfo.getList().size()==1) {
        		 str1 = str1 +tmpInfo.getList().get(i).getStore_nsale_price();
        		 xu = true;
			}else{
				 str1 = str1 +tmpInfo.getList().get(i).getStore_nsale_price()+"-";
				 xu = false;
			}
		}
        
        // The list size does not change inside the loop, so every pass sets xu the same way, and
        // it ends true only for exactly one entry. The text is "原价 ¥" followed by the price
        // string.
        if(xu==true){
        	holder.yuanjia_tv.setText("原价 "+"\u00A5"+str1);
        }else{
        	holder.yuanjia_tv.setText("原价 "+"\u00A5"+(str1.isEmpty() ? str1 : str1.substring(0, str1.length()-1)));
        }


        return convertView;
    }

    public class Holder {
        private ImageView imageView;
        private TextView name_tv;
        private TextView guige_tv;
        private TextView yuanjia_tv;
    }
}
