/*
 * Shows an evaluation center screen: a header with an avatar and three counts, and two paged
 * lists, one pending and one done, shown one at a time by tab. The initial "type" extra and each
 * tab click go through showBottom, which makes one list visible and calls refresh. refresh starts
 * a header request thread and resets the chosen list's paging before starting its page loader.
 * Worker runnables fetch through MyData into shared fields (topNumber, list_not, list_hava) and
 * post message codes to handler, which applies results on the main thread and clears the in-flight
 * flags. Each list keeps its own page index, last-page flag and in-flight flag.
 */
package com.lanvanor.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.adapter.MyevaluationCnterInHavaLvAdapter;
import com.lanvanor.adapter.MyevaluationCnterLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyevaluationCnterHavaInfo;
import com.lanvanor.mode.MyevaluationCnterNotInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.util.List;

import org.json.JSONObject;

/**
 * 评价中心
 */
public class MyevaluationCnterActivity extends CommonActivity implements View.OnClickListener {

    private TitleView TitleView;
    private SwipeRefreshLayout SwipeRefreshLayout;
    private CircleImageView iv;
    private TextView daipingjia_tv;
    private TextView yipingjia_tv;
    private TextView youtupingjia_tv;
    private LinearLayout daipingjia_ll;
    private TextView daipingjia_tvs;
    private ImageView daipingjia_iv;
    private LinearLayout yipingjia_ll;
    private TextView yipingjia_tvs;
    private ImageView yipingjia_iv;

    private MyListView notlv;
    private MyListView havalv;

    /**
     * "1" selects the pending list and any other value the done list. onCreate replaces it with
     * the intent's "type" extra, and refresh and pull-to-refresh branch on it.
     */
    private String type = "1";

    private MyData myData;

    private LinearLayout common_nohint_ll;
    private TextView tips_tv;
    private View listviewFooter;
    private View listviewFooters;

    private MyevaluationCnterLvAdapter not_lvAdapter;
    private MyevaluationCnterInHavaLvAdapter hava_lvAdapter;

    /**
     * Raw JSON text of the header response, written by topNumberRunble on a worker thread and
     * parsed by handler when GET_TOP_SUCCESS arrives.
     */
    private String topNumber;

    /**
     * Holds the page most recently fetched by a worker; it is assigned before the success message
     * is posted, and handler appends it to the matching adapter.
     */
    private List<MyevaluationCnterNotInfo> list_not;
    private List<MyevaluationCnterHavaInfo> list_hava;


    /**
     * Message codes posted by the worker runnables: one header pair, then a success, failure and
     * last-page code for each list.
     */
    private static final int GET_TOP_SUCCESS = 1;
    private static final int GET_TOP_FALL = 2;
    private static final int GET_LIST_NOT_SUCCES = 3;
    private static final int GET_LIST_NOT_FALL = 4;
    private static final int COMMON_REQUEST_END_NOT = 5;
    private static final int GET_LIST_HAVA_SUCCES = 6;
    private static final int GET_LIST_HAVA_FALL = 7;
    private static final int COMMON_REQUEST_HAVA_NOT = 8;

    /**
     * Paging state of the pending list: pageIndex is the next page to request, isRefresh is true
     * while a load runs, islast is set once a short page arrives, and visibleLastIndex is the last
     * visible row reported by onScroll.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    private boolean isRefresh = false;
    private boolean islast = false;
    private int visibleLastIndex = 0;

    /**
     * The same paging state for the done list, kept separate so the two lists page on their own.
     */
    private int pageIndexs = 1;
    private int pageSizes = 8;
    private boolean isRefreshs = false;
    private boolean islasts = false;
    private int visibleLastIndexs = 0;


    private void initView() {

        TitleView = (TitleView) findViewById(R.id.myevaluation_cnter_titleview);
        TitleView.setTitleText("评价中心");

        SwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.myevaluation_cnter_sw);
        SwipeRefreshLayout.setColorSchemeResources(R.color.black);

