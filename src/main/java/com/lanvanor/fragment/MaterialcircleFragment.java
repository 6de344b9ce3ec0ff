/*
 * Shows two server-backed lists that a horizontal tag menu switches between: a 发圈 list that
 * getList loads into lvAdapter, and a 头条 list that getListRunnable loads into faquanAdapter. Each
 * loader runs on a new Thread, checks the network, calls MyData and reports back to handler with a
 * message code. Handler parses or applies the result on the UI thread, chooses which
 * SwipeRefreshLayout and ListView pair is visible, and clears the loading view and refresh flags.
 * The query fields txt, stype, ncata_id and tagType are set on the UI thread before a loader
 * starts, and the loader thread then reads them. The tag menu comes from getTagList, and a
 * GlobalParams.FQUAN broadcast or message 111 reloads whichever list tagType names.
 */
package com.lanvanor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.activity.SendMaterlcircleActivity;
import com.lanvanor.adapter.FaquanFloaderHeadLvAdapter;
import com.lanvanor.adapter.MaterialirecleMenuRvAdapter;
import com.lanvanor.adapter.MaterlaicrcleLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HeadTiaoListInfo;
import com.lanvanor.mode.MaterialcircleTagInfo;
import com.lanvanor.mode.MaterialcirclelistInfo;
import com.lanvanor.util.CenterLayoutManager;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 素材
 */
public class MaterialcircleFragment extends CommonFragment {
    private ImageView photo_iv;//发圈
    private RecyclerView menu_rv;
    private SwipeRefreshLayout materialcircle_sw;
    private SwipeRefreshLayout materialcircle_faquansw;
    private ListView materialcircle_faquanlv;
    private ListView materialcircle_lv;
    private LinearLayout ll_no_hint;
    private TextView nohine_tips_tv;
    /**
     * Loading view, shown when a load starts and hidden again by codes 100, 101, 102,
     * GET_LIST_SUCCESS and GET_LIST_FALL.
     */
    private LinearLayout load_ll;
    /**
     * Set in GET_LIST_SUCCESS from the list that getListRunnable posts with the message.
     */
    private List<HeadTiaoListInfo> headlist; //头条列表数据
    private LinearLayout nohint_ll;
    private TextView nohint_tv;
    private ClearEditText taocan_details_et;
    private CenterLayoutManager centerLayoutManager;
    private MyData myData;
    /**
     * Raw JSON from getTagList, written on the loader thread just before GET_TAGS_SUCCESS is
     * posted; starts empty.
     */
    private String tagListResult = "";
    /**
     * Raw JSON from getList, written before message 101 is posted and parsed in that case.
     */
    private String ListResult = "";
    private MaterialirecleMenuRvAdapter menuAapter;
    private List<MaterialcircleTagInfo> tagList;//上面列表数据
    private MaterlaicrcleLvAdapter lvAdapter; //发圈adapter
    private FaquanFloaderHeadLvAdapter faquanAdapter; //头条adapter

    private List<MaterialcirclelistInfo> lists; //发圈列表数据
    /**
     * True while a pull-to-refresh of the 发圈 list is running; only the swipe listener sets it, so
     * loads started from the menu, search or broadcast ignore it.
     */
    private boolean isRefresh; //发圈刷新、加载标识符
    private boolean isRefreshs; //头条刷新、加载标识符
    private String txt = "";//关键字
    /**
     * Sort value passed to getsm_info_faquan_list. Menu positions 0, 1 and 2 set it to "3", "1"
     * and "2"; the default is "2", or "1" when GlobalParams.TUIJIAN is "Y".
     */
    private String stype = "2";//排序方式
    /**
     * Category passed to getHeadTiaoListInfoS; a menu tap at position 3 or later sets it from the
     * tapped tag.
     */
    private String ncata_id = "";//头条分类id
    /**
     * Chooses the loader for search, broadcast and message 111: exactly "发圈" runs getList, and any
     * other value runs getListRunnable.
     */
    private String tagType = "发圈";//发圈或头条
    /**
     * Codes 1 to 4 are named here; handler also handles the literal codes 100, 101, 102 and 111.
     */
    private static final int GET_TAGS_SUCCESS = 1;
    private static final int GET_TAGS_FALL = 2;
    private static final int GET_LIST_SUCCESS = 3;
    private static final int GET_LIST_FALL = 4;
    /**
     * Registered on the host activity in onCreateView and unregistered in onDestroy.
     */
    private RefreshBroad broadcastReceiver;

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        photo_iv = (ImageView) view.findViewById(R.id.materialcircle_photo_iv);
        menu_rv = (RecyclerView) view.findViewById(R.id.materialcircle_menu_rv);
        materialcircle_sw = (SwipeRefreshLayout) view.findViewById(R.id.materialcircle_sw);
        materialcircle_sw.setColorSchemeResources(R.color.common_three);
        materialcircle_faquansw = (SwipeRefreshLayout) view.findViewById(R.id.materialcircle_faquansw);
        materialcircle_faquansw.setColorSchemeResources(R.color.common_three);

