/*
 * Lists the specifications of one product, with the price, unit and cart count of each, and
 * changes the cart count with minus, plus and a popup where the count is typed. Every control, row
 * or popup, goes to the one onclick listener. The listener takes the row's fields, works out the
 * new count in num and calls startAddShoppingCard. That starts a worker thread which calls
 * MyData.homeAddShoppingCard and posts the outcome to Handler, which shows a toast and, on
 * success, sends a broadcast. The adapter never writes the new count back into its list, so the
 * shown counts change only when the caller supplies new data.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.LoginCodeLoginActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.ClassifyRightinLvInfo;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 *  * 商品规格适配器（加入购物车）
 *  * 
 *  
 */
public class ClassifyRightinLvAdapter extends BaseAdapter {

    private Activity act = null;
    private LayoutInflater inflater = null;
    private MyData myData;
    private List<ClassifyRightinLvInfo> list;
    /**
     * nsp_id, shop_num and nnum hold the row clicked last. The quantity popup reads them and each
     * request copies them when it starts, so they are shared by all rows of this adapter.
     */
    private String nsp_id = "";
    private String shop_num = "";
    private String nnum = "";
    /**
     * what codes passed from the worker thread to Handler; 100 is used separately for "no
     * network".
     */
    private static final int ADD_SUCCESS = 1;
    private static final int ADD_FALL = 2;
    private PopupWindowUtil pu;
    private PopupWindow pw_load;
    /**
     * The count to send; each click branch sets it just before startAddShoppingCard copies it.
     */
    private int num;
    private String number = "";
    private String maxnumber = "";
    /**
     * One quantity popup per adapter, reused by every row; the row is known only through the
     * shared fields.
     */
    private PopupWindow number_pop;
    private View number_view;
    private TextView number_confirm_tv, number_cancel_tv;
    private ClearEditText number_et;

    /**
     * Must run on a thread with a Looper, normally the main thread, because the Handler field
     * initializer calls new Handler() with no arguments.
     */
    public ClassifyRightinLvAdapter(Activity act) {
        this.inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<ClassifyRightinLvInfo>();
        myData = new MyData();
        pu = new PopupWindowUtil(act);
        pw_load = pu.loading();
        PwNumber();
    }

