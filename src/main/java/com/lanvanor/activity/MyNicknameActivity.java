/*
 * Lets the user edit their nickname and save it to the server. Tapping the title bar's right text
 * trims the input, rejects an empty value, then starts updatePersonInfo on a worker thread. That
 * thread sends the value under "snick_name" through MyData and posts a result code to handler. On
 * a "Y" response handler broadcasts GlobalParams.UPDATE_PERSON_INFO and closes the screen;
 * otherwise it shows the server message, a retry toast or a no-network toast.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

public class MyNicknameActivity extends CommonActivity {
    private final static int UPDATE_INFO_SUCCESS = 1;
    private final static int UPDATE_INFO_FALL = 2;
    private TitleView TitleView;
    private ClearEditText et;
    /**
     * Set on the main thread before the worker starts, and read by updatePersonInfo.
     */
    private String nikeName = "";
    private MyData myData;
    private CommonJsonResult updateInfo;

    private void initView() {
        TitleView = (TitleView) findViewById(R.id.my_nickname_titleview);
        TitleView.setTitleText("昵称");
        TitleView.showText(true);
        TitleView.setRightText("保存");
        TitleView.setRightTextListener(rightOnlclick);
        et = (ClearEditText) findViewById(R.id.my_nickname_et);
    }


    View.OnClickListener rightOnlclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Input made only of spaces trims to "" and is rejected without sending a request.
            nikeName = et.getText().toString().trim();
            if (nikeName.equals("")) {
                ToastUtil.showToast(MyNicknameActivity.this, "请输入昵称");
            } else {
                new Thread(updatePersonInfo).start();
                Keybords.closeKeybord(et, MyNicknameActivity.this);
            }
        }
    };


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case UPDATE_INFO_SUCCESS:
                        // UPDATE_INFO_SUCCESS only means a response arrived; the "Y" check decides
                        // between finishing and showing getMsg().
                        if (updateInfo.getSuccess().equals("Y")) {
                            ToastUtil.showToast(MyNicknameActivity.this, "保存成功");
                            // The broadcast lets receivers of UPDATE_PERSON_INFO reload profile
                            // data before this screen finishes.
                            Intent intent = new Intent(GlobalParams.UPDATE_PERSON_INFO);
                            sendBroadcast(intent);
                            finish();

                        } else {
                            ToastUtil.showToast(MyNicknameActivity.this, updateInfo.getMsg());
                        }


                        break;
                    case UPDATE_INFO_FALL:
                        ToastUtil.showToast(MyNicknameActivity.this, "保存失败，请重试");
                        break;
                    // Posted only when no network is available, before any request is sent.
                    case 100:
                        ToastUtil.showToast(MyNicknameActivity.this, "网络不可用，请检查网络");
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };


    Runnable updatePersonInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyNicknameActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Blocking call on the worker thread; a null result is reported as
                    // UPDATE_INFO_FALL, and so is any exception.
                    updateInfo = myData.updatePersonInfos("snick_name", nikeName);

                    if (updateInfo != null) {
                        handler.sendEmptyMessage(UPDATE_INFO_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(UPDATE_INFO_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(UPDATE_INFO_FALL);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_nickname);
        myData = new MyData();
        initView();
    }
}
