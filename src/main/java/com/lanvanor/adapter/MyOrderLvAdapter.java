/*
 * Binds a list of orders to rows whose action buttons depend on each order's status code, and
 * carries out what those buttons do. Buttons that need the server store the tapped order's id in
 * norder_id and start a new Thread with one of the Runnables. Each Runnable calls MyData, keeps
 * the result in a field and sends a what code to the inner handler, which reads that field on the
 * handler's thread and shows a toast, opens a popup or starts an activity. Cancelling takes two
 * steps: first the reasons are fetched and shown in a list popup, then the picked value is sent.
 * Delete and confirm share one yes/no popup, and the type field decides what its confirm button
 * does.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.FapiaoDetailsActivity;
import com.lanvanor.activity.LookLogisticsActivity;
import com.lanvanor.activity.MyApplyInvoiceGerenActivity;
import com.lanvanor.activity.MyEvaluationDetailsActivity;
import com.lanvanor.activity.MyEvaluationDetailsActivitys;
import com.lanvanor.activity.MyOrderConfirmSuccessActivity;
import com.lanvanor.activity.MyOrderLookLogisticsActivitys;
import com.lanvanor.activity.PayOrderActivity;
import com.lanvanor.activity.ShoppingCardAddressActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyOrderCanInfo;
import com.lanvanor.mode.MyOrderInfo;
import com.lanvanor.mode.MyOrderLookLogisticsInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Both popups are built once in the constructor and reused for every row, so whatever they show
 * comes from the fields the last tapped button set.
 */
public class MyOrderLvAdapter extends BaseAdapter {

    /**
     * UI
     */
    private LayoutInflater inflater = null;
    private Activity act = null;
    private PopupWindow pw_load;
    private View cancel_view;
    private PopupWindow cancel_pop;
    private TextView cancel_message_tv;
    private TextView cancel_cancel_tv;
    private TextView cancel_confrim_tv;
    /**
     * Default labels of the yes/no buttons, read from the layout in initPw. The delete action
     * restores them because the confirm action overwrites both buttons with its own labels.
     */
    private CharSequence cancel_cancel_default;
    private CharSequence cancel_confrim_default;
    private View v_cancel_order;
    private PopupWindow pw_cancel_order;
    private LinearLayout cancel_order_ll;
    private TextView cancel_order_canfirmcancel_tv;
    private ImageView cancel_order_close_iv;
    private ListView cancel_order_lv;
    private TextView cancel_order_nocancel_tv;

    /**
     * handler信号
     */
    private static final int TIXINFAHUO_SUCCESS = 1;
    /**
     * The handler's switch has no case for this code, so the message leads to no action.
     */
    private static final int TIXINFAHUO_FALL = 2;

    private static final int DELECT_ORDER_SUCCESS = 3;
    private static final int DELECT_ORDER_FALL = 4;

    private static final int CONFIRM_ORDER_SUCCESS = 5;
    private static final int CONFIRM_ORDER_FALL = 6;

    private static final int GET_WULIU_LIST_SUCCESS = 7;
    private static final int GET_WULIU_LIST_FALL = 8;


    private static final int CANCEL_INFO_SUCCESS = 9;//获取取消订单
    private static final int CANCEL_INFO_FALL = 10;
    private static final int CANCEL_ORDER_SUCCESS = 11;//取消订单
    private static final int CANCEL_ORDER_FALL = 12;

    /**
     * Sent by every Runnable when NetWorkHelper reports no network, before any server call is
     * made; it is the only failure that shows a toast.
     */
    private static final int NET_ERROR = 100;

    private static final int select_requestCode = 101;

    /**
     * 基本对象
     */
    private List<MyOrderInfo> list;
    /**
     * Result fields are written on a worker thread and read by handler after the matching message
     * arrives; each holds only the latest call's result.
     */
    private CommonJsonResult tixinfahuoResult;
    private CommonJsonResult delectResult;
    private CommonJsonResult confirmResult;
    private List<MyOrderLookLogisticsInfo> WULIU_list;
    private List<MyOrderCanInfo> cancelInfo;
    private MyOrderLvInAdapter lvInAdapter;
    private CancelOrderLvAdapter lvAdapter;
    private PopupWindowUtil pu;
    private CommonJsonResult cancelOrderresult;

