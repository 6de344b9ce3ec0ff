/*
 * Lets the user set a payment password from two masked fields, each with an eye icon that toggles
 * whether its text is shown. The confirm button checks that both fields are filled and equal,
 * disables itself and starts a worker thread. That thread encrypts the password with DesUtil and
 * stores the server result in setting_result, then posts a code to handler. On "Y" the handler
 * toasts, sends a broadcast and finishes; in every case it makes the button clickable again.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.DesUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

public class PayPasswordActivity extends CommonActivity implements View.OnClickListener {
    private TitleView titleview;
    private ClearEditText pay_password_et;
    private ImageView pay_password_iv;
    private ClearEditText pay_password_confirm_et;
    private ImageView pay_password_confirm_iv;
    private TextView pay_password_confirm_tv;
    private MyData myData;

    /**
     * Written by the worker thread and read by the handler only after SETTING_SUCCESS is posted.
     */
    private CommonJsonResult setting_result;

    /**
     * True means the field is masked and the next icon tap reveals it; both start masked.
     */
    private boolean isClickEt1 = true;
    private boolean isClickEt2 = true;

    /**
     * The toggles also write these, but the confirm click rereads both fields, so the submitted
     * values are always current.
     */
    private String password = "";
    private String confirmpassword = "";

    private static final int SETTING_SUCCESS = 1;
    private static final int SETTING_FALL = 2;

    private void initView() {
        titleview = (TitleView) findViewById(R.id.pay_password_titleview);
        titleview.setTitleText("设置支付密码");
        pay_password_et = (ClearEditText) findViewById(R.id.pay_password_et);
        pay_password_iv = (ImageView) findViewById(R.id.pay_password_iv);
        pay_password_confirm_et = (ClearEditText) findViewById(R.id.pay_password_confirm_et);
        pay_password_confirm_iv = (ImageView) findViewById(R.id.pay_password_confirm_iv);
        pay_password_confirm_tv = (TextView) findViewById(R.id.pay_password_confirm_tv);
        pay_password_iv.setOnClickListener(this);
        pay_password_confirm_iv.setOnClickListener(this);
        pay_password_confirm_tv.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        myData = new MyData();
        initView();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case SETTING_SUCCESS:
                    // On "Y" it sends a broadcast with the
                    // GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS action before closing; any other
                    // value shows the server's message instead.
                    if (setting_result.getSuccess().equals("Y")) {
                        ToastUtil.showToast(PayPasswordActivity.this, "保存成功");
                        Intent it = new Intent(GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS);
                        PayPasswordActivity.this.sendBroadcast(it);
                        finish();
                    } else {
                        ToastUtil.showToast(PayPasswordActivity.this, setting_result.getMsg());
                    }
                    // The button was disabled before the thread started, so each result path
                    // re-enables it.
                    pay_password_confirm_tv.setClickable(true);
                    break;
                case SETTING_FALL:
                    pay_password_confirm_tv.setClickable(true);
                    break;
                // No network: the worker sends this before any request is made.
                case 100:
                    ToastUtil.showToast(PayPasswordActivity.this, "网络不可用，请检查网络连接");
                    pay_password_confirm_tv.setClickable(true);
                    break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    Runnable settingPassword = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(PayPasswordActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Only the encrypted form of the password is passed to the request.
                    setting_result = myData.payPassword("新建", DesUtil.encrypt(password));
                    // A null result re-enables the button with no toast, as does any exception
                    // below.
                    if (setting_result != null) {
                        handler.sendEmptyMessage(SETTING_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(SETTING_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(SETTING_FALL);
            }
        }
    };

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.pay_password_iv:
            if (isClickEt1) {
                password = pay_password_et.getText().toString().trim();
                // The field is unmasked only when it has text, yet the icon and flag flip anyway,
                // e.g. a tap on an empty field shows the open-eye icon while the input stays
                // masked.
                if (!password.equals("")) {
                    pay_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                pay_password_iv.setImageResource(R.drawable.password_jiemi);
                isClickEt1 = false;
            } else {
                // Setting the password variation again masks the characters and restores the
                // closed-eye icon.
                pay_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pay_password_iv.setImageResource(R.drawable.password_jiami);
                isClickEt1 = true;
            }
            break;
        case R.id.pay_password_confirm_iv:
            if (isClickEt2) {
                confirmpassword = pay_password_confirm_et.getText().toString().trim();
                if (!confirmpassword.equals("")) {
                    pay_password_confirm_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                pay_password_confirm_iv.setImageResource(R.drawable.password_jiemi);
                isClickEt2 = false;
            } else {
                pay_password_confirm_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pay_password_confirm_iv.setImageResource(R.drawable.password_jiami);
                isClickEt2 = true;
            }
            break;
        case R.id.pay_password_confirm_tv:
            password = pay_password_et.getText().toString().trim();
            confirmpassword = pay_password_confirm_et.getText().toString().trim();
            // Checks run in order and only the first failure is shown, e.g. "1234" and "1243" pass
            // both empty checks and hit the mismatch toast.
            if (password.equals("")) {
                ToastUtil.showToast(PayPasswordActivity.this, "请输入支付密码");
            } else if (confirmpassword.equals("")) {
                ToastUtil.showToast(PayPasswordActivity.this, "请输入确认支付密码");
            } else if (!password.equals(confirmpassword)) {
                ToastUtil.showToast(PayPasswordActivity.this, "支付密码和确认支付密码不一致，请重新输入");
            } else {
                // Disabling before the thread starts stops a second tap from sending a duplicate
                // request.
                pay_password_confirm_tv.setClickable(false);
                new Thread(settingPassword).start();
            }
            break;
        }
    }
}
