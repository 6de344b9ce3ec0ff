/*
 * Shown after a review is submitted. It fetches a recommendation list on a background thread and
 * lets the user go home or go on to reviews. The "norder_id" extra is sent to the recommendation
 * request and also decides where the second button leads. The worker thread fills list before it
 * posts GET_INFO_SUCCES. The handler then builds a two-column staggered RecyclerView from that
 * list and opens product details when an item is tapped.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.adapter.CommonPinterestAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonPinterestInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.StaggeredDividerItemDecorations;
import com.lanvanor.view.FullyStaggeredGridLayoutManager;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 评论成功界面
 */
public class MyEvaluationSuccessActivity extends CommonActivity implements View.OnClickListener {
    private TextView tv1;//首页
    private TextView tv2;//返回上一步
    private static final int GET_INFO_SUCCES = 1;
    private static final int GET_INFO_FALL = 2;
    private RecyclerView RecyclerView;//猜你喜欢列表
    private String norder_id = "";
    private CommonPinterestAdapter adapter;//适配器
    private List<CommonPinterestInfo> list;//猜你喜欢数据集合
    private TitleView TitleView;
    /**
     * The field uses the class name MyData as its own name. Inside this class,
     * MyData.getCommonPinterestInfo is therefore called on this instance.
     */
    private com.lanvanor.http.MyData MyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluation_success);
        // If the extra is missing, this is null. The equals call in getInfo then throws, and the
        // catch there turns that into GET_INFO_FALL.
        norder_id = getIntent().getStringExtra("norder_id");
        MyData = new MyData();
        initView();
        initTips();
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();

    }

    private void initView() {
        TitleView = (TitleView) findViewById(R.id.evaluation_successs_titleview);
        TitleView.setTitleText("评价成功");

        tv1 = (TextView) findViewById(R.id.order_confirm_success_tv1);
        tv2 = (TextView) findViewById(R.id.order_confirm_success_tv2);
        RecyclerView = (RecyclerView) findViewById(R.id.order_confirm_success_rv);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    Runnable getInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyEvaluationSuccessActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // For any non-null id the expression hands norder_id through unchanged, so an
                    // empty id is sent as empty.
                    list = MyData.getCommonPinterestInfo(norder_id.equals("") ? "" : norder_id);
                    // A null or empty list counts as failure. The RecyclerView then never gets an
                    // adapter and stays blank.
                    if (list != null && !list.isEmpty()) {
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
                        //UI列表
                        // 设置固定大小
                        RecyclerView.setHasFixedSize(true);
                        RecyclerView.setItemAnimator(null);
                        // The layout manager is given 2 vertical columns for the staggered grid.
                        RecyclerView.setLayoutManager(new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                        RecyclerView.addItemDecoration(new StaggeredDividerItemDecorations(MyEvaluationSuccessActivity.this, 10, 2));
                        //数据适配器
                        adapter = new CommonPinterestAdapter(list, MyEvaluationSuccessActivity.this);
                        RecyclerView.setAdapter(adapter);
                        RecyclerView.setFocusable(false);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int i) {
                                //商品
                                Intent intent = new Intent(MyEvaluationSuccessActivity.this, CommodityDetailsActvity.class);
                                // The tapped position i indexes the adapter's list, and the
                                // product id is passed on with an empty ninfo_id. finish() removes
                                // this screen, so back does not return to it.
                                intent.putExtra("npro_id", adapter.getList().get(i).getNpro_id());//商品编号
                                intent.putExtra("ninfo_id", "");//素材编号
                                startActivity(intent);
                                finish();
                            }
                        });
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_confirm_success_tv1://返回首页
                Intent intent = new Intent(this, MainActivity.class);
                // Passes fragment_id 1 to MainActivity. Unlike the other button, this one does not
                // finish this screen.
                intent.putExtra("fragment_id", 1);
                startActivity(intent);
                break;
            case R.id.order_confirm_success_tv2:
               // When an id is present, it is passed to the details screen as "neval_id".
               // Otherwise the review list opens with type "2". Both branches finish this screen.
               if (!norder_id.equals("")){
                   //我的评价详情
                   Intent intent1 = new Intent(this, MyEvaluationDetailsActivitys.class);
                   intent1.putExtra("neval_id",norder_id);
                   startActivity(intent1);
                   finish();
               }else {
                   Intent intent1 = new Intent(this, MyevaluationCnterActivity.class);
                   intent1.putExtra("type","2");
                   startActivity(intent1);
                   finish();
               }
                break;
        }
    }
}
