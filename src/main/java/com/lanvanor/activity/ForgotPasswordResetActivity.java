/*
 * Lets a user who is recovering an account enter a new password twice, checks the two entries, and
 * submits the new password on a background thread. onCreate reads the phone and code extras from
 * the launching Intent and builds the MyData client, then initView wires the click listeners.
 * Tapping the submit row checks the fields, disables the row and starts
 * ForgotpasswordSettingPassRunnable. The runnable stores the server reply in settingResult and
 * posts a message code to handler, which shows the outcome on the main thread, opens the login
 * screen on success and re-enables the row. The two eye icons each toggle their own field between
 * plain and masked text.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.DesUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;

/**
 * 找回密码的密码设置页面
 */
public class ForgotPasswordResetActivity extends CommonActivity implements View.OnClickListener{

    private ClearEditText et1;
    private ImageView iv1;
    private ClearEditText et2;
    private ImageView iv2;
    private LinearLayout ll;
    /**
     * Trimmed field text captured at submit time; the worker thread reads password, so it has to
     * be set before the thread starts.
     */
    private String password="";
    private String confirmpassword="";
    /**
     * Filled from the launching Intent in onCreate and sent together with the new password to
     * identify the reset request.
     */
    private String phone="";
    private String code="";
    /**
     * True while the matching field is masked; each tap on its icon flips the flag, so the first
     * tap reveals the text and the next one hides it.
     */
    private boolean isClickEt1=true;
    private boolean isClickEt2=true;
    private MyData myData;  //加载数据
    /**
     * Written by the worker thread and read by handler once the message arrives; it is null when
     * the call returned nothing.
     */
    private CommonJsonResult settingResult;
    /**
     * Message codes posted by the runnable; code 100 is also used, for a missing network
     * connection.
     */
    private static final int FINDPASS_PASSWORDSETTINGPASSWORD_SUCCESS=1;
    private static final int FINDPASS_PASSWORDSETTINGPASSWORD_FALL=2;



    /**
     * Must run after setContentView, since it looks up views in the inflated layout; the row ll
     * acts as the submit button.
     */
    private void initView() {
        et1 = (ClearEditText) findViewById(R.id.forgot_password_et1);
        iv1 = (ImageView) findViewById(R.id.forgot_password_iv1);
        et2 = (ClearEditText) findViewById(R.id.forgot_password_et2);
        iv2 = (ImageView) findViewById(R.id.forgot_password_iv2);
        ll = (LinearLayout) findViewById(R.id.forgot_password_ll);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.forgot_password_iv1://切换新密码的显示/隐藏
                if(isClickEt1){
                    //显示密码
                    et1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv1.setImageResource(R.drawable.password_jiemi);
                    isClickEt1=false;
                }else{
                    //隐藏密码
                    et1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv1.setImageResource(R.drawable.password_jiami);
                    isClickEt1=true;
                }

                break;

            case R.id.forgot_password_iv2://切换确认密码的显示/隐藏
                if(isClickEt2){
                    //显示密码
                    et2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv2.setImageResource(R.drawable.password_jiemi);
                    isClickEt2=false;
                }else{
                    //隐藏密码
                    et2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv2.setImageResource(R.drawable.password_jiami);
                    isClickEt2=true;
                }
                break;

            case R.id.forgot_password_ll://设置密码，发送http请求修改密码

                // Both values are trimmed, so leading or trailing spaces never count toward the
                // length check or the match.
                password=et1.getText().toString().trim();
                confirmpassword=et2.getText().toString().trim();
                if(password.equals("")){
                    ToastUtil.showToast(this,"请输入新密码");
                    return;
                }

                // Only the confirmation's length is tested, but the match check below requires
                // equal strings, so a short new password is rejected either here or there; e.g.
                // "abc"/"abc" fails here because its length is 3.
                if(confirmpassword.length()<6){
                    ToastUtil.showToast(this,"请输入长度6-20位密码");
                    return;
                }
                if(confirmpassword.equals("")){
                    ToastUtil.showToast(this,"请再次输入新密码");
                    return;
                }

                if(!(password.equals(confirmpassword))){
                    ToastUtil.showToast(this,"密码和新密码不一致，请重新输入");
                    return;
                }

                //此处发送http请求
                ll.setEnabled(false);
               // The row is disabled before the thread starts so repeated taps cannot launch
               // overlapping requests; each of the three handler branches ends by re-enabling it.
               new Thread(ForgotpasswordSettingPassRunnable).start();

                break;

        }

    }
    //处理设置密码的结果
    Handler handler=new Handler(){
        // The handler was created on the main thread together with the activity, so toasts and
        // view changes are allowed here.
        public void handleMessage(Message msg){
            try{
                switch (msg.what){

                    case FINDPASS_PASSWORDSETTINGPASSWORD_SUCCESS:
                        // A non-null reply only means the call completed; its success field
                        // decides, with "Y" leading to the login screen and anything else showing
                        // the server's message.
                        if(settingResult.getSuccess().equals("Y")){
                            ToastUtil.showToast(ForgotPasswordResetActivity.this,"设置成功");
                            Intent intent=new Intent(ForgotPasswordResetActivity.this,LoginPasswordLoginActivity.class);
                            // Opens the login screen without finishing this one.
                            startActivity(intent);
                        }else{
                            ToastUtil.showToast(ForgotPasswordResetActivity.this,settingResult.getMsg());
                        }
                        ll.setEnabled(true);
                        break;
                    case 100:
                        ToastUtil.showToast(ForgotPasswordResetActivity.this,"网络不可用，请检查网络连接");
                        ll.setEnabled(true);
                        break;
                    // Posted when the call returned null or threw; the null check shows a message
                    // only when a reply object exists.
                    case FINDPASS_PASSWORDSETTINGPASSWORD_FALL:
                        if(settingResult!=null){
                            ToastUtil.showToast(ForgotPasswordResetActivity.this,settingResult.getMsg());
                        }
                        ll.setEnabled(true);
                        break;


                }

            }catch (Exception e){
                e.toString();
            }
        }
    };

    /**
     * 线程提交找回密码的新密码
     */
    Runnable ForgotpasswordSettingPassRunnable=new Runnable() {
        @Override
        public void run() {
            try{
                // With no connection, code 100 is posted and no request is made.
                if(!NetWorkHelper.isNetworkAvailable(ForgotPasswordResetActivity.this)){
                    handler.sendEmptyMessage(100);
                }else{
                    // The password goes through DesUtil.encrypt before sending, while phone and
                    // code are passed as received.
                    settingResult=myData.ForgotpasswordSetting(phone,code, DesUtil.encrypt(password));
                    if(settingResult!=null){
                        handler.sendEmptyMessage(FINDPASS_PASSWORDSETTINGPASSWORD_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(FINDPASS_PASSWORDSETTINGPASSWORD_FALL);
                    }
                }
            }catch (Exception e){
                e.toString();
                // Any exception, from encryption or from the request, is reported as a failure so
                // the submit row is enabled again.
                handler.sendEmptyMessage(FINDPASS_PASSWORDSETTINGPASSWORD_FALL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_reset);
        // getStringExtra returns null when the extra is missing, replacing the "" defaults.
        phone=this.getIntent().getStringExtra("phone");
        code=this.getIntent().getStringExtra("code");
        myData=new MyData();
        initView();
    }
}
