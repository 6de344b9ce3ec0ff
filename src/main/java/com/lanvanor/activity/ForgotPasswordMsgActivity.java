/*
 * Second step of password recovery: it shows the masked phone number, runs a 60-second cooldown
 * before a code can be resent, and checks the typed code. The phone extra is read in onCreate
 * before initView, because initView masks the number and starts the first countdown. Two worker
 * runnables, one resending the code and one verifying it, each store the reply in a field and post
 * a message code. handler, on the main thread, updates the views from those fields. A
 * java.util.Timer posts a tick each second that handler counts down. When verification returns
 * "Y", ForgotPasswordResetActivity opens with the phone and the reply's message.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.DateUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码短信验证码验证
 */

public class ForgotPasswordMsgActivity extends CommonActivity implements View.OnClickListener {
    private TitleView TitleView;// 标题
    private TextView msg_tv;// 显示的电话号码以及一些提示
    private ClearEditText msg_et;// 短信验证码的输入框
    private TextView msg_rsend_tv;// 重新发送
    private LinearLayout msg_rsend_ll;// 登录
    private MyData myData;
    /**
     * Seconds left in the cooldown. Only handler decrements it, on the main thread; the timer
     * thread reads it to decide when to stop.
     */
    private int overtime;// 重新发送验证码时间
    private CommonJsonResult phoneCodeLoginResult;

    private static final int PHONE_CODE_LOGIN_SUCCESS = 1;// 短信验证码登录成功
    private static final int PHONE_CODE_LOGIN_FALL = 2;// 短信验证码登录失败
    private static final int UPDATEPASS_FINDPASS_SENDCODE_SUCCESS = 3;// 找回密码时发送验证码接口加载成功
    private static final int UPDATEPASS_FINDPASS_SENDCODE_FALL = 4;// 找回密码时发送验证码接口加载失败
    private static final int TIME_OUT = 5;// 计时完成,恢复原先设置
    private static final int SET_TIME = 6;// 设置计时时间
    private CommonJsonResult result;
    private String code = "";
    private String phone = "";
    /** 倒计时器 */
    private Timer timer;

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case PHONE_CODE_LOGIN_SUCCESS:
                        if (phoneCodeLoginResult.getSuccess().equals("Y")) {
                            ToastUtil.showToast(ForgotPasswordMsgActivity.this, "\u9a8c\u8bc1\u6210\u529f");
                            Intent to_forgotpassword_reset_in = new Intent(ForgotPasswordMsgActivity.this, ForgotPasswordResetActivity.class);
                            to_forgotpassword_reset_in.putExtra("phone", phone);
                            // The "code" extra is the server reply's message, not the text typed
                            // into msg_et.
                            to_forgotpassword_reset_in.putExtra("code", phoneCodeLoginResult.getMsg());
                            startActivity(to_forgotpassword_reset_in);
                        } else {
                            ToastUtil.showToast(ForgotPasswordMsgActivity.this, phoneCodeLoginResult.getMsg());
                        }
                        msg_rsend_ll.setEnabled(true);
                        break;
                    case PHONE_CODE_LOGIN_FALL:
                        msg_rsend_ll.setEnabled(true);
                        break;
                    // Both runnables post 100, so it re-enables both the verify and the resend
                    // controls.
                    case 100:// 网络错误
                        msg_rsend_ll.setEnabled(true);
                        msg_rsend_tv.setEnabled(true);
                        break;