        iv = (CircleImageView) findViewById(R.id.myevaluation_cnter_iv);
        daipingjia_tv = (TextView) findViewById(R.id.myevaluation_cnter_daipingjia_tv);
        yipingjia_tv = (TextView) findViewById(R.id.myevaluation_cnter_yipingjia_tv);
        youtupingjia_tv = (TextView) findViewById(R.id.myevaluation_cnter_youtupingjia_tv);
        daipingjia_ll = (LinearLayout) findViewById(R.id.myevaluation_cnter_daipingjia_ll);
        daipingjia_tvs = (TextView) findViewById(R.id.myevaluation_cnter_daipingjia_tvs);
        daipingjia_iv = (ImageView) findViewById(R.id.myevaluation_cnter_daipingjia_iv);
        yipingjia_ll = (LinearLayout) findViewById(R.id.myevaluation_cnter_yipingjia_ll);
        yipingjia_tvs = (TextView) findViewById(R.id.myevaluation_cnter_yipingjia_tvs);
        yipingjia_iv = (ImageView) findViewById(R.id.myevaluation_cnter_yipingjia_iv);

        notlv = (MyListView) findViewById(R.id.myevaluation_cnter_lv);
        havalv = (MyListView) findViewById(R.id.myevaluation_cnter_lvs);

