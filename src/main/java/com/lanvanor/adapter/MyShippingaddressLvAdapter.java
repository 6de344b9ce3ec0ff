/*
 * Backs a list of shipping addresses in which each row shows the contact, a masked phone number, a
 * default badge and the full address, with swipe-to-delete and an edit button. When the user taps
 * delete, the row's address id is stored and a full-screen confirmation popup opens. Confirming
 * runs the delectAddress Runnable on a new thread, which calls MyData and reports back through the
 * inner handler using message codes. On a successful delete the handler shows the server message
 * and sends code 111 to the Handler the owning screen passed to the constructor, which leaves any
 * reload to that owner.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.MyNewAddressActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyShippingaddressInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收货地址
 *
 */
public class MyShippingaddressLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<MyShippingaddressInfo> list;
	private Activity act = null;
	/**
	 * Confirmation popup built once in initPw and reused for every row; its message, cancel and
	 * confirm views are the three TextViews below.
	 */
	private PopupWindow cancel_pop;
	private TextView cancel_message_tv, cancel_cancel_tv, cancel_confrim_tv;
	private View cancel_view;
	private PopupWindowUtil pu;
	private boolean isDelete;
	private PopupWindow pw_load;
	/**
	 * Id of the address the user last tapped; set by a row's delete or edit listener and read by
	 * delectAddress on the worker thread.
	 */
	private String naddr_id = "";
	private Handler mHandler;
	/**
	 * Result of the last delete request, written by the worker thread before it posts
	 * DELECT_ADDRESS_SUCCESS and read by handler when that message arrives.
	 */
	private CommonJsonResult delect_msg;
	private static final int DELECT_ADDRESS_SUCCESS = 1;
	private static final int DELECT_ADDRESS_FALL = 2;
	/**
	 * Static, so every instance of this adapter shares one selection list; the constructor and
	 * initDate replace it.
	 */
	private static List<Boolean> isSelected;
	MyData myData;

	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		MyShippingaddressLvAdapter.isSelected = isSelected;
	}

	/**
	 * Rebuilds the static selection list with one false entry per current item, or leaves it empty
	 * when the list is null or empty.
	 */
	private void initDate() {
		isSelected = new ArrayList<>();
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(false);
			}
		}
	}

	/**
	 * Needs act to be set already, because it inflates the popup layout through act; the
	 * constructor calls it right after assigning act.
	 */
	private void initPw() {
		cancel_view = act.getLayoutInflater().inflate(R.layout.pw_common, null,
				false);
		cancel_pop = new PopupWindow(cancel_view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		cancel_pop.setFocusable(true);
		cancel_pop.setOutsideTouchable(false);
		// With an empty background drawable set, a focusable PopupWindow can be dismissed by the
		// back key.
		cancel_pop.setBackgroundDrawable(new BitmapDrawable());

		cancel_message_tv = (TextView) cancel_view
				.findViewById(R.id.pw_common_dialog_box);
		cancel_cancel_tv = (TextView) cancel_view
				.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		cancel_confrim_tv = (TextView) cancel_view
				.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		cancel_cancel_tv.setOnClickListener(Onclick);
		cancel_confrim_tv.setOnClickListener(Onclick);
	}

	View.OnClickListener Onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pw_common_dialog_box_cancel_tv:
					pu.DismissPopWindow(cancel_pop);
					break;
				case R.id.pw_common_dialog_box_confirm_tv:
					// The network call goes to a background thread and the popup closes at once;
					// the outcome comes back through handler.
					new Thread(delectAddress).start();
					pu.DismissPopWindow(cancel_pop);
					break;
			}
		}

	};

	/**
	 * Made with no Looper argument, so it runs handleMessage on the thread that created the
	 * adapter, which lets the worker thread update toasts and popups through it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// DELECT_ADDRESS_SUCCESS shows the server message. Codes 100 and DELECT_ADDRESS_FALL
				// show a short notice to the user.
				switch (msg.what) {
					case DELECT_ADDRESS_SUCCESS:
						pu.DismissPopWindow(pw_load);
						if (delect_msg.getSuccess().equals("Y")) {
							ToastUtil.showToast(act, delect_msg.getMsg());
							// Code 111 is sent only when the server answers "Y"; a reply other
							// than "Y" just shows the server message.
							mHandler.sendEmptyMessage(111);
						} else {
							ToastUtil.showToast(act, delect_msg.getMsg());
						}
						break;
					case 100:
						pu.DismissPopWindow(pw_load);
						ToastUtil.showToast(act, "网络不可用，请检查网络");
						break;
					case DELECT_ADDRESS_FALL:
						pu.DismissPopWindow(pw_load);
						ToastUtil.showToast(act, "删除失败");
						break;
				}
			} catch (Exception e) {
				new StringBuilder("handleMessage: ").append(e.toString());
			}
		}
	};

	/**
	 * Runs off the main thread; each path ends in exactly one message to handler: 100 when
	 * offline, DELECT_ADDRESS_SUCCESS for any non-null reply, DELECT_ADDRESS_FALL for a null reply
	 * or an exception.
	 */
	Runnable delectAddress = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					// 无网络
					handler.sendEmptyMessage(100);
				} else {
					delect_msg = myData.delectAddress(naddr_id);
					if (delect_msg != null) {
						handler.sendEmptyMessage(DELECT_ADDRESS_SUCCESS);
					} else {
						handler.sendEmptyMessage(DELECT_ADDRESS_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(DELECT_ADDRESS_FALL);
			}
		}
	};

	// 插入数据的方法
	public void addSubList(List<MyShippingaddressInfo> list) {
		// Appends to the current list and then resizes the static selection list to match; it does
		// not call notifyDataSetChanged.
		this.list.addAll(list);
		initDate();
	}

	// 清空数据的方法
	public void clear() {
		if (null != list && list.size() > 0) {
			list.clear();
		}
	}

	/**
	 * Leaves the row list and the static selection list empty, builds the confirmation popup, and
	 * creates the loading popup that handler later dismisses.
	 */
	public MyShippingaddressLvAdapter(Activity act, Handler mHandler) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
		isSelected = new ArrayList<>();
		initPw();
		pu = new PopupWindowUtil(act);
		pw_load = pu.loading();
		myData = new MyData();
		this.mHandler = mHandler;

	}

	/**
	 * Replaces the backing list by reference, so later changes the caller makes to that list show
	 * up here.
	 */
	public void setList(List<MyShippingaddressInfo> list) {
		this.list = list;
	}

	public List<MyShippingaddressInfo> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself rather than the address object; callers read items through
	 * getList.
	 */
	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shippingaddress, null);
			holder = new Holder();
			holder.edit_iv = (ImageView) convertView.findViewById(R.id.item_shipping_address_edit_iv);
			holder.sw = convertView.findViewById(R.id.item_shipping_address_sw);
			holder.delect_ll = convertView.findViewById(R.id.item_shipping_delect_ll);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_shipping_address_name_tv);
			holder.phone_tv = (TextView) convertView.findViewById(R.id.item_shipping_address_phone_tv);
			holder.def_iv = (ImageView) convertView.findViewById(R.id.item_shipping_address_def_iv);
			holder.details_tv = (TextView) convertView.findViewById(R.id.item_shipping_address_details_tv);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}

		final MyShippingaddressInfo i = list.get(pos);
		// Outline clipping needs API 21; on older versions the swipe layout is drawn with square
		// corners.
		if (Build.VERSION.SDK_INT >= 21) {
			holder.sw.setOutlineProvider(new ViewOutlineProvider() {
				@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
				@Override
				public void getOutline(View view, Outline outline) {
					// Clips the swipe layout to a rectangle with 30-pixel rounded corners that
					// covers the whole view.
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
				}
			});
		}
		if (Build.VERSION.SDK_INT >= 21) {
			holder.sw.setClipToOutline(true);
		}
		holder.name_tv.setText(i.getScontact());
		// Keeps the first three and everything from index 7 on, e.g. "13812345678" becomes
		// "138****5678".
		String firstThree = i.getSphone().substring(0, 3);
		String lastFour = i.getSphone().substring(7);
		holder.phone_tv.setText(firstThree + "****" + lastFour);
		holder.def_iv.setVisibility(View.GONE);
		// The badge is shown only when the flag equals "Y"; the else branch also resets recycled
		// rows.
		if (i.getIs_default().equals("Y")) {
			holder.def_iv.setVisibility(View.VISIBLE);
		} else {
			holder.def_iv.setVisibility(View.GONE);
		}

		// Concatenates province, city, district and street with no separator.
		String address = i.getSprovince_name() + i.getScity_name()
				+ i.getSdistrict_name() + i.getSaddress();

		holder.details_tv.setText(address);
		holder.delect_ll.setTag(pos);
		holder.delect_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read from the tag set at bind time, so a recycled row acts on
				// its current item. The shared naddr_id carries the id to delectAddress when the user
				// confirms.
				naddr_id = list.get((int) v.getTag()).getNaddr_id();
				cancel_message_tv.setText("确定要删除地址吗?");
				pu.OpenNewPopWindow(cancel_pop, v);
			}
		});
		holder.edit_iv.setTag(pos);
		holder.edit_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the tapped row's id, with type "修改", to MyNewAddressActivity so that
				// screen opens in edit mode.
				naddr_id = list.get((int) v.getTag()).getNaddr_id();
				Intent intent = new Intent(act, MyNewAddressActivity.class);
				intent.putExtra("type", "修改");
				intent.putExtra("naddr_id", naddr_id);
				act.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views on the convert view's tag so recycled rows skip findViewById.
	 */
	public class Holder {
		private ImageView edit_iv;
		private SwipeMenuLayout sw;
		private LinearLayout delect_ll;
		private TextView name_tv;//姓名
		private TextView phone_tv;//电话
		private ImageView def_iv;//是否默认
		private TextView details_tv;//地址
	}
}