        materialcircle_lv = (ListView) view.findViewById(R.id.materialcircle_lv);
        materialcircle_faquanlv = (ListView) view.findViewById(R.id.materialcircle_faquanlv);
        ll_no_hint = (LinearLayout) view.findViewById(R.id.ll_no_hint);
        nohine_tips_tv = (TextView) view.findViewById(R.id.common_nohine_tips_tv);
        load_ll = (LinearLayout) view.findViewById(R.id.load_ll);
        nohint_ll = (LinearLayout) view.findViewById(R.id.nohint_ll);
        nohint_tv = (TextView) view.findViewById(R.id.nohint_tv);
        taocan_details_et = (ClearEditText) view.findViewById(R.id.taocan_details_et);
        // Only IME_ACTION_SEARCH is consumed (returns true); other editor actions return false so
        // the default handling still runs.
        taocan_details_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is captured when the search is submitted, and the loader thread
                    // then reads txt, so the search box is not read off the UI thread.
                    txt = taocan_details_et.getText().toString();
                    if (tagType.equals("发圈")) {
                        new Thread(getList).start();
                    } else {
                        new Thread(getListRunnable).start();
                    }
                    // The keyboard is hidden through the decor view's window token after the load
                    // has been started.
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the compose screen with empty ninfo_id and type extras.
                Intent intent = new Intent(getActivity(), SendMaterlcircleActivity.class);
                intent.putExtra("ninfo_id", "");
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        // Both adapters are created once and later refilled with clear and addSubList; they
        // receive handler, the same handler the loaders post to.
        lvAdapter = new MaterlaicrcleLvAdapter(getActivity(), handler, "N");
        materialcircle_lv.setAdapter(lvAdapter);
        faquanAdapter = new FaquanFloaderHeadLvAdapter(getActivity(), handler);
        materialcircle_faquanlv.setAdapter(faquanAdapter);

