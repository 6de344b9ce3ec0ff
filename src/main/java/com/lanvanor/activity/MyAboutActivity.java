/*
 * Runs an "About" screen with three rows: two open MyAboutFuwuxieyiActivity with a different type
 * extra, and the third starts an update check on a background thread. AutoUpdate compares the
 * installed versionCode with the server's version, stores both values and the download address in
 * GlobalParams, and posts 108, 109 or 110 to handler. Message 108 shows a full-screen popup whose
 * confirm button starts a permission chain: storage permission on API 23 and above, then, on
 * Android O and above, permission to install unknown apps, and finally DownloadService. Results
 * from the permission dialog and from the settings screen both re-enter update(), so the chain
 * continues after each asynchronous step.
 */
package com.lanvanor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.service.DownloadService;
import com.lanvanor.mode.NewVersionInfo;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;

public class MyAboutActivity extends CommonActivity implements View.OnClickListener {
    private TitleView TitleView;
    private LinearLayout ll1, ll2, ll3;
    private PopupWindow common_pop;
    private LinearLayout common_ll;
    private TextView common_cancel_tv, common_confrim_tv, common_title_tv;
    private View common_view;
    private MyData myData;
    private NewVersionInfo vInfo;
    /**
     * Request code checked in onRequestPermissionsResult to recognise this storage permission
     * request.
     */
    private static final int WRITE_EXTERNAL_PERMISSIONS = 102;//存储权限


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_about);
        myData = new MyData();
        initView();
        initPw();
    }

    /**
     * Shared by the popup's views, but only the confirm button acts; a tap on the background
     * layout matches no case and does nothing.
     */
    View.OnClickListener Onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    // Starts the permission chain before closing the popup; the chain continues
                    // later through callbacks and does not depend on the popup.
                    isPermission();
                    common_pop.dismiss();
                    break;
            }

        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Sent with a 500 ms delay by AutoUpdate when the server version is newer; shows
                // the update popup centred on its own view.
                case 108://NewVersion
                    common_title_tv
                            .setText("奉各位之命，修复了一些小问题。"
                                    + "\n" + "这个版本更流畅，更稳定");
                    common_pop.showAtLocation(common_view, Gravity.CENTER | Gravity.CENTER, -1, -1);
                    break;
                case 109:
                    ToastUtil.showToast(MyAboutActivity.this, "您的版本已是最新版本哦");
                    break;
                case 110:
                    ToastUtil.showToast(MyAboutActivity.this, "检查更新失败，请稍后重试");
                    break;
            }
        }
    };

    private void initPw() {
        common_view = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // The popup fills the screen, so common_ll acts as a backdrop behind the dialog box.
        common_pop = new PopupWindow(common_view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        common_pop.setFocusable(true);
        common_pop.setOutsideTouchable(false);//点popupwindow外面popupwindow不能消失
        common_pop.setBackgroundDrawable(new BitmapDrawable());//不设置即使点击popupwindow外面的区域，也无法使popupwindow dismiss

        common_title_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box);
        common_cancel_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        // Hiding cancel leaves confirm as the only button in the dialog.
        common_cancel_tv.setVisibility(View.GONE);
        common_confrim_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        common_confrim_tv.setText("立即更新");
        common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);

        common_ll.setOnClickListener(Onclick);
        common_cancel_tv.setOnClickListener(Onclick);
        common_confrim_tv.setOnClickListener(Onclick);
    }

    private void initView() {
        TitleView = (TitleView) findViewById(R.id.my_about_titleview);
        TitleView.setTitleText("关于花店云仓");
        ll1 = (LinearLayout) findViewById(R.id.my_about_ll1);
        ll2 = (LinearLayout) findViewById(R.id.my_about_ll2);
        ll3 = (LinearLayout) findViewById(R.id.my_about_ll3);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
    }


    Runnable AutoUpdate = new Runnable() {

        @Override
        public void run() {
            try {
                // Stores the installed versionCode globally before the server is queried, even if
                // that query later fails.
                GlobalParams.VER_CURRENT = getPackageManager().getPackageInfo(
                        getPackageName(), 0).versionCode;
                vInfo = myData.getVersion();
                if (vInfo != null) {
                    // A version string that is not numeric throws NumberFormatException, which the
                    // catch turns into message 110.
                    GlobalParams.VER_SERVER = Integer.parseInt(vInfo
                            .getNver_no());
                    GlobalParams.VER_UPDATEURL = vInfo.getSurl();
                    // For example, installed 5 and server 6 gives 108 after 500 ms; an equal or
                    // lower server version gives 109.
                    if (GlobalParams.VER_CURRENT < GlobalParams.VER_SERVER) {
                        handler.sendEmptyMessageDelayed(108, 500);
                    } else {
                        handler.sendEmptyMessage(109);
                    }
                } else {
                    // When no version info comes back, the user is told they already have the
                    // latest version.
                    handler.sendEmptyMessage(109);
                }

            } catch (Exception e) {
                handler.sendEmptyMessage(110);
            }
        }
    };

    /**
     * 权限判断
     */
    private void isPermission() {
        // Below API 23, storage permission is granted at install time, so the download can start
        // right away.
        if (Build.VERSION.SDK_INT >= 23) {
            //检查存储权限
            int check = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                //申请存储权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_PERMISSIONS);
            } else {
                update();
            }
        } else {
            update();
        }
    }




    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }

        // Reports whether this app is currently allowed to install packages from unknown sources.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }

        // Opens the system screen for this permission; code 103 is matched in onActivityResult to
        // resume the flow.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity)context).startActivityForResult(intent,103);
    }

    public void installBefore() {
        // Acts only on Android O and above; update() calls it only in that case and starts the
        // download itself on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = isHasInstallPermissionWithO(MyAboutActivity.this);
            if (!haveInstallPermission) {
                ToastUtil.showToast(this, "当前设备版本大于8.0，需要开启安装未知应用权限，才能正常安装");
                startInstallPermissionSettingActivity(this);
            } else {
                ToastUtil.showToast(this, "正在下载");
                Intent updateIntent = new Intent(this,DownloadService.class);
                startService(updateIntent);
            }
        }
    }

    public void update() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            installBefore();
        } else {
            ToastUtil.showToast(this, "正在下载");
            Intent updateIntent = new Intent(this,DownloadService.class);
            startService(updateIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty grantResults array from a cancelled request, ends the flow without
        // any message.
        if (requestCode == WRITE_EXTERNAL_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            update();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's result code does not show whether the permission was granted, so
        // it is checked again; if still refused, nothing happens.
        if (requestCode == 103 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isHasInstallPermissionWithO(this)) {
            update();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.my_about_ll1:
                intent = new Intent(MyAboutActivity.this, MyAboutFuwuxieyiActivity.class);
                intent.putExtra("type","服务协议");
                startActivity(intent);
                break;
            case R.id.my_about_ll2:
                intent = new Intent(MyAboutActivity.this, MyAboutFuwuxieyiActivity.class);
                intent.putExtra("type","隐私政策");
                startActivity(intent);
                break;
            case R.id.my_about_ll3:
                // The check runs off the main thread; its outcome comes back to handler as 108,
                // 109 or 110.
                new Thread(AutoUpdate).start();
                break;
        }
    }
}
