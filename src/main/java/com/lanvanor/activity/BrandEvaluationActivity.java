/*
 * Lets the user rate a brand or cloud warehouse with stars, an optional comment and an anonymity
 * switch. Submitting opens the loading popup and runs submit on a worker thread, which posts
 * ADD_SUCCESS or ADD_FALL. The handler toasts the outcome, hides the popup, and finishes the
 * screen only when the server's success flag is "Y". onCreate must read npkid and stype before
 * initView, which titles the screen from stype.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.EnableRatingBar;
import com.lanvanor.view.TitleView;

/**
 * 品牌评价界面的功能实现
 */
public class BrandEvaluationActivity extends CommonActivity implements View.OnClickListener{

    private static final int ADD_SUCCESS = 1;    //提交评价成功
    private static final int ADD_FALL = 2;    //提交评价失败

    private MyData myData;    //处理网络的Data类
    private PopupWindow loading;    //加载窗口
    private CommonJsonResult nstartAdd_result;  //提交品牌，云仓评论信息的接口

    private TitleView TitleView;    //标题栏
    private EnableRatingBar ratingBar; //评星
    private TextView evaluation_tv; //评价
    private EditText evaluation_et;  //评价多少的edittext
    private LinearLayout niming_ll; //匿名线性布局
    private ImageView niming_iv; //匿名按钮
    private LinearLayout login_ll;  //提交按钮线性了布局
    private PopupWindowUtil pu;

    /**
     * Toggled together with is_anonymity and niming_iv: true goes with "Y" and the selected icon.
     */
    private boolean isNiming = false;   //是否为匿名，false为关闭状态，true为打开状态
    private String npkid = "";  //品牌id
    /**
     * Only the exact text "品牌" gives the brand title and is sent as "品牌"; every other value is
     * sent as "云仓".
     */
    private String stype = "";  //品牌品牌或云仓
    /**
     * Matches the initial ratingBar.setStar(5). The rating listener below sets it with the label
     * text.
     */
    private int nstart = 5;  //评价星级
    /**
     * Trimmed on submit; an empty comment is sent as is, with no check.
     */
    private String scomment = "";   //评价
    private String is_anonymity = "N";  //是否为匿名

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.brand_evaluation_niming_ll:   //匿名
                if (!isNiming){
                    niming_iv.setImageResource(R.drawable.common_select);
                    isNiming = true;
                    is_anonymity = "Y";
                }else{
                    niming_iv.setImageResource(R.drawable.common_noselect);
                    isNiming = false;
                    is_anonymity = "N";
                }
                break;
            case R.id.brand_evaluation_login_ll:    //提交
                scomment = evaluation_et.getText().toString().trim();
                // pw_loading is opened before the thread starts and is dismissed in both handler
                // cases, so every posted outcome closes it.
                pu.OpenNewPopWindow(pw_loading , v);  //打开进度条窗口
                new Thread(submit).start();
                break;
            default:
                break;
        }
    }

    /** 提交品牌，云仓评论信息的接口线程 */
    Runnable submit = new Runnable() {
        @Override
        public void run() {
            try {
                // With no network this screen goes straight to ADD_FALL and toasts a generic
                // failure.
                if (!NetWorkHelper.isNetworkAvailable(BrandEvaluationActivity.this)) {
                    handler.sendEmptyMessage(ADD_FALL);
                } else {
                    // nstart and is_anonymity hold whatever the rating bar and the switch last
                    // set; a null reply is treated as failure.
                    nstartAdd_result = myData.nstartAdd((npkid) ,
                            (stype.equals("品牌") ? "品牌" : "云仓") , nstart , scomment , is_anonymity);
                    if (nstartAdd_result != null) {
                        handler.sendEmptyMessage(ADD_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(ADD_FALL);
                    }
                }
            }catch (Exception e){
                e.toString();
                handler.sendEmptyMessage(ADD_FALL);
            }
        }
    };

    /** 用来处理网络返回数据的Handler */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case ADD_SUCCESS:   //提交信息成功
                    // ADD_SUCCESS only means a reply arrived. A flag other than "Y" shows the
                    // server's msg and leaves the form open for another try.
                    if (nstartAdd_result.getSuccess().equals("Y")) {
                        ToastUtil.showToast(BrandEvaluationActivity.this , "提交成功");
                        finish();
                    } else {
                        ToastUtil.showToast(BrandEvaluationActivity.this , nstartAdd_result.getMsg());
                    }
                    pu.DismissPopWindow(pw_loading);  //隐藏加载窗口
                    break;
                case ADD_FALL:  //提交信息失败
                    ToastUtil.showToast(BrandEvaluationActivity.this , "提交失败");
                    pu.DismissPopWindow(pw_loading);  //隐藏加载窗口
                    break;
                default:
                    break;
            }
        };
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_evaluation);

        myData = new MyData();
        // Extras are read before initView because it titles the screen from stype.
        npkid = getIntent().getStringExtra("npkid");
        stype = getIntent().getStringExtra("stype");

        initView(); //控件初始化
        // pu is created after initView but before any tap can reach onClick, which uses it.
        pu=new PopupWindowUtil(this);
        loading = pu.uploading();   //获取加载窗口
    }

    /**
     * 控件初始化
     */
    private void initView() {
        TitleView = (TitleView) findViewById(R.id.brand_evaluation_titleview);
        if (stype.equals("品牌")){
            TitleView.setTitleText("品牌评价");
        }else{
            TitleView.setTitleText("云仓评价");
        }
        ratingBar = (EnableRatingBar) findViewById(R.id.brand_evaluation_rb);
        evaluation_tv = (TextView) findViewById(R.id.brand_evaluation_tv);
        evaluation_et = (EditText) findViewById(R.id.brand_evaluation_et);
        niming_ll = (LinearLayout) findViewById(R.id.brand_evaluation_niming_ll);
        niming_iv = (ImageView) findViewById(R.id.brand_evaluation_niming_iv);
        login_ll = (LinearLayout) findViewById(R.id.brand_evaluation_login_ll);

        niming_ll.setOnClickListener(this);
        login_ll.setOnClickListener(this);

        ratingBar.setStar(5);
        ratingBar.setOnRatingChangeListener(new EnableRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates a fractional rating, so 3.5 is sent as 3. The exact
                // comparisons below only match the whole values 1 to 5, so 3.5 keeps the previous
                // label.
                nstart = (int) RatingCount;
                if (RatingCount == 1){
                    evaluation_tv.setText("差");
                }else if (RatingCount == 2){
                    evaluation_tv.setText("较好");
                }else if (RatingCount == 3){
                    evaluation_tv.setText("一般");
                }else if (RatingCount == 4){
                    evaluation_tv.setText("好");
                }else if (RatingCount == 5){
                    evaluation_tv.setText("非常好");
                }
            }
        });
    }
}
