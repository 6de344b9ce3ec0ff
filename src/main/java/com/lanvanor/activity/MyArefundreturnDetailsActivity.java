/*
 * Shows one refund or return request, fetched by the nrefund_id extra, and lets the user cancel
 * it, delete it, confirm the return shipment, view logistics or copy the refund number. refresh()
 * hides every state-dependent view and starts getInfo on a worker thread. The Handler, bound to
 * the main thread, parses the JSON reply and reveals the block and buttons that match new_sstatus.
 * For three of the states a Timer task recomputes a remaining-time string each second into the
 * shared ctime field and posts a message that the Handler shows in time_tv. Cancel and delete
 * first open a shared confirmation popup, and the chosen action is stored in type so the popup's
 * confirm button knows which request to run; successful actions and MY_REFUND broadcasts both call
 * refresh() again.
 */
package com.lanvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.ClipboardUtil;
import com.lanvanor.util.DateUtil;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.OvalImageView;
import com.lanvanor.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the action buttons, the logistics rows and the refund number;
 * the popup buttons and the title menu icon use the separate listeners Onclick and rightOnclick.
 */
public class MyArefundreturnDetailsActivity extends CommonActivity implements View.OnClickListener {
    private TitleView TitleView;
    private ImageView state_iv;
    private TextView state_tv;
    private TextView time_tv;
    private TextView tv1;
    private LinearLayout daituohuo_ll;
    private TextView name_tv;
    private TextView phone_tv;
    private TextView address_tv;
    private LinearLayout daiqueren_ll;
    private LinearLayout tuikuanchenggong_ll;
    private TextView tuikuanchenggong_money_tv;
    private LinearLayout tuikuanchenggong_logistics_ll;
    private TextView tuikuanchenggong_logistics_tv;
    private TextView tuikuanchenggong_logistics_time_tv;
    private OvalImageView imageView;
    private TextView sname_tv;
    private TextView srule_tv;
    private TextView number_tv;
    private TextView cnumber_tv;
    private TextView apptime_tv;
    private TextView appnumber_tv;
    private TextView tuikuanyuanyin_tv;
    private TextView tuikuan_jiner_tv;
    private TextView cexiao_tv;
    private TextView delect_tv;
    private TextView confirm_tv;
    private TextView look_logistics_tv;
    private PopupWindow cancel_pop;
    private View cancel_view;
    private TextView cancel_message_tv;
    private TextView cancel_cancel_tv;
    private TextView cancel_confrim_tv;

    private LinearLayout logistics_ll;
    private TextView logistics_tv;
    private TextView logistics_time_tv;
    private TextView tuikuanshbai_tv1;

    /**
     * Id of the refund being shown, read once from the launching intent in onCreate and sent with
     * every request and to every screen this one opens.
     */
    private String nrefund_id = "";
    /**
     * Raw JSON body written by getInfo on its worker thread and parsed only in the handler's
     * GET_INFO_SUCCES branch, which runs after that message is posted.
     */
    private String info = "";
    private String new_sstatus = "";
    private PopupWindow pw_load;
    private MyData myData;
    /**
     * cexiaoResult and delectResult follow the same pattern: set on a worker thread, then read by
     * the handler once the matching success code arrives.
     */
    private CommonJsonResult cexiaoResult;
    private CommonJsonResult delectResult;
    private Timer timer;
    /**
     * Latest remaining-time text, written by whichever countdown task is scheduled and read by the
     * handler; the text "0" marks the end of the countdown.
     */
    private String ctime;
    private boolean isCountdown = true;
    /**
     * Start and end times for each countdown state, filled from the response: "time" is the start
     * in every case, and the end comes from daichuli_time, daituihuo_time or daiqueren_time.
     */
    private String daichuliCtime = "";
    private String daichuliEtime = "";
    private String daituihuoCtime = "";
    private String daituihuoEtime = "";
    private String daiquerenCtime = "";
    private String daiquerenEtime = "";
    /**
     * Refund number kept for the copy action; while it is still empty, tapping the number shows
     * the failure toast instead of copying.
     */
    private String srefund_num = "";
    private String is_meal = "";
    private String smeal_title = "";
    private String smeal_pic = "";

