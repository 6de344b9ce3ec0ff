/*
 * Settings screen whose rows open personal info, privacy settings, about and a customer-service
 * chat, and which asks for confirmation before clearing the cache or logging out. Both
 * confirmations share one full-screen popup: the row handler sets common_viewType and the title
 * text, and the popup's confirm button acts on that type. onCreate must call initView and initPw
 * before any tap, because onClick uses the popup's views. The chat is opened through the Meiqia
 * SDK, which identifies a logged-in user by their user ID and anyone else by a device identifier.
 */
package com.lanvanor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

public class MySettingActivity extends CommonActivity implements View.OnClickListener{

    private LinearLayout ll1, ll2, ll3, ll4, ll5; //个人信息、隐私设置、清除缓存、联系客服、关于我们
    private TextView tv3, exit_tv, tv5; //缓存Byte、退出登录、版本号
    private TitleView TitleView; //标题栏

    //对话框
    private View common_view;
    private LinearLayout common_ll; //外侧点击框
    private PopupWindow common_pop;
    private TextView common_title_tv, common_cancel_tv, common_confrim_tv; //标题,取消、确定按钮
    private int common_viewType; //pop类型：1清除缓存，2退出登录

    private void initPw() {
        common_view = this.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // The popup fills the screen, so common_ll covers the area around the dialog box, and a
        // tap there counts as an outside tap.
        common_pop = new PopupWindow(common_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events, such as back, while it is shown.
        common_pop.setFocusable(true);
        common_pop.setOutsideTouchable(false);
        common_pop.setBackgroundDrawable(new BitmapDrawable());
        common_title_tv = (TextView)common_view.findViewById(R.id.pw_common_dialog_box);
        common_cancel_tv = (TextView)common_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        common_confrim_tv = (TextView)common_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        common_ll = (LinearLayout)common_view.findViewById(R.id.pw_common_ll);
        common_ll.setOnClickListener(Onclick);
        common_cancel_tv.setOnClickListener(Onclick);
        common_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * Cancel and the outside area only dismiss the popup; confirm dismisses it and then runs the
     * action chosen by common_viewType.
     */
    View.OnClickListener Onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                    common_pop.dismiss();
                    break;
                case R.id.pw_common_ll:
                    common_pop.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    common_pop.dismiss();
                    switch (common_viewType) {
                        case 1: //清除缓存
                            ToastUtil.showToast(MySettingActivity.this, "清除缓存成功");
                            // The cache confirmation only resets the label and shows a toast.
                            tv3.setText("0.0Byte");
                            break;
                        case 2: //退出登录
                            GlobalParams.nuser_id = "";
                            GlobalParams.snick_name = "";
                            GlobalParams.shead_img = "";
                            // A null TOKEN is what the 联系客服 branch tests to choose the anonymous
                            // path.
                            GlobalParams.TOKEN = null;
                            SharedPreferences preferences= getSharedPreferences("login", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putString("TOKEN", "");
                            // commit writes synchronously; the stored TOKEN becomes an empty
                            // string, while the in-memory one is null.
                            editor.commit();
                            // Opens MainActivity at fragment_id 1; this activity is not finished,
                            // so it stays on the back stack.
                            Intent intent = new Intent(MySettingActivity.this, MainActivity.class);
                            intent.putExtra("fragment_id", 1);
                            startActivity(intent);
                            ToastUtil.showToast(MySettingActivity.this, "退出登录成功");
                            break;
                    }
                    break;
            }
        }
    };

