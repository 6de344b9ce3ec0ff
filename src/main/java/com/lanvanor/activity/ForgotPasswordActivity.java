/*
 * Requests a password-reset verification code for a typed phone number and, when the server
 * accepts, opens ForgotPasswordMsgActivity with that number. onClick checks the input, disables
 * the button and starts PhoneNumberPasswordLoginnRunnable on a new thread. The runnable stores the
 * reply in the shared result field and posts a message code. handler reads result on the main
 * thread and re-enables the button after every outcome.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

public class ForgotPasswordActivity extends CommonActivity implements View.OnClickListener {

    private TitleView TitleView;// 标题
    private ClearEditText forgotpassword_et;// 手机号码
    private LinearLayout forgotpassword_ll;// 登录
    private MyData myData;
    /**
     * Message 1 means the server returned a reply object, whose success flag still decides the
     * outcome. Message 2 means no reply, and 100 means no network.
     */
    private static final int UPDATEPASS_FINDPASS_SENDCODE_SUCCESS = 1;// 找回密码时发送验证码接口加载成功
    private static final int UPDATEPASS_FINDPASS_SENDCODE_FALL = 2;// 找回密码时发送验证码接口加载失败
    private CommonJsonResult result;

    /**
     * Set on the UI thread before the worker starts, then read by the worker and passed on to the
     * next screen.
     */
    private String phone = "";

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case UPDATEPASS_FINDPASS_SENDCODE_SUCCESS:
                        // Only a reply flagged "Y" moves on to the next screen. Any other flag
                        // shows the server's message.
                        if (result.getSuccess().equals("Y")) {
                            ToastUtil.showToast(ForgotPasswordActivity.this, "\u767b\u5f55\u6210\u529f");
                            Intent to_forgotpassword_msg_in = new Intent(ForgotPasswordActivity.this, ForgotPasswordMsgActivity.class);
                            to_forgotpassword_msg_in.putExtra("phone", phone);
                            startActivity(to_forgotpassword_msg_in);
                        } else {
                            ToastUtil.showToast(ForgotPasswordActivity.this, result.getMsg());
                        }
                        // The button is re-enabled even after moving on, so returning to this
                        // screen allows another request.
                        forgotpassword_ll.setEnabled(true);
                        break;
                    case UPDATEPASS_FINDPASS_SENDCODE_FALL:
                        // result is null here when the call returned null or threw.
                        if (result != null) {
                            Toast.makeText(ForgotPasswordActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();//显示出错原因
                        }
                        forgotpassword_ll.setEnabled(true);
                        break;
                    case 100:// 网络错误
                        forgotpassword_ll.setEnabled(true);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Exceptions while handling a message are swallowed.
                e.toString();
            }
        }
    };

    Runnable PhoneNumberPasswordLoginnRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ForgotPasswordActivity.this)) {
                    handler.sendEmptyMessage(100);// 网络错误
                } else {
                    // result is cleared first so a failed or throwing call cannot leave the
                    // previous attempt's reply for message 2 to show.
                    result = null;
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

    /** 初始化视图 */
    private void initView() {
        TitleView = (TitleView) findViewById(R.id.forgotpassword_titleview);
        forgotpassword_et = (ClearEditText) findViewById(R.id.forgotpassword_et);
        forgotpassword_ll = (LinearLayout) findViewById(R.id.forgotpassword_ll);

        forgotpassword_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.forgotpassword_ll:// 登录
                phone = forgotpassword_et.getText().toString().trim();

                // Only emptiness and a minimum of 11 characters are checked. For example, a
                // 10-character entry is rejected, while 12 characters pass.
                if (phone.equals("")) {
                    ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                } else if (phone.length() < 11) {
                    ToastUtil.showToast(this, "\u8bf7\u8f93\u516511\u4f4d\u6570\u5b57\u624b\u673a\u53f7\u7801");
                } else {
                    // Disabling the button stops duplicate requests. handler enables it again on
                    // success, failure or no network.
                    forgotpassword_ll.setEnabled(false);
                    new Thread(PhoneNumberPasswordLoginnRunnable).start();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myData = new MyData();
        setContentView(R.layout.activity_forgot_password);
        initView();
    }
}
