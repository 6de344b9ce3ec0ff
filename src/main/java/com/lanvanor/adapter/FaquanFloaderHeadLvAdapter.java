/*
 * Lists headline articles in a ListView and lets the user open, like or bookmark each one. getView
 * binds title, read count with time, an optional image and like/bookmark icons chosen by "Y"
 * flags; a row tap starts FloaderHeadDetailsActivity, while like and bookmark taps pass the item's
 * id to runWithId. runWithId runs the matching Runnable on a new thread under the adapter's lock;
 * the Runnable calls MyData and posts a code to handler, which shows a toast and, on success,
 * sends 111 to the owner's mHandler.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.FloaderHeadDetailsActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.HeadTiaoListInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class FaquanFloaderHeadLvAdapter extends BaseAdapter {
	
	// 填充布局
	private LayoutInflater inflater = null;

	private List<HeadTiaoListInfo> list;
	
	private Activity act = null;
	
	/**
	 * Holds the id of the item whose request is running. Each tap sets it just before its runnable
	 * runs, one request at a time.
	 */
	private String ninfo_id = "";
	
	/**
	 * Performs the bookmark and like requests for the worker Runnables.
	 */
	private MyData myData = new MyData();
	
	/**
	 * Written on the worker thread and read in handleMessage to choose the toast text.
	 */
	private CommonJsonResult collectResult = null;// 收藏、取消收藏
	
	private CommonJsonResult dianzansResult = null;// 点赞、取消点赞
	
	/**
	 * The owner's handler; it only receives 111, after each successful bookmark or like.
	 */
	private Handler mHandler;
	
	/**
	 * These four codes, plus 100 for no network, are the only messages handler acts on.
	 */
	private final static int COLLECT_SUCCESS = 1;// 收藏成功
	
	private final static int COLLECT_FALL = 2;// 收藏失败
	
	private final static int DIANZAN_SUCCESS = 3;// 点赞成功
	
	private final static int DIANZAN_FALL = 4;// 点赞失败
	
	public FaquanFloaderHeadLvAdapter(Activity act,Handler mHandler) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.mHandler = mHandler;
		list = new ArrayList<HeadTiaoListInfo>();
	}
	
	public class Holder {
		private LinearLayout ll;
		private TextView tv1;
		private TextView tv2;
		private OvalImageView imageView;
		
		// 点赞
		private LinearLayout dianzan_ll;
		private ImageView dianzan_iv;
		private TextView dianzan_tv;
		
		// 收藏
		private LinearLayout shoucan_ll;
		private ImageView shoucan_iv;
		private TextView shoucan_tv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_floader_heads, null);
			holder = new Holder();
			holder.ll = (LinearLayout) convertView.findViewById(R.id.item_floader_head_ll);
			holder.tv1 = (TextView) convertView.findViewById(R.id.item_floader_head_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.item_floader_head_tv2);
			holder.imageView = (OvalImageView) convertView.findViewById(R.id.item_floader_head_iv);
			
			holder.dianzan_ll = (LinearLayout) convertView.findViewById(R.id.dianzan_ll);
			holder.dianzan_iv = (ImageView) convertView.findViewById(R.id.dianzan_iv);
			holder.dianzan_tv = (TextView) convertView.findViewById(R.id.dianzan_tv);
			
			holder.shoucan_ll = (LinearLayout) convertView.findViewById(R.id.shoucan_ll);
			holder.shoucan_iv = (ImageView) convertView.findViewById(R.id.shoucan_iv);
			holder.shoucan_tv = (TextView) convertView.findViewById(R.id.shoucan_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		final HeadTiaoListInfo info = list.get(position);
		
		// 点赞
		holder.dianzan_tv.setText(info.getDianzan_count());
		
		// 标题
		holder.tv1.setText(info.getStitle());
		
		// 浏览次数和日期
		holder.tv2.setText("浏览" + info.getRead_count() + "次\n" + info.getDmodi_time());
		
		// 图片
		if (!info.getSface().equals("")) {
			holder.imageView.setVisibility(View.VISIBLE);
			LoadImageUtils.loadImage(act, info.getSface(), holder.imageView);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
		
		// The position is stored in the tag and read back on click, so the listener resolves the
		// item from the current list.
		holder.ll.setTag(position);
		holder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act, FloaderHeadDetailsActivity.class);
				// The extra is named npro_id but its value is the item's ninfo_id.
				intent.putExtra("npro_id", list.get((Integer) v.getTag()).getNinfo_id());
				act.startActivity(intent);
			}
		});
		
		// 判断是否点赞
		if (info.getIs_dianzan().equals("Y")) {
			holder.dianzan_iv.setImageResource(R.drawable.love2_ico);
		} else {
			holder.dianzan_iv.setImageResource(R.drawable.love_ico);
		}
		
		// 判断是否收藏
		if (info.getIs_shoucang().equals("Y")) {
			holder.shoucan_iv.setImageResource(R.drawable.details_collect_select);
		} else {
			holder.shoucan_iv.setImageResource(R.drawable.details_collect_noselect);
		}
		
		// 收藏点击事件
		holder.shoucan_ll.setTag(position);
		holder.shoucan_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is read at tap time and handed to runWithId, which is what assigns
				// ninfo_id.
				runWithId(list.get((Integer) v.getTag()).getNinfo_id(), collect);
			}
		});
		
		// 点赞点击事件
		holder.dianzan_ll.setTag(position);
		holder.dianzan_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				runWithId(list.get((Integer) v.getTag()).getNinfo_id(), dianzanResult);
			}
		});
		
		return convertView;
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
	
	/**
	 * Holding the adapter lock across both the assignment and task.run() keeps the id in place
	 * until that task's request returns; a second tap's thread waits on the lock before
	 * overwriting it.
	 */
	private void runWithId(final String id, final Runnable task) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (FaquanFloaderHeadLvAdapter.this) {
					ninfo_id = id;
					task.run();
				}
			}
		}).start();
	}
	
	/**
	 * 
	 * 描述：添加子列表 
	 */
	public void addSubList(List<HeadTiaoListInfo> numlist) {
		list.addAll(numlist);
	}
	
	/**
	 * 
	 * 描述：清除数据源 
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}
	
	/**
	 * 
	 * 描述：收藏、取消收藏
	 */
	Runnable collect = new Runnable() {
		@Override
		public void run() {
			try {
				// Connectivity is checked first, so no request is made while offline.
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					// handleMessage shows a toast for 100.
					handler.sendEmptyMessage(100);
					return;
				} else {
					// The request uses the id runWithId stored just before this run.
					collectResult = myData.materCollect(ninfo_id);
					
					// A null result or any success value other than "Y" counts as failure; the
					// failure toast then shows the server message when a result exists.
					if (collectResult == null || !collectResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(COLLECT_FALL);
						return;
					}
					
					handler.sendEmptyMessage(COLLECT_SUCCESS);
				}
			} catch (Exception e) {
				e.toString();
				collectResult = null;
				handler.sendEmptyMessage(COLLECT_FALL);
			}
		}
	};
	
	/**
	 * 
	 * 描述：点赞、取消点赞
	 */
	Runnable dianzanResult = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
					return;
				} else {
					// Same flow as collect, using the like request and the DIANZAN codes.
					dianzansResult = myData.materDianzan(ninfo_id);
					
					if (dianzansResult == null || !dianzansResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(DIANZAN_FALL);
						return;
					}
					
					handler.sendEmptyMessage(DIANZAN_SUCCESS);
				}
			} catch (Exception e) {
				e.toString();
				dianzansResult = null;
				handler.sendEmptyMessage(DIANZAN_FALL);
			}
		}
	};
	
	// 收藏、点赞结果
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case COLLECT_SUCCESS:// 收藏成功
						// collectResult is non-null here, since COLLECT_SUCCESS is only sent after
						// the null check passes.
						ToastUtil.showToast(act, collectResult.getMsg());
						
						// 111 tells the owner a change succeeded; how it reacts is up to mHandler.
						mHandler.sendEmptyMessage(111);
						break;
					case COLLECT_FALL:// 收藏失败
						ToastUtil.showToast(act, collectResult != null ? collectResult.getMsg() : "收藏失败");
						break;
					case DIANZAN_SUCCESS:// 点赞成功
						ToastUtil.showToast(act, dianzansResult.getMsg());
						
						mHandler.sendEmptyMessage(111);
						break;
					case DIANZAN_FALL:// 点赞失败
						ToastUtil.showToast(act, dianzansResult != null ? dianzansResult.getMsg() : "点赞失败");
						break;
					case 100:
						ToastUtil.showToast(act, "网络连接不可用，请检查网络");
						break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};
	
	/**
	 * 
	 * 描述：更改数据
	 */
	public void setList(List<HeadTiaoListInfo> list) {
		// Stores the caller's reference; addSubList and clear then change the caller's list
		// itself.
		this.list = list;
	}
	
	/**
	 * 
	 * 描述：获取数据
	 */
	public List<HeadTiaoListInfo> getList() {
		return list;
	}

}
