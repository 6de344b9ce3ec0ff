/*
 * Shows the user's "nprice" balance and links to related screens. The balance is fetched once on a
 * background thread into moneyinfo, and handler parses it on the main thread. The title bar's
 * right icon opens SendMaterlcircleActivity with empty "ninfo_id" and "type" extras. The two rows
 * open MyFaquanYifaActivity and MyFaquanYigouActivity.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import org.json.JSONObject;

/**
 * 我的发圈
 */
public class MyFaquanActivity extends CommonActivity implements View.OnClickListener {
    private static final int GET_MONEY_SUCCESS = 1;
    private static final int GET_MONEY_FALL= 2;
    private TitleView titleview;//标题
    private TextView money_tv;//元宝数量
    /**
     * Raw JSON set by getInfo before it posts GET_MONEY_SUCCESS, so handler reads a completed
     * value.
     */
    private String moneyinfo="";//元宝信息
    private LinearLayout yifa_ll;//已发圈
    private LinearLayout yigou_ll;//已购买素材
    private MyData myData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_faquan);
        myData=new MyData();
        initView();
        initTips();
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();
    }

    private void initView() {
        titleview = (TitleView) findViewById(R.id.my_faquan_titleview);
        titleview.setTitleText("我的发圈");
        // The right-hand image is turned on, then given its drawable and a size of 50 by 50. After
        // that the click listener is attached.
        titleview.showImageView(true);
        titleview.setImageView(R.drawable.photo2_ico);
        titleview.setImageViewWidthandHeight(50,50);
        titleview.setRightIvListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               //发圈
                Intent intent=new Intent(MyFaquanActivity.this,SendMaterlcircleActivity.class);
                // Both extras are sent as empty strings, not left out.
                intent.putExtra("ninfo_id","");
                intent.putExtra("type","");
                startActivity(intent);
            }
        });
        money_tv=(TextView)findViewById(R.id.my_faquan_money_tv);
        yifa_ll=(LinearLayout)findViewById(R.id.my_faquan_yifa_ll);
        yigou_ll=(LinearLayout)findViewById(R.id.my_faquan_yigou_ll);
        yifa_ll.setOnClickListener(this);
        yigou_ll.setOnClickListener(this);

    }
    Runnable getInfo=new Runnable() {
        @Override
        public void run() {
            try{
                if (!NetWorkHelper.isNetworkAvailable(MyFaquanActivity.this)){
                    handler.sendEmptyMessage(100);
                }else {
                   // A null response posts GET_MONEY_FALL. Any thrown exception does the same
                   // through the catch below.
                   moneyinfo=myData.getFaquanMoneyInfo();
                        if (moneyinfo!=null){
                            handler.sendEmptyMessage(GET_MONEY_SUCCESS);
                        }else {
                        handler.sendEmptyMessage(GET_MONEY_FALL);
                            }
                    }
            }catch (Exception e){
                e.toString();
                handler.sendEmptyMessage(GET_MONEY_FALL);
            }
        }
    };
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case GET_MONEY_SUCCESS:
                        JSONObject obj=new JSONObject(moneyinfo);
                        // When success is not "Y", money_tv keeps its layout text and only the
                        // loader is hidden.
                        if (obj.getString("success").equals("Y")){
                            money_tv.setText(obj.getString("nprice"));
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                    case GET_MONEY_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            }catch (Exception e){
                // A response that is not valid JSON, or that lacks "success" or "nprice", lands
                // here. The loader is still hidden.
                e.toString();
                ll_load.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Both rows open their screen without extras, and this screen stays on the back stack.
            case R.id.my_faquan_yifa_ll://已发成功
                startActivity(new Intent(MyFaquanActivity.this,MyFaquanYifaActivity.class));
                break;
            case R.id.my_faquan_yigou_ll://已购买素材
                startActivity(new Intent(MyFaquanActivity.this,MyFaquanYigouActivity.class));
                break;
        }
    }
}