    /**
     * Message codes for the handler. Codes 1 to 6 pair a success and a failure for each request,
     * and 101 to 103 are the per-second ticks of the three countdowns. The literal 100 sent by all
     * three runnables means no network.
     */
    private static final int GET_INFO_SUCCES = 1;
    private static final int GET_INFO_FALL = 2;
    private static final int CEXIAO_SUCCESS = 3;
    private static final int CEXIAO_FALL = 4;
    private static final int DELECT_SUCCESS = 5;
    private static final int DELECT_FALL = 6;
    private static final int FX_TIME_UPDATE = 101;
    private static final int FX_TIME_UPDATES = 102;
    private static final int FX_TIME_UPDATESS = 103;

    private PopupWindowUtil pu;
    private RefreshBroad broadcastReceiver;


    /**
     * The order matters: the views are bound and the popup is built before refresh() runs, because
     * refresh() and the handler it triggers touch views that initView() binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_arefundreturn_details);
        // getStringExtra returns null when the launcher did not pass this extra, replacing the
        // empty default.
        nrefund_id = getIntent().getStringExtra("nrefund_id");
        myData = new MyData();
        broadcastReceiver = new RefreshBroad();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GlobalParams.MY_REFUND);
        registerReceiver(broadcastReceiver, filter);
        pu = new PopupWindowUtil(this);
        pw_load = pu.loading();
        initView();
        initTips();
        initPw();
        refresh();
    }

    /**
     * Unregisters the receiver registered in onCreate and stops any running countdown so its task
     * no longer posts ticks to the handler after the screen is gone.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds the confirmation popup once; its message text is swapped per action in onClick, so
     * the same window serves both cancel and delete.
     */
    private void initPw() {
        cancel_view = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // -1 is MATCH_PARENT, so the popup covers the whole window.
        cancel_pop = new PopupWindow(cancel_view, -1, -1);
        cancel_pop.setFocusable(true);
        // Outside touches do not dismiss it; the user closes it through one of its two buttons.
        cancel_pop.setOutsideTouchable(false);
        cancel_pop.setBackgroundDrawable(new BitmapDrawable());
        cancel_message_tv = cancel_view.findViewById(R.id.pw_common_dialog_box);
        cancel_cancel_tv = cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        cancel_confrim_tv = cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        cancel_cancel_tv.setOnClickListener(Onclick);
        cancel_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * Handles the popup's two buttons. Confirm reads type, set by onClick just before the popup
     * opened, to pick the request: "撤销申请" starts cexiaoAppay and "删除记录" starts delectOrder, each
     * on a new thread, and the popup closes right after the thread starts without waiting for the
     * reply.
     */
    View.OnClickListener Onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    switch (type) {
                        case "撤销申请":
                            new Thread(cexiaoAppay).start();
                            pu.DismissPopWindow(cancel_pop);
                            break;
                        case "删除记录":
                            new Thread(delectOrder).start();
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
     * The title bar's right icon opens the menu through Menu(view).
     */
    View.OnClickListener rightOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Menu(view);
        }
    };

