/*
 * Lists refund and return records page by page, filtered by one of three tabs. refresh resets
 * paging, clears the adapter and calls loadMore, which runs getListS on a new thread to fetch one
 * page for the current srefund_type, search, pageIndex and pageSize. getListS reports through
 * codes 100 to 104 to handler, which appends the page, stops the spinners, removes the footer and
 * clears isRefresh on the main thread. Scroll-to-end and pull-to-refresh start a load only while
 * isRefresh is false, and islast stops scroll paging after a short page. Tab clicks, the MY_REFUND
 * broadcast and onCreate also call refresh.
 */
package com.lanvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.MyArefundreturnLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyArefundreturnInfos;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 退款退货
 *
 */
public class MyArefundreturnActivity extends CommonActivity implements View.OnClickListener {
    private TitleView TitleView;

    private LinearLayout return_ll1,return_ll2,return_ll3;
    private TextView return_tv1,return_tv2,return_tv3;
    private ImageView return_iv1,return_iv2,return_iv3;

    private RefreshBroad broadcastReceiver;//刷新广播接收者
    //listview列表
    private SwipeRefreshLayout sw;
    private ListView lv;
    private MyArefundreturnLvAdapter lvAdapter;
    private View listviewFooter;

    private List<MyArefundreturnInfos> list;
    private MyData myData;
    /**
     * pageIndex starts at 1, is reset to 1 by refresh and advances only after a full page of
     * pageSize items.
     */
    private int pageIndex = 1, pageSize = 8;

    /**
     * islast is set by code 104 and cleared by refresh; isRefresh is set before each load and
     * cleared by codes 100, 101 and 102.
     */
    private boolean islast = false, isRefresh = false;
    private int visibleLastIndex = 0;// 最后一项

    /**
     * 进入退款退货搜索页面
     */
    View.OnClickListener rightOnclcik=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(MyArefundreturnActivity.this,MyArefundreturnSearchActivity.class);
            startActivity(intent);
        }
    };

    private void initView() {
        TitleView = (TitleView) findViewById(R.id.my_arefund_return_titleview);
        TitleView.setTitleText("退款退货");
        TitleView.showImageView(true);
        TitleView.setImageView(R.drawable.vedio_search);
        TitleView.setRightIvListener(rightOnclcik);

        return_ll1=(LinearLayout)findViewById(R.id.my_arefund_return_ll1);
        return_tv1=(TextView)findViewById(R.id.my_arefund_return_tv1);
        return_iv1=(ImageView)findViewById(R.id.my_arefund_return_iv1);
        return_ll2=(LinearLayout)findViewById(R.id.my_arefund_return_ll2);
        return_tv2=(TextView)findViewById(R.id.my_arefund_return_tv2);
        return_iv2=(ImageView)findViewById(R.id.my_arefund_return_iv2);
        return_ll3=(LinearLayout)findViewById(R.id.my_arefund_return_ll3);
        return_tv3=(TextView)findViewById(R.id.my_arefund_return_tv3);
        return_iv3=(ImageView)findViewById(R.id.my_arefund_return_iv3);

        //listview列表
        sw = (SwipeRefreshLayout) findViewById(R.id.my_arefund_return_sw);
        sw.setColorSchemeResources(R.color.black);
        lv = (ListView) findViewById(R.id.my_arefund_return_lv);
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        // The adapter is given handler; code 111 is not posted anywhere in this class.
        lvAdapter = new MyArefundreturnLvAdapter(MyArefundreturnActivity.this,handler);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                // Positions at or past the data size belong to the footer row, so taps on it are
                // ignored.
                if (arg2 >= lvAdapter.getList().size()) {
                    return;
                }
                Intent intent=new Intent(MyArefundreturnActivity.this,MyArefundreturnDetailsActivity.class);
                intent.putExtra("nrefund_id",lvAdapter.getList().get(arg2).getNrefund_id());
                startActivity(intent);
            }
        });