    // 数量弹窗
    private void PwNumber() {
        number_view = act.getLayoutInflater().inflate(R.layout.pw_number, null);
        number_pop = new PopupWindow(number_view,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Focusable so the edit text can take the keyboard; with a background set, touches outside
        // also dismiss the popup on older platform versions.
        number_pop.setFocusable(true);
        number_pop.setOutsideTouchable(true);
        number_pop.setBackgroundDrawable(new BitmapDrawable());
        number_et = (ClearEditText) number_view.findViewById(R.id.pw_number_et);
        number_cancel_tv = (TextView) number_view.findViewById(R.id.pw_number_cancel_tv);
        number_confirm_tv = (TextView) number_view.findViewById(R.id.pw_number_confirm_tv);

        // The popup buttons share the row listener, which tells them apart by view id.
        number_cancel_tv.setOnClickListener(onclick);
        number_confirm_tv.setOnClickListener(onclick);
    }

    /**
     * Appends after the current specifications; a null list makes addAll throw.
     */
    public void addSubList(List<ClassifyRightinLvInfo> father) {
        list.addAll(father);
    }

    // 清除
    public void clear() {
        if (null != list && list.size() > 0) {
            list.clear();
        }
    }

    public class Holder {
        private LinearLayout item_menus_ll;

        private TextView item_menus_tv1;
        private TextView item_menus_tv2;
        private TextView item_menus_tv3;
        private TextView item_menus_tv4;
        private ImageView item_menus_jian_iv;
        private TextView item_menus_tv5;
        private ImageView item_menus_jia_iv;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    /**
     * Returns the boxed position rather than the ClassifyRightinLvInfo.
     */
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
        Holder holder = null;
        if (null == convertView) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_menus, null);

            holder.item_menus_ll = (LinearLayout) convertView.findViewById(R.id.item_menus_ll);
            holder.item_menus_tv1 = (TextView) convertView.findViewById(R.id.item_menus_tv1);
            holder.item_menus_tv2 = (TextView) convertView.findViewById(R.id.item_menus_tv2);
            holder.item_menus_tv3 = (TextView) convertView.findViewById(R.id.item_menus_tv3);
            holder.item_menus_tv4 = (TextView) convertView.findViewById(R.id.item_menus_tv4);
            holder.item_menus_jian_iv = (ImageView) convertView.findViewById(R.id.item_menus_jian_iv);
            holder.item_menus_tv5 = (TextView) convertView.findViewById(R.id.item_menus_tv5);
            holder.item_menus_jia_iv = (ImageView) convertView.findViewById(R.id.item_menus_jia_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The minus icon and count start hidden on each bind, so a recycled row does not keep the
        // previous row's state.
        holder.item_menus_jian_iv.setVisibility(View.INVISIBLE);
        holder.item_menus_tv5.setVisibility(View.INVISIBLE);
        ClassifyRightinLvInfo item = list.get(position);

        holder.item_menus_tv1.setText(item.getVal());
        holder.item_menus_tv2.setText("(" + item.getNnum() + ")");
        holder.item_menus_tv3.setText("¥" + item.getNsale_price());
        holder.item_menus_tv4.setText("(" + item.getSunit_name() + ")");

        // getShop_num must be a decimal integer string, or Integer.valueOf throws. For example,
        // "3" shows the minus icon with count 3, and "0" leaves both hidden.
        if (Integer.valueOf(item.getShop_num()) > 0) {
            holder.item_menus_jian_iv.setVisibility(View.VISIBLE);
            holder.item_menus_tv5.setVisibility(View.VISIBLE);
            holder.item_menus_tv5.setText(item.getShop_num());
        }
        // The text is set even while hidden, so the count view always holds this row's value.
        if (Integer.valueOf(item.getShop_num()) <= 0) {
            holder.item_menus_jian_iv.setVisibility(View.INVISIBLE);
            holder.item_menus_tv5.setVisibility(View.INVISIBLE);
            holder.item_menus_tv5.setText(item.getShop_num());
        }

        // Each clickable view carries its row position, which onclick uses to index list.
        holder.item_menus_jian_iv.setTag(position);
        holder.item_menus_jia_iv.setTag(position);
        holder.item_menus_ll.setTag(position);
        holder.item_menus_tv5.setTag(position);
        holder.item_menus_jian_iv.setOnClickListener(onclick);
        holder.item_menus_jia_iv.setOnClickListener(onclick);
        holder.item_menus_ll.setOnClickListener(onclick);
        holder.item_menus_tv5.setOnClickListener(onclick);
        return convertView;
    }


    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Minus sends one less than the current count: shop_num "2" sends 1, and "1" sends
                // 0, which is a count of zero.
                case R.id.item_menus_jian_iv:
                    nsp_id = list.get((int) v.getTag()).getNsp_id();
                    shop_num = list.get((int) v.getTag()).getShop_num();
                    nnum = list.get((int) v.getTag()).getNnum();
                    int shop = Integer.valueOf(shop_num);//购物车数量
                    if (shop != 0) {
                        num = Integer.parseInt(shop_num) - 1;
                        startAddShoppingCard();
                    } else {
                        ToastUtil.showToast(act, "当前商品没库存，不能添加购物车");
                    }
                    break;
                // Opens the popup prefilled with the current count and the cursor after it; for
                // example, "12" puts the selection at 2.
                case R.id.item_menus_tv5:
                    nsp_id = list.get((int) v.getTag()).getNsp_id();
                    shop_num = list.get((int) v.getTag()).getShop_num();
                    nnum = list.get((int) v.getTag()).getNnum();
                    number_et.setText(shop_num);
                    number_et.setSelection(shop_num.length());
                    pu.OpenNewPopWindow(number_pop, v);
                    break;
                case R.id.item_menus_jia_iv:
                    // Without a token it opens the login screen, and this break leaves the switch
                    // with no request sent.
                    if (GlobalParams.TOKEN == null) {
                        Intent intent = new Intent(act, LoginCodeLoginActivity.class);
                        act.startActivity(intent);
                        break;
                    }
                    // Plus also needs GlobalParams.is_shop to be exactly "Y"; null or any other
                    // value only shows a toast.
                    if (GlobalParams.is_shop != null && GlobalParams.is_shop.equals("Y")){
                        nsp_id = list.get((int) v.getTag()).getNsp_id();
                        shop_num = list.get((int) v.getTag()).getShop_num();
                        nnum = list.get((int) v.getTag()).getNnum();
                        int nums = Integer.valueOf(nnum);
                        int shops = Integer.valueOf(shop_num);
                        // Plus is allowed only while stock exceeds the cart count: nnum "5" with
                        // shop_num "4" sends 5, while shop_num "5" shows a toast.
                        if (nums > shops) {
                            num = Integer.parseInt(shop_num) + 1;
                            startAddShoppingCard();
                        } else {
                            ToastUtil.showToast(act, "当前没库存不能添加购物车");
                        }
                    }else {
                        ToastUtil.showToast(act, "当前店铺未审核，请先审核后才能加入购物车");
                    }

                    break;
                // Cancel only closes the popup and the keyboard; num and the shared fields keep
                // their values.
                case R.id.pw_number_cancel_tv:
                    number_pop.dismiss();
                    Keybords.closeKeybord(number_et,act);
                    break;
                // nnum here is the stock of the row whose count was tapped to open the popup.
                // Input equal to the stock is accepted, and a larger value keeps the popup open.
                // Non-numeric text shows a toast and keeps the popup open.
                case R.id.pw_number_confirm_tv:
                    number = number_et.getText().toString().trim();
                    if (number.equals("")) {
                        ToastUtil.showToast(act, "请输入数量");
                    } else {
                        try {
                            int numbers = Integer.valueOf(number);
                            int nnums = Integer.valueOf(nnum);
                            if (numbers > nnums) {
                                ToastUtil.showToast(act, "数量大于商品库存数量，无法添加");
                            } else {
                                // For example, stock "10" with input "0" passes the check and
                                // sends a count of 0.
                                num = Integer.parseInt(number);
                                number_pop.dismiss();
                                startAddShoppingCard();

                            }
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast(act, "请输入正确的数量");
                        }
                    }
                    // The keyboard is closed after every confirm, including when a toast keeps the
                    // popup open.
                    Keybords.closeKeybord(number_et,act);
                    break;
            }

        }
    };

    /**
     * Runs on the main thread and shows a toast for ADD_SUCCESS, ADD_FALL and 100 (no network).
     * Any exception here shows a failure toast.
     */
    Handler Handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case ADD_SUCCESS:
                        CommonJsonResult addResult = (CommonJsonResult) msg.obj;
                        // Success means the server's success field is "Y"; only then is a
                        // broadcast with action GlobalParams.ADDCARD sent, and otherwise the
                        // server's msg is shown.
                        if ("Y".equals(addResult.getSuccess())) {
                            ToastUtil.showToast(act, "添加购物车成功");
                            Intent intent = new Intent(GlobalParams.ADDCARD);
                            act.sendBroadcast(intent);
                        } else {
                            ToastUtil.showToast(act, addResult.getMsg());
                        }
                        break;
                    case ADD_FALL:
                        ToastUtil.showToast(act, "添加购物车失败");
                        break;
                    // Sent by sendAddShoppingCard when NetWorkHelper reports no network, before
                    // any request is made.
                    case 100:
                        ToastUtil.showToast(act, "网络不可用，请检查网络");
                        break;
                }
            } catch (Exception e) {
                ToastUtil.showToast(act, "添加购物车失败");
            }

        }

    };
    // Copies nsp_id and num on the main thread, so a later click on another row cannot change
    // what this request sends.
    private void startAddShoppingCard() {
        final String id = nsp_id;
        final int count = num;
        // A separate thread per request, so two quick clicks run at the same time and their
        // replies may reach Handler in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendAddShoppingCard(id, count);
            }
        }).start();
    }

    /**
     * Runs on a worker thread so the network call stays off the main thread. The result is handed
     * to the Handler in the message, because views may only be touched on the main thread.
     */
    private void sendAddShoppingCard(String id, int count) {
        try {
            // The network check comes first, so no request is attempted while offline.
            if (!NetWorkHelper.isNetworkAvailable(act)) {
                Handler.sendEmptyMessage(100);
            } else {
                // The count goes as its decimal string, for example 3 becomes "3"; a null result
                // is reported as ADD_FALL.
                CommonJsonResult result = myData.homeAddShoppingCard(id, count + "");
                if (result != null) {
                    Handler.obtainMessage(ADD_SUCCESS, result).sendToTarget();
                } else {
                    Handler.sendEmptyMessage(ADD_FALL);
                }
            }
        } catch (Exception e) {
            e.toString();
            // Any exception from the request is reported to the main thread as the same failure as
            // a null result.
            Handler.sendEmptyMessage(ADD_FALL);
        }
    }

}