    /**
     * Binds every view and wires the click targets to this activity's onClick; it must run before
     * refresh() and before the handler touches any view.
     */
    private void initView() {
        TitleView = findViewById(R.id.my_arefundreturn_details_titleview);
        TitleView.showImageView(true);
        TitleView.setImageView(R.drawable.common_three_p);
        TitleView.setRightIvListener(rightOnclick);
        state_iv = findViewById(R.id.my_arefundreturn_details_state_iv);
        state_tv = findViewById(R.id.my_arefundreturn_details_state_tv);
        time_tv = findViewById(R.id.my_arefundreturn_details_time_tv);
        tv1 = findViewById(R.id.my_arefundreturn_details_tv1);
        daituohuo_ll = findViewById(R.id.my_arefundreturn_details_daituohuo_ll);
        name_tv = findViewById(R.id.my_arefundreturn_details_name_tv);
        phone_tv = findViewById(R.id.my_arefundreturn_details_phone_tv);
        address_tv = findViewById(R.id.my_arefundreturn_details_address_tv);
        daiqueren_ll = findViewById(R.id.my_arefundreturn_details_daiqueren_ll);
        logistics_ll = findViewById(R.id.my_arefundreturn_details_logistics_ll);
        logistics_tv = findViewById(R.id.my_arefundreturn_details_logistics_tv);
        logistics_time_tv = findViewById(R.id.my_arefundreturn_details_logistics_time_tv);
        tuikuanchenggong_ll = findViewById(R.id.my_arefundreturn_details_tuikuanchenggong_ll);
        tuikuanchenggong_money_tv = findViewById(R.id.my_arefundreturn_details_tuikuanchenggong_money_tv);
        tuikuanchenggong_logistics_ll = findViewById(R.id.my_arefundreturn_details_tuikuanchenggong_logistics_ll);
        tuikuanchenggong_logistics_tv = findViewById(R.id.my_arefundreturn_details_tuikuanchenggong_logistics_tv);
        tuikuanchenggong_logistics_time_tv = findViewById(R.id.my_arefundreturn_details_tuikuanchenggong_logistics_time_tv);
        tuikuanshbai_tv1 = findViewById(R.id.my_arefundreturn_tuikuanshbai_tv1);
        imageView = findViewById(R.id.my_arefundreturn_iv);
        sname_tv = findViewById(R.id.my_arefundreturn_sname_tv);
        srule_tv = findViewById(R.id.my_arefundreturn_srule_tv);
        number_tv = findViewById(R.id.my_arefundreturn_number_tv);
        cnumber_tv = findViewById(R.id.my_arefundreturn_cnumber_tv);
        apptime_tv = findViewById(R.id.my_arefundreturn_apptime_tv);
        appnumber_tv = findViewById(R.id.my_arefundreturn_appnumber_tv);
        tuikuanyuanyin_tv = findViewById(R.id.my_arefundreturn_tuikuanyuanyin_tv);
        tuikuan_jiner_tv = findViewById(R.id.my_arefundreturn_tuikuan_jiner_tv);
        cexiao_tv = findViewById(R.id.item_are_fundreturn_cexiao_tv);
        delect_tv = findViewById(R.id.item_are_fundreturn_delect_tv);
        confirm_tv = findViewById(R.id.item_are_fundreturn_confirm_tv);
        look_logistics_tv = findViewById(R.id.item_my_order_look_logistics_tv);
        // The logistics rows, the copy control and the four action buttons all route to onClick
        // below.
        logistics_ll.setOnClickListener(this);
        tuikuanchenggong_logistics_ll.setOnClickListener(this);
        cnumber_tv.setOnClickListener(this);
        cexiao_tv.setOnClickListener(this);
        delect_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        look_logistics_tv.setOnClickListener(this);
    }

