/*
 * Shows product search results as a two-column staggered grid with paging, sort tabs and a
 * right-side filter drawer. List loads run on background threads through getListRunnable, which
 * calls MyData with the current keyword, sort order, filter fields and page, then posts the
 * outcome to the main-thread handler as a message code. Each refresh bumps loadToken, clears the
 * adapter and resets paging. List messages carry the token their request started with, so the
 * handler drops results from a superseded request. Brand, category and shipping-origin options are
 * fetched on their own threads in onCreate and fed to the drawer's grid adapters. In selectable
 * mode the add button copies the checked products into GlobalParams and closes the screen.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.adapter.SearchResultAdapter;
import com.lanvanor.adapter.SearchResultRight1GvAdapter;
import com.lanvanor.adapter.SearchResultRight2GvAdapter;
import com.lanvanor.adapter.SearchResultRight3GvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.ListInfo;
import com.lanvanor.mode.SearchClassifyInfo;
import com.lanvanor.mode.SearchFahuoInfo;
import com.lanvanor.mode.SearchPinpaiInfo;
import com.lanvanor.mode.SearchResultSelectInfo;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.OnRecyclerViewScrollListener;
import com.lanvanor.util.StaggeredDividerItemDecorations;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends CommonActivity implements View.OnClickListener{
	
	private DrawerLayout result_dl; //右侧抽屉根布局
	
	private ImageView left_iv;
	private ClearEditText title_input_et;
	private ImageView three_iv;
	private LinearLayout tb1_ll;
	private TextView tb1_tv;
	private LinearLayout tb2_ll;
	private TextView tb2_tv;
	private LinearLayout tb3_ll;
	private TextView tb3_tv;
	private ImageView tb3_iv;
	private LinearLayout tb4_ll;
	private TextView tb4_tv;
	private ImageView tb4_iv;
	private SwipeRefreshLayout sw;
	private RecyclerView rv_waterfall;
	private LinearLayout search_result_add_ll;
	
	/**
	 * True means the next tap on the price tab sorts ascending; each tap flips it.
	 */
	private boolean moneyState = true;
	private boolean screenState = true;
	
	private LinearLayout right_ll1;
	private MyGridView right_gv1;
	private ImageView right_iv1;
	private LinearLayout right_ll2;
	private MyGridView right_gv2;
	private ImageView right_iv2;
	private LinearLayout right_ll3;
	private MyGridView right_gv3;
	private ImageView right_iv3;
	private ClearEditText monet1_et;
	private ClearEditText monet2_et;
	private TextView reset_tv;
	private TextView confirm_tv;
	
	/**
	 * Each flag is true while its option grid is expanded; tapping the section header toggles the
	 * grid's visibility and its arrow icon.
	 */
	private boolean ll1State = true; 
	private boolean ll2State = true; 
	private boolean ll3State = true; 
	
	/**
	 * Filled by the option fetch threads, which replace the reference with MyData's result; the
	 * handler then hands the list to the matching grid adapter. reset() clears these lists in
	 * place.
	 */
	private List<SearchPinpaiInfo> pinpailist = new ArrayList<SearchPinpaiInfo>();
	private List<SearchClassifyInfo> classifylist = new ArrayList<SearchClassifyInfo>();
	private List<SearchFahuoInfo> fahuolist = new ArrayList<SearchFahuoInfo>();
	private List<ListInfo> list = new ArrayList<ListInfo>();
	
	private SearchResultRight1GvAdapter ll1Adapter;
	private SearchResultRight2GvAdapter ll2Adapter;
	private SearchResultRight3GvAdapter ll3Adapter;
	
	private SearchResultAdapter adapter;
	
	private MyData mData;
	/**
	 * refresh() sets this back to 1, and only a full page belonging to the current token advances
	 * it.
	 */
	private int pageIndex = 1; //当前页
	private int pageSize = 10; //每页说显示多少条数据 
	/**
	 * Set by message 104 when a page comes back shorter than pageSize; it stops onBottom from
	 * loading more until refresh() clears it.
	 */
	private boolean islast; //是否加载完毕
	/**
	 * Set by the swipe and bottom-scroll listeners before they start a load. The handler clears it
	 * on data, empty or no-network outcomes, so neither listener starts a second load while one is
	 * running.
	 */
	private boolean isRefresh; //是否刷新
	private volatile int loadToken; // Sequence number of the current list request; refresh bumps it
	
	private int visibleLastIndex = 0; //最后一个可见的item下标
	
	/**
	 * Replaced by the search box text on the keyboard search action; read by every list request.
	 */
	private String skeyword = ""; //名称关键字
	/**
	 * Read from the intent in onCreate before initView, which uses it to show the add button and
	 * to build the adapter.
	 */
	private String type = "";  //可选择或不可选择
	private String order = "综合"; //排序方式：综合、销量、价格升序、价格降序
	/**
	 * search() fills nbrand_id and ncata_id as '|'-joined ids and nwh_id as comma-joined ids;
	 * reset() empties all three.
	 */
	private String nbrand_id = ""; //品牌id
	private String ncata_id = ""; //分类id
	private String nwh_id = ""; //发货地id
	/**
	 * price_max comes from monet1_et and price_min from monet2_et, both trimmed in search().
	 */
	private String price_max = ""; //价格最大
	private String price_min = ""; //价格最小
	
	/**
	 * Static, so it lives beyond one activity instance; onCreate appends one false each time the
	 * screen is created, and the list is shared with SearchResultAdapter.
	 */
	private static List<Boolean> isSelected=new ArrayList<Boolean>(); //商品的选择状态 使用静态变量做为全局变量
	
	/**
	 * Filled by the add button with the checked products and then published as
	 * GlobalParams.cangpinlist.
	 */
	private List<SearchResultSelectInfo> selectlist = new ArrayList<SearchResultSelectInfo>();
	/**
	 * When equal to "修改", the add button fills each entry through the sface_img/spro_name setters;
	 * otherwise it uses the image/name setters.
	 */
	private String Type = "";
	private String npro_idss = ""; //上一个界面传过来的npro_ids
	
	/**
	 * 初始化视图
	 */
	private void initView(){
		result_dl = (DrawerLayout) findViewById(R.id.search_result_dl);
		
		left_iv = (ImageView) findViewById(R.id.search_result_left_iv);
		title_input_et = (ClearEditText) findViewById(R.id.title_input_et);
		three_iv = (ImageView) findViewById(R.id.search_result_therr_iv);
		tb1_ll = (LinearLayout) findViewById(R.id.search_result_tb1_ll);
		tb1_tv = (TextView) findViewById(R.id.search_result_tb1_tv);
		tb2_ll = (LinearLayout) findViewById(R.id.search_result_tb2_ll);
		tb2_tv = (TextView) findViewById(R.id.search_result_tb2_tv);
		tb3_ll = (LinearLayout) findViewById(R.id.search_result_tb3_ll);
		tb3_tv = (TextView) findViewById(R.id.search_result_tb3_tv);
		tb3_iv = (ImageView) findViewById(R.id.search_result_tb3_iv);
		tb4_ll = (LinearLayout) findViewById(R.id.search_result_tb4_ll);
		tb4_tv = (TextView) findViewById(R.id.search_result_tb4_tv);
		tb4_iv = (ImageView) findViewById(R.id.search_result_tb4_iv);
		sw = (SwipeRefreshLayout) findViewById(R.id.search_result_sw);
		sw.setColorSchemeResources(R.color.common_black);
		
		right_ll1 = (LinearLayout) findViewById(R.id.result_right_ll1);
		right_gv1 = (MyGridView) findViewById(R.id.result_right_gv1);
		right_iv1 = (ImageView) findViewById(R.id.result_right_iv1);
		right_ll2 = (LinearLayout) findViewById(R.id.result_right_ll2);
		right_gv2 = (MyGridView) findViewById(R.id.result_right_gv2);
		right_iv2 = (ImageView) findViewById(R.id.result_right_iv2);
		right_ll3 = (LinearLayout) findViewById(R.id.result_right_ll3);
		right_gv3 = (MyGridView) findViewById(R.id.result_right_gv3);
		right_iv3 = (ImageView) findViewById(R.id.result_right_iv3);
		
		monet1_et = (ClearEditText) findViewById(R.id.result_right_monet1_et);
		monet2_et = (ClearEditText) findViewById(R.id.result_right_monet2_et);
		reset_tv = (TextView) findViewById(R.id.result_right_reset_tv);
		confirm_tv = (TextView) findViewById(R.id.result_right_confirm_tv);
		
		// A null item animator makes adapter changes redraw without animation.
		rv_waterfall = (RecyclerView) findViewById(R.id.rv_waterfall);
		rv_waterfall.setHasFixedSize(true);
		rv_waterfall.setItemAnimator(null);
		
		search_result_add_ll = (LinearLayout) findViewById(R.id.search_result_add_ll);
		
		// The intent extra can be missing, so skeyword may be null here.
		if (null!=skeyword) {
			title_input_et.setText(skeyword); //设置关键字
		}
		
		if (type.equals("可选择")) { //可选择时显示添加按钮
			search_result_add_ll.setVisibility(View.VISIBLE);
		}
		
		title_input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isSearch = false;
				// An empty keyword only shows a toast and the list is not reloaded. Any search
				// action returns true, so the editor consumes the event either way.
				if (actionId==EditorInfo.IME_ACTION_SEARCH) {
					skeyword = title_input_et.getText().toString();
					if (skeyword.equals("")) {
						ToastUtil.showToast(SearchResultActivity.this, "请输入您想找的商品");
					} else {
						refresh();
						Keybords.closeKeybord(title_input_et, SearchResultActivity.this);
					}
					isSearch = true;
				}
				return isSearch;
			}
		});
		
		//创建一个瀑布流布局式的排列
		final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
		// Two vertical spans. With GAP_HANDLING_NONE the manager never reshuffles items by itself,
		// so the scroll listener below recomputes spans.
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		rv_waterfall.setLayoutManager(layoutManager);
		rv_waterfall.addItemDecoration(new StaggeredDividerItemDecorations(this, 10, 2));
		
		rv_waterfall.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) 
			{
				// The array holds one slot per span. When scrolling settles with item 1 as the
				// first fully visible item in either column, span assignments are invalidated so
				// the columns near the top are re-laid.
				int[] positions = new int[2];
				layoutManager.findFirstCompletelyVisibleItemPositions(positions);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) 
				{
					if (positions[0] == 1 || positions[1] == 1) 
					{
						layoutManager.invalidateSpanAssignments();
					}
				}
			}
		});
		
		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Locks on the listener object; the isRefresh check drops a swipe that arrives
				// while a load is already running.
				synchronized (this) {
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});
		
		rv_waterfall.addOnScrollListener(new OnRecyclerViewScrollListener() {
			
			@Override
			public void onBottom() {
				// Only the non-selectable mode pages on scroll; selectable mode asks for up to
				// 1000 items in a single request.
				if (type.equals("不可选择")) { //不可选择时才可以加载更多
					if (!islast && !isRefresh) { //没有加载完 并且没有刷新
						// Set before the thread starts, so repeated bottom callbacks during the
						// request do not start more loads.
						isRefresh = true;
						loadMore();
					}
				}
			}
		});
		
		//注册搜索的监听器
		tb1_ll.setOnClickListener(this);
		tb2_ll.setOnClickListener(this);
		tb3_ll.setOnClickListener(this);
		tb4_ll.setOnClickListener(this);
		right_ll1.setOnClickListener(this);
		right_ll2.setOnClickListener(this);
		right_ll3.setOnClickListener(this);
		reset_tv.setOnClickListener(this);
		confirm_tv.setOnClickListener(this);
		left_iv.setOnClickListener(this);
		three_iv.setOnClickListener(this);
		search_result_add_ll.setOnClickListener(this);
		
		//初始化adapter并设置到rv_waterfall上
		adapter = new SearchResultAdapter(this,type,isSelected,npro_idss);
		rv_waterfall.setAdapter(adapter);
		
		adapter.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onClick(int position) {
				Intent intent = new Intent(SearchResultActivity.this,CommodityDetailsActvity.class);
				// The position indexes the adapter's own data list, which holds every loaded page
				// in order.
				intent.putExtra("npro_id", adapter.getDataList().get(position).getNpro_id());
				intent.putExtra("ninfo_id", "");
				startActivity(intent);
			}
		});
		
		ll1Adapter = new SearchResultRight1GvAdapter(this);
		right_gv1.setAdapter(ll1Adapter);
		
		ll2Adapter = new SearchResultRight2GvAdapter(this);
		right_gv2.setAdapter(ll2Adapter);
		
		ll3Adapter = new SearchResultRight3GvAdapter(this);
		right_gv3.setAdapter(ll3Adapter);
	}
	
	/**
	 * Created alongside the activity, so it runs on the main thread's looper; every UI update is
	 * inside a try that ignores exceptions.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) 
		{
			try {
				switch (msg.what) 
				{
					case 100: //没有网络连接
						ll_load.setVisibility(View.GONE);
						sw.setRefreshing(false);
						isRefresh = false;
						break;
					case 101: //有数据
						// Example: a page request starts with token 3, then the user changes the
						// sort, so refresh() makes loadToken 4 and clears the adapter. The late
						// reply tagged 3 is dropped here, so old items are not appended to the new
						// list.
						if (msg.arg1 != loadToken) {
							break;
						}
						ll_no_hint.setVisibility(View.GONE);
						// Appends at the current end so pages accumulate in request order.
						adapter.addData(adapter.getItemCount(), (List<ListInfo>) msg.obj);
						sw.setRefreshing(false);
						isRefresh = false;
						ll_load.setVisibility(View.GONE);
						break;
					case 102: //没有可以显示的
						if (msg.arg1 != loadToken) {
							break;
						}
						// The empty hint appears only when nothing is shown. An empty page after
						// earlier full pages leaves those items visible.
						if (null==adapter || adapter.getItemCount()==0) {
							ll_no_hint.setVisibility(View.VISIBLE);
							tips_tv.setText("没有找到相关的商品哦~");
						} else {
							ll_no_hint.setVisibility(View.GONE);
						}
						ll_load.setVisibility(View.GONE);
						sw.setRefreshing(false);
						isRefresh = false;
						break;
					case 104: //已加载完毕
						if (msg.arg1 != loadToken) {
							break;
						}
						// Message 101 has already cleared the loading state, so this only stops
						// further paging.
						islast = true;
						break;
					// Codes 1, 3 and 5 carry option lists from the fetch threads. Codes 2, 4 and 6
					// (empty or failed) change nothing.
					case 1:
						ll1Adapter.addSubList(pinpailist);
						ll1Adapter.notifyDataSetChanged();
						break;
					case 2:
						break;
					case 3:
						ll2Adapter.addSubList(classifylist);
						ll2Adapter.notifyDataSetChanged();
						break;
					case 4:
						break;
					case 5:
						ll3Adapter.addSubList(fahuolist);
						ll3Adapter.notifyDataSetChanged();
						break;
					case 6:
						break;
					default:
						break;
				}
			} catch (Exception e) {
				//更新界面出错时忽略
			}
		};
	};
	
	/**
	 * 加载数据
	 */
	private void loadMore(){
		// Each call starts a new thread on the shared runnable, which reads the filter fields and
		// pageIndex when it runs.
		new Thread(getListRunnable).start();
	}
	
	/**
	 * 刷新的数据
	 */
	private void refresh(){
		// The token is bumped first, so any request still in flight no longer matches; the adapter
		// is emptied before the new page arrives.
		loadToken++;
		islast = false;
		pageIndex = 1;
		
		adapter.clear();
		adapter.notifyDataSetChanged();
		
		loadMore();
	}
	
	/**
	 * 获取商品信息的线程
	 */
	Runnable getListRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Captured at start so every message from this run can be matched against later
			// refreshes.
			final int token = loadToken;
			try {
				if (!NetWorkHelper.isNetworkAvailable(SearchResultActivity.this)) { //没有网络连接
					handler.sendEmptyMessage(100);
				} else {
					List<ListInfo> list;
					// Selectable mode requests up to 1000 items per page; otherwise pageSize (10)
					// is used.
					if(type.equals("可选择")){
						list = mData.getListInfo(skeyword, order, nbrand_id, ncata_id, nwh_id,
								price_max, price_min, pageIndex, 1000);
					}else{
						list = mData.getListInfo(skeyword, order, nbrand_id, ncata_id, nwh_id,
								price_max, price_min, pageIndex, pageSize);
					}
					if (list!=null && !list.isEmpty()) { //有数据
						handler.obtainMessage(101, token, 0, list).sendToTarget();
						
					   // Example: 7 items against a pageSize of 10 sends 104 right after 101. A
					   // full page of 10 advances pageIndex only if no refresh happened meanwhile,
					   // so a refresh's reset to 1 is not overwritten.
					   if (list.size()<pageSize) { //请求的数据小于每页条数
							handler.obtainMessage(104, token, 0).sendToTarget();
						} else if (token == loadToken) {
							pageIndex++;
						}
					} else { //没有数据
						handler.obtainMessage(102, token, 0).sendToTarget();
					}
				}
			} catch (Exception e) {
				e.toString();
				// Any failure during the request is reported to the handler as "nothing to show"
				// for this token.
				handler.obtainMessage(102, token, 0).sendToTarget();
			}
		}
	};
	
	/**
	 * 获取品牌信息的线程
	 */
	Runnable getPinpaiListRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(SearchResultActivity.this)) { //没有网络连接
					handler.sendEmptyMessage(100);
				} else {
					// The field is replaced by whatever MyData returns; handler case 1 reads the
					// field, not a message payload.
					pinpailist = mData.getSearchPinpaiInfo();
					if (pinpailist!=null && !pinpailist.isEmpty()) { //有数据
						handler.sendEmptyMessage(1);
					} else { //没有数据
						handler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(2);
			}
		}
	};
	
	/**
	 * 获取分类信息的线程
	 */
	Runnable getClaaifyListRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(SearchResultActivity.this)) { //没有网络连接
					handler.sendEmptyMessage(100);
				} else {
					classifylist = mData.getSearchClassifyInfo();
					if (classifylist!=null && !classifylist.isEmpty()) { //有数据
						handler.sendEmptyMessage(3);
					} else { //没有数据
						handler.sendEmptyMessage(4);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(4);
			}
		}
	};
	
	/**
	 * 获取发货地信息的线程
	 */
	Runnable getFahuoListRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(SearchResultActivity.this)) { //没有网络连接
					handler.sendEmptyMessage(100);
				} else {
					fahuolist = mData.getSearchFahuoInfo();
					if (fahuolist!=null && !fahuolist.isEmpty()) { //有数据
						handler.sendEmptyMessage(5);
					} else { //没有数据
						handler.sendEmptyMessage(6);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(6);
			}
		}
	};
	
	/**
	 * 重置右边的界面
	 */
	private void reset(){
		monet1_et.setText("");
		monet2_et.setText("");
		
		nbrand_id = "";
		ncata_id = "";
		nwh_id = "";
		
		price_max = "";
		price_min = "";
		
		pinpailist.clear();
		ll1Adapter.addSubList(pinpailist);
		ll1Adapter.notifyDataSetChanged();
		
		classifylist.clear();
		ll2Adapter.addSubList(classifylist);
		ll2Adapter.notifyDataSetChanged();
		
		fahuolist.clear();
		ll3Adapter.addSubList(fahuolist);
		ll3Adapter.notifyDataSetChanged();
	}
	
	/**
	 * 对商品进行筛选
	 */
	private void search(){
		nbrand_id = "";
		// Walks the brand adapter's static selection flags. Each true index takes the brand id at
		// the same index of the adapter's list and adds '|'. Example: selected ids 3 and 8 give
		// "3|8|", which is trimmed to "3|8".
		for(int i = 0;i < SearchResultRight1GvAdapter.getIsSelected().size();i++) {
		    if(SearchResultRight1GvAdapter.getIsSelected().get(i)){
		    	nbrand_id += ll1Adapter.getList().get(i).getNbrand_id()+"|";
		    }
		}
		if (!nbrand_id.equals("")) {
			nbrand_id=nbrand_id.substring(0, nbrand_id.length() - 1);
		}
		
		ncata_id = "";
		for(int i = 0;i < SearchResultRight2GvAdapter.getIsSelected().size();i++) {
		    if(SearchResultRight2GvAdapter.getIsSelected().get(i)){
		    	ncata_id += ll2Adapter.getList().get(i).getNcata_id()+"|";
		    }
		}
		if (!ncata_id.equals("")) {
			ncata_id=ncata_id.substring(0, ncata_id.length() - 1);
		}
		
		nwh_id = "";
		for(int i = 0;i < SearchResultRight3GvAdapter.getIsSelected().size();i++) {
		    if(SearchResultRight3GvAdapter.getIsSelected().get(i)){
		    	// Shipping-origin ids are joined with commas, unlike the brand and category ids.
		    	nwh_id += ll3Adapter.getList().get(i).getNwh_id()+",";
		    }
		}
		if (!nwh_id.equals("")) {
			nwh_id=nwh_id.substring(0, nwh_id.length() - 1);
		}
		
		// The first price box is the maximum and the second is the minimum.
		price_max = monet1_et.getText().toString().trim();
		price_min = monet2_et.getText().toString().trim();
		
		// Reloads with the new filters from page 1 before the drawer closes.
		refresh();
		CloseRightMenu(); //关闭右侧抽屉
	}
	
	/**
	 * 显示底部框的状态
	 */
	private void showBottom(int index){
		// All four tabs go back to the default colour and the price arrow to its default icon
		// before the chosen tab is highlighted.
		tb1_tv.setTextColor(getResources().getColor(R.color.common_three));
		tb2_tv.setTextColor(getResources().getColor(R.color.common_three));
		tb3_tv.setTextColor(getResources().getColor(R.color.common_three));
		tb4_tv.setTextColor(getResources().getColor(R.color.common_three));
		tb3_iv.setImageResource(R.drawable.common_screen_def);
		
		CloseRightMenu();
		
		switch (index) {
			case 1: //综合
				order = "综合";
				tb1_tv.setTextColor(getResources().getColor(R.color.common_advertising_tv));
				refresh(); //刷新数据
				break;
			case 2: //销量排行
				order = "销量";
				tb2_tv.setTextColor(getResources().getColor(R.color.common_advertising_tv));
				refresh(); //刷新数据
				break;
			case 3: //价格排行 要做升降序处理
				tb3_tv.setTextColor(getResources().getColor(R.color.common_advertising_tv));
				// Example: the first tap sorts ascending and sets moneyState to false; the second
				// tap sorts descending and sets it back to true.
				if (moneyState) { //升序
					tb3_iv.setImageResource(R.drawable.common_screen_top);
					moneyState=false;
					order = "价格升序";
				} else { //降序
					tb3_iv.setImageResource(R.drawable.common_screen_bottom);
					moneyState=true;
					order = "价格降序";
				}
				refresh(); //刷新数据
				break;
			case 4: //筛选
				OpenRightMenu(); //打开右侧抽屉
				break;

			default:
				break;
		}
	}
	
	/**
	 * 关闭右侧抽屉
	 */
	public void CloseRightMenu() { 
        // The drawer stays unlocked, so it can still be swiped open after closing.
        result_dl.closeDrawer(Gravity.RIGHT);
        result_dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
                Gravity.RIGHT);
    }
	
	/**
	 * 打开右侧抽屉
	 */
	public void OpenRightMenu() { 
        result_dl.openDrawer(Gravity.RIGHT);
        result_dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
                Gravity.RIGHT);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_result_add_ll: //点击的添加
					// Each index flagged in SearchResultAdapter's static selection list takes the
					// product at the same index in the adapter's data, adds its id with a trailing
					// comma, and adds a SearchResultSelectInfo to selectlist.
					String npro_idss="";
					for (int i = 0; i < SearchResultAdapter.getIsSelected().size(); i++) {
							if(SearchResultAdapter.getIsSelected().get(i)){
								if(Type.equals("修改")){//当传过来的是修改的时候
									npro_idss += adapter.getDataList().get(i).getNpro_id() +",";
									SearchResultSelectInfo addinfo = new SearchResultSelectInfo();
									addinfo.setSface_img(adapter.getDataList().get(i).getSface_img());
									addinfo.setSpro_name(adapter.getDataList().get(i).getSpro_name());
									addinfo.setId(adapter.getDataList().get(i).getNpro_id());
									selectlist.add(addinfo);
								}else{//创建的时候
									npro_idss += adapter.getDataList().get(i).getNpro_id() +",";
									SearchResultSelectInfo addinfo = new SearchResultSelectInfo();
									addinfo.setImage(adapter.getDataList().get(i).getSface_img());
									addinfo.setName(adapter.getDataList().get(i).getSpro_name());
									addinfo.setId(adapter.getDataList().get(i).getNpro_id());
									selectlist.add(addinfo);
								}
							}
					}
					
					// The trailing comma is trimmed. With nothing selected, GlobalParams is
					// cleared, so the calling screen sees no products.
					if(selectlist!=null && selectlist.size()>0){
						GlobalParams.cangpinlist = selectlist;
						GlobalParams.npro_ids = npro_idss.substring(0, npro_idss.length()-1);
					}else{
						GlobalParams.cangpinlist = null;
						GlobalParams.npro_ids = "";
					}
					finish();
				break;
			case R.id.search_result_left_iv: //返回
				finish();
				break;
			case R.id.search_result_therr_iv: //点击菜单
				Menu(three_iv);
				break;
			case R.id.search_result_tb1_ll: //综合排序
				showBottom(1);
				break;
			case R.id.search_result_tb2_ll: //销量排行
				showBottom(2);
				break;
			case R.id.search_result_tb3_ll: //价格排行
				showBottom(3);
				break;
			case R.id.search_result_tb4_ll: //筛选
				OpenRightMenu();
				break;
			// Each section header collapses or expands its own option grid and swaps its arrow
			// icon.
			case R.id.result_right_ll1:
				if (ll1State) {
					right_gv1.setVisibility(View.GONE);
					right_iv1.setImageResource(R.drawable.common_top);
					
					ll1State = false;
				} else {
					right_gv1.setVisibility(View.VISIBLE);
					right_iv1.setImageResource(R.drawable.common_bottom);
					
					ll1State = true;
				}
				break;
			case R.id.result_right_ll2:
				if (ll2State) {
					right_gv2.setVisibility(View.GONE);
					right_iv2.setImageResource(R.drawable.common_top);
					
					ll2State = false;
				} else {
					right_gv2.setVisibility(View.VISIBLE);
					right_iv2.setImageResource(R.drawable.common_bottom);
					
					ll2State = true;
				}
				break;
			case R.id.result_right_ll3:
				if (ll3State) {
					right_gv3.setVisibility(View.GONE);
					right_iv3.setImageResource(R.drawable.common_top);
					
					ll3State = false;
				} else {
					right_gv3.setVisibility(View.VISIBLE);
					right_iv3.setImageResource(R.drawable.common_bottom);
					
					ll3State = true;
				}
				break;
			case R.id.result_right_reset_tv: //重置
				reset();
				break;
			case R.id.result_right_confirm_tv: //确定
				search();
				break;

			default:
				break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		
		// Extras are read before initView because initView uses type, skeyword and npro_idss to
		// set up the views and the adapter.
		skeyword = this.getIntent().getStringExtra("skeyword");
		type = this.getIntent().getStringExtra("type");
		Type = this.getIntent().getStringExtra("Type");//修改的时候
		npro_idss = this.getIntent().getStringExtra("npro_idss"); //上一个界面传过来的
		
		mData = new MyData();
		
		isSelected.add(false);
		
		initTips();
		initView();
		
		// The loading indicator is shown before the first load; the handler hides it on every list
		// outcome and on no network.
		ll_load.setVisibility(View.VISIBLE);
		refresh();
		
		// The three option lists load in parallel, each posting its own message codes,
		// independently of the product list.
		new Thread(getPinpaiListRunnable).start();
		new Thread(getClaaifyListRunnable).start();
		new Thread(getFahuoListRunnable).start();
	}

}
