/*
 * Provides the sign-in screen, offering a texted code for a phone number or a WeChat sign-in, and
 * both paths require the agreement checkbox to be ticked first. On the phone path, onClick
 * validates the number and disables the button, and then PhoneLoginSendCodeRunnable asks the
 * server to send a code. The handler then opens LoginCodeLoginMsgActivity or shows the server's
 * message. On the WeChat path, wxLogin() sends an authorisation request, and onResume() later
 * picks up ConstantS.ACCESS_CODE. From there a chain of worker threads and handler messages
 * (11110, 11111, LOGIN_WEIXIN_SUCCESS) fetches the token, fetches the user profile and then calls
 * the server login. Results pass between threads through the fields tinfo, uinfo, wx_msg and
 * phoneSendCodeResult, and each field is written before the message that makes the handler read
 * it.
 */
package com.lanvanor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.WeixinAccesstokenInfo;
import com.lanvanor.mode.WeixinUserInfo;
import com.lanvanor.simcpux.ConstantS;
import com.lanvanor.util.DesUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：验证码登录
 */
public class LoginCodeLoginActivity extends CommonActivity implements View.OnClickListener {

    private ClearEditText login_et;
    private LinearLayout login_ll;
    private LinearLayout weixin_ll;
    private TitleView titleview;
    private TextView link_tv1, link_tv2;
    /**
     * Captured in onClick, then read by the send-code thread and passed on to the code-entry
     * screen.
     */
    private String phone = "";
    private MyData myData;
    private CommonJsonResult phoneSendCodeResult;
    /**
     * Handler message codes; 100, 11110 and 11111 are used as literals alongside them.
     */
    private final static int PHONE_SENDCODE_SUCCESS = 1;
    private final static int PHONE_SENDCODE_FALL = 2;
    private final static int LOGIN_WEIXIN_SUCCESS = 3;
    private final static int LOGIN_WEIXIN_FAILD = 4;
    private IWXAPI mWeixinAPI;
    private WeixinAccesstokenInfo tinfo = null;
    private WeixinUserInfo uinfo = null;
    private String zero = "";
    private String wx_msg;
    private CheckBox register_agreement_cb;
    /**
     * Mirrors the agreement checkbox, and both login paths check it before doing anything.
     */
    private boolean isConsent = false;

