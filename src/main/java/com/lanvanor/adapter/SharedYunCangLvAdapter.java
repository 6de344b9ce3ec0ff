/*
 * Lists SharedYunCangInfo entries as cards showing a cover image, a name, a brief, a full address
 * and a five-star rating built from the nstart field. The adapter owns an ArrayList made in the
 * constructor; callers fill it with addSubList, replace it with setList or empty it with clear,
 * and must trigger the refresh themselves. Tapping a card's layout opens
 * ListBrandEvaluationActivity for that entry's nwh_id, with stype set to the literal 云仓. Rows are
 * recycled through a Holder that caches all ten child views.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.ListBrandEvaluationActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.SharedYunCangInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageTopView;

import java.util.ArrayList;
import java.util.List;

public class SharedYunCangLvAdapter extends BaseAdapter {
	private List<SharedYunCangInfo> list;
	private LayoutInflater inflater = null;
	private Activity act = null;

	public List<SharedYunCangInfo> getList() {
		return list;
	}

	public void setList(List<SharedYunCangInfo> list) {
		this.list = list;
	}

	/**
	 * Starts with an empty list, so getCount returns 0 until data is added or set.
	 */
	public SharedYunCangLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list  = new ArrayList<SharedYunCangInfo>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the SharedYunCangInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// First bind inflates item_share_yuncang and caches the cover, three texts, the clickable
		// layout and five star icons; later binds read them from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_share_yuncang, null);
			holder = new Holder();
			holder.iv = (OvalImageTopView) convertView
					.findViewById(R.id.item_share_yunchang_iv);
			holder.content_tv = (TextView) convertView
					.findViewById(R.id.item_share_yunchang_content_tv);
			holder.address_tv = (TextView) convertView
					.findViewById(R.id.item_share_yunchang_address_tv);
			holder.position_tv = (TextView) convertView
					.findViewById(R.id.item_share_yunchang_position_tv);
			holder.yunchang_ll = (LinearLayout) convertView
					.findViewById(R.id.item_share_yunchang_ll);
			holder.iv1 = (ImageView) convertView
					.findViewById(R.id.item_share_yunchang_iv1);
			holder.iv2 = (ImageView) convertView
					.findViewById(R.id.item_share_yunchang_iv2);
			holder.iv3 = (ImageView) convertView
					.findViewById(R.id.item_share_yunchang_iv3);
			holder.iv4 = (ImageView) convertView
					.findViewById(R.id.item_share_yunchang_iv4);
			holder.iv5 = (ImageView) convertView
					.findViewById(R.id.item_share_yunchang_iv5);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final SharedYunCangInfo info = list.get(position);

		LoadImageUtils.loadImage(act, info.getSface_img(), holder.iv);
		holder.position_tv.setText(info.getSwh_name());
		holder.content_tv.setText(info.getSbrife());
		// Province, city, district and street are joined with no separator; the leading empty
		// string makes the + chain string concatenation from the start.
		holder.address_tv.setText("" + info.getSprovince_name()
				+ info.getScity_name() + info.getSdistrict_name()
				+ info.getSaddress());
		// score out of 100, 20 points per star, shown in full or half stars
		int score = 0;
		// nstart arrives as text. A decimal is parsed as double and truncated toward zero, so
		// "59.9" gives 59, while whole numbers go through parseInt. A null or non-numeric value
		// throws here.
		String nstart = info.getNstart();
		if (nstart.contains(".")) {
			score = (int) Double.parseDouble(nstart);
		} else {
			score = Integer.parseInt(nstart);
		}
		// For every score from 0 to 100 exactly one branch runs and sets all five icons, so a
		// recycled row never keeps stars from an earlier entry. An exact multiple of 20 gets that
		// many full stars. A value strictly between two of them gets the full stars below plus one
		// half star: 75 gives three full, one half and one empty.
		if (score == 0) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
		} else if (score > 0 && score < 20) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_banselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
		} else if (score == 20) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
		} else if (score >= 20 && score < 40) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_banselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
		} else if (score == 40) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
		} else if (score > 40 && score < 60) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_banselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
		} else if (score == 60) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_noselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
		} else if (score > 60 && score < 80) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_banselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
		} else if (score == 80) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_noselect);
		} else if (score > 80 && score < 100) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_banselect);
		} else if (score == 100) {
			holder.iv1.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv2.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv3.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv4.setImageResource(R.drawable.my_evaluation_havaselect);
			holder.iv5.setImageResource(R.drawable.my_evaluation_havaselect);
		}
		// The position goes into the tag and onClick reads it back from the clicked view, so a
		// recycled card resolves the entry from its most recent bind.
		holder.yunchang_ll.setTag(position);
		holder.yunchang_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act,
						ListBrandEvaluationActivity.class);
				// The tag is unboxed to an int index into the current list, and that entry's
				// nwh_id goes out as the extra npkid.
				intent.putExtra("npkid", list.get((Integer) v.getTag())
						.getNwh_id());
				intent.putExtra("stype", "云仓");
				act.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches one card's views; iv1 is filled first and iv5 last as the score rises.
	 */
	public class Holder {
		private OvalImageTopView iv;
		private TextView content_tv;
		private TextView position_tv;
		private TextView address_tv;
		private LinearLayout yunchang_ll;
		private ImageView iv1;
		private ImageView iv2;
		private ImageView iv3;
		private ImageView iv4;
		private ImageView iv5;
	}

	/**
	 * Appends to the current entries without clearing them; call clear first to replace the
	 * contents. No notifyDataSetChanged here, so the caller must refresh.
	 */
	public void addSubList(List<SharedYunCangInfo> subList) {
		list.addAll(subList);
	}
	/**
	 * Does nothing for a null or already-empty list; like addSubList it leaves the view refresh to
	 * the caller.
	 */
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
}