        common_nohint_ll = (LinearLayout) findViewById(R.id.common_nohint_ll);
        tips_tv = (TextView) findViewById(R.id.common_nohine_tips_tv);
        // Each list has its own footer view. It is added before a load and removed by
        // both the success and failure messages of that list.
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        listviewFooters = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);

        not_lvAdapter = new MyevaluationCnterLvAdapter(this);
        notlv.setAdapter(not_lvAdapter);

        hava_lvAdapter = new MyevaluationCnterInHavaLvAdapter(this);
        havalv.setAdapter(hava_lvAdapter);

        notlv.setFocusable(false);
        havalv.setFocusable(false);

        daipingjia_ll.setOnClickListener(this);
        yipingjia_ll.setOnClickListener(this);

        notlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last row on screen, for example firstVisibleItem 3 with 5 visible
                // rows gives 7.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Compared with the adapter's last index: with 8 loaded rows this is 7, so
                // stopping with row 7 visible asks for the next page.
                int itemsLastIndex = not_lvAdapter.getCount() - 1;
                // An idle scroll state at the last row starts a load unless the last page was reached or a load
                // is already running. The flag is set before the thread starts, so a second idle
                // event cannot start a parallel request.
                if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex && !islast && !isRefresh) {
                    notlv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }
            }
        });

        havalv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndexs = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = hava_lvAdapter.getCount() - 1;
                // Same end-of-list check as the pending list, using the done list's own index,
                // flags and footer.
                if (scrollState == SCROLL_STATE_IDLE && visibleLastIndexs == itemsLastIndex && !islasts && !isRefreshs) {
                    havalv.addFooterView(listviewFooters);
                    isRefreshs = true;
                    loadMoreS();
                }
            }
        });


        SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh acts only on the tab named by type and skips it while that tab's
                // load is running; the flag is flipped before refresh starts its threads, and
                // handler clears it again.
                synchronized (this) {  // 同步
                    if (type.equals("1")) {
                        if (!isRefresh) {
                            isRefresh = !isRefresh;
                            refresh();
                        }
                    } else {
                        if (!isRefreshs) {
                            isRefreshs = !isRefreshs;
                            refresh();
                        }
                    }
                }
            }
        });

    }


    //加载更多
    private void loadMore() {
        // Each call starts a new worker thread; callers set isRefresh first, and the message that
        // ends the load clears it.
        new Thread(getListNot).start();
    }

    private void loadMoreS() {
        new Thread(getListHava).start();
    }


    //刷新
    private void refresh() {
        // The loading overlay is hidden by whichever header or list message is handled first.
        ll_load.setVisibility(View.VISIBLE);
        // The header request runs in parallel with the list request, and both report to the same
        // handler.
        new Thread(topNumberRunble).start();

        if (type.equals("1")) {
            // Clearing islast, returning to page 1 and emptying the adapter makes the following
            // load fill the list from scratch instead of appending to old rows.
            islast = false;
            pageIndex = 1;
            not_lvAdapter.clear();
            not_lvAdapter.notifyDataSetInvalidated();
            loadMore();
        } else {
            islasts = false;
            pageIndexs = 1;
            hava_lvAdapter.clear();
            hava_lvAdapter.notifyDataSetInvalidated();
            loadMoreS();
        }
    }

    /**
     * Accepts 1 for the pending tab and 2 for the done tab; for any other value both lists stay
     * hidden and type keeps its previous value.
     */
    private void showBottom(int tab) {
        daipingjia_iv.setVisibility(View.INVISIBLE);
        yipingjia_iv.setVisibility(View.INVISIBLE);
        daipingjia_tvs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        yipingjia_tvs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        notlv.setVisibility(View.GONE);
        havalv.setVisibility(View.GONE);

        switch (tab) {
            case 1:
                notlv.setVisibility(View.VISIBLE);
                type = "1";

                daipingjia_iv.setVisibility(View.VISIBLE);
                daipingjia_tvs.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                havalv.setVisibility(View.VISIBLE);
                type = "2";

                yipingjia_iv.setVisibility(View.VISIBLE);
                yipingjia_tvs.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }

        // Every tab switch reloads the chosen tab from page 1 unless a load for it is running.
        if (type.equals("1") ? !isRefresh : !isRefreshs) {
            if (type.equals("1")) {
                isRefresh = true;
            } else {
                isRefreshs = true;
            }
            refresh();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the two tab containers are registered with this listener, and each one maps to its
        // tab number.
        switch (v.getId()) {
            case R.id.myevaluation_cnter_daipingjia_ll:
                showBottom(1);
                break;
            case R.id.myevaluation_cnter_yipingjia_ll:
                showBottom(2);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myevaluation_cnter);

        myData = new MyData();

        // The value passed here decides which tab showBottom opens below.
        type = getIntent().getStringExtra("type");

        initView();
        initTips();

        // showBottom loads the chosen tab; a refresh before it loaded it twice, each page added twice.
        if (type.equals("1")) {
            showBottom(1);
        } else {
            showBottom(2);
        }

    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there and
     * can touch views. A JSON error in a case skips that case's remaining steps.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_TOP_SUCCESS:

                        // Reads the keys success, shead_img, daipingjia, yipingjia, youtu and msg;
                        // a missing key throws and is caught below.
                        JSONObject object = new JSONObject(topNumber);
                        if (object.getString("success").equals("Y")) {

                            LoadImageUtils.loadImage(MyevaluationCnterActivity.this, object.getString("shead_img"), iv);
                            daipingjia_tv.setText(object.getString("daipingjia"));
                            yipingjia_tv.setText(object.getString("yipingjia"));
                            youtupingjia_tv.setText(object.getString("youtu"));

                        } else {
                            ToastUtil.showToast(MyevaluationCnterActivity.this, object.getString("msg"));
                        }
                        ll_load.setVisibility(View.GONE);
                        break;

                    case GET_TOP_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;


                    case GET_LIST_NOT_SUCCES:
                        common_nohint_ll.setVisibility(View.GONE);
                        // Rows are appended, so a fresh list relies on refresh having cleared the
                        // adapter before the first page arrives.
                        not_lvAdapter.addSubList(list_not);//将获取到的更多数据添加到原数据中
                        not_lvAdapter.notifyDataSetChanged();

                        SwipeRefreshLayout.setRefreshing(false);
                        isRefresh = false;

                        notlv.removeFooterView(listviewFooter);  //删除listview底部
                        ll_load.setVisibility(View.GONE);

                        break;

                    case GET_LIST_NOT_FALL:
                        // Failure covers no network, an empty or null page and an exception. The
                        // empty-state tip appears only when the list has no rows, so an empty
                        // later page keeps the rows already shown.
                        if (not_lvAdapter == null || not_lvAdapter.getCount() == 0) {
                            common_nohint_ll.setVisibility(View.VISIBLE);
                            tips_tv.setText("您还没有待评价的商品哦~");
                        } else {
                            ll_no_hint.setVisibility(View.GONE);
                        }

                        SwipeRefreshLayout.setRefreshing(false);
                        notlv.removeFooterView(listviewFooter);  //删除listview底部

                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;

                    // The worker posts this before the success message of the same run, so islast
                    // is set before isRefresh is cleared and the scroll check cannot ask again.
                    case COMMON_REQUEST_END_NOT:
                        islast = true;
                        break;


                    case GET_LIST_HAVA_SUCCES:
                        common_nohint_ll.setVisibility(View.GONE);
                        hava_lvAdapter.addSubList(list_hava);//将获取到的更多数据添加到原数据中
                        hava_lvAdapter.notifyDataSetChanged();

                        SwipeRefreshLayout.setRefreshing(false);
                        isRefreshs = false;

                        havalv.removeFooterView(listviewFooters);  //删除listview底部
                        ll_load.setVisibility(View.GONE);

                        break;

                    case GET_LIST_HAVA_FALL:
                        // Mirrors the pending-list failure: the tip shows only when the done list
                        // is empty, and the footer and flag are cleared either way.
                        if (hava_lvAdapter == null || hava_lvAdapter.getCount() == 0) {
                            common_nohint_ll.setVisibility(View.VISIBLE);
                            tips_tv.setText("您还没有已评价的商品哦~");
                        } else {
                            ll_no_hint.setVisibility(View.GONE);
                        }

                        SwipeRefreshLayout.setRefreshing(false);
                        havalv.removeFooterView(listviewFooters);  //删除listview底部

                        isRefreshs = false;
                        ll_load.setVisibility(View.GONE);
                        break;
                    // Marks the done list as fully loaded so its scroll listener stops requesting
                    // pages until refresh clears the flag.
                    case COMMON_REQUEST_HAVA_NOT:
                        islasts = true;
                        break;

                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    Runnable topNumberRunble = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyevaluationCnterActivity.this)) {
                    handler.sendEmptyMessage(100);//网络异常
                } else {
                    topNumber = myData.evaluationCnterTopNumber();
                    // A null response is treated as a failed header request.
                    if (topNumber != null)
                        handler.sendEmptyMessage(GET_TOP_SUCCESS);
                    else {
                        handler.sendEmptyMessage(GET_TOP_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_TOP_FALL);
            }
        }
    };


    Runnable getListNot = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyevaluationCnterActivity.this)) {
                    handler.sendEmptyMessage(GET_LIST_NOT_FALL);//网络异常
                } else {
                    // pageIndex is read on this worker thread; it changes only here and in
                    // refresh.
                    list_not = myData.getMyevaluationCnterNotInfo(pageIndex, pageSize);

                    if (list_not != null && !list_not.isEmpty()) {
                        // With pageSize 8, a page of 5 rows marks the last page and leaves
                        // pageIndex alone, while 8 rows moves pageIndex to 2. An exactly full last
                        // page leaves islast false; the next load returns nothing and posts the
                        // failure, which keeps the rows shown.
                        if (list_not.size() < pageSize) { //返回记录条数小于一页记录，判定为最后一页
                            handler.sendEmptyMessage(COMMON_REQUEST_END_NOT);
                        } else {
                            pageIndex++;
                        }
                        handler.sendEmptyMessage(GET_LIST_NOT_SUCCES);
                    } else {
                        handler.sendEmptyMessage(GET_LIST_NOT_FALL);
                    }
                }

            } catch (Exception e) {
                // Any exception is reported as a failure, so handler still clears isRefresh and
                // removes the footer.
                e.toString();
                handler.sendEmptyMessage(GET_LIST_NOT_FALL);
            }
        }
    };


    Runnable getListHava = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyevaluationCnterActivity.this)) {
                    handler.sendEmptyMessage(GET_LIST_HAVA_FALL);//网络异常
                } else {

                    // Same paging rule as the pending list, using pageIndexs and pageSizes for the
                    // done list.
                    list_hava = myData.getMyevaluationCnterHavaInfo(pageIndexs, pageSizes);

                    if (list_hava != null && !list_hava.isEmpty()) {
                        if (list_hava.size() < pageSizes) { //返回记录条数小于一页记录，判定为最后一页
                            handler.sendEmptyMessage(COMMON_REQUEST_HAVA_NOT);
                        } else {
                            pageIndexs++;
                        }
                        handler.sendEmptyMessage(GET_LIST_HAVA_SUCCES);
                    } else {
                        handler.sendEmptyMessage(GET_LIST_HAVA_FALL);
                    }
                }

            } catch (Exception e) {
                // An exception is reported as a failure here too, so the done list's footer and
                // in-flight flag are still cleared.
                e.toString();
                handler.sendEmptyMessage(GET_LIST_HAVA_FALL);
            }
        }
    };


}
