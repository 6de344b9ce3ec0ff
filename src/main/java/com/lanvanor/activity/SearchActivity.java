/*
 * Shows a search screen with a text box, chips for past searches and chips for popular searches;
 * every search path opens SearchResultActivity with the chosen keyword. Past searches are kept in
 * one SharedPreferences string as a comma-separated list. Save adds to it, clear empties it, and
 * load or refresh_data split it into hisArrays and rebuild the history chips. Popular searches
 * come from a worker thread running getHotSearchRunnable, which stores the raw reply in hotsearch
 * and signals handler with a code. The handler then parses the reply on the main thread and builds
 * the popular chips. A full-screen popup confirms clearing the history.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.SearchInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */
public class SearchActivity extends CommonActivity implements
        View.OnClickListener {
    private ImageView search_iv, search_hostory_iv;
    private ClearEditText search_et;
    private TextView cancel_tv, search_hot_tv;
    private LinearLayout search_hostory_ll;
    private FlowLayout search_hot_fl;
    private FlowLayout flowlayout_history_fl;

    private RelativeLayout search_hostory_rl;
    private TextView search_hostory_tv;
    /**
     * Filled only by the 101 branch of handler; each popular chip's click listener looks up its
     * keyword here by index.
     */
    private List<SearchInfo> hotsearch_list = new ArrayList<SearchInfo>();// 热门数据

    private MyData myData;

    /**
     * Raw JSON reply written by the worker thread and read by handler after message 101; it is
     * null when the request fails.
     */
    private String hotsearch = "";// 获取热门搜索

    /**
     * Set from the text box when the keyboard's search action fires, then read by
     * searchGoodsresult.
     */
    private String searchValue="";// 搜索内容

    private View common_view;
    private PopupWindow common_pop;
    private TextView common_title_tv;
    private TextView common_cancel_tv, common_confrim_tv;
    private LinearLayout common_ll;

    /**
     * 清除搜索历史记录
     */
    View.OnClickListener Onclick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                    common_pop.dismiss();
                    break;
                // This case has no break, so after clearing it falls into the next case and
                // dismisses the popup as well.
                case R.id.pw_common_dialog_box_confirm_tv:
                    clear();
                    ToastUtil.showToast(SearchActivity.this, "清除历史记录成功");
                case R.id.pw_common_ll:
                    common_pop.dismiss();
                    break;
            }
        }
    };

    /**
     * Created as the activity is constructed, so it binds to that thread's looper and runs the
     * view updates the worker thread cannot do itself. Codes: 100 means no network, 101 means
     * hotsearch holds a reply, 102 means the request failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:// 网络不可用
                    ll_load.setVisibility(View.GONE);
                    ToastUtil.showToast(SearchActivity.this, "网络连接不可用");
                    break;
                case 101:// 热门搜索成功
                    try {
                        JSONObject param = new JSONObject(hotsearch);
                        // getString throws JSONException if "success" is missing; the catch below
                        // swallows it, and the loading view is still hidden after the try.
                        if (param.getString("success")
                                .equals("Y")) {
                            JSONObject jsonCon = param
                                    .getJSONObject("content");
                            if (jsonCon != null) {
                                JSONArray array = jsonCon
                                        .getJSONArray("search_list");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array
                                                .getJSONObject(i);
                                        SearchInfo saerchinfo = new SearchInfo();
                                        saerchinfo.jsonToObj(obj);
                                        hotsearch_list.add(saerchinfo);
                                    }
                                    // Builds one chip per entry in list order. The loop index is
                                    // copied into a final local so each listener captures its own
                                    // position.
                                    for (int j = 0; j < hotsearch_list.size(); j++) {
                                        TextView textviews_search = (TextView) LayoutInflater
                                                .from(SearchActivity.this)
                                                .inflate(
                                                        R.layout.searchgood_textviews,
                                                        search_hot_fl, false);
                                        textviews_search
                                                .setText(hotsearch_list.get(j)
                                                        .getSkeyword());
                                        textviews_search
                                                .setTag(Integer.valueOf(j));
                                        final int finalI = j;
                                        textviews_search
                                                .setOnClickListener(new View.OnClickListener() {

                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(
                                                                SearchActivity.this,
                                                                SearchResultActivity.class);
                                                        intent.putExtra(
                                                                "skeyword",
                                                                hotsearch_list
                                                                        .get(finalI)
                                                                        .getSkeyword());
                                                        intent.putExtra("type",
                                                                "不可选择");
                                                        intent.putExtra("Type",
                                                                "");
                                                        intent.putExtra("npro_idss",
                                                                "");
                                                        startActivity(intent);
                                                    }
                                                });

                                        search_hot_fl
                                                .addView(textviews_search);
                                    }
                                    search_hot_tv.setVisibility(View.VISIBLE);
                                    search_hot_fl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after a successful parse and after a JSONException alike, so the
                    // loading view never stays on screen after a reply.
                    ll_load.setVisibility(View.GONE);
                    break;
                case 102:// 请求网络数据失败
                    ll_load.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * The current history split into entries, oldest first. History chips map their tags back into
     * this array, so it must match the chips on screen; refresh_data rebuilds both together.
     */
    String[] hisArrays;
    /**
     * Runs off the main thread. It only stores the reply and posts a code, leaving all view work
     * to handler. Any exception, including a network-layer failure, is reported as 102.
     */
    Runnable getHotSearchRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(SearchActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // 获取热门搜索
                    hotsearch = myData.getSearchInfo();
                    if (hotsearch != null) {// 请求网络数据成功
                        handler.sendEmptyMessage(101);
                    } else {// 请求网络数据失败
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * 按下搜索时保存字符串简史
     */
    private void Save() {
        // Reads the box again instead of using searchValue; the only caller runs after the box was
        // checked as non-empty.
        String data = search_et.getText().toString();
        SharedPreferences sp = getSharedPreferences("history_strs", MODE_PRIVATE);
        String history = sp.getString("history", "");
        // Entries are stored with a trailing comma, for example "a,b,". split drops the trailing
        // empty piece, giving ["a","b"], while an empty history gives [""].
        String[] a = history.split(",");
        // A term already in the list is not saved again and keeps its old position.
        for (int i = 0; i < a.length; i++) {
            if (a[i].equals(data))
                return;
        }
        StringBuilder builder = new StringBuilder(history);
        // With ten entries already stored, the text up to and including the first comma is cut.
        // For "k0,...,k9," this drops "k0," and then appends the new term, so at most ten entries
        // are kept, oldest first.
        if (a.length > 9)
            builder.delete(0, builder.indexOf(",") + 1);
        history = builder.append(data + ",").toString();
        // commit writes synchronously, so the refresh_data call that follows reads the new value.
        sp.edit().putString("history", history).commit();
    }

    /**
     * 清空历史搜索记录
     */
    private void clear() {
        SharedPreferences sp = getSharedPreferences("history_strs", MODE_PRIVATE);
        sp.edit().putString("history", "").commit();
        // Rebuilds the chips from the now-empty value, which also hides the history section.
        refresh_data();
    }

    /**
     * 逐个添加标签
     */
    private void initChildViews(String[] hisArr) {
        flowlayout_history_fl.removeAllViews();
        // Walks the array backwards so the newest term is added first. For ["a","b","c"], "c" gets
        // id 0, "b" id 1 and "a" id 2.
        for (int i = 0; i < hisArr.length; i++)
            addSearchsTextView(hisArr[hisArr.length - 1 - i], i);
    }

    /**
     * 初始化popupwindow的数据
     */
    @SuppressWarnings("deprecation")
    private void initPw() {
        common_view = getLayoutInflater().inflate(R.layout.pw_common, null,
                false);
        // Fills the whole screen; its background layout pw_common_ll also closes it through
        // Onclick.
        common_pop = new PopupWindow(common_view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        common_pop.setFocusable(true);
        common_pop.setOutsideTouchable(false);

        common_pop.setBackgroundDrawable(new BitmapDrawable());

        common_title_tv = (TextView) common_view
                .findViewById(R.id.pw_common_dialog_box);

        common_cancel_tv = (TextView) common_view
                .findViewById(R.id.pw_common_dialog_box_cancel_tv);

        common_confrim_tv = (TextView) common_view
                .findViewById(R.id.pw_common_dialog_box_confirm_tv);

        common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);

        common_ll.setOnClickListener(Onclick);
        common_cancel_tv.setOnClickListener(Onclick);
        common_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * Must run before initPw, load and the hot-search callback, because those use the views found
     * here.
     */
    private void intView() {
        search_iv = (ImageView) findViewById(R.id.search_iv);
        search_et = (ClearEditText) findViewById(R.id.search_et);
        cancel_tv = (TextView) findViewById(R.id.search_cancel_tv);
        search_hot_tv = (TextView) findViewById(R.id.search_hot_tv);
        search_hot_fl = (FlowLayout) findViewById(R.id.search_hot_fl);
        search_hostory_ll = (LinearLayout) findViewById(R.id.search_hostory_ll);
        search_hostory_rl = (RelativeLayout) findViewById(R.id.search_hostory_rl);
        search_hostory_tv = (TextView) findViewById(R.id.search_hostory_tv);
        search_hostory_iv = (ImageView) findViewById(R.id.search_hostory_iv);
        flowlayout_history_fl = (FlowLayout) findViewById(R.id.flowlayout_history_fl);
        search_iv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        search_hostory_iv.setOnClickListener(this);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                // 3 is EditorInfo.IME_ACTION_SEARCH. Returning true consumes the keyboard action;
                // other actions are passed on.
                if (actionId == 3) {
                    searchValue = search_et.getText().toString();
                    if (searchValue.equals(""))
                        ToastUtil.showToast(SearchActivity.this, "请输入您想找的商品");
                    else
                        searchGoodsresult();
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * 读取历史简史数据并加载显示
     */
    private void load() {
        String history = "";
        SharedPreferences sp = getSharedPreferences("history_strs", MODE_PRIVATE);
        history = sp.getString("history", "");

        // Unlike refresh_data, this skips rebuilding the chips when nothing is stored. It is only
        // called once, from onCreate, when the container is still empty.
        if (history.equals(""))
            hisArrays = new String[] {};
        else {
            hisArrays = history.split(",");
            initChildViews(hisArrays);
        }
        if (hisArrays.length == 0)
            search_hostory_ll.setVisibility(View.GONE);
        else
            search_hostory_ll.setVisibility(View.VISIBLE);
    }

    // 更新数据
    private void refresh_data() {
        String history = "";
        SharedPreferences sp = getSharedPreferences("history_strs", MODE_PRIVATE);
        history = sp.getString("history", "");
        // An empty string is handled on its own because "".split(",") yields one empty entry,
        // which would show as a blank chip.
        if (history.equals(""))
            hisArrays = new String[] {};
        else
            hisArrays = history.split(",");
        initChildViews(hisArrays);
        if (hisArrays.length == 0)
            search_hostory_ll.setVisibility(View.GONE);
        else
            search_hostory_ll.setVisibility(View.VISIBLE);
    }

    // 通过内容获取关键字商品内容
    private void searchGoodsresult() {
        if (searchValue.equals("") || searchValue == null)
            ToastUtil.showToast(SearchActivity.this, "请输入您想找的商品");
        else {
            // Saves the term and rebuilds the history before leaving, so the new term shows as a
            // chip when the user comes back.
            Save();
            refresh_data();
            Intent intent = new Intent(SearchActivity.this,
                    SearchResultActivity.class);
            intent.putExtra("skeyword", searchValue);
            // The same four extras are sent from every search path here: the keyword, "type" set
            // to the fixed text "不可选择", and empty "Type" and "npro_idss".
            intent.putExtra("type", "不可选择");
            intent.putExtra("Type", "");
            intent.putExtra("npro_idss", "");
            startActivity(intent);
        }

    }

    /**
     * 给最底下的搜索项添加标签
     *
     * @param searchStr 搜索内容
     * @param id 在历史记录中倒序的位置
     */
    public void addSearchsTextView(String searchStr, final int id) {
        TextView textviews_search = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.searchgood_textviews,
                        flowlayout_history_fl, false);
        textviews_search.setText(searchStr);
        // The tag holds the reversed position from initChildViews. The click handler turns it back
        // into an index into hisArrays: id 0 with three entries reads hisArrays[2].
        textviews_search.setTag(Integer.valueOf(id));
        textviews_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this,
                        SearchResultActivity.class);
                intent.putExtra("skeyword", hisArrays[hisArrays.length - 1
                        - ((Integer) view.getTag()).intValue()]);
                intent.putExtra("type", "不可选择");
                intent.putExtra("Type", "");
                intent.putExtra("npro_idss", "");
                startActivity(intent);
            }
        });
        flowlayout_history_fl.addView(textviews_search);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel_tv:// 取消
                finish();
                break;
            case R.id.search_hostory_iv:
                common_title_tv.setText("确定清空历史记录吗?");
                // Needs initPw to have run first, because common_title_tv and common_pop are
                // created there.
                common_pop.showAtLocation(v, Gravity.CENTER, -2, -2);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        myData = new MyData();
        intView();
        initTips();
        initPw();
        // The loading view stays visible until handler gets one of the codes 100, 101 or 102.
        ll_load.setVisibility(View.VISIBLE);
        load();
        // The worker thread starts last, after the views and popup exist, so a fast reply cannot
        // reach handler before the views it updates are set.
        new Thread(getHotSearchRunnable).start();
    }
}
