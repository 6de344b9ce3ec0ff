/*
 * Shows the details of one review, found by the "neval_id" intent extra. onCreate shows the
 * loading panel and starts the getInfo runnable on a background thread. That thread stores the raw
 * JSON response in the info field and posts a message code to handler. handler was created on the
 * main thread, so it parses info there and fills the avatar, nickname, stars, comment, time and
 * image grid. A tap on a grid image reads the list that handler built, so the grid only becomes
 * clickable after the data has arrived.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvanor.adapter.MyEvaluationDetailsGvAapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyEvaluationDetailsActivitysInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.NoEnableRatingBar;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的评价详情
 */
public class MyEvaluationDetailsActivitys extends CommonActivity {
    /**
     * Message codes posted by getInfo. A third code, 100, is posted when there is no network, and
     * handler treats it the same as GET_INFO_FALL.
     */
    private static final int GET_INFO_SUCCES = 1;
    private static final int GET_INFO_FALL = 2;
    private CircleImageView iv;//头像
    private TextView details_tv;//用户名字
    private NoEnableRatingBar bar;//用户星级
    private TextView content_tv;//用户评论内容
    private GridView gv;//图片
    private TextView time_tv;//时间
    private MyEvaluationDetailsGvAapter gvAdapter;//适配器
    /**
     * Built only in handler's success branch, in the same order as the rows given to gvAdapter.
     * The grid click listener relies on that match between list position and grid position.
     */
    private List<MyEvaluationDetailsActivitysInfo> list;//集合
    /**
     * Written by the background thread and read by handler only after the message it posts, so
     * handler always sees the finished response.
     */
    private String info = "";//数据
    private String neval_id = "";
    private TitleView titleView;//标题
    private MyData myData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluation_details_activitys);
        neval_id = getIntent().getStringExtra("neval_id");
        myData = new MyData();
        initView();
        initTips();
        // ll_load comes from the base activity. Every path through handler hides it again,
        // including the exception path.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();
    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.evaluation_details_activitys);
        titleView.setTitleText("评价详情");
        iv = (CircleImageView) findViewById(R.id.evaluation_details_iv);
        details_tv = (TextView) findViewById(R.id.evaluation_details_tv);
        bar = (NoEnableRatingBar) findViewById(R.id.item_commodity_details_rb);
        content_tv = (TextView) findViewById(R.id.item_commodity_details_content_tv);
        gv = (GridView) findViewById(R.id.item_commodity_details_gv);
        time_tv = (TextView) findViewById(R.id.item_commodity_details_time_tv);
        gvAdapter = new MyEvaluationDetailsGvAapter(this);
        gv.setAdapter(gvAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Collects every image URL in list order, so the tapped position is also the start
                // index in the pager. For example, with 3 images, tapping the second one sends
                // image_index 1 with all 3 URLs.
                ArrayList<String> images = new ArrayList<String>();
                for (int j = 0; j < list.size(); j++) {
                    images.add(list.get(j).getSpic());
                }
                Intent intent = new Intent(MyEvaluationDetailsActivitys.this, ImagePagerActivity.class);
                intent.putExtra("image_index", i);
                intent.putStringArrayListExtra("image_urls", images);
                startActivity(intent);
            }
        });
    }

    /**
     * 加载数据
     */
    Runnable getInfo = new Runnable() {
        @Override
        public void run() {
            try {
                // With no network the server is never called, and code 100 only hides the loader.
                if (!NetWorkHelper.isNetworkAvailable(MyEvaluationDetailsActivitys.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    info = myData.evaluationDetails(neval_id);
                    // A null response is treated as failure. A non-null response always goes to
                    // the success case, even when the server reports failure inside the JSON.
                    if (info != null) {
                        handler.sendEmptyMessage(GET_INFO_SUCCES);
                    } else {
                        handler.sendEmptyMessage(GET_INFO_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }
        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_INFO_SUCCES:
                        JSONObject obj = new JSONObject(info);
                        // Only "Y" fills the views. Any other value leaves the layout defaults in
                        // place but still hides the loader.
                        if (obj.getString("success").equals("Y")) {
                            LoadImageUtils.loadImage(MyEvaluationDetailsActivitys.this, obj.getString("shead_img"), iv);
                            details_tv.setText(obj.getString("snick_name"));
                            // getString and getInt throw when a key is missing, which skips every
                            // later step; the catch below still hides the loader.
                            bar.setStar(obj.getInt("nstar"));
                            content_tv.setText(obj.getString("scomment"));
                            time_tv.setText(obj.getString("dcreate_time"));
                            // Each element of "content" becomes one grid item through jsonToObj.
                            // An empty array gives an empty list and an empty grid.
                            JSONArray array = obj.getJSONArray("content");
                            list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject arr = array.getJSONObject(i);
                                // This local info hides the String field of the same name inside
                                // the loop only. The field is not changed.
                                MyEvaluationDetailsActivitysInfo info = new MyEvaluationDetailsActivitysInfo();
                                info.jsonToObj(arr);
                                list.add(info);
                            }
                            // The rows are appended to the adapter, and then notifyDataSetChanged
                            // redraws the grid.
                            gvAdapter.addSubList(list);
                            gvAdapter.notifyDataSetChanged();
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                ll_load.setVisibility(View.GONE);
            }
        }
    };
}
