/*
 * Shows shipping addresses in a list of swipe rows and handles three row actions. Tapping a row
 * packs that address into a Bundle and sends it to the caller's Handler. The edit icon opens
 * ShoppingcardNewAddressActivity with the address id. The delete area stores the id in naddr_id
 * and opens a confirmation popup; confirming starts delectAddress on a new thread, which posts its
 * outcome to the internal handler, and that handler shows a toast and on success sends 111 to the
 * caller's Handler. The naddr_id and delect_msg fields carry state across these steps and threads.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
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

import com.lanvanor.activity.ShoppingcardNewAddressActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.ShoppingCardAddressInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCardAdressLvAdapter extends BaseAdapter {
    private List<ShoppingCardAddressInfo> list;
    private LayoutInflater inflater = null;
    /**
     * Static, so every instance of this adapter shares one list; initDate replaces it with one
     * false per item after each addSubList.
     */
    private static List<Boolean> isSelected;
    private Activity act = null;
    private MyData myData;
    private Handler mHandler;
    /**
     * Id of the row whose delete or edit was tapped last. delectAddress reads it later, on its own
     * thread.
     */
    private String naddr_id = "";
    /**
     * Index of the row drawn with common_select. It starts at 0, so the first row is marked until
     * setSelect changes it.
     */
    private int select = 0;
    /**
     * naddr_ids through saddress hold the fields of the last tapped row, copied into the Bundle
     * sent to mHandler.
     */
    private String naddr_ids = "";
    private String scontact = "";
    private String sphone = "";
    private String sprovince_code = "";
    private String sprovince_name = "";
    private String scity_code = "";
    private String scity_name = "";
    private String sdistrict_code = "";
    private String sdistrict_name = "";
    private String saddress = "";
    private boolean isDelete;
    // ------------------------------------------------------------------------------点击后弹出的方法
    private TextView cancel_message_tv;
    private TextView cancel_cancel_tv;
    private TextView cancel_confrim_tv;
    private View cancel_view;
    private PopupWindow cancel_pop;
    private PopupWindow pw_load;
    private PopupWindowUtil pu;
    /**
     * Shared by both buttons of the confirm popup. It is a field initializer, so it already exists
     * when the constructor body runs initPw, which attaches it.
     */
    View.OnClickListener Onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.pw_common_dialog_box_cancel_tv:
                    //取消按钮
                    pu.DismissPopWindow(cancel_pop);
                    break;

                case R.id.pw_common_dialog_box_confirm_tv:
                    //确定按钮
                    new Thread(delectAddress).start();
                    pu.DismissPopWindow(cancel_pop);
                    break;


            }
        }
    };
    /**
     * Message codes passed only from delectAddress to handler, together with 100 for no network.
     */
    private static final int DELECT_ADDRESS_SUCCESS = 1;
    private static final int DELECT_ADDRESS_FALL = 2;

    /**
     * Needs an Activity because initPw inflates through act.getLayoutInflater() and the edit
     * action starts an activity from it.
     */
    public ShoppingCardAdressLvAdapter(Activity act, Handler mHandler) {
        this.inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<ShoppingCardAddressInfo>();
        isSelected = new ArrayList<Boolean>();
        initPw();
        pu = new PopupWindowUtil(act);
        pw_load = pu.loading();
        myData = new MyData();
        this.mHandler = mHandler;
    }

    // 添加数据
    public void addSubList(List<ShoppingCardAddressInfo> list) {
        // Appends rather than replaces, so call clear first to reload. The argument must not be
        // null, since addAll would throw.
        this.list.addAll(list);
        initDate();
    }

    // 初始化
    private void initDate() {
        isSelected = new ArrayList<Boolean>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                isSelected.add(false);
            }
        }
    }

    // 清空数据
    public void clear() {
        // Leaves isSelected as it is; the next addSubList rebuilds it to match the new size.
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
        // Returns the position itself, not the address object; callers needing the address use
        // getList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_shoppingcart_address, null);
            holder = new Holder();
            holder.iv = (ImageView) convertView.findViewById(R.id.item_shipping_address_iv);
            holder.edit_iv = (ImageView) convertView.findViewById(R.id.item_shipping_address_edit_iv);
            holder.sw = (SwipeMenuLayout) convertView.findViewById(R.id.item_shipping_address_sw);
            holder.delect_ll = (LinearLayout) convertView.findViewById(R.id.item_shipping_delect_ll);
            holder.name_tv = (TextView) convertView.findViewById(R.id.item_shipping_address_name_tv);
            holder.phone_tv = (TextView) convertView.findViewById(R.id.item_shipping_address_phone_tv);
            holder.def_iv = (ImageView) convertView.findViewById(R.id.item_shipping_address_def_iv);
            holder.details_tv = (TextView) convertView.findViewById(R.id.item_shipping_address_details_tv);
            holder.item_shipping_address_ll = (LinearLayout) convertView.findViewById(R.id.item_shipping_address_ll);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final ShoppingCardAddressInfo info = list.get(position);

        // On API 21 and above the swipe layout gets a rounded-rectangle outline of radius 30
        // pixels, and setClipToOutline below makes it clip to that shape; older versions draw
        // square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            holder.sw.setOutlineProvider(new ViewOutlineProvider() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
        }
        if (Build.VERSION.SDK_INT >= 21) {
            holder.sw.setClipToOutline(true);
        }
        if (select == position) {
            holder.iv.setImageResource(R.drawable.common_select);
        } else {
            holder.iv.setImageResource(R.drawable.common_noselect);
        }
        holder.name_tv.setText(info.getScontact());
        // Masks the middle of the phone number by keeping characters 0 to 2 and everything from
        // index 7 on, so "12345678901" shows as "123****8901". The phone string must have at least
        // 7 characters, or substring throws.
        holder.phone_tv.setText(info.getSphone().substring(0, 3) + "****" + info.getSphone().substring(7));
        holder.def_iv.setVisibility(View.GONE);
        // Is_default must not be null; only the exact value "Y" shows the default badge.
        if (info.getIs_default().equals("Y")) {
            holder.def_iv.setVisibility(View.VISIBLE);
        } else {
            holder.def_iv.setVisibility(View.GONE);
        }
        String details = info.getSprovince_name() + info.getScity_name() + info.getSdistrict_name() + info.getSaddress();
        holder.details_tv.setText(details);

        // The position is stored as a tag and read back in the listener, so a click resolves the
        // row this recycled view is bound to at click time.
        holder.delect_ll.setTag(position);
        holder.delect_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delectAddress reads naddr_id later on a worker thread, so confirming deletes
                // whichever row's delete or edit was tapped last.
                naddr_id = list.get((Integer) v.getTag()).getNaddr_id();
                // 删除
                cancel_message_tv.setText("确定要删除地址吗?");
                // The popup's confirm button starts delectAddress with this id.
                pu.OpenNewPopWindow(cancel_pop, v);
            }
        });
        holder.edit_iv.setTag(position);
        holder.edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit also overwrites naddr_id, the same field the delete flow uses.
                naddr_id = list.get((Integer) v.getTag()).getNaddr_id();
                Intent intent = new Intent(act, ShoppingcardNewAddressActivity.class);
                intent.putExtra("type", "修改");
                intent.putExtra("naddr_id", naddr_id);
                act.startActivity(intent);
            }
        });
        holder.item_shipping_address_ll.setTag(position);
        holder.item_shipping_address_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                naddr_ids = list.get((Integer) v.getTag()).getNaddr_id();
                scontact = list.get((Integer) v.getTag()).getScontact();
                sphone = list.get((Integer) v.getTag()).getSphone();
                sprovince_name = list.get((Integer) v.getTag()).getSprovince_name();
                scity_name = list.get((Integer) v.getTag()).getScity_name();
                sdistrict_name = list.get((Integer) v.getTag()).getSdistrict_name();
                saddress = list.get((Integer) v.getTag()).getSaddress();
                // The caller's Handler receives what 11111111 with obj "111" and a Bundle of the
                // address name, phone, region names and street; the code fields are not included.
                Message message = Message.obtain();
                message.what = 11111111;
                message.obj = "111";
                Bundle bundle = new Bundle();
                bundle.putString("naddr_id", naddr_ids);
                bundle.putString("scontact", scontact);
                bundle.putString("sphone", sphone);
                bundle.putString("sprovince_name", sprovince_name);
                bundle.putString("scity_name", scity_name);
                bundle.putString("sdistrict_name", sdistrict_name);
                bundle.putString("saddress", saddress);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        });

        return convertView;
    }

    public List<ShoppingCardAddressInfo> getList() {
        return list;
    }

    public void setList(List<ShoppingCardAddressInfo> list) {
        this.list = list;
    }

    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        ShoppingCardAdressLvAdapter.isSelected = isSelected;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public class Holder {
        private SwipeMenuLayout sw;
        private LinearLayout delect_ll;
        private ImageView iv;
        private ImageView edit_iv;
        private TextView name_tv;
        private TextView phone_tv;
        private ImageView def_iv;
        private TextView details_tv;
        private LinearLayout item_shipping_address_ll;
    }

    // ------------------------------------------------------------------------------点击后弹出的方法
    private void initPw() {

        // Builds the confirm popup once per adapter. It is full-screen and focusable, and a touch
        // outside it does not close it.
        cancel_view = act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        cancel_pop = new PopupWindow(cancel_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancel_pop.setFocusable(true);
        cancel_pop.setOutsideTouchable(false);
        cancel_pop.setBackgroundDrawable(new BitmapDrawable());

        cancel_message_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box);

        cancel_cancel_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        cancel_confrim_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);

        cancel_cancel_tv.setOnClickListener(Onclick);
        cancel_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * Created as a field initializer, so it binds to the Looper of the thread that constructs the
     * adapter, which must have one. It reads delect_msg, which delectAddress sets before sending
     * the message.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {

                    case DELECT_ADDRESS_SUCCESS:
                        pu.DismissPopWindow(pw_load);

                        // A non-null result whose success is not "Y" only shows the server message
                        // and does not send the refresh message 111.
                        if (delect_msg.getSuccess().equals("Y")) {
                            ToastUtil.showToast(act, delect_msg.getMsg());
                            mHandler.sendEmptyMessage(111);
                        } else {
                            ToastUtil.showToast(act, delect_msg.getMsg());
                        }
                        break;

                    case DELECT_ADDRESS_FALL:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "删除失败");
                        break;

                    case 100:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "网络不可用");
                        break;

                }

            } catch (Exception e) {
            }
        }

    };

    /**
     * Runs on a new Thread. With no network it sends 100. A null result or an exception sends
     * DELECT_ADDRESS_FALL.
     */
    Runnable delectAddress = new Runnable() {
        @Override
        public void run() {
            try {
                // Checks the network first; code 100 makes handler show the no-network toast
                // without calling the server.
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // delect_msg is assigned here on the worker thread before the message is sent,
                    // so handler sees the result when it runs.
                    delect_msg = myData.delectAddressS(naddr_id);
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
    private CommonJsonResult delect_msg;
}