    /**
     * The password screen is started on top, and this activity is not finished.
     */
    View.OnClickListener rightOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(LoginCodeLoginActivity.this, LoginPasswordLoginActivity.class);
            startActivity(intent);

        }
    };

    private void initView() {
        titleview = (TitleView) findViewById(R.id.login_code_login_titleview);
        titleview.showText(true);
        titleview.setRightText("密码登录");
        titleview.setRightTextListener(rightOnclick);
        login_et = (ClearEditText) findViewById(R.id.login_code_login_et);
        login_ll = (LinearLayout) findViewById(R.id.login_code_login_ll);
        weixin_ll = (LinearLayout) findViewById(R.id.login_code_login_weixin_ll);
        link_tv1 = (TextView) findViewById(R.id.login_code_login_link_tv1);
        link_tv2 = (TextView) findViewById(R.id.login_code_login_link_tv2);
        register_agreement_cb = (CheckBox) findViewById(R.id.register_agreement_cb);
        login_ll.setOnClickListener(this);
        link_tv1.setOnClickListener(this);
        link_tv2.setOnClickListener(this);
        weixin_ll.setOnClickListener(this);

        register_agreement_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isConsent = isChecked;
            }
        });
    }

    /**
     * Does a linear scan of installed packages for the package name "com.tencent.mm", and returns
     * false when the list is null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 逐一比对包名，查找微信
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (packName.equals("com.tencent.mm")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    // 微信登录
    private void wxLogin() {
        // The scope "snsapi_userinfo" asks for access to the user's profile, which the
        // getWeixinUserInfo step later reads.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mWeixinAPI.sendReq(req);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_code_login_ll:
                // The consent check comes before any validation, so an unticked box blocks even an
                // empty number.
                if (!isConsent) {
                    ToastUtil.showToast(this, "请阅读并同意《服务协议》和《隐私政策》");
                } else {
                    phone = login_et.getText().toString().trim();
                    if (phone.equals("")) {
                        ToastUtil.showToast(this, "请输入手机号码");
                    } else if (phone.length() < 11) {
                        if (phone.length() > 0) {
                            phone.substring(0, 1);
                        }
                        if (zero.equals("0") || phone.length() < 11) {
                            ToastUtil.showToast(this, "请输入11位数字手机号码");
                            return;
                        }
                    } else {
                        String pid = "a" + phone;
                        String encrptid = DesUtil.encrypt(pid);
                        // Disabled so repeated taps cannot start parallel requests; the handler
                        // re-enables it on success, failure and no-network alike.
                        login_ll.setEnabled(false);
                        new Thread(PhoneLoginSendCodeRunnable).start();
                    }
                }
                break;
            case R.id.login_code_login_weixin_ll://微信登录
                // The install check runs before the consent check, so a user without WeChat gets
                // the install toast whether or not the box is ticked.
                if (isWeixinAvilible(this)) {
                    if (!isConsent) {
                        ToastUtil.showToast(this, "请阅读并同意《服务协议》和《隐私政策》");
                    } else {
                        wxLogin();
                    }
                } else {
                    Toast.makeText(this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_code_login_link_tv1:
                Intent intent1 = new Intent(this, MyAboutFuwuxieyiActivity.class);
                // Both links open the same activity, and the "type" extra picks which document it
                // shows.
                intent1.putExtra("type", "服务协议");
                startActivity(intent1);
                break;
            case R.id.login_code_login_link_tv2:
                Intent intent2 = new Intent(this, MyAboutFuwuxieyiActivity.class);
                intent2.putExtra("type", "隐私政策");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code_login);
        myData = new MyData();
        initView();

        mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        // Registers the same app id used to create the API object, which must happen before
        // wxLogin() sends its request.
        mWeixinAPI.registerApp("YOUR_WEIXIN_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume and nothing here clears ACCESS_CODE, so each return to
        // the screen while it is set starts a new token fetch.
        if (ConstantS.ACCESS_CODE != null) {
            new Thread(getWeiXinToken).start();
        }
    }

    private Runnable getWeiXinToken = new Runnable() {

        @Override
        public void run() {
            // Exchanges the authorisation code for a token; when the result is null no message is
            // sent and the flow stops silently.
            tinfo = myData.getWeixinAccesstoken(ConstantS.ACCESS_CODE);
            if (tinfo != null) {
                handler.sendEmptyMessage(11110);
            }
        }
    };

    private Runnable getWeixinUserInfo = new Runnable() {

        @Override
        public void run() {
            // tinfo is non-null here, because message 11110 is sent only after a non-null token.
            uinfo = myData.getWeixinUserInfo(tinfo.getAccess_token(), tinfo.getOpenid());
            if (uinfo != null) {
                handler.sendEmptyMessage(11111);
            }
        }
    };

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 11110:
                    // 获取用户信息
                    new Thread(getWeixinUserInfo).start();
                    break;
                case 11111:
                    new Thread(WeixinLogin).start();
                    break;
                // This code means only that the server replied; the "success" field decides the
                // outcome. If "success", "is_newreg" or "msg" is missing, a JSONException is
                // printed and nothing else happens.
                case LOGIN_WEIXIN_SUCCESS:
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(wx_msg);
                        String success = jsonObject.getString("success");
                        if (success.equals("Y")) {
                            String is_newreg = jsonObject.getString("is_newreg");
                            // "N" marks an existing account. Its token is saved under "TOKEN" in
                            // the "login" preferences and in GlobalParams, and MainActivity opens
                            // with fragment_id 1.
                            if (is_newreg.equals("N")) {
                                SharedPreferences sp1 = getSharedPreferences("login", 0);
                                SharedPreferences.Editor editor = sp1.edit();
                                editor.putString("TOKEN", jsonObject.getString("msg"));
                                editor.commit();
                                GlobalParams.TOKEN = jsonObject.getString("msg");
                                Intent intent = new Intent(LoginCodeLoginActivity.this, MainActivity.class);
                                intent.putExtra("fragment_id", 1);
                                startActivity(intent);
                                ToastUtil.showToast(LoginCodeLoginActivity.this, "登录成功");
                            } else {
                                // Any other is_newreg value hands the returned token to
                                // WeixinLoginActivity and clears the global token.
                                Intent intent = new Intent(LoginCodeLoginActivity.this, WeixinLoginActivity.class);
                                intent.putExtra("token", jsonObject.getString("msg"));
                                startActivity(intent);
                                GlobalParams.TOKEN = null;
                            }
                        } else {
                            ToastUtil.showToast(LoginCodeLoginActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case LOGIN_WEIXIN_FAILD:
                    break;
                case PHONE_SENDCODE_SUCCESS:
                    // As with the WeChat reply, a non-null result is not enough, and only
                    // getSuccess() equal to "Y" moves on. On success this screen is finished, so
                    // the back button does not return to it.
                    if (phoneSendCodeResult.getSuccess().equals("Y")) {
                        Intent intent = new Intent(LoginCodeLoginActivity.this, LoginCodeLoginMsgActivity.class);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(LoginCodeLoginActivity.this, phoneSendCodeResult.getMsg());
                    }
                    login_ll.setEnabled(true);
                    break;
                case 100:
                    ToastUtil.showToast(LoginCodeLoginActivity.this, "网络连接不可用，请检查网络");
                    login_ll.setEnabled(true);
                    break;
                case PHONE_SENDCODE_FALL:
                    login_ll.setEnabled(true);
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private Runnable WeixinLogin = new Runnable() {

        @Override
        public void run() {
            // The numeric sex is turned into text by concatenation, so 1 becomes "1".
            String sex = "" + uinfo.getSex();
            wx_msg = myData.WeixinLogin(uinfo.getOpenid(), uinfo.getNickname(), uinfo.getHeadimgurl(), sex, uinfo.getUnionid(), "");
            if (wx_msg != null) {
                handler.sendEmptyMessage(LOGIN_WEIXIN_SUCCESS);
            } else {
                handler.sendEmptyMessage(LOGIN_WEIXIN_FAILD);
            }
        }
    };

    Runnable PhoneLoginSendCodeRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(LoginCodeLoginActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // For example, phone "13800000000" becomes "a13800000000" before
                    // DesUtil.encrypt, and only the encrypted form is sent.
                    String pid = "a" + phone;
                    String encrptid = DesUtil.encrypt(pid);
                    phoneSendCodeResult = myData.phoneLoginSendCode(encrptid);
                    if (phoneSendCodeResult != null) {
                        handler.sendEmptyMessage(PHONE_SENDCODE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(PHONE_SENDCODE_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                // Exceptions and null results both end in PHONE_SENDCODE_FALL, which only
                // re-enables the button and shows no message.
                handler.sendEmptyMessage(PHONE_SENDCODE_FALL);
            }
        }
    };

}