        materialcircle_sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The lock is on this listener object, and the flag is only changed on the UI
                // thread. A second pull is ignored until case 100, 101 or 102 clears isRefresh.
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        new Thread(getList).start();
                    }
                }
            }
        });
        materialcircle_faquansw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same guard for the 头条 list. Only GET_LIST_SUCCESS, GET_LIST_FALL and 100
                // clear isRefreshs.
                synchronized (this) {
                    if (!isRefreshs) {
                        isRefreshs = true;
                        new Thread(getListRunnable).start();
                    }
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // myData must exist and initView must run before any loader starts, because the loaders
        // call myData and the handler cases touch these views.
        View view = inflater.inflate(R.layout.materialcircle, container, false);
        myData = new MyData();
        initView(view);
        load_ll.setVisibility(View.VISIBLE);
        new Thread(getTagList).start();
        // With TUIJIAN "Y", stype becomes "1" and ncata_id "1" before getList starts, so the first
        // 发圈 load uses sort "1".
        if (GlobalParams.TUIJIAN.equals("Y")) {
            ncata_id = "1";
            stype = "1";
        }
        new Thread(getList).start();
        new Thread(getTagList).start();
        // The receiver is registered on the activity, so the broadcast reaches it only while the
        // activity is alive and before onDestroy runs.
        broadcastReceiver = new RefreshBroad();
        IntentFilter broadCastFilterBlog = new IntentFilter();
        broadCastFilterBlog.addAction(GlobalParams.FQUAN);
        getActivity().registerReceiver(broadcastReceiver, broadCastFilterBlog);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters on the same activity that onCreateView registered with.
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    Runnable getTagList = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
                    // Code 100 is posted when no network is available. Its case stops the
                    // spinners and clears both refresh flags.
                    handler.sendEmptyMessage(100);
                } else {
                    // A null result posts GET_TAGS_FALL, whose case does nothing, so the existing
                    // menu stays as it is.
                    tagListResult = myData.getMaterialcircleTagInfo();
                    if (tagListResult != null) {
                        handler.sendEmptyMessage(GET_TAGS_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_TAGS_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                // Any exception from the network check or the request is also reported as
                // GET_TAGS_FALL.
                handler.sendEmptyMessage(GET_TAGS_FALL);
            }
        }
    };

    Runnable getList = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Requests page 1 with a page size of 1000 using the current keyword and sort,
                    // so one call brings the whole list and nothing is appended later.
                    ListResult = myData.getsm_info_faquan_list(txt, stype, 1, 1000);
                    if (ListResult != null) {
                        // 101 means a string came back; it may still be a response with success
                        // other than "Y", which case 101 checks.
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                e.toString();
                // An exception is reported the same way as a null result, with code 102.
                handler.sendEmptyMessage(102);
            }
        }
    };
    /**
     * Created with the looper of the thread that builds the fragment, normally the main thread, so
     * every case below runs on the UI thread. getTagList and getList first assign tagListResult or
     * ListResult and only then post a message; getListRunnable sends its list inside the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_TAGS_SUCCESS:
                        // Expects success "Y" and a content object holding a catalist array. Any
                        // other success value leaves the UI unchanged, and a missing key throws
                        // into the outer catch, which skips the rest of this case.
                        JSONObject jsonObject = new JSONObject(tagListResult);
                        String success = jsonObject.getString("success");
                        if (success.equals("Y")) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            // An empty content object shows nohint_ll instead of the menu.
                            if (content.length() != 0) {
                                nohint_ll.setVisibility(View.GONE);
                                JSONArray catalistarr = content.getJSONArray("catalist");
                                // An empty catalist leaves the previous menu and adapter in place.
                                if (catalistarr.length() > 0) {
                                    tagList = new ArrayList<MaterialcircleTagInfo>();
                                    for (int i = 0; i < catalistarr.length(); i++) {
                                        JSONObject object = catalistarr.getJSONObject(i);
                                        MaterialcircleTagInfo materialcircleTagInfo = new MaterialcircleTagInfo();
                                        materialcircleTagInfo.jsonToObj(object);
                                        tagList.add(materialcircleTagInfo);
                                    }
                                    // The layout manager and adapter are rebuilt every time tags
                                    // arrive, so the click listener below is attached again to the
                                    // new adapter.
                                    menu_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                                    menuAapter = new MaterialirecleMenuRvAdapter(tagList);
                                    menu_rv.setAdapter(menuAapter);
                                    // The first highlight follows the sort chosen in onCreateView:
                                    // position 1 (stype "1") when TUIJIAN is "Y", otherwise
                                    // position 2 (stype "2").
                                    if (GlobalParams.TUIJIAN.equals("Y")) {
                                        menuAapter.setSelect(1);
                                    } else {
                                        menuAapter.setSelect(2);
                                    }
                                    menuAapter.notifyDataSetChanged();
                                    menuAapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            // The current search text is carried into the load for
                                            // the tapped tab.
                                            txt = taocan_details_et.getText().toString();
                                            // All four list views are hidden first, and each
                                            // branch then shows only the pair it loads.
                                            materialcircle_sw.setVisibility(View.GONE);
                                            materialcircle_lv.setVisibility(View.GONE);
                                            materialcircle_faquansw.setVisibility(View.GONE);
                                            materialcircle_faquanlv.setVisibility(View.GONE);
                                            menuAapter.setSelect(position);
                                            menuAapter.notifyDataSetChanged();
                                            // Positions 0 to 2 are fixed 发圈 sorts. From position 3
                                            // on, each tag is a 头条 category; tapping position 4
                                            // loads the category of the fifth tag in tagList.
                                            switch (position) {
                                                case 0:
                                                    tagType = "发圈";
                                                    materialcircle_sw.setVisibility(View.VISIBLE);
                                                    materialcircle_lv.setVisibility(View.VISIBLE);
                                                    stype = "3";
                                                    load_ll.setVisibility(View.VISIBLE);
                                                    new Thread(getList).start();
                                                    break;
                                                case 1:
                                                    tagType = "发圈";
                                                    load_ll.setVisibility(View.VISIBLE);
                                                    materialcircle_sw.setVisibility(View.VISIBLE);
                                                    materialcircle_lv.setVisibility(View.VISIBLE);
                                                    stype = "1";
                                                    new Thread(getList).start();
                                                    break;
                                                case 2:
                                                    tagType = "发圈";
                                                    load_ll.setVisibility(View.VISIBLE);
                                                    materialcircle_sw.setVisibility(View.VISIBLE);
                                                    materialcircle_lv.setVisibility(View.VISIBLE);
                                                    stype = "2";
                                                    new Thread(getList).start();
                                                    break;
                                                default:
                                                    tagType = "头条";
                                                    materialcircle_faquansw.setVisibility(View.VISIBLE);
                                                    materialcircle_faquanlv.setVisibility(View.VISIBLE);
                                                    // The lookup relies on the adapter list being the
                                                    // tagList built above, so position indexes the same
                                                    // tag.
                                                    ncata_id = menuAapter.getmList().get(position).getNcata_id();
                                                    new Thread(getListRunnable).start();
                                                    break;
                                            }
                                        }
                                    });
                                }
                            } else {
                                nohint_ll.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                    case GET_TAGS_FALL:
                        break;
                    case 100:
                        // Besides clearing the flags, this case leaves both lists' contents
                        // unchanged.
                        load_ll.setVisibility(View.GONE);
                        materialcircle_sw.setRefreshing(false);
                        materialcircle_faquansw.setRefreshing(false);
                        isRefresh = false;
                        isRefreshs = false;
                        break;
                    case GET_LIST_SUCCESS:
                        // Success always brings a non-empty list, so the 头条 pair is shown and the
                        // empty hint hidden.
                        materialcircle_faquansw.setVisibility(View.VISIBLE);
                        materialcircle_faquanlv.setVisibility(View.VISIBLE);
                        ll_no_hint.setVisibility(View.GONE);
                        // Clearing before addSubList replaces the whole 头条 list rather than
                        // appending to it.
                        faquanAdapter.clear();
                        headlist = (List<HeadTiaoListInfo>) msg.obj;
                        faquanAdapter.addSubList(headlist);
                        faquanAdapter.notifyDataSetChanged();
                        materialcircle_faquansw.setRefreshing(false);
                        isRefreshs = false;
                        load_ll.setVisibility(View.GONE);
                        break;
                    case GET_LIST_FALL:
                        // A failure hides the 头条 pair, shows the shared empty hint and ends any
                        // refresh in progress.
                        materialcircle_faquansw.setVisibility(View.GONE);
                        materialcircle_faquanlv.setVisibility(View.GONE);
                        ll_no_hint.setVisibility(View.VISIBLE);
                        materialcircle_faquansw.setRefreshing(false);
                        isRefreshs = false;
                        load_ll.setVisibility(View.GONE);
                        break;
                    case 101:
                        try {
                            // Expects success "Y" and a content array whose elements each become
                            // one MaterialcirclelistInfo; any other success value keeps the rows
                            // already shown.
                            JSONObject rootObj2 = new JSONObject(ListResult);
                            String success2 = rootObj2.getString("success");
                            if (success2.equals("Y")) {
                                JSONArray content2 = rootObj2.getJSONArray("content");
                                // An empty array hides the 发圈 pair and shows ll_no_hint.
                                if (content2.length() != 0) {
                                    materialcircle_sw.setVisibility(View.VISIBLE);
                                    materialcircle_lv.setVisibility(View.VISIBLE);
                                    ll_no_hint.setVisibility(View.GONE);
                                    lists = new ArrayList<MaterialcirclelistInfo>();
                                    lists.clear();
                                    for (int i = 0; i < content2.length(); i++) {
                                        JSONObject object = content2.getJSONObject(i);
                                        MaterialcirclelistInfo materialcirclelistInfo = new MaterialcirclelistInfo();
                                        materialcirclelistInfo.jsonToObj(object);
                                        lists.add(materialcirclelistInfo);
                                    }
                                    // Clear then add swaps the whole list in one adapter update.
                                    lvAdapter.clear();
                                    lvAdapter.addSubList(lists);
                                    lvAdapter.notifyDataSetChanged();
                                } else {
                                    materialcircle_sw.setVisibility(View.GONE);
                                    materialcircle_lv.setVisibility(View.GONE);
                                    ll_no_hint.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        materialcircle_sw.setRefreshing(false);
                        isRefresh = false;
                        load_ll.setVisibility(View.GONE);
                        break;
                    case 102:
                        // Rows that are already shown stay visible when a reload fails; the "no
                        // data" text appears only if the adapter is empty.
                        if (lvAdapter == null || lvAdapter.getCount() == 0) {
                            ll_no_hint.setVisibility(View.VISIBLE);
                            nohine_tips_tv.setText("当前没有数据哦~");
                        } else {
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        load_ll.setVisibility(View.GONE);
                        materialcircle_sw.setRefreshing(false);
                        // Clears the 发圈 refresh guard so another pull can start a load.
                        isRefresh = false;
                        break;
                    case 111:
                        // Reloads whichever list is current, the same choice RefreshBroad makes.
                        if (tagType.equals("发圈")) {
                            new Thread(getList).start();
                        } else {
                            new Thread(getListRunnable).start();
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception thrown inside a case ends that case at that point, so steps after
                // the failing statement in the same case do not run.
                e.toString();
            }
        }
    };

    Runnable getListRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Requests page 1 with a page size of 100 using the keyword and category;
                    // MyData returns parsed items rather than a string.
                    List<HeadTiaoListInfo> list = myData.getHeadTiaoListInfoS(1, 100, txt, ncata_id);
                    // A null or empty result is treated as failure, so GET_LIST_SUCCESS always
                    // gets a non-empty list.
                    if (list != null && !list.isEmpty()) {
                        // The list goes to the handler in msg.obj instead of a shared field.
                        handler.obtainMessage(GET_LIST_SUCCESS, list).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(GET_LIST_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                // Exceptions are reported as GET_LIST_FALL, the same as an empty result.
                handler.sendEmptyMessage(GET_LIST_FALL);
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the query and search box are reset, the 发圈 pair
        // is made visible, and both the 发圈 list and the tags reload.
        if (!hidden) {
            materialcircle_sw.setVisibility(View.VISIBLE);
            materialcircle_lv.setVisibility(View.VISIBLE);
            materialcircle_faquansw.setVisibility(View.GONE);
            materialcircle_faquanlv.setVisibility(View.GONE);
            // With TUIJIAN "Y", tagType becomes "头条", so later searches, broadcasts and 111
            // messages run getListRunnable. The load started below is getList in both branches.
            if (GlobalParams.TUIJIAN.equals("Y")) {
                txt = "";
                ncata_id = "1";
                stype = "1";
                tagType = "头条";
                taocan_details_et.setText("");
            } else {
                txt = "";
                ncata_id = "";
                stype = "2";
                tagType = "发圈";
                taocan_details_et.setText("");
            }
            new Thread(getList).start();
            new Thread(getTagList).start();
        } else {
            // Clearing TUIJIAN on hide means the next show takes the default branch unless another
            // part of the program sets it again.
            GlobalParams.TUIJIAN = "";
        }
    }

    /**
     * Reacts to the GlobalParams.FQUAN broadcast. onReceive runs on the main thread, so the reload
     * is started on a new Thread and its result comes back through handler.
     */
    private class RefreshBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tagType.equals("发圈")) {
                new Thread(getList).start();
            } else {
                new Thread(getListRunnable).start();
            }
        }
    }
}
