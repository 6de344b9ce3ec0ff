/*
 * Shows the member centre. A worker thread fetches profile data as a JSON string, and the Handler
 * parses it to fill the avatar, nickname, level name, a growth-value progress bar and a horizontal
 * item list. The title bar's right text opens MyAboutFuwuxieyiActivity with a type extra. The move
 * row opens top-up with an empty amount, and the nickname opens the personal information screen.
 * onCreate shows the loading view, and the Handler hides it on each message outcome.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvanor.adapter.MyVipCenterRvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyVipCenterInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyVipCenterActivity extends CommonActivity {

    private static final int GET_INFO_SUCCES = 1;
    private static final int GET_INFO_FALL = 2;
    private TitleView titleview;
    private CircleImageView iv;
    private TextView name_tv, lever_tv, value_tv;
    private LinearLayout move_ll;
    private RecyclerView rv;
    private ProgressBar pb;
    private MyData myData;
    private String info;
    /**
     * Created once and only appended to. The Handler fills it from the content array before
     * building the adapter around it.
     */
    private List<MyVipCenterInfo> list=new ArrayList<>();
    private MyVipCenterRvAdapter rvAdapter;

    /**
     * Opens MyAboutFuwuxieyiActivity, passing as its type extra the same label used for the
     * right-hand title text.
     */
    View.OnClickListener rightOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(MyVipCenterActivity.this,MyAboutFuwuxieyiActivity.class);
            intent.putExtra("type", "会员等级");
            startActivity(intent);
        }
    };
    /**
     * Runs on the UI thread. A JSON or number parse failure is caught below, which hides the
     * loading view and leaves the later fields unfilled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int max, pro;
            try {
                switch (msg.what) {
                    case GET_INFO_SUCCES:
                        JSONObject object = new JSONObject(info);
                        if (object.getString("success").equals("Y")) {
                            LoadImageUtils.loadImage(MyVipCenterActivity.this, object.getString("shead_img"), iv);
                            name_tv.setText(object.getString("snick_name"));

                            // Both values are parsed from strings first. setMax comes before
                            // setProgress because ProgressBar clamps progress to the current max.
                            // For example, ntotal_exp 120 and maxntotal_exp 500 give a bar at 120
                            // of 500 and the text ending 120/500, whereas setting 120 first
                            // against the default max of 100 would clamp it to 100.
                            pro = Integer.parseInt(object.getString("ntotal_exp"));
                            max = Integer.parseInt(object.getString("maxntotal_exp"));
                            pb.setMax(max);
                            pb.setProgress(pro);
                            lever_tv.setText(object.getString("slevel_name"));
                            value_tv.setText("成长值" + object.getString("ntotal_exp") + "/" + object.getString("maxntotal_exp"));

                            // Each element of content becomes a MyVipCenterInfo through jsonToObj
                            // and is appended. An empty array yields an empty horizontal list.
                            JSONArray array = object.getJSONArray("content");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject ob = array.getJSONObject(i);
                                MyVipCenterInfo vipCenterInfo = new MyVipCenterInfo();
                                vipCenterInfo.jsonToObj(ob);
                                list.add(vipCenterInfo);
                            }
                            // The layout manager and the adapter are attached only after the list
                            // is complete, so the adapter has every item when it is created.
                            rv.setLayoutManager(new LinearLayoutManager(MyVipCenterActivity.this, LinearLayoutManager.HORIZONTAL,false));
                            rvAdapter=new MyVipCenterRvAdapter(list,MyVipCenterActivity.this);
                            rv.setAdapter(rvAdapter);
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception ex) {
                new StringBuilder("handleMessage: ").append(ex.toString());
                ll_load.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Runs off the UI thread. It stores info before GET_INFO_SUCCES is posted; a null reply or an
     * exception posts GET_INFO_FALL.
     */
    Runnable getInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyVipCenterActivity.this)) {
                    // Offline is treated as a failed load, so the loading view is hidden.
                    handler.sendEmptyMessage(GET_INFO_FALL);
                } else {
                    info=myData.vipCenter();
                    if (info!=null){
                        handler.sendEmptyMessage(GET_INFO_SUCCES);
                    }else{
                        handler.sendEmptyMessage(GET_INFO_FALL);
                    }
                }
            } catch (Exception ex) {
                ex.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip_center);
        myData=new MyData();
        initView();
        initTips();
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();
    }

    private void initView() {
        titleview = (TitleView) findViewById(R.id.my_vip_center_titleview);
        titleview.setTitleText("会员中心");
        titleview.showText(true);
        titleview.setRightText("会员等级");
        titleview.setRightTextListener(rightOnclick);
        iv = (CircleImageView) findViewById(R.id.my_vip_center_iv);
        name_tv = (TextView) findViewById(R.id.my_vip_center_name_tv);
        pb = (ProgressBar) findViewById(R.id.my_vip_center_pbs);
        lever_tv = (TextView) findViewById(R.id.my_vip_center_lever_tv);
        value_tv = (TextView) findViewById(R.id.my_vip_center_value_tv);
        move_ll = (LinearLayout) findViewById(R.id.my_vip_center_move_ll);
        rv = (RecyclerView) findViewById(R.id.my_vip_center_move_rv);
        // Passes an empty money extra to the top-up screen, so its amount field starts empty.
        move_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyVipCenterActivity.this, MyTopUpActivity.class);
                intent.putExtra("money", "");
                startActivity(intent);
            }
        });
        name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyVipCenterActivity.this, MyPersonalinformationActivity.class);
                startActivity(intent);
            }
        });
    }
}