    /**
     * All action buttons, state blocks and the countdown are hidden and the timer is stopped
     * before the request, so only what the next response enables becomes visible. This depends on
     * initView() having run, which onCreate guarantees by calling it first.
     */
    private void refresh() {
        cexiao_tv.setVisibility(View.GONE);
        delect_tv.setVisibility(View.GONE);
        confirm_tv.setVisibility(View.GONE);
        look_logistics_tv.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);
        daituohuo_ll.setVisibility(View.GONE);
        daiqueren_ll.setVisibility(View.GONE);
        tuikuanchenggong_ll.setVisibility(View.GONE);
        tuikuanshbai_tv1.setVisibility(View.GONE);
        time_tv.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
        }
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();
    }

    /**
     * Runs off the UI thread. With no network it posts 100, which the handler treats like
     * GET_INFO_FALL. A null body or any exception posts GET_INFO_FALL. The raw body is stored in
     * info for the handler to parse.
     */
    Runnable getInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!(NetWorkHelper.isNetworkAvailable(MyArefundreturnDetailsActivity.this))) {
                    handler.sendEmptyMessage(100);
                } else {
                    info = myData.getTuikuanDetails(nrefund_id);
                    if (info != null) {
                        handler.sendEmptyMessage(GET_INFO_SUCCES);
                    } else {
                        handler.sendEmptyMessage(GET_INFO_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }
        }
    };

    /**
     * Same pattern as getInfo for the cancel request: the result goes into cexiaoResult, and a
     * null result or any exception posts CEXIAO_FALL.
     */
    Runnable cexiaoAppay = new Runnable() {
        @Override
        public void run() {
            try {
                if (!(NetWorkHelper.isNetworkAvailable(MyArefundreturnDetailsActivity.this))) {
                    handler.sendEmptyMessage(100);
                } else {
                    cexiaoResult = myData.cexiaoApply(nrefund_id);
                    if (cexiaoResult != null) {
                        handler.sendEmptyMessage(CEXIAO_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(CEXIAO_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(CEXIAO_FALL);
            }
        }
    };

    /**
     * Delete request, handled like cexiaoAppay but storing delectResult and posting the DELECT
     * codes.
     */
    Runnable delectOrder = new Runnable() {
        @Override
        public void run() {
            try {
                if (!(NetWorkHelper.isNetworkAvailable(MyArefundreturnDetailsActivity.this))) {
                    handler.sendEmptyMessage(100);
                } else {
                    delectResult = myData.tuikuandelect(nrefund_id);
                    if (delectResult != null) {
                        handler.sendEmptyMessage(DELECT_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(DELECT_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(DELECT_FALL);
            }
        }
    };

    /**
     * Created on the main thread as a field, so this Handler is bound to the main looper and every
     * branch may touch views. Any exception, such as a missing JSON key, lands in the catch, which
     * only hides the loading view; views already set before the failure keep their new values.
     */
    Handler handler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_INFO_SUCCES:
                        JSONObject object = new JSONObject(info);
                        // A reply whose success is not "Y" changes nothing but the loading view,
                        // so the screen stays in the all-hidden state left by refresh().
                        if (object.getString("success").equals("Y")) {
                            new_sstatus = object.getString("new_sstatus");
                            // One state block and its buttons are revealed per status. A status
                            // matching none of the five cases shows no state block or action
                            // button, but the product details below are still filled in.
                            switch (new_sstatus) {
                                // 待处理 shows tv1 and the cancel button and counts down with task 1.
                                case "待处理": {
                                    state_iv.setImageResource(R.drawable.daichuli);
                                    state_tv.setText("待处理");
                                    daichuliCtime = object.getString("time");
                                    daichuliEtime = object.getString("daichuli_time");
                                    // The countdown starts only when the server sent a non-empty
                                    // start time. With an empty "time" no timer runs and time_tv
                                    // stays hidden.
                                    if (daichuliCtime.length() > 0) {
                                        Reminder(1);
                                    }
                                    tv1.setVisibility(View.VISIBLE);
                                    cexiao_tv.setVisibility(View.VISIBLE);
                                }
                                break;
                                // 待退货 shows the return address block and the confirm button,
                                // counting down with task 2.
                                case "待退货": {
                                    state_iv.setImageResource(R.drawable.daituihuo);
                                    state_tv.setText("待退货");
                                    daituihuoCtime = object.getString("time");
                                    daituihuoEtime = object.getString("daituihuo_time");
                                    if (daituihuoCtime.length() > 0) {
                                        Reminder(2);
                                    }
                                    daituohuo_ll.setVisibility(View.VISIBLE);
                                    name_tv.setText(object.getString("Cm_Type_Address_Name"));
                                    phone_tv.setText(object.getString("Cm_Type_Address_Sphone"));
                                    address_tv.setText(object.getString("Cm_Type_Address_DiZhi"));
                                    confirm_tv.setVisibility(View.VISIBLE);
                                }
                                break;
                                // 待确认 shows the shipment's latest logistics line and the logistics
                                // button, counting down with task 3.
                                case "待确认": {
                                    state_iv.setImageResource(R.drawable.daiqueren);
                                    state_tv.setText("待确认");
                                    daiquerenCtime = object.getString("time");
                                    daiquerenEtime = object.getString("daiqueren_time");
                                    if (daiquerenCtime.length() > 0) {
                                        Reminder(3);
                                    }
                                    daiqueren_ll.setVisibility(View.VISIBLE);
                                    JSONObject json = object.getJSONObject("content").getJSONObject("wuliu");
                                    // An empty slogi_status shows the fallback text instead of a
                                    // blank line; dlogi_uptime is shown as sent.
                                    logistics_tv.setText(json.getString("slogi_status").equals("") ? "暂无物流信息" : json.getString("slogi_status"));
                                    logistics_time_tv.setText(json.getString("dlogi_uptime"));
                                    look_logistics_tv.setVisibility(View.VISIBLE);
                                }
                                break;
                                // 退款失败 has no countdown and offers only deletion.
                                case "退款失败":
                                    state_iv.setImageResource(R.drawable.tuikuanshibai);
                                    state_tv.setText("退款失败");
                                    tuikuanshbai_tv1.setVisibility(View.VISIBLE);
                                    delect_tv.setVisibility(View.VISIBLE);
                                    break;
                                // 退款成功 shows the refunded amount and a logistics block, with
                                // delete and logistics buttons.
                                case "退款成功": {
                                    state_iv.setImageResource(R.drawable.my_refund_success);
                                    state_tv.setText("退款成功");
                                    tuikuanchenggong_ll.setVisibility(View.VISIBLE);
                                    tuikuanchenggong_money_tv.setText("已确认收到退货商品，退款" + object.getString("nrefund_amount") + "元");
                                    JSONObject json = object.getJSONObject("content").getJSONObject("wuliu");
                                    tuikuanchenggong_logistics_tv.setText(json.getString("slogi_status").equals("") ? "暂无物流信息" : json.getString("slogi_status"));
                                    tuikuanchenggong_logistics_time_tv.setText(json.getString("dlogi_uptime"));
                                    delect_tv.setVisibility(View.VISIBLE);
                                    look_logistics_tv.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                            // These product fields are read for every status; is_meal is also
                            // passed to the confirm screen later.
                            is_meal = object.getString("is_meal");
                            smeal_title = object.getString("smeal_title");
                            smeal_pic = object.getString("smeal_pic");
                            // For a meal the meal picture and title are shown and srule_tv is not
                            // set; otherwise the product image, name and spec text are used.
                            if (is_meal.equals("Y")) {
                                LoadImageUtils.loadImage(MyArefundreturnDetailsActivity.this, object.getString("smeal_pic"), imageView);
                                sname_tv.setText(object.getString("smeal_title"));
                            } else {
                                LoadImageUtils.loadImage(MyArefundreturnDetailsActivity.this, object.getString("sface_img"), imageView);
                                sname_tv.setText(object.getString("spro_name"));
                                srule_tv.setText(object.getString("spp_des"));
                            }
                            cnumber_tv.setVisibility(View.VISIBLE);
                            number_tv.setText("退款编号: " + object.getString("srefund_num"));
                            apptime_tv.setText("申请时间: " + object.getString("dapppy_time"));
                            appnumber_tv.setText("申请件数: " + object.getString("ncount"));
                            tuikuanyuanyin_tv.setText("退款原因: " + object.getString("sreason"));
                            tuikuan_jiner_tv.setText("退款金额: " + object.getString("nrefund_amount"));
                            // srefund_num is set last, after every other lookup succeeded; if an
                            // earlier key was missing the catch skips this and it keeps its prior
                            // value.
                            srefund_num = object.getString("srefund_num");
                        }
                        // The loading view is hidden whether or not success was "Y".
                        ll_load.setVisibility(View.GONE);
                        break;
                    // No network and a failed fetch are handled alike: the loader disappears and
                    // the screen keeps its hidden state.
                    case 100:
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    // cexiaoResult is non-null here, since the runnable posts this code only after
                    // that check. A server-side "Y" reloads the details so the new status and
                    // buttons show; otherwise the server message is toasted.
                    case CEXIAO_SUCCESS:
                        if (cexiaoResult.getSuccess().equals("Y")) {
                            ToastUtil.showToast(MyArefundreturnDetailsActivity.this, "撤销申请成功");
                            refresh();
                        } else {
                            ToastUtil.showToast(MyArefundreturnDetailsActivity.this, cexiaoResult.getMsg());
                        }
                        break;
                    // Failures of the cancel and delete requests show nothing.
                    case CEXIAO_FALL:
                        break;
                    case DELECT_SUCCESS:
                        if (delectResult.getSuccess().equals("Y")) {
                            ToastUtil.showToast(MyArefundreturnDetailsActivity.this, "删除记录成功");
                            refresh();
                        } else {
                            ToastUtil.showToast(MyArefundreturnDetailsActivity.this, delectResult.getMsg());
                        }
                        break;
                    case DELECT_FALL:
                        break;
                    // Tick of the 待处理 countdown. When the text reaches "0" the countdown view is
                    // hidden and the timer cancelled, so no further ticks arrive; otherwise the
                    // remaining time is shown with the 自动处理 suffix. Every tick also hides the
                    // loading view.
                    case FX_TIME_UPDATE:
                        if (ctime.equals("0")) {
                            time_tv.setVisibility(View.GONE);
                            if (isCountdown) {
                                isCountdown = false;
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                        } else {
                            time_tv.setVisibility(View.VISIBLE);
                            time_tv.setText("还剩" + ctime + "自动处理");
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    // Same tick handling for the 待退货 countdown, with the 自动取消 suffix.
                    case FX_TIME_UPDATES:
                        if (ctime.equals("0")) {
                            time_tv.setVisibility(View.GONE);
                            if (isCountdown) {
                                isCountdown = false;
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                        } else {
                            time_tv.setVisibility(View.VISIBLE);
                            time_tv.setText("还剩" + ctime + "自动取消");
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    // Same tick handling for the 待确认 countdown, with the 自动确认 suffix.
                    case FX_TIME_UPDATESS:
                        if (ctime.equals("0")) {
                            time_tv.setVisibility(View.GONE);
                            if (isCountdown) {
                                isCountdown = false;
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                        } else {
                            time_tv.setVisibility(View.VISIBLE);
                            time_tv.setText("还剩" + ctime + "自动确认");
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                new StringBuilder("handleMessage: ").append(e.toString());
                ll_load.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Countdown task for the 待确认 state, run every second on the Timer's own thread. elapsedSeconds
     * starts at 0 and grows by one per run, so the third run passes 2; DateUtil.getTime builds the
     * text for ctime from the stored end and start times and that offset.
     */
    class fkTaskss extends TimerTask {
        long elapsedSeconds = 0;

        @Override
        public void run() {
            // ctime must be written before the message is sent, because the handler reads the
            // field, not the message.
            ctime = DateUtil.getTime(daiquerenEtime, daiquerenCtime, 0, elapsedSeconds);
            elapsedSeconds++;
            handler.sendEmptyMessage(FX_TIME_UPDATESS);
        }
    }

    ;

    /**
     * Same task for 待退货, using its stored times and posting FX_TIME_UPDATES.
     */
    class fkTasks extends TimerTask {
        long elapsedSeconds = 0;

        @Override
        public void run() {
            ctime = DateUtil.getTime(daituihuoEtime, daituihuoCtime, 0, elapsedSeconds);
            elapsedSeconds++;
            handler.sendEmptyMessage(FX_TIME_UPDATES);
        }
    }

    ;

    /**
     * Same task for 待处理, using its stored times and posting FX_TIME_UPDATE.
     */
    class fkTask extends TimerTask {
        long elapsedSeconds = 0;

        @Override
        public void run() {
            ctime = DateUtil.getTime(daichuliEtime, daichuliCtime, 0, elapsedSeconds);
            elapsedSeconds++;
            handler.sendEmptyMessage(FX_TIME_UPDATE);
        }
    }

    ;

    /**
     * Starts countdown 1, 2 or 3 for the 待处理, 待退货 or 待确认 state. Cancelling the old Timer first
     * keeps only one task writing ctime; a cancelled Timer cannot take new tasks, so a fresh one
     * is made each time. Any other num leaves the new Timer with nothing scheduled.
     */
    public void Reminder(int num) {//开启倒计时
        try {
            if (timer != null) {
                timer.cancel();//将原任务从队列中移除
            }
            timer = new Timer();
            switch (num) {
                case 1:
                    // No initial delay and a 1000 ms period, so the first tick shows at once and
                    // the rest follow each second.
                    timer.schedule(new fkTask(), 0, 1000);
                    break;
                case 2:
                    timer.schedule(new fkTasks(), 0, 1000);
                    break;
                case 3:
                    timer.schedule(new fkTaskss(), 0, 1000);
                    break;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Pending popup action, set in onClick before the popup opens and read by the popup's confirm
     * handler.
     */
    private String type = "";

    /**
     * Cancel and delete only set type, load the popup text and open the popup; their requests run
     * from the popup's confirm button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_are_fundreturn_cexiao_tv:
                type = "撤销申请";
                cancel_message_tv.setText("您将撤销申请退款，如果问题未解决，\n您可以再次发起，确定继续吗?");
                pu.OpenNewPopWindow(cancel_pop, view);
                break;
            case R.id.item_are_fundreturn_delect_tv:
                type = "删除记录";
                cancel_message_tv.setText("确定要删除记录吗？\n删除后不可恢复，请谨慎操作。");
                pu.OpenNewPopWindow(cancel_pop, view);
                break;
            // Opens the return confirmation screen with the refund id and is_meal; is_meal is
            // still empty if no load has succeeded yet.
            case R.id.item_are_fundreturn_confirm_tv:
                Intent intent = new Intent(MyArefundreturnDetailsActivity.this, MyConfirmReturnofthegoodsActivity.class);
                intent.putExtra("nrefund_id", nrefund_id);
                intent.putExtra("is_meal", is_meal);
                startActivity(intent);
                break;
            // The logistics button and both logistics rows open the same screen with the refund id
            // passed as norder_id, an empty nlogi_id and type 单个.
            case R.id.item_my_order_look_logistics_tv:
                Intent intent1 = new Intent(MyArefundreturnDetailsActivity.this, LookLogisticsActivity.class);
                intent1.putExtra("norder_id", nrefund_id);
                intent1.putExtra("nlogi_id", "");
                intent1.putExtra("type", "单个");
                startActivity(intent1);
                break;
            case R.id.my_arefundreturn_details_logistics_ll:
                Intent intent3 = new Intent(MyArefundreturnDetailsActivity.this, LookLogisticsActivity.class);
                intent3.putExtra("norder_id", nrefund_id);
                intent3.putExtra("nlogi_id", "");
                intent3.putExtra("type", "单个");
                startActivity(intent3);
                break;
            case R.id.my_arefundreturn_details_tuikuanchenggong_logistics_ll:
                Intent intent4 = new Intent(MyArefundreturnDetailsActivity.this, LookLogisticsActivity.class);
                intent4.putExtra("norder_id", nrefund_id);
                intent4.putExtra("nlogi_id", "");
                intent4.putExtra("type", "单个");
                startActivity(intent4);
                break;
            // Copies the stored refund number; an empty value, the state before any successful
            // load, gives the failure toast.
            case R.id.my_arefundreturn_cnumber_tv:
                if (!srefund_num.equals("")) {
                    ClipboardUtil.copy(srefund_num,MyArefundreturnDetailsActivity.this);
                    ToastUtil.showToast(MyArefundreturnDetailsActivity.this, "复制成功");
                }else{
                    ToastUtil.showToast(MyArefundreturnDetailsActivity.this, "复制失败");
                }
                break;
        }
    }


    /**
     * Reloads the details on every GlobalParams.MY_REFUND broadcast. It is registered in onCreate
     * and unregistered in onDestroy; onReceive runs on the main thread, so refresh() may touch
     * views directly.
     */
    private class RefreshBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }
}