    /**
     * Value of the reason picked in the cancel popup. An empty string means nothing is picked, and
     * the confirm button then refuses with a toast. It is reset on every fresh reasons fetch.
     */
    private String selectCancel = "";
    private List<String> cancelOrderList = new ArrayList<String>();
    /**
     * 基本变量
     */
    private String type = "";
    /**
     * Holds the id of the most recently tapped row. Every worker reads it when it runs, and the
     * confirm and logistics results pass it on, so it must be set before a thread starts.
     */
    private String norder_id = "";  //订单编号
    private String is_invoice = "";



    /**
     * 数据层
     */
    private MyData myData = new MyData();

    /**
     * Appends to whatever list object the adapter holds; after setList that is the caller's own
     * list, which then grows too.
     */
    public void addSubList(List<MyOrderInfo> list){//增加list
        this.list.addAll(list);
    }


    /**
     * Builds the shared yes/no popup: full screen, focusable, and touches outside it don't close
     * it. The default button labels are saved here because the confirm action later replaces them.
     */
    private void initPw() {//初始化二级弹窗
        cancel_view = act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        cancel_pop = new PopupWindow(cancel_view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        cancel_pop.setFocusable(true);
        cancel_pop.setOutsideTouchable(false);
        cancel_pop.setBackgroundDrawable(new BitmapDrawable());

        cancel_message_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box);

        cancel_cancel_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        cancel_confrim_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        cancel_cancel_default = cancel_cancel_tv.getText();
        cancel_confrim_default = cancel_confrim_tv.getText();

        cancel_cancel_tv.setOnClickListener(Onclick);
        cancel_confrim_tv.setOnClickListener(Onclick);



    }




