/*
 * Shows whether the camera and storage permissions are granted as two rows of status text, and
 * sends the user to the system app-details settings page when they tap a row whose permission is
 * not granted. onCreate inflates the layout and then calls initView, which reads the grant state
 * into two flags and sets both labels. onClick reads those flags to decide whether a tap does
 * anything. The check runs only from onCreate, so the labels show the state from when the screen
 * was created.
 */
package com.lanvanor.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

public class MyPrivacypolicyActivity extends CommonActivity implements View.OnClickListener{

    private LinearLayout ll1, ll2; //相机，相册开关
    private TextView tv1, tv2;
    private TitleView TitleView; //标题栏
    /**
     * Grant flags for the camera row and the storage (相册) row; a row opens the settings page only
     * while its flag is false.
     */
    private boolean isOpenxiangji = true;
    private boolean isOpenxiangce = true;

    private void initView() {
        TitleView = (TitleView)findViewById(R.id.my_privacypolicy_titleview);
        TitleView.setTitleText("隐私设置");
        ll1 = (LinearLayout)findViewById(R.id.my_privacypolicy_ll1);
        tv1 = (TextView)findViewById(R.id.my_privacypolicy_tv1);
        ll2 = (LinearLayout)findViewById(R.id.my_privacypolicy_ll2);
        tv2 = (TextView)findViewById(R.id.my_privacypolicy_tv2);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        // Below API 23 neither check runs, so both flags keep their true default (granted at
        // install) and both rows show 已开启.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            int checkPerssion = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if(checkPerssion!=PackageManager.PERMISSION_GRANTED) {
                isOpenxiangji = false;
            }else{
                isOpenxiangji = true;
            }
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // The 相册 row is judged by WRITE_EXTERNAL_STORAGE, not by any separate gallery
            // permission.
            int checkPerssion = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(checkPerssion!=PackageManager.PERMISSION_GRANTED) {
                isOpenxiangce = false;
            }else{
                isOpenxiangce = true;
            }
        }
        if(!isOpenxiangji){
            tv1.setText("未开启");
        }else{
            tv1.setText("已开启");
        }
        if(!isOpenxiangce){
            tv2.setText("未开启");
        }else{
            tv2.setText("已开启");
        }
    }

    /**
     * Builds an app-details settings intent for this package and first targets the settings app's
     * InstalledAppDetails activity by name.
     */
    private  void setPerssion(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
        intent.setData(Uri.parse("package:" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // If that named activity is missing or not allowed, clearing the component lets the
            // system resolve ACTION_APPLICATION_DETAILS_SETTINGS implicitly; a failure on this
            // second try is not caught.
            intent.setComponent(null);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.my_privacypolicy_ll1:
                // A tap on a row that is already granted does nothing.
                if(!isOpenxiangji) setPerssion();
                break;
            case R.id.my_privacypolicy_ll2:
                if(!isOpenxiangce) setPerssion();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_privacypolicy);
        initView();
    }

}