//      // ******************滚动事件********************/
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
                // 计算最后可见条目的索引
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With 8 items the last index is 7, so a stop with visibleLastIndex 7 or more
                // loads the next page; the footer is shown first and removed by handler when the
                // page returns.
                int itemsLastIndex = lvAdapter.getCount();
                // 停止滚动时加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !islast && !isRefresh
                        && visibleLastIndex >= itemsLastIndex - 1) {
                    lv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }
            }
        });
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // If a load is already running, nothing new starts and the spinner keeps
                    // turning until that load's handler message stops it.
                    if (!isRefresh) {
                        isRefresh = true;
                        refresh();
                    }
                }
            }
        });
        return_ll1.setOnClickListener(this);
        return_ll2.setOnClickListener(this);
        return_ll3.setOnClickListener(this);
    }

    private void loadMore() {
        new Thread(getListS).start();
    }

    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        // Set here as well because showBottom, the broadcast and onCreate reach refresh without
        // the pull-to-refresh check, and a scroll load must not start on top of this one.
        isRefresh = true;
        islast = false;
        pageIndex = 1;
        // The adapter is emptied before the fetch, so a failed first page finds it empty and shows
        // the no-record hint.
        lvAdapter.clear();
        lvAdapter.notifyDataSetInvalidated();
        loadMore();
    }

    /**
     * Resets all three tabs, highlights the chosen one, sets srefund_type for getListS and reloads
     * from page 1; an index outside 1 to 3 keeps the previous type but still reloads.
     */
    private void showBottom(int index) {
        return_iv1.setVisibility(View.INVISIBLE);
        return_iv2.setVisibility(View.INVISIBLE);
        return_iv3.setVisibility(View.INVISIBLE);
        return_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        return_tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        return_tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        switch (index) {
            case 1:
                srefund_type="全部";
                return_iv1.setVisibility(View.VISIBLE);
                return_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                srefund_type="退款";
                return_iv2.setVisibility(View.VISIBLE);
                return_tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3:
                srefund_type="退货退款";
                return_iv3.setVisibility(View.VISIBLE);
                return_tv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                break;
        }
        refresh();
    }

    /**
     * The default matches tab 1; search stays an empty string for every request from this screen.
     */
    private String srefund_type="全部",search="";

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {

                    case 100:// 网络不可用
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        break;
                    case 101:// 加载列表成功
                        ll_no_hint.setVisibility(View.GONE);
                        lvAdapter.addSubList(list);
                        lvAdapter.notifyDataSetChanged();
                        sw.setRefreshing(false);
                        isRefresh = false;
                        lv.removeFooterView(listviewFooter);
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 102:// 载列表失败
                        // 只有第一次刷新才会状态改变
                        if (lvAdapter == null || lvAdapter.getCount() == 0) {
                            ll_no_hint.setVisibility(View.VISIBLE);
                            tips_tv.setText("您还没有退款退货记录哦");
                        } else {
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        break;
                    case 104:
                        // 104 is always posted right before the 101 for the same page.
                        islast = true;
                        break;
                    case 111://刷新广播
                        ll_load.setVisibility(View.VISIBLE);
                        refresh();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    Runnable getListS = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyArefundreturnActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // list is a shared field: set here on the worker thread and read by handler
                    // when code 101 arrives.
                    list = myData.getMyArefundreturnInfos(srefund_type,search,pageIndex, pageSize);
                    // If the total is an exact multiple of pageSize, the page after the last full
                    // one comes back empty; islast stays false, so a later scroll to the end
                    // requests that page again.
                    if (list == null || list.isEmpty()) {
                        handler.sendEmptyMessage(102);
                    } else {
                        // With pageSize 8, a page of 5 posts 104 and keeps pageIndex; a page of 8
                        // moves pageIndex from 1 to 2.
                        if (list.size() < pageSize) {
                            handler.sendEmptyMessage(104);
                        } else {
                            pageIndex++;
                        }
                        handler.sendEmptyMessage(101);
                    }
                }
            } catch (Exception e) {
                e.toString();
                // Any exception, including a network error, is reported like an empty result.
                handler.sendEmptyMessage(102);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_arefund_return_ll1:
                showBottom(1);
                break;
            case R.id.my_arefund_return_ll2:
                showBottom(2);
                break;
            case R.id.my_arefund_return_ll3:
                showBottom(3);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_arefundreturn);
        myData = new MyData();
        //注册刷新广播
        broadcastReceiver = new RefreshBroad();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GlobalParams.MY_REFUND);
        registerReceiver(broadcastReceiver, intentFilter);
        initView();
        initTips();
        refresh();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(broadcastReceiver);//注销广播
        super.onDestroy();
    }

    private class RefreshBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // registerReceiver was called without a handler, so onReceive runs on the main thread
            // and refresh can update views directly.
            refresh();
        }
    }
}