    /**
     * Builds the cancel-reason popup. Tapping a reason stores its value and marks that row; the
     * outer layout, the close image and the no-cancel text just dismiss, while the confirm text
     * sends the cancel request.
     */
    private void initPwCancelOrder() {//初始化一级弹窗
        v_cancel_order = act.getLayoutInflater().inflate(R.layout.pw_cancel_order, null, false);
        pw_cancel_order = new PopupWindow(v_cancel_order, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        pw_cancel_order.setFocusable(true);
        pw_cancel_order.setOutsideTouchable(false);
        pw_cancel_order.setBackgroundDrawable(new BitmapDrawable());
        cancel_order_ll = (LinearLayout) v_cancel_order.findViewById(R.id.pw_cancel_order_ll);

        cancel_order_close_iv = (ImageView) v_cancel_order.findViewById(R.id.pw_cancel_order_iv);
        cancel_order_lv = (ListView) v_cancel_order.findViewById(R.id.pw_cancel_order_lv);
        cancel_order_nocancel_tv = (TextView) v_cancel_order.findViewById(R.id.pw_cancel_order_nocancel_tv);
        cancel_order_canfirmcancel_tv = (TextView) v_cancel_order.findViewById(R.id.pw_cancel_order_canfirmcancel_tv);

        lvAdapter = new CancelOrderLvAdapter(act);
        cancel_order_lv.setAdapter(lvAdapter);
        cancel_order_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value is read from the adapter's own list by position, so it matches the row
                // the user sees as long as that list is not refilled between display and tap.
                selectCancel = lvAdapter.getList().get(position).getVal();
                lvAdapter.setSelect(position);
                lvAdapter.notifyDataSetChanged();
            }
        });
        // All four views share one listener, which switches on view id, so a view added here also
        // needs a case there.
        cancel_order_ll.setOnClickListener(cancerOrderOnclick);
        cancel_order_close_iv.setOnClickListener(cancerOrderOnclick);
        cancel_order_nocancel_tv.setOnClickListener(cancerOrderOnclick);
        cancel_order_canfirmcancel_tv.setOnClickListener(cancerOrderOnclick);

    }

    /**
     * Caches a row's views so that recycled rows skip findViewById; it is stored as the row view's
     * tag.
     */
    public class Holder {
        private TextView time_tv;
        private TextView state_tv;
        private MyListView order_lv;
        private TextView numer_tv;
        private TextView money_tv;
        private TextView freight_tv;
        private TextView cancel_tv;
        private TextView update_tv;
        private TextView remind_tv;
        private TextView invoice_tv;
        private TextView logistics_tv;
        private TextView delect_tv;
        private TextView pay_tv;
        private TextView confirm_tv;
        private TextView evaluation_tv;
        private LinearLayout item_my_order_ll;
    }

    private Handler mHandler;

    /**
     * act must be set before the popups are built because both init methods inflate through
     * act.getLayoutInflater(); pu is created first because the loading popup comes from it.
     */
    public MyOrderLvAdapter(Activity act, Handler mHandler) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        this.mHandler = mHandler;
        list = new ArrayList<>();
        pu = new PopupWindowUtil(act);
        pw_load = pu.loading();
        initPwCancelOrder();
        initPw();

    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the boxed position, not the MyOrderInfo; code that needs the order reads it through
     * getList().get(position).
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and fills a Holder only when there is no recycled view; otherwise it reuses the
        // Holder from the tag and just rebinds the data.
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_order, null);
            holder = new Holder();
            holder.time_tv = (TextView) convertView.findViewById(R.id.item_my_order_time_tv);
            holder.state_tv = (TextView) convertView.findViewById(R.id.item_my_order_state_tv);
            holder.order_lv = (MyListView) convertView.findViewById(R.id.item_my_order_lv);
            holder.numer_tv = (TextView) convertView.findViewById(R.id.item_my_order_numer_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.item_my_order_money_tv);
            holder.freight_tv = (TextView) convertView.findViewById(R.id.item_my_order_freight_tv);

            holder.cancel_tv = (TextView) convertView.findViewById(R.id.item_my_order_cancel_tv);
            holder.update_tv = (TextView) convertView.findViewById(R.id.item_my_order_update_tv);
            holder.remind_tv = (TextView) convertView.findViewById(R.id.item_my_order_remind_tv);
            holder.invoice_tv = (TextView) convertView.findViewById(R.id.item_my_order_invoice_tv);
            holder.logistics_tv = (TextView) convertView.findViewById(R.id.item_my_order_logistics_tv);
            holder.delect_tv = (TextView) convertView.findViewById(R.id.item_my_order_delect_tv);
            holder.pay_tv = (TextView) convertView.findViewById(R.id.item_my_order_pay_tv);
            holder.confirm_tv = (TextView) convertView.findViewById(R.id.item_my_order_confirm_tv);
            holder.evaluation_tv= (TextView) convertView.findViewById(R.id.item_my_order_evaluation_tv);
            holder.item_my_order_ll= (LinearLayout) convertView.findViewById(R.id.item_my_order_ll);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyOrderInfo info = list.get(position);
        holder.time_tv.setText(info.getDorder_time());
        holder.state_tv.setText(info.getSstatus());
        holder.numer_tv.setText("共" + info.getDetail_num() + "件商品");
        holder.money_tv.setText(info.getNtotal_last_amount());
        holder.freight_tv.setText("(含运费¥" + info.getNtotal_postage() + ", 包装费¥" + info.getNtotal_package() + ")");
        // Every button is hidden first because a recycled row keeps the visibility it had for the
        // order it showed before; the status switch then turns on only this order's buttons.
        holder.cancel_tv.setVisibility(View.GONE);
        holder.update_tv.setVisibility(View.GONE);
        holder.remind_tv.setVisibility(View.GONE);
        holder.invoice_tv.setVisibility(View.GONE);
        holder.logistics_tv.setVisibility(View.GONE);
        holder.delect_tv.setVisibility(View.GONE);
        holder.pay_tv.setVisibility(View.GONE);
        holder.confirm_tv.setVisibility(View.GONE);
        holder.evaluation_tv.setVisibility(View.GONE);

        // The update button depends only on the address flag, apart from the status switch: "Y"
        // shows it and any other value hides it.
        if(info.getIs_update_address().equals("Y")){
            holder.update_tv.setVisibility(View.VISIBLE);
        }else{
            holder.update_tv.setVisibility(View.GONE);
        }



        // For example, status "1001" shows cancel and pay; "1003" shows remind, logistics and
        // confirm; "1005" shows invoice, logistics and delete, plus evaluation when getIs_eval is
        // "N". A code not listed leaves every button except update hidden.
        switch (info.getNstatus()){
            case "1001":
                holder.cancel_tv.setVisibility(View.VISIBLE);
                holder.pay_tv.setVisibility(View.VISIBLE);
                break;
            case "1002":
                holder.remind_tv.setVisibility(View.VISIBLE);
                break;
            case "1003":
                holder.remind_tv.setVisibility(View.VISIBLE);
                holder.logistics_tv.setVisibility(View.VISIBLE);
                holder.confirm_tv.setVisibility(View.VISIBLE);
                break;
            case "1004":
                holder.logistics_tv.setVisibility(View.VISIBLE);
                holder.confirm_tv.setVisibility(View.VISIBLE);
                break;
            case "1005":
                holder.invoice_tv.setVisibility(View.VISIBLE);
                holder.logistics_tv.setVisibility(View.VISIBLE);
                holder.delect_tv.setVisibility(View.VISIBLE);
                if(info.getIs_eval().equals("N")){
                    holder.evaluation_tv.setVisibility(View.VISIBLE);
                }else{
                    holder.evaluation_tv.setVisibility(View.GONE);
                }
                break;
            case "1090":
                holder.delect_tv.setVisibility(View.VISIBLE);
                break;
        }





        // A new inner adapter is made on each bind with this order's detail lines. The lvInAdapter
        // field is overwritten each time, so it only refers to the adapter of the last row bound.
        lvInAdapter = new MyOrderLvInAdapter(act);
        lvInAdapter.addSubList(info.getDetail_list());
        holder.order_lv.setAdapter(lvInAdapter);
        // Each button's tag holds the row position so that the shared listener can find the order
        // in list. The tags are set on every bind because recycled views still carry old
        // positions.
        holder.cancel_tv.setTag(position);
        holder.remind_tv.setTag(position);
        holder.invoice_tv.setTag(position);
        holder.logistics_tv.setTag(position);
        holder.delect_tv.setTag(position);
        holder.pay_tv.setTag(position);
        holder.confirm_tv.setTag(position);
        holder.evaluation_tv.setTag(position);
        holder.update_tv.setTag(position);

        holder.cancel_tv.setOnClickListener(onclick);
        holder.remind_tv.setOnClickListener(onclick);
        holder.invoice_tv.setOnClickListener(onclick);
        holder.logistics_tv.setOnClickListener(onclick);
        holder.delect_tv.setOnClickListener(onclick);
        holder.pay_tv.setOnClickListener(onclick);
        holder.confirm_tv.setOnClickListener(onclick);
        holder.evaluation_tv.setOnClickListener(onclick);
        holder.update_tv.setOnClickListener(onclick);

        return convertView;
    }

    /**
     * One listener serves all row buttons. It switches on view id and reads the order from the
     * position tag. Server actions only start a thread here, and their results are shown later by
     * handler.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_my_order_cancel_tv:
                    // The cancel popup is not opened here. The reasons are fetched first, and
                    // CANCEL_INFO_SUCCESS opens the popup once the list is filled.
                    norder_id = list.get((int) v.getTag()).getNorder_id();
                    new Thread(cancelOrderInfo).start();
                    break;
                case R.id.item_my_order_remind_tv:
                    norder_id = list.get((int) v.getTag()).getNorder_id();
                    new Thread(tixinfahuo).start();
                    break;
                case R.id.item_my_order_invoice_tv:
                    norder_id = list.get((int) v.getTag()).getNorder_id();
                    // The invoice flag chooses the screen: "Y" opens the details activity, and any
                    // other value opens the apply activity. Both get the order id.
                    is_invoice = list.get((int) v.getTag()).getIs_invoice();
                    if(is_invoice.equals("Y")){
                        Intent intent = new Intent(act, FapiaoDetailsActivity.class);
                        intent.putExtra("norder_id", norder_id);
                        act.startActivity(intent);
                    }else{
                        Intent intent = new Intent(act, MyApplyInvoiceGerenActivity.class);
                        intent.putExtra("norder_id", norder_id);
                        act.startActivity(intent);
                    }
                    break;
                case R.id.item_my_order_logistics_tv:
                    norder_id = list.get((int) v.getTag()).getNorder_id();
                    new Thread(getList).start();
                    break;
                case R.id.item_my_order_delect_tv:
                    norder_id = list.get((int) v.getTag()).getNorder_id();
                    // Sets type before opening the shared popup and restores the default button
                    // labels, since an earlier confirm tap may have replaced them.
                    type = "删除订单";
                    cancel_message_tv.setText("确定要删除订单吗？\n删除后将不可恢复，请谨慎操作。");
                    cancel_cancel_tv.setText(cancel_cancel_default);
                    cancel_confrim_tv.setText(cancel_confrim_default);
                    pu.OpenNewPopWindow(cancel_pop,act.getCurrentFocus());
                    break;
                case R.id.item_my_order_pay_tv:
                    norder_id = list.get((int) v.getTag()).getNorder_id();
                    Intent intent = new Intent(act, PayOrderActivity.class);
                    intent.putExtra("norder_id", norder_id);
                    act.startActivity(intent);
                    break;
                case R.id.item_my_order_confirm_tv:
                    norder_id = list.get((int) v.getTag()).getNorder_id();
                    // The confirm button of the popup will run confirmOrder for this norder_id,
                    // because type now matches that case in Onclick.
                    type = "确认收货";
                    cancel_message_tv.setText("您是否收到该订单商品?");
                    cancel_cancel_tv.setText("未收货");
                    cancel_confrim_tv.setText("已收货");
                    pu.OpenNewPopWindow(cancel_pop,act.getCurrentFocus());

                    break;
                case R.id.item_my_order_evaluation_tv:
                    // Branches on getIs_eval: "Y" opens MyEvaluationDetailsActivitys, and any
                    // other value opens MyEvaluationDetailsActivity with the order id.
                    if(list.get((int) v.getTag()).getIs_eval().equals("Y")){//已经评价
                        Intent intent0=new Intent(act,MyEvaluationDetailsActivitys.class);
                        intent0.putExtra("neval_id", list.get((int) v.getTag()).getIs_eval());
                        act.startActivity(intent0);
                    }else{
                        norder_id = list.get((int) v.getTag()).getNorder_id();
                        Intent intent0=new Intent(act,MyEvaluationDetailsActivity.class);
                        intent0.putExtra("norder_id", norder_id);
                        act.startActivity(intent0);
                    }


                    break;
                case R.id.item_my_order_update_tv:
                    // Opens the address screen with the order's address id, its order id and a
                    // fixed flag extra. This needs no server call here.
                    Intent intent0 = new Intent(act, ShoppingCardAddressActivity.class);
                    intent0.putExtra("addressId", list.get((int) v.getTag()).getNaddress_id());
                    intent0.putExtra("updateAddress", "是");
                    intent0.putExtra("norder_id", list.get((int) v.getTag()).getNorder_id());
                    act.startActivity(intent0);
                    break;
            }

        }
    };

    /**
     * Handles the cancel-reason popup. The three close paths dismiss without sending anything, and
     * the confirm path needs a picked reason before it starts cancelOrder.
     */
    View.OnClickListener cancerOrderOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_cancel_order_ll:
                    pu.DismissPopWindow(pw_cancel_order);
                    break;
                case R.id.pw_cancel_order_iv:
                    pu.DismissPopWindow(pw_cancel_order);
                    break;
                case R.id.pw_cancel_order_nocancel_tv:
                    pu.DismissPopWindow(pw_cancel_order);
                    break;
                case R.id.pw_cancel_order_canfirmcancel_tv:
                    if(selectCancel.equals("")){
                        ToastUtil.showToast(act, "请选择取消原因");
                        return;
                    }
                    // The thread is started and the popup is closed at once; the outcome comes
                    // back later as CANCEL_ORDER_SUCCESS or CANCEL_ORDER_FALL.
                    new Thread(cancelOrder).start();
                    pu.DismissPopWindow(pw_cancel_order);
                    break;
            }

        }
    };

    /**
     * Handles the shared yes/no popup. The confirm button starts the worker chosen by type and
     * closes the popup, and the cancel button only closes it.
     */
    View.OnClickListener Onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    switch (type){
                        case "删除订单":
                            new Thread(delectOrder).start();
                            pu.DismissPopWindow(cancel_pop);
                            break;
                        case "确认收货":
                            new Thread(confirmOrder).start();
                            pu.DismissPopWindow(cancel_pop);
                            break;
                    }
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                    pu.DismissPopWindow(cancel_pop);
                    break;
            }

        }
    };

    /**
     * A Handler built with no Looper argument binds to the thread that creates the adapter, so
     * these cases run there even though the Runnables send from worker threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case TIXINFAHUO_SUCCESS:
                        // getSuccess "Y" means the server accepted the request; otherwise the
                        // server's own message is shown as a toast.
                        if(tixinfahuoResult.getSuccess().equals("Y")){
                            ToastUtil.showToast(act, "提醒发货消息发送成功");
                            // After a successful remind, delete or cancel, 111 is posted to the
                            // handler passed in by the owner. A successful confirm opens a result
                            // screen instead.
                            mHandler.sendEmptyMessage(111);
                        }else{
                            ToastUtil.showToast(act, tixinfahuoResult.getMsg());
                        }

                        break;
                    case DELECT_ORDER_SUCCESS:
                        if(delectResult.getSuccess().equals("Y")){
                            ToastUtil.showToast(act, "删除订单成功");
                            mHandler.sendEmptyMessage(111);
                        }else{
                            ToastUtil.showToast(act, delectResult.getMsg());
                        }
                        break;
                    case CONFIRM_ORDER_SUCCESS:
                        if(confirmResult.getSuccess().equals("Y")){
                            Intent intent = new Intent(act, MyOrderConfirmSuccessActivity.class);
                            intent.putExtra("norder_id", norder_id);
                            intent.putExtra("type", "确认收货");
                            act.startActivity(intent);
                        }else{
                            ToastUtil.showToast(act, confirmResult.getMsg());
                        }
                        break;
                    case GET_WULIU_LIST_SUCCESS:
                        // Only the first logistics entry is checked. For example, a non-empty list
                        // whose first item has a null getList opens MyOrderLookLogisticsActivitys;
                        // a non-null one opens LookLogisticsActivity with an empty nlogi_id and
                        // the single-view type.
                        if(WULIU_list.get(0).getList()!=null){
                            Intent intent = new Intent(act, LookLogisticsActivity.class);
                            intent.putExtra("norder_id", norder_id);
                            intent.putExtra("nlogi_id", "");
                            intent.putExtra("type", "单个");
                            act.startActivity(intent);
                        }else{
                            Intent intent0 = new Intent(act, MyOrderLookLogisticsActivitys.class);
                            intent0.putExtra("norder_id", norder_id);
                            act.startActivity(intent0);
                        }
                        break;
                    // These failure codes do nothing visible; the user gets no feedback when a
                    // call returns null or throws.
                    case DELECT_ORDER_FALL:
                        break;
                    case CONFIRM_ORDER_FALL:
                        break;
                    case GET_WULIU_LIST_FALL:
                        break;
                    case CANCEL_INFO_FALL:
                        break;
                    case CANCEL_ORDER_FALL:
                        break;
                    case NET_ERROR:
                        ToastUtil.showToast(act, "网络不可用");
                        break;
                    case CANCEL_ORDER_SUCCESS:
                        if(cancelOrderresult.getSuccess().equals("Y")){
                            ToastUtil.showToast(act, "取消订单成功");
                            mHandler.sendEmptyMessage(111);
                        }else{
                            ToastUtil.showToast(act, cancelOrderresult.getMsg());
                        }

                        break;
                    case CANCEL_INFO_SUCCESS:
                        // The list and the pick are cleared before filling so reasons from an
                        // earlier fetch don't pile up and no earlier order's reason is sent. The
                        // popup opens only after its list holds the new reasons.
                        selectCancel = "";
                        lvAdapter.setSelect(-1);
                        lvAdapter.clear();
                        lvAdapter.addSubList(cancelInfo);
                        pu.OpenNewPopWindow(pw_cancel_order,act.getCurrentFocus());
                        break;
                }
            } catch (Exception e) {
                new StringBuilder("handleMessage: ").append(e.toString());
            }

        }
    };

    /**
     * Sends the remind request for norder_id. It checks the network first, and any exception is
     * reported as TIXINFAHUO_FALL.
     */
    Runnable tixinfahuo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(NET_ERROR);
                } else {
                    tixinfahuoResult = myData.tixinfahuo(norder_id);
                    if(tixinfahuoResult!=null){
                        handler.sendEmptyMessage(TIXINFAHUO_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(TIXINFAHUO_FALL);
                    }
                }
            }catch(Exception ex){
                ex.toString();
                handler.sendEmptyMessage(TIXINFAHUO_FALL);

            }
        }
    };

    /**
     * Fetches the cancel reasons. A null or empty list counts as failure, so the reason popup is
     * never opened empty.
     */
    Runnable cancelOrderInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(NET_ERROR);
                } else {
                    cancelInfo = myData.getMyOrderCanInfo("Cm_Type_Order_QuXiao");
                    if(cancelInfo!=null&&!cancelInfo.isEmpty()){
                        handler.sendEmptyMessage(CANCEL_INFO_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(CANCEL_INFO_FALL);
                    }
                }
            }catch(Exception ex){
                ex.toString();
                handler.sendEmptyMessage(CANCEL_INFO_FALL);

            }
        }
    };

    /**
     * Sends selectCancel and norder_id as they are when the thread runs, not when the button was
     * tapped.
     */
    Runnable cancelOrder = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(NET_ERROR);
                } else {
                    cancelOrderresult = myData.cancelOrder(selectCancel, norder_id);
                    if(cancelOrderresult!=null){
                        handler.sendEmptyMessage(CANCEL_ORDER_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(CANCEL_ORDER_FALL);
                    }
                }
            }catch(Exception ex){
                ex.toString();
                handler.sendEmptyMessage(CANCEL_ORDER_FALL);

            }
        }
    };

    /**
     * Sends the delete request for norder_id. A null result or an exception becomes
     * DELECT_ORDER_FALL.
     */
    Runnable delectOrder = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(NET_ERROR);
                } else {
                    delectResult = myData.delectOrder(norder_id);
                    if(delectResult!=null){
                        handler.sendEmptyMessage(DELECT_ORDER_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(DELECT_ORDER_FALL);
                    }
                }
            }catch(Exception ex){
                ex.toString();
                handler.sendEmptyMessage(DELECT_ORDER_FALL);

            }
        }
    };

    /**
     * Sends the receipt confirmation for norder_id. On success, handler passes that same id on to
     * the result screen.
     */
    Runnable confirmOrder = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(NET_ERROR);
                } else {
                    confirmResult = myData.confrimShouhuo(norder_id);
                    if(confirmResult!=null){
                        handler.sendEmptyMessage(CONFIRM_ORDER_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(CONFIRM_ORDER_FALL);
                    }
                }
            }catch(Exception ex){
                ex.toString();
                handler.sendEmptyMessage(CONFIRM_ORDER_FALL);

            }
        }
    };

    /**
     * Fetches the logistics entries for norder_id. Only a non-empty list leads to
     * GET_WULIU_LIST_SUCCESS, where the first entry picks the screen.
     */
    Runnable getList = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(NET_ERROR);
                } else {
                    WULIU_list = myData.getMyOrderLookLogisticsInfo(norder_id);
                    if(WULIU_list!=null&&!WULIU_list.isEmpty()){
                        handler.sendEmptyMessage(GET_WULIU_LIST_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(GET_WULIU_LIST_FALL);
                    }
                }
            }catch(Exception ex){
                ex.toString();
                handler.sendEmptyMessage(GET_WULIU_LIST_FALL);

            }
        }
    };

    /**
     * Returns the list object itself, so changes the caller makes show up in the adapter after
     * notifyDataSetChanged.
     */
    public List<MyOrderInfo> getList() {
        return list;
    }

    /**
     * Stores the caller's list object itself, so later addSubList and clear calls change that same
     * list.
     */
    public void setList(List<MyOrderInfo> list) {
        this.list = list;
    }

    /**
     * Empties the list in place, so a list given through setList is emptied for its owner too; on
     * a null or empty list it does nothing.
     */
    public void clear(){//清空数据
        if (list != null && list.size() > 0){
            list.clear();
        }
    }
}