                    case UPDATEPASS_FINDPASS_SENDCODE_SUCCESS:
                        if (result.getSuccess().equals("Y")) {
                            Toast.makeText(ForgotPasswordMsgActivity.this, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f", Toast.LENGTH_SHORT).show();
                            // After a successful resend, the send time is recorded in
                            // GlobalParams.CODE_TIME and a new 60-second cooldown begins with
                            // resend clicks blocked.
                            GlobalParams.CODE_TIME = DateUtil.now();
                            msg_rsend_tv.setClickable(false);
                            setTime(60);
                        } else {
                            ToastUtil.showToast(ForgotPasswordMsgActivity.this, result.getMsg());
                        }
                        msg_rsend_tv.setEnabled(true);
                        break;
                    case UPDATEPASS_FINDPASS_SENDCODE_FALL:
                        if (result != null) {
                            ToastUtil.showToast(ForgotPasswordMsgActivity.this, result.getMsg());
                        }
                        msg_rsend_tv.setEnabled(true);
                        break;

                    case TIME_OUT:// 计时完成
                        msg_rsend_tv.setClickable(true);
                        msg_rsend_tv.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        msg_rsend_tv.setTextColor(getResources().getColor(R.color.common_advertising_tv));
                        break;
                    case SET_TIME:
                        // Ticks that arrive after the count reaches zero do nothing. For example,
                        // setTime(60) fires at once and shows 59. After 60 ticks overtime is 0,
                        // and the next timer run cancels the timer and posts TIME_OUT.
                        if (overtime <= 0) {
                            break;
                        }
                        overtime -= 1;
                        msg_rsend_tv.setTextColor(getResources().getColor(R.color.common_nine));
                        msg_rsend_tv.setText("\u91cd\u65b0\u53d1\u9001(" + overtime + ")\u79d2");
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    /**
     * Resends the verification code for phone. Its reply is handled under codes 3 and 4.
     */
    Runnable PhoneNumberPasswordLoginnRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ForgotPasswordMsgActivity.this)) {
                    handler.sendEmptyMessage(100);// 网络错误
                } else {
                    result = myData.UpdatePassFindPassSendCode(phone);

                    if (result != null) {
                        handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);// 加载失败
            }
        }
    };

    /**
     * Checks the typed code for phone. Its reply is handled under codes 1 and 2.
     */
    Runnable PhoneCodeLoginRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ForgotPasswordMsgActivity.this)) {
                    handler.sendEmptyMessage(100);// 网络错误
                } else {
                    phoneCodeLoginResult = myData.ForgotpasswordCode(phone, code);

                    if (phoneCodeLoginResult != null) {
                        handler.sendEmptyMessage(PHONE_CODE_LOGIN_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(PHONE_CODE_LOGIN_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(PHONE_CODE_LOGIN_FALL);// 加载失败
            }
        }
    };

    /** 初始化视图 */
    private void initView() {
        TitleView = (TitleView) findViewById(R.id.forgotpassword_msg_titleview);
        msg_tv = (TextView) findViewById(R.id.forgotpassword_msg_tv);
        msg_et = (ClearEditText) findViewById(R.id.forgotpassword_msg_et);
        msg_rsend_tv = (TextView) findViewById(R.id.forgotpassword_msg_rsend_tv);
        msg_rsend_ll = (LinearLayout) findViewById(R.id.forgotpassword_msg_rsend_ll);

        msg_rsend_tv.setOnClickListener(this);
        msg_rsend_ll.setOnClickListener(this);

        // Keeps the first 3 characters and everything from index 7, so an 11-digit number shows
        // its last 4 digits. phone must be non-null and at least 7 characters long, or substring
        // throws.
        msg_tv.setText("\u5df2\u53d1\u9001\u9a8c\u8bc1\u7801\u81f3\u624b\u673a" + phone.substring(0, 3) + "****" + phone.substring(7));
        // Clickable is used for the cooldown, while enabled is used for requests in flight.
        // TIME_OUT restores clickability.
        msg_rsend_tv.setClickable(false);
        setTime(60);
    }

    /***
     * 设置计时
     */
    private void setTime(int time) {

        // 重新发送验证码（冷却）
        if (null != timer) {
            // Cancelling any earlier timer keeps one countdown running. Two timers would each post
            // SET_TIME and count down twice as fast.
            timer.cancel();
        }
        overtime = time;
        timer = new Timer();
        // With no delay and a 1000 ms period, the first tick runs at once on the timer's
        // background thread. For that reason every view change goes through handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (overtime == 0) {
                    timer.cancel();
                    handler.sendEmptyMessage(TIME_OUT);
                } else {
                    handler.sendEmptyMessage(SET_TIME);
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgotpassword_msg_rsend_tv:// 重新发送验证码

                // Disabled while the resend request runs. Message 3, 4 or 100 re-enables it.
                msg_rsend_tv.setEnabled(false);
                new Thread(PhoneNumberPasswordLoginnRunnable).start();

                break;

            case R.id.forgotpassword_msg_rsend_ll:// 登录
                // The code is trimmed, and only emptiness is checked before it is sent.
                code = msg_et.getText().toString().trim();

                if (code.equals("")) {
                    ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                } else {
                    msg_rsend_ll.setEnabled(false);
                    new Thread(PhoneCodeLoginRunnable).start();
                }

                break;


            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password_msg);

        // Must be read before initView, which masks and displays this number.
        phone = getIntent().getStringExtra("phone");

        myData = new MyData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no more ticks are posted to handler after the screen is gone.
        if (null != timer) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
