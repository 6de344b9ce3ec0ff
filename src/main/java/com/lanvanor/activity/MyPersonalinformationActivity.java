/*
 * Shows and edits the user's profile: avatar, login name, nickname, sex and birthday. Each network
 * call runs as a Runnable on a new thread, stores its result in a field, then sends a message code
 * to the main-thread handler, which reads that field to update views or show a toast, so each
 * field must be written before its code is sent. A new avatar comes from the camera or gallery
 * through onActivityResult into pic_path and then to the upload runnable. Sex and birthday come
 * from pickers whose select callbacks change the text at once and start an upload. A broadcast
 * receiver reloads the whole profile while the activity lives.
 */
package com.lanvanor.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.PersonalcenterInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.TitleView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description :个人信息
 */
public class MyPersonalinformationActivity extends CommonActivity implements View.OnClickListener {

    private TitleView TitleView;
    private LinearLayout head_ll;
    private CircleImageView iv;
    private TextView username_tv;
    private LinearLayout nickname_ll;
    private TextView nickname_tv;
    private LinearLayout sex_ll;
    private TextView sex_tv;
    private LinearLayout day_ll;
    private TextView day_tv;
    private View v_select;
    private TextView select_take;
    private TextView select_picture;
    private TextView select_cancel;
    private LinearLayout pw_select_picture_ll;
    private PopupWindow pw_select;
    private static final int TAKE_PIC = 101;
    private static final int SELECT_PIC = 102;
    /**
     * Handler message codes, one success and one failure code per operation; code 100 is sent
     * separately by each runnable when no network is available.
     */
    private static final int GET_MYINFO_SUCCESS = 1;
    private static final int GET_MYINFO_FALL = 2;
    private static final int UPDATE_INFO_SUCCESS = 3;
    private static final int UPDATE_INFO_FALL = 4;
    private static final int UPDATE_INFOSEX_SUCCESS = 5;
    private static final int UPDATE_INFOSEX_FALL = 6;
    private static final int UPDATE_INFOVBIRTHDAY_SUCCESS = 7;
    private static final int UPDATE_INFOVBIRTHDAY_FALL = 8;
    private MyData myData;
    /**
     * Profile rows from the last fetch. Only element 0 is read, and it is also the fallback used
     * to restore the sex or birthday text when an upload fails.
     */
    private List<PersonalcenterInfo> list;
    private TimePickerView timePickerView;
    /**
     * Holds at most one local image path; it is cleared and refilled on each pick and sent as the
     * avatar upload payload.
     */
    public List<String> pic_path=new ArrayList<>();
    /**
     * Reply of the avatar upload: "Y" means saved, and any other string is shown as the failure
     * toast.
     */
    private String updateInfoPic;
    private CommonJsonResult updateInfoSex;
    private boolean isApplyQx;
    /**
     * Entry picked in the sex picker, sent to the server as the ssex field.
     */
    private String sex;
    /**
     * Options of the sex picker; getCardData must fill it before initCustomOptionPicker hands it
     * to setPicker.
     */
    private ArrayList<String> sexList=new ArrayList<>();
    private TimePickerView pvCustomTime;
    private OptionsPickerView pvCustomOptions;
    /**
     * Birthday text as produced by getTime, sent as the sbirthday field.
     */
    private String sbirthday;
    private CommonJsonResult updateInfoBirthday;
    private PopupWindow pw_pay;
    private LinearLayout pay_ll;
    private View v_pay;
    private LinearLayout pw_paytype_zfb_ll;
    private ImageView pw_paytype_zfb_iv;
    private LinearLayout pw_paytype_wx_ll;
    private ImageView pw_paytype_wx_iv;
    private ImageView pw_paytype_iv;
    private TextView pw_paytype_confirm_tv;
    /**
     * Handles taps in the avatar popup. Every action closes the popup; take and select first
     * launch the camera or gallery, whose result comes back through onActivityResult.
     */
    View.OnClickListener selectOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_select_picture_take_tv:
                    takePhoto();
                    pw_select.dismiss();
                    break;
                case R.id.pw_select_picture_select_tv:
                    selectPic();
                   pw_select.dismiss();
                    break;
                case R.id.pw_select_picture_cancel_tv:
                    pw_select.dismiss();
                    break;
                case R.id.pw_select_picture_ll:
                    pw_select.dismiss();
                    break;

            }
        }
    };


    /**
     * Created on the main thread during field setup, so handleMessage runs on the UI thread and
     * may touch views; the worker runnables only write fields and send codes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Sent only when list is non-empty, so element 0 exists here.
                    case GET_MYINFO_SUCCESS:
                        LoadImageUtils.loadImage(MyPersonalinformationActivity.this, list.get(0).getShead_img(), iv);
                        username_tv.setText(list.get(0).getSlogin_name());
                        nickname_tv.setText(list.get(0).getSnick_name());
                        sex_tv.setText(list.get(0).getSsex());

                        day_tv.setText(list.get(0).getSbirthday());
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_MYINFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    // Code 100 can come from the fetch or from any of the three uploads; it hides
                    // ll_load in each case.
                    case 100:
                        ll_load.setVisibility(View.GONE);
                        ToastUtil.showToast(MyPersonalinformationActivity.this, "网络不可用，请检查网络");
                        break;
                    case UPDATE_INFO_SUCCESS:
                        ToastUtil.showToast(MyPersonalinformationActivity.this, "保存成功");
                        break;
                    case UPDATE_INFO_FALL:
                        // A failed avatar upload shows the server's reply string as the message.
                        ToastUtil.showToast(MyPersonalinformationActivity.this, updateInfoPic);
                        break;
                    // This code only means a reply object came back; the server's verdict is its
                    // success flag, where "Y" means saved and anything else shows the reply's
                    // message.
                    case UPDATE_INFOSEX_SUCCESS:
                        if (updateInfoSex.getSuccess().equals("Y")) {
                            ToastUtil.showToast(MyPersonalinformationActivity.this, "保存成功");

                        } else {
                            ToastUtil.showToast(MyPersonalinformationActivity.this, updateInfoSex.getMsg());

                        }
                        break;
                    // Puts back the sex from the last fetched row, since the picker already wrote
                    // the new value before the upload ran.
                    case UPDATE_INFOSEX_FALL:
                        ToastUtil.showToast(MyPersonalinformationActivity.this, "保存失败");
                        if (list != null && !list.isEmpty()) {
                            sex_tv.setText(list.get(0).getSsex());
                        }
                        break;
                    case UPDATE_INFOVBIRTHDAY_SUCCESS:
                        if (updateInfoBirthday.getSuccess().equals("Y")) {
                            ToastUtil.showToast(MyPersonalinformationActivity.this, "保存成功");

                        } else {
                            ToastUtil.showToast(MyPersonalinformationActivity.this, updateInfoBirthday.getMsg());

                        }
                        break;
                    // Puts back the birthday from the last fetched row, undoing the text the date
                    // picker set before the upload.
                    case UPDATE_INFOVBIRTHDAY_FALL:
                        ToastUtil.showToast(MyPersonalinformationActivity.this, "保存失败");
                        if (list != null && !list.isEmpty()) {
                            day_tv.setText(list.get(0).getSbirthday());
                        }
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }

        }
    };

    /**
     * Loads the profile off the UI thread. The result is stored in list before the code is sent; a
     * null or empty list and a thrown exception both report failure.
     */
    Runnable getMyInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyPersonalinformationActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    list = myData.getPersonalcenterInfo();

                    if (list == null || list.isEmpty() == true) {
                        handler.sendEmptyMessage(GET_MYINFO_FALL);
                    } else {
                        handler.sendEmptyMessage(GET_MYINFO_SUCCESS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_MYINFO_FALL);
            }
        }
    };

    /**
     * Uploads pic_path under the shead_img field; success requires the reply to equal "Y", while a
     * null reply, another string or an exception report failure.
     */
    Runnable updatePersonInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyPersonalinformationActivity.this)) {
                 handler.sendEmptyMessage(100);
                } else {
                    updateInfoPic = myData.updatePersonInfo("shead_img", pic_path);

                    if (updateInfoPic == null || updateInfoPic.equals("Y") == false) {
                        handler.sendEmptyMessage(UPDATE_INFO_FALL);
                    } else {
                        handler.sendEmptyMessage(UPDATE_INFO_SUCCESS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(UPDATE_INFO_FALL);
            }
        }
    };

    /**
     * Sends the picked sex. Any non-null reply is passed on as success so the handler can check
     * its success flag; only a null reply or an exception restores the old text.
     */
    Runnable updatePersonInfoSex = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyPersonalinformationActivity.this)) {
                 handler.sendEmptyMessage(100);
                } else {
                    updateInfoSex = myData.updatePersonInfos("ssex",sex);

                    if (updateInfoSex == null) {
                        handler.sendEmptyMessage(UPDATE_INFOSEX_FALL);
                    } else {
                        handler.sendEmptyMessage(UPDATE_INFOSEX_SUCCESS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(UPDATE_INFOSEX_FALL);
            }
        }
    };

    /**
     * Same flow as the sex upload, but for sbirthday and its own pair of codes.
     */
    Runnable updateBirthdayInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyPersonalinformationActivity.this)) {
                  handler.sendEmptyMessage(100);
                } else {
                    updateInfoBirthday = myData.updatePersonInfos("sbirthday",sbirthday);

                    if (updateInfoBirthday == null) {
                        handler.sendEmptyMessage(UPDATE_INFOVBIRTHDAY_FALL);
                    } else {
                        handler.sendEmptyMessage(UPDATE_INFOVBIRTHDAY_SUCCESS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(UPDATE_INFOVBIRTHDAY_FALL);
            }
        }
    };

    /**
     * The receiver registered here is unregistered in onDestroy. The first fetch starts last,
     * after initView has found the views the handler writes to, and ll_load stays shown until a
     * fetch result code hides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personalinformation);
        myData = new MyData();
        broadcastReceiver = new RefreshBroad();
        IntentFilter it = new IntentFilter();
        it.addAction(GlobalParams.UPDATE_PERSON_INFO);
        registerReceiver(broadcastReceiver, it);

        // initPwSelect must run before onClick can show pw_select on an avatar tap.
        initView();
        initTips();
        initPwSelect();

        ll_load.setVisibility(View.VISIBLE);
        new Thread(getMyInfoRunnable).start();

    }

    /**
     * Binds the profile views and row listeners, then builds both pickers.
     */
    private void initView() {
        TitleView = (TitleView) findViewById(R.id.my_personalinformation_titleview);
        TitleView.setTitleText("个人信息");

        head_ll = (LinearLayout) findViewById(R.id.my_personalinformation_head_ll);
        iv = (CircleImageView) findViewById(R.id.my_personalinformation_head_iv);
        username_tv = (TextView) findViewById(R.id.my_personalinformation_username_tv);
        nickname_ll = (LinearLayout) findViewById(R.id.my_personalinformation_nickname_ll);
        nickname_tv = (TextView) findViewById(R.id.my_personalinformation_nickname_tv);
        sex_ll = (LinearLayout) findViewById(R.id.my_personalinformation_sex_ll);
        sex_tv = (TextView) findViewById(R.id.my_personalinformation_sex_tv);
        day_ll = (LinearLayout) findViewById(R.id.my_personalinformation_day_ll);
        day_tv = (TextView) findViewById(R.id.my_personalinformation_day_tv);

        head_ll.setOnClickListener(this);
        nickname_ll.setOnClickListener(this);
        sex_ll.setOnClickListener(this);
        day_ll.setOnClickListener(this);

        // getCardData runs before initCustomOptionPicker because setPicker reads sexList when the
        // picker is built.
        getCardData();
        initCustomOptionPicker();
        initCustomTimePicker();
    }

    /**
     * On API 23 and up, both storage and camera permission must already be granted, or the user is
     * sent to this app's settings page with a toast instead. Below 23, permissions are granted at
     * install time, so the camera opens directly.
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermisionResult = ContextCompat.checkSelfPermission(MyPersonalinformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkPermisionResult1 = ContextCompat.checkSelfPermission(MyPersonalinformationActivity.this, Manifest.permission.CAMERA);
            if (checkPermisionResult == PackageManager.PERMISSION_GRANTED && checkPermisionResult1 == PackageManager.PERMISSION_GRANTED) {
                useCamera();
            } else {
                setPerssion();
                Toast.makeText(this, "请开启拍照权限和储存权限，才能操作", Toast.LENGTH_LONG).show();
            }
        } else {

            useCamera();
        }
    }

    /**
     * Opens the gallery for exactly one image with the in-gallery camera turned off. On API 23 and
     * up it checks the same two permissions as takePhoto. The pick returns in onActivityResult
     * under SELECT_PIC.
     */
    private void selectPic() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermisionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkPermisionResult1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkPermisionResult == PackageManager.PERMISSION_GRANTED && checkPermisionResult1 == PackageManager.PERMISSION_GRANTED) {
                PictureSelector.create(MyPersonalinformationActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .forResult(SELECT_PIC);
            } else {
                setPerssion();
                Toast.makeText(this, "请开启拍照权限和储存权限，才能操作", Toast.LENGTH_LONG).show();
            }
        } else {
                PictureSelector.create(MyPersonalinformationActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .forResult(SELECT_PIC);

        }
    }

    /**
     * Opens this app's details screen in system settings. It first names the stock Settings
     * activity; if that activity is missing or not allowed, the component is cleared so the system
     * resolves the same action and package URI itself.
     */
    private void setPerssion() {
        isApplyQx = true;
        // 跳转到本应用的权限页面,设置拍照权限和存储权限
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        intent.setComponent(comp);
        intent.setData(Uri.parse("package:" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            intent.setComponent(null);
            startActivity(intent);
        }
    }

    /**
     * Builds the avatar source popup once. It fills the screen and takes focus, and outside
     * touches are off, so taps land on its own views and are handled by selectOnclick.
     */
    private void initPwSelect(){
        v_select = this.getLayoutInflater().inflate(R.layout.pw_select_picture, null, false);
        pw_select = new PopupWindow(v_select, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw_select.setFocusable(true);
        pw_select.setOutsideTouchable(false);
        pw_select.setBackgroundDrawable(new BitmapDrawable());
        select_take = (TextView) v_select.findViewById(R.id.pw_select_picture_take_tv);
        select_picture = (TextView) v_select.findViewById(R.id.pw_select_picture_select_tv);
        select_cancel = (TextView) v_select.findViewById(R.id.pw_select_picture_cancel_tv);
        pw_select_picture_ll = (LinearLayout) v_select.findViewById(R.id.pw_select_picture_ll);
        select_take.setOnClickListener(selectOnclick);
        select_picture.setOnClickListener(selectOnclick);
        select_cancel.setOnClickListener(selectOnclick);
        pw_select_picture_ll.setOnClickListener(selectOnclick);
    }


    /**
     * Adds the two sex options in picker order, index 0 then index 1. It is called once from
     * initView; another call would add each option again.
     */
    private void getCardData() {
        sexList.add("男");
        sexList.add("女");
    }
    private void initCustomOptionPicker() {
        // Builds the sex picker on a custom layout. Only the confirm button reports a choice; the
        // cancel button and the outer layout just dismiss.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
               String opt1tx = sexList.get(options1);
                // options1 is the row index into sexList; for example, picking the second row
                // gives options1 = 1 and the second entry. The text changes at once, before the
                // server answers.
                sex_tv.setText(opt1tx);
                sex=opt1tx;
                if (sex != null) {
                    new Thread(updatePersonInfoSex).start();
                }
            }
        }).setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout)v.findViewById(R.id.pw_cancel_order_ll);
                TextView tv_cancel = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                TextView tv_tiele = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
                tv_tiele.setText("性别");
                TextView tv_confirm = (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData passes the selected row to onOptionsSelect above, which
                        // starts the upload; dismiss then closes the picker.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();

                    }
                });

            }
        })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.5f)
                .setDecorView((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // The picker shows one wheel, filled from sexList.
        pvCustomOptions.setPicker(sexList);

    }

    /**
     * Builds the birthday picker. It opens on the current date within the 1900 to 2100 range,
     * shows only the year, month and day wheels, and reports a choice only through the custom
     * confirm button.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 1, 1);
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted first so the shown text and the uploaded value are
                // identical.
                sbirthday = getTime(date);
                day_tv.setText(sbirthday);
                new Thread(updateBirthdayInfo).start();
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_cancel = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                        TextView tv_type = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
                        TextView tv_confirm = (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);
                        tv_type.setText("选择日期");
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.dismiss();
                            }
                        });
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the shown date to onTimeSelect, which starts
                                // the birthday upload.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();

                            }
                        });



                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setLineSpacingMultiplier(2.5f)
                .setDecorView((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content))
                .isCenterLabel(false)
                .build();
    }

    /**
     * Formats as year-month-day with zero padding, using the default time zone; for example, 5
     * March 1990 becomes "1990-03-05".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * Target of the last camera capture. useCamera sets it before launching the camera, and it is
     * read when request 909 returns.
     */
    private File file;
    /**
     * A result other than RESULT_OK, such as a cancelled pick, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC:
                    // Single selection mode, so only element 0 is used. pic_path is cleared first
                    // so the upload carries only this image.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    pic_path.clear();
                    pic_path.add(selectList.get(0).getPath());
                    // The preview and upload start only for a non-empty path; pic_path holds the
                    // path in either case.
                    if(!selectList.get(0).getPath().equals("")){
                        LoadImageUtils.loadImage(this,selectList.get(0).getPath(),iv);
                        new Thread(updatePersonInfo).start();
                    }
                    break;
                // 909 is the request code passed by useCamera. The camera app wrote the photo to
                // file, so that path is previewed and uploaded.
                case 909:
                    if (file != null) {
                        pic_path.clear();
                        pic_path.add(file.getPath());
                           LoadImageUtils.loadImage(this,file,iv);
                            new Thread(updatePersonInfo).start();
                    }
            }
        }
    }

    /**
     * Names the output file by the current time in milliseconds under PHOTO_SAVE_PATH, so each
     * capture gets a new file. mkdirs creates any missing parent folders before the camera writes.
     */
    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders", file);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, 909);
    }

    /**
     * Routes taps on the four profile rows: the avatar popup, the nickname screen, the sex picker
     * and the date picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_personalinformation_head_ll:
                pw_select.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.my_personalinformation_nickname_ll:
                // The nickname is edited on another screen. The text shown here changes only when
                // the profile is reloaded, for example by the broadcast handled below.
                startActivity(new Intent(MyPersonalinformationActivity.this, MyNicknameActivity.class));
                break;
            case R.id.my_personalinformation_sex_ll:
                pvCustomOptions.show();
                break;
            case R.id.my_personalinformation_day_ll:

                pvCustomTime.show();
                break;

        }
    }


    private RefreshBroad broadcastReceiver;

    /**
     * Reloads the whole profile when an UPDATE_PERSON_INFO broadcast arrives. It shows ll_load
     * again and reruns the same runnable as onCreate, so the handler fills in every field again.
     */
    private class RefreshBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ll_load.setVisibility(View.VISIBLE);
            new Thread(getMyInfoRunnable).start();

        }
    }

    /**
     * Undoes the receiver registration made in onCreate before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