    private void initView() {
        TitleView = (TitleView)findViewById(R.id.my_setting_titleview);
        TitleView.setTitleText("消息设置");
        ll1 = (LinearLayout)findViewById(R.id.my_setting_ll1);
        ll2 = (LinearLayout)findViewById(R.id.my_setting_ll2);
        ll3 = (LinearLayout)findViewById(R.id.my_setting_ll3);
        tv3 = (TextView)findViewById(R.id.my_setting_tv3);
        ll4 = (LinearLayout)findViewById(R.id.my_setting_ll4);
        ll5 = (LinearLayout)findViewById(R.id.my_setting_ll5);
        tv5 = (TextView)findViewById(R.id.my_setting_tv5);
        exit_tv = (TextView)findViewById(R.id.my_setting_exit_tv);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        exit_tv.setOnClickListener(this);

        // If the package lookup fails, the version label keeps its layout text and the error is
        // only printed.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            tv5.setText("版本"+ info.versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.my_setting_ll1: //个人信息
                startActivity(new Intent(MySettingActivity.this, InfoSettingActivity.class));
                break;
            case R.id.my_setting_ll2: //隐私设置
                startActivity(new Intent(MySettingActivity.this, MyPrivacypolicyActivity.class));
                break;
            case R.id.my_setting_ll3: //清除缓存
                // The type must be set before the popup is shown, so that confirm knows which
                // action to run.
                common_viewType = 1;
                common_title_tv.setText("确定要清除缓存吗?");
                // v only supplies the window token; the popup is centered in the window, not on
                // the row.
                common_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.my_setting_ll4: //联系客服
                // A logged-in user is identified by nuser_id, with nickname and avatar; anyone
                // else gets a device identifier.
                if(GlobalParams.TOKEN!=null){
                    // Initialization is asynchronous, and the chat opens only from onSuccess;
                    // onFailure is empty, so a failed init opens nothing and shows no message.
                    MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
                        @Override
                        public void onSuccess(String clientId) {
                            HashMap<String, String> clientInfo = new HashMap<>();
                            clientInfo.put("name", GlobalParams.snick_name);
                            clientInfo.put("avatar", GlobalParams.shead_img);
                            Intent intent = new MQIntentBuilder(MySettingActivity.this).setCustomizedId(GlobalParams.nuser_id)
                                    .setClientInfo(clientInfo).updateClientInfo(clientInfo).build();
                            // Set before startActivity so the chat screen reads it when it opens.
                            MQConfig.isShowClientAvatar = true;
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });
                }else{
                    MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
                        @Override
                        public void onSuccess(String clientId) {
                            String[] myPermission = {Manifest.permission.READ_PHONE_STATE};
                            // Below API 23 the device ID is read directly, since permissions are
                            // granted at install; from 23 up, READ_PHONE_STATE must be granted,
                            // and from API 29 ANDROID_ID is used instead, though the permission is
                            // still required first.
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                                int checkPerssion = ContextCompat.checkSelfPermission(MySettingActivity.this, myPermission[0]);
                                if(checkPerssion==PackageManager.PERMISSION_GRANTED){
                                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                                        String imeis = getIMEIS(MySettingActivity.this);
                                        Intent intent = new MQIntentBuilder(MySettingActivity.this).setCustomizedId(imeis).build();
                                        startActivity(intent);
                                    }else{
                                        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                                        String imei = tm.getDeviceId();
                                        Intent intent = new MQIntentBuilder(MySettingActivity.this).setCustomizedId(imei).build();
                                        startActivity(intent);
                                    }
                                }else{
                                    // Asks for the permission with request code 1; this tap opens
                                    // no chat.
                                    requestPermissions(myPermission, 1);
                                }
                            }else{
                                TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                                String imei = tm.getDeviceId();
                                Intent intent = new MQIntentBuilder(MySettingActivity.this).setCustomizedId(imei).build();
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });
                }
                break;
            case R.id.my_setting_ll5: //关于我们
                startActivity(new Intent(MySettingActivity.this, MyAboutActivity.class));
                break;
            case R.id.my_setting_exit_tv: //退出登录
                common_viewType = 2;
                common_title_tv.setText("确定要退出登录吗?");
                common_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        initView();
        // initPw follows initView; both finish before any click can reach the popup fields.
        initPw();
    }

    /**
     * API 29起不能读取设备号, 用ANDROID_ID作为客服的用户标识
     */
    private static String getIMEIS(Context context) {
        // Reading ANDROID_ID needs no permission itself; only the caller's check gates this call.
        return android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }
}
