/*
 * Drives the home tab. onCreateView builds the views and starts getHomeRunnable. Worker runnables
 * fetch into homeInfo, tuijianList or classifyList and post a code to handler, which on the main
 * thread calls showHome or showClassify, or swaps the recommendation adapter. Category index 0
 * shows the home sections; any other index starts getClassifyRunnable for that category. The
 * request fields ntrade_id, ncata_id and nindex_id must be set before each runnable starts,
 * because the runnables read them. A broadcast receiver reloads the category page after cart
 * changes, and taps throughout go through jump, which opens a page by link type.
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
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.activity.DapeiTaocanActivity;
import com.lanvanor.activity.FloaderHeadActivity;
import com.lanvanor.activity.FloaderHeadDetailsActivity;
import com.lanvanor.activity.FlowershopDetailsActivity;
import com.lanvanor.activity.FlowershopVideoActivity;
import com.lanvanor.activity.OptimizingbrandActivity;
import com.lanvanor.activity.OptimizingbrandDetailsActivity;
import com.lanvanor.activity.SearchActivity;
import com.lanvanor.activity.SearchResultActivityS;
import com.lanvanor.activity.SharedYunCangActivity;
import com.lanvanor.activity.TheraiseabulkActivity;
import com.lanvanor.activity.YunCangintroductionActivity;
import com.lanvanor.adapter.ClassifyRightLvAdapter;
import com.lanvanor.adapter.DefClassifyleftLvAdapter;
import com.lanvanor.adapter.HomeBnakuaiRvAdapter;
import com.lanvanor.adapter.HomeBottomLvAdapter;
import com.lanvanor.adapter.HomeClassifyLvAdapter;
import com.lanvanor.adapter.HomeJingxuantuijianRvAdapter;
import com.lanvanor.adapter.HomeLoucheng1RvAdapter;
import com.lanvanor.adapter.HomeMenuRvAdapter;
import com.lanvanor.adapter.HomeMukuaiRvAdapter;
import com.lanvanor.adapter.HomeYouxuapinpaiRvAdapter;
import com.lanvanor.adapter.HomeYuncanRvAdapter;
import com.lanvanor.adapter.Homebuttonsh_listAdapter;
import com.lanvanor.adapter.MyViewPagerAdapter;
import com.lanvanor.http.HomeData;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.ClassifyInfo;
import com.lanvanor.mode.HomeBottom;
import com.lanvanor.mode.HomeLoucheng1Info;
import com.lanvanor.mode.HomeYuncanInfo;
import com.lanvanor.mode.HomebankuailistInfo;
import com.lanvanor.mode.HomebrandListInfo;
import com.lanvanor.mode.HomecatalistInfo;
import com.lanvanor.mode.HomejinxuantuijianInfo;
import com.lanvanor.mode.HomemukuaiInfo;
import com.lanvanor.mode.HomepiclistInfo;
import com.lanvanor.mode.HometoutiaolistInfo;
import com.lanvanor.mode.PersonalcenterInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.ImageCycleView;
import com.lanvanor.view.MyGridView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页:顶部搜索和类目菜单。菜单第0项"推荐"显示首页内容(轮播、图标、头条、版块、优选品牌、共享云仓、楼层、精选推荐),
 * 其它类目显示分类页(左边子类目,右边商品,可直接加减购物车)。
 */
public class HomeFragment extends CommonFragment implements View.OnClickListener {
	/**
	 * Codes posted by the runnables. No-network uses the literal 100 and shares the failure
	 * handling, while GET_TUIJIAN_FALL has no case, falls to default and changes nothing.
	 */
	private static final int GET_HOME_SUCCESS = 1;
	private static final int GET_HOME_FALL = 2;
	private static final int GET_TUIJIAN_SUCCESS = 3;
	private static final int GET_TUIJIAN_FALL = 4;
	private static final int GET_CLASSIFY_SUCCESS = 5;
	private static final int GET_CLASSIFY_FALL = 6;
	/**
	 * Ten icons per page laid out in PAGER_SIZE / 2 = 5 columns, so a full page has two rows.
	 */
	private static final int PAGER_SIZE = 10;// 每页图标数

	// MainActivity点底部菜单时用这些复位首页
	public static LinearLayout home_caidan_ll, home_caidans_ll, home_notcaidan_ll;
	/**
	 * Static, so each onCreateView overwrites them with the newest views and adapter.
	 */
	public static HomeMenuRvAdapter menuAapter;

	private LinearLayout load_ll, toutiao_ll, brand_ll, yuncan_ll, mukuai_ll;
	private SwipeRefreshLayout sw;
	private ImageCycleView icv;
	private ViewPager icon_vp;
	private ViewFlipper toutiao_vf;
	private RecyclerView menu_rv, bankuai_rv, brand_rv, yuncan_rv, loucheng_rv, mukuai_rv, tuijian_rv;
	private MyGridView buttonsh_gv;
	private ListView caidans_lv, left_lv, right_lv;

	private HomeClassifyLvAdapter classifyAdapter;
	private HomeMukuaiRvAdapter mukuaiAdapter;
	private Homebuttonsh_listAdapter buttonshAdapter;
	private DefClassifyleftLvAdapter leftAdapter;
	private ClassifyRightLvAdapter rightAdapter;

	/**
	 * Entry 0 is the local "推荐" item added in initView and kept by showHome. The same list object
	 * backs menuAapter and classifyAdapter, so changes here show in both after
	 * notifyDataSetChanged.
	 */
	private List<HomecatalistInfo> menuList = new ArrayList<HomecatalistInfo>();
	private List<HomemukuaiInfo> mukuaiList = new ArrayList<HomemukuaiInfo>();
	private List<HomepiclistInfo> piclist = new ArrayList<HomepiclistInfo>();
	/**
	 * tuijianList and classifyList are assigned on worker threads and read by the handler after
	 * the matching success message.
	 */
	private List<HomejinxuantuijianInfo> tuijianList;
	private List<ClassifyInfo> classifyList;
	private HomeData homeData;
	private MyData myData;
	private String homeInfo;
	/**
	 * Read by the runnables when they run. selectMenu empties ncata_id before a category load, and
	 * showClassify then fills it from the reply.
	 */
	private String ntrade_id = "", ncata_id = "", nindex_id = "";
	/**
	 * Set when a pull-to-refresh starts a load and cleared on every success, failure and exception
	 * path in handler, so a second pull during a load is ignored; it is also passed to the block
	 * adapter.
	 */
	private boolean isRefresh;// 下拉刷新中
	private RefreshBroad broadcastReceiver;

	private void initView(View view) {
		load_ll = (LinearLayout) view.findViewById(R.id.home_load_ll);
		home_notcaidan_ll = (LinearLayout) view.findViewById(R.id.home_notcaidan_ll);
		home_caidan_ll = (LinearLayout) view.findViewById(R.id.home_caidan_ll);
		home_caidans_ll = (LinearLayout) view.findViewById(R.id.home_caidans_ll);
		toutiao_ll = (LinearLayout) view.findViewById(R.id.home_toutiao_ll);
		brand_ll = (LinearLayout) view.findViewById(R.id.home_brand_ll);
		yuncan_ll = (LinearLayout) view.findViewById(R.id.home_yuncan_ll);
		mukuai_ll = (LinearLayout) view.findViewById(R.id.home_mukuai_ll);
		sw = (SwipeRefreshLayout) view.findViewById(R.id.home_sw);
		sw.setColorSchemeResources(R.color.common_black);
		icv = (ImageCycleView) view.findViewById(R.id.home_icv);
		icon_vp = (ViewPager) view.findViewById(R.id.home_icon_vp);
		toutiao_vf = (ViewFlipper) view.findViewById(R.id.home_toutiao_vf);
		menu_rv = (RecyclerView) view.findViewById(R.id.home_menu_rv);
		bankuai_rv = (RecyclerView) view.findViewById(R.id.home_bankuai_rv);
		brand_rv = (RecyclerView) view.findViewById(R.id.home_brand_rv);
		yuncan_rv = (RecyclerView) view.findViewById(R.id.home_yuncan_rv);
		loucheng_rv = (RecyclerView) view.findViewById(R.id.home_loucheng_rv);
		mukuai_rv = (RecyclerView) view.findViewById(R.id.home_mukuai_rv);
		tuijian_rv = (RecyclerView) view.findViewById(R.id.home_tuijian_rv);
		buttonsh_gv = (MyGridView) view.findViewById(R.id.home_buttonsh_gv);
		caidans_lv = (ListView) view.findViewById(R.id.home_caidans_lv);
		left_lv = (ListView) view.findViewById(R.id.home_caidan_left_lv);
		right_lv = (ListView) view.findViewById(R.id.home_caidan_right_lv);

		view.findViewById(R.id.home_search_ll).setOnClickListener(this);
		view.findViewById(R.id.home_menu_more_tv).setOnClickListener(this);
		view.findViewById(R.id.home_toutiao_more_tv).setOnClickListener(this);
		view.findViewById(R.id.home_brand_more_tv).setOnClickListener(this);
		view.findViewById(R.id.home_yuncan_more_tv).setOnClickListener(this);
		home_caidans_ll.setOnClickListener(this);

		// 类目菜单:第0项是推荐(首页内容),后面是服务器的类目
		HomecatalistInfo tuijian = new HomecatalistInfo();
		// The local item has an empty ntrade_id; it is never requested, because position 0 in
		// selectMenu only toggles views.
		tuijian.setNtrade_id("");
		tuijian.setStrade_name("推荐");
		menuList.add(tuijian);
		menuAapter = new HomeMenuRvAdapter(menuList);
		menuAapter.setSelect(0);
		menuAapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(int position) {
				selectMenu(position);
			}
		});
		menu_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		menu_rv.setAdapter(menuAapter);
		classifyAdapter = new HomeClassifyLvAdapter(getActivity(), menuList);
		classifyAdapter.setList(menuList);
		caidans_lv.setAdapter(classifyAdapter);
		caidans_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectMenu(position);
			}
		});

		leftAdapter = new DefClassifyleftLvAdapter(getActivity());
		left_lv.setAdapter(leftAdapter);
		left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a subcategory keeps ntrade_id, replaces ncata_id and reloads the
				// products with the loader shown.
				leftAdapter.setSelectItem(position);
				leftAdapter.notifyDataSetChanged();
				ncata_id = leftAdapter.getList().get(position).getNcata_id();
				load_ll.setVisibility(View.VISIBLE);
				new Thread(getClassifyRunnable).start();
			}
		});
		rightAdapter = new ClassifyRightLvAdapter(getActivity());
		right_lv.setAdapter(rightAdapter);

		buttonshAdapter = new Homebuttonsh_listAdapter(getActivity());
		buttonsh_gv.setAdapter(buttonshAdapter);
		buttonsh_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Themed buttons read their target from the adapter's current list at tap time.
				HomeBottom info = buttonshAdapter.getList().get(position);
				jump(info.getSlink_type(), info.getNlink_id(), info.getNlink_txt());
			}
		});

		mukuaiAdapter = new HomeMukuaiRvAdapter(mukuaiList, getActivity());
		mukuaiAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(int position) {
				// Switching module reloads only that module's goods; no loader is shown, and the
				// old list stays until the reply arrives.
				mukuaiAdapter.setSelect(position);
				mukuaiAdapter.notifyDataSetChanged();
				nindex_id = mukuaiList.get(position).getNindex_id();
				new Thread(getTuijianRunnable).start();
			}
		});
		mukuai_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		mukuai_rv.setAdapter(mukuaiAdapter);

		bankuai_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
		brand_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		yuncan_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		loucheng_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Recommendations use a two-column staggered grid. Nested scrolling is off for the
		// vertical lists so they scroll with the page rather than on their own.
		tuijian_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		bankuai_rv.setNestedScrollingEnabled(false);
		loucheng_rv.setNestedScrollingEnabled(false);
		tuijian_rv.setNestedScrollingEnabled(false);

		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads the whole home payload, and this check drops a pull
				// while a load is running.
				synchronized (this) {
					if (!isRefresh) {
						isRefresh = true;
						new Thread(getHomeRunnable).start();
					}
				}
			}
		});
	}

	/**
	 * 选中类目菜单:第0项回到首页内容,其它项加载该类目的分类页
	 */
	private void selectMenu(int position) {
		// The horizontal menu and the dropdown list are kept on the same selection, and the
		// dropdown closes whichever item is chosen.
		menuAapter.setSelect(position);
		menuAapter.notifyDataSetChanged();
		menu_rv.scrollToPosition(position);
		classifyAdapter.setSelectItem(position);
		classifyAdapter.notifyDataSetChanged();
		home_caidans_ll.setVisibility(View.GONE);
		if (position == 0) {
			home_caidan_ll.setVisibility(View.GONE);
			home_notcaidan_ll.setVisibility(View.VISIBLE);
		} else {
			home_notcaidan_ll.setVisibility(View.GONE);
			home_caidan_ll.setVisibility(View.VISIBLE);
			ntrade_id = menuList.get(position).getNtrade_id();
			// ncata_id is cleared so the request carries only the category. Both lists are emptied
			// so old goods never show under the new category while it loads.
			ncata_id = "";
			leftAdapter.clear();
			leftAdapter.notifyDataSetChanged();
			rightAdapter.clear();
			rightAdapter.notifyDataSetChanged();
			load_ll.setVisibility(View.VISIBLE);
			new Thread(getClassifyRunnable).start();
		}
	}

	/**
	 * 按链接类型打开页面:商品、品牌、云仓、头条带ID时打开详情,不带ID时打开列表
	 */
	private void jump(String slink_type, String nlink_id, String nlink_txt) {
		// A null type does nothing, and a type without a case leaves intent null, so nothing
		// opens. hasId is false for a null or empty id: type "品牌" with id "" opens the brand list,
		// and with a non-empty id the brand detail. "商品" and "专区" pass nlink_id without that
		// check.
		if (slink_type == null) {
			return;
		}
		boolean hasId = nlink_id != null && !nlink_id.equals("");
		Intent intent = null;
		switch (slink_type) {
			case "搜索":
				intent = new Intent(getActivity(), SearchActivity.class);
				break;
			case "商品":
				intent = new Intent(getActivity(), CommodityDetailsActvity.class);
				intent.putExtra("npro_id", nlink_id);
				intent.putExtra("ninfo_id", "");
				break;
			case "专区":
				intent = new Intent(getActivity(), SearchResultActivityS.class);
				intent.putExtra("skeyword", "");
				intent.putExtra("nlink_id", nlink_id);
				intent.putExtra("nlink_txt", nlink_txt);
				break;
			case "品牌":
				if (hasId) {
					intent = new Intent(getActivity(), OptimizingbrandDetailsActivity.class);
					intent.putExtra("nbrand_id", nlink_id);
				} else {
					intent = new Intent(getActivity(), OptimizingbrandActivity.class);
				}
				break;
			case "云仓":
				if (hasId) {
					intent = new Intent(getActivity(), YunCangintroductionActivity.class);
					intent.putExtra("nwh_id", nlink_id);
				} else {
					intent = new Intent(getActivity(), SharedYunCangActivity.class);
				}
				break;
			case "头条":
				if (hasId) {
					intent = new Intent(getActivity(), FloaderHeadDetailsActivity.class);
					intent.putExtra("npro_id", nlink_id);
				} else {
					intent = new Intent(getActivity(), FloaderHeadActivity.class);
				}
				break;
			case "团购":
				intent = new Intent(getActivity(), TheraiseabulkActivity.class);
				break;
			case "视频":
				intent = new Intent(getActivity(), FlowershopVideoActivity.class);
				intent.putExtra("spro_name", "");
				break;
			case "套餐":
				intent = new Intent(getActivity(), DapeiTaocanActivity.class);
				intent.putExtra("type", "不可选择");
				intent.putExtra("Type", "");
				intent.putExtra("npromeal_idss", "");
				break;
			default:
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * 打开商品:有视频的进花店视频详情,否则进商品详情
	 */
	private void openProduct(HomejinxuantuijianInfo info) {
		Intent intent;
		// Requires a non-null getSpro_video(). An empty string opens the product detail page;
		// anything else opens the video page, which gets the product id under both "number" and
		// "npro_id".
		if (!info.getSpro_video().equals("")) {
			intent = new Intent(getActivity(), FlowershopDetailsActivity.class);
			intent.putExtra("spro_video", info.getSpro_video());
			intent.putExtra("name", info.getSpro_name());
			intent.putExtra("number", info.getNpro_id());
			intent.putExtra("npro_id", info.getNpro_id());
		} else {
			intent = new Intent(getActivity(), CommodityDetailsActvity.class);
			intent.putExtra("npro_id", info.getNpro_id());
			intent.putExtra("ninfo_id", "");
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_search_ll:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;
			case R.id.home_menu_more_tv:// 展开或收起全部类目
				home_caidans_ll.setVisibility(home_caidans_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			case R.id.home_caidans_ll:
				// Tapping the dropdown container itself closes it.
				home_caidans_ll.setVisibility(View.GONE);
				break;
			case R.id.home_toutiao_more_tv:
				startActivity(new Intent(getActivity(), FloaderHeadActivity.class));
				break;
			case R.id.home_brand_more_tv:
				startActivity(new Intent(getActivity(), OptimizingbrandActivity.class));
				break;
			case R.id.home_yuncan_more_tv:
				startActivity(new Intent(getActivity(), SharedYunCangActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * A missing or non-array key becomes an empty array, so a section absent from the reply just
	 * hides instead of throwing.
	 */
	private JSONArray array(JSONObject content, String key) {
		JSONArray ja = content.optJSONArray(key);
		return ja == null ? new JSONArray() : ja;
	}

	/**
	 * 解析首页数据并显示各块,没有数据的块隐藏
	 */
	private void showHome() throws Exception {
		// Missing or malformed content throws; the handler's catch then clears the refresh and
		// loading state, and the remaining sections are not updated.
		JSONObject content = new JSONObject(homeInfo).getJSONObject("content");

		// 类目菜单
		JSONArray ja = array(content, "catalist");
		// Relies on entry 0 existing, which initView ensures. Keeping it and rebuilding the rest
		// means a refresh replaces the server categories instead of appending duplicates.
		HomecatalistInfo tuijian = menuList.get(0);
		menuList.clear();
		menuList.add(tuijian);
		for (int i = 0; i < ja.length(); i++) {
			HomecatalistInfo info = new HomecatalistInfo();
			info.jsonToObj(ja.getJSONObject(i));
			menuList.add(info);
		}
		menuAapter.notifyDataSetChanged();
		classifyAdapter.notifyDataSetChanged();

		// 轮播
		ja = array(content, "piclist");
		// A new list is assigned so that mAdCycleViewListener indexes the pictures now shown; the
		// cycle view is hidden when empty but still given the list and started.
		piclist = new ArrayList<HomepiclistInfo>();
		ArrayList<String> spics = new ArrayList<String>();
		for (int i = 0; i < ja.length(); i++) {
			HomepiclistInfo info = new HomepiclistInfo();
			info.jsonToObj(ja.getJSONObject(i));
			piclist.add(info);
			spics.add(info.getSpic());
		}
		icv.setVisibility(piclist.isEmpty() ? View.GONE : View.VISIBLE);
		icv.setImageResources(spics, mAdCycleViewListener);
		icv.startImageCycle();

		// 图标,每页PAGER_SIZE个
		ja = array(content, "buttonlist");
		final List<HomeBottom> buttonList = new ArrayList<HomeBottom>();
		for (int i = 0; i < ja.length(); i++) {
			HomeBottom info = new HomeBottom();
			info.jsonToObj(ja.getJSONObject(i));
			buttonList.add(info);
		}
		List<View> pages = new ArrayList<View>();
		// The page count is the ceiling of size / PAGER_SIZE. With 23 icons, i runs 0, 1, 2 for
		// three pages; 30 icons also give three pages, since 30 < 30 fails. Each page's adapter
		// gets the full list plus its page index.
		for (int i = 0; i * PAGER_SIZE < buttonList.size(); i++) {
			GridView gv = new GridView(getActivity());
			gv.setNumColumns(PAGER_SIZE / 2);
			gv.setAdapter(new HomeBottomLvAdapter(getActivity(), buttonList, i, PAGER_SIZE));
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The cell's item id is used as an index into the whole buttonList, not as a
					// position within the page.
					HomeBottom info = buttonList.get((int) id);
					jump(info.getSlink_type(), info.getNlink_id(), info.getNlink_txt());
				}
			});
			pages.add(gv);
		}
		icon_vp.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
		icon_vp.setAdapter(new MyViewPagerAdapter(pages));

		// 头条,轮流显示
		ja = array(content, "toutiaolist");
		// Stopping and clearing first keeps a refresh from appending headlines to the old ones;
		// flipping starts only with two or more.
		toutiao_vf.stopFlipping();
		toutiao_vf.removeAllViews();
		for (int i = 0; i < ja.length(); i++) {
			HometoutiaolistInfo info = new HometoutiaolistInfo();
			info.jsonToObj(ja.getJSONObject(i));
			TextView tv = new TextView(getActivity());
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setText("[" + info.getScata_name() + "] " + info.getStitle());
			// The tag carries the headline's ninfo_id, so the shared click code opens its detail,
			// or the headline list when the id is empty.
			tv.setTag(info.getNinfo_id());
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jump("头条", (String) v.getTag(), "");
				}
			});
			toutiao_vf.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		toutiao_ll.setVisibility(ja.length() == 0 ? View.GONE : View.VISIBLE);
		if (ja.length() > 1) {
			toutiao_vf.startFlipping();
		}

		// 版块
		ja = array(content, "bankuailist");
		final List<HomebankuailistInfo> bankuaiList = new ArrayList<HomebankuailistInfo>();
		for (int i = 0; i < ja.length(); i++) {
			HomebankuailistInfo info = new HomebankuailistInfo();
			info.jsonToObj(ja.getJSONObject(i));
			bankuaiList.add(info);
		}
		// A new adapter is built on each load and receives isRefresh, which is still true here
		// when the load came from pull-to-refresh.
		HomeBnakuaiRvAdapter bankuaiAdapter = new HomeBnakuaiRvAdapter(bankuaiList, getActivity(), isRefresh);
		bankuaiAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(int position) {
				HomebankuailistInfo info = bankuaiList.get(position);
				jump(info.getSlink_type(), info.getNlink_id(), info.getNlink_txt());
			}
		});
		bankuai_rv.setAdapter(bankuaiAdapter);
		bankuai_rv.setVisibility(bankuaiList.isEmpty() ? View.GONE : View.VISIBLE);

		// 优选品牌
		ja = array(content, "brandlist");
		final List<HomebrandListInfo> brandList = new ArrayList<HomebrandListInfo>();
		for (int i = 0; i < ja.length(); i++) {
			HomebrandListInfo info = new HomebrandListInfo();
			info.jsonToObj(ja.getJSONObject(i));
			brandList.add(info);
		}
		HomeYouxuapinpaiRvAdapter brandAdapter = new HomeYouxuapinpaiRvAdapter(brandList, getActivity());
		brandAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(int position) {
				// Brand and warehouse taps pass the item's own id, so an empty id opens the list
				// page rather than a detail.
				jump("品牌", brandList.get(position).getNbrand_id(), "");
			}
		});
		brand_rv.setAdapter(brandAdapter);
		brand_ll.setVisibility(brandList.isEmpty() ? View.GONE : View.VISIBLE);

		// 共享云仓
		ja = array(content, "yuncanlist");
		final List<HomeYuncanInfo> yuncanList = new ArrayList<HomeYuncanInfo>();
		for (int i = 0; i < ja.length(); i++) {
			HomeYuncanInfo info = new HomeYuncanInfo();
			info.jsonToObj(ja.getJSONObject(i));
			yuncanList.add(info);
		}
		HomeYuncanRvAdapter yuncanAdapter = new HomeYuncanRvAdapter(yuncanList, getActivity());
		yuncanAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(int position) {
				jump("云仓", yuncanList.get(position).getNwh_id(), "");
			}
		});
		yuncan_rv.setAdapter(yuncanAdapter);
		yuncan_ll.setVisibility(yuncanList.isEmpty() ? View.GONE : View.VISIBLE);

		// 楼层
		ja = array(content, "louchenglist");
		List<HomeLoucheng1Info> louchengList = new ArrayList<HomeLoucheng1Info>();
		for (int i = 0; i < ja.length(); i++) {
			HomeLoucheng1Info info = new HomeLoucheng1Info();
			info.jsonToObj(ja.getJSONObject(i));
			louchengList.add(info);
		}
		loucheng_rv.setAdapter(new HomeLoucheng1RvAdapter(louchengList, getActivity()));
		loucheng_rv.setVisibility(louchengList.isEmpty() ? View.GONE : View.VISIBLE);

		// 主题营销
		ja = array(content, "buttonsh_list");
		List<HomeBottom> buttonshList = new ArrayList<HomeBottom>();
		for (int i = 0; i < ja.length(); i++) {
			HomeBottom info = new HomeBottom();
			info.jsonToObj(ja.getJSONObject(i));
			buttonshList.add(info);
		}
		// Cleared before adding so a refresh replaces the themed buttons.
		buttonshAdapter.clear();
		buttonshAdapter.addSubList(buttonshList);
		buttonshAdapter.notifyDataSetChanged();
		buttonsh_gv.setVisibility(buttonshList.isEmpty() ? View.GONE : View.VISIBLE);

		// 精选推荐的模块,默认选第一个
		ja = array(content, "mukuailist");
		mukuaiList.clear();
		for (int i = 0; i < ja.length(); i++) {
			HomemukuaiInfo info = new HomemukuaiInfo();
			info.jsonToObj(ja.getJSONObject(i));
			mukuaiList.add(info);
		}
		mukuai_ll.setVisibility(mukuaiList.isEmpty() ? View.GONE : View.VISIBLE);
		// With modules present, the first is selected and its goods are fetched. With none, no
		// fetch runs and tuijian_rv keeps whatever adapter it had.
		if (!mukuaiList.isEmpty()) {
			mukuaiAdapter.setSelect(0);
			nindex_id = mukuaiList.get(0).getNindex_id();
			new Thread(getTuijianRunnable).start();
		}
		mukuaiAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示分类页:左边子类目(选中服务器标记的那个),右边商品
	 */
	private void showClassify() {
		// Only the first element is used; getClassifyRunnable posts success only for a non-empty
		// list, so it exists.
		ClassifyInfo info = classifyList.get(0);
		leftAdapter.clear();
		if (info.getCatalist_two() != null) {
			leftAdapter.addSubList(info.getCatalist_two());
		}
		int select = 0;
		// The last item flagged "Y" wins: flags N, Y, Y select index 2, and with no flag index 0
		// is selected.
		for (int i = 0; i < leftAdapter.getList().size(); i++) {
			if ("Y".equals(leftAdapter.getList().get(i).getIs_xuanzhong())) {
				select = i;
			}
		}
		// ncata_id is synced to the shown subcategory, so a reload from RefreshBroad keeps it;
		// with no subcategories it keeps its previous value.
		if (leftAdapter.getCount() > 0) {
			ncata_id = leftAdapter.getList().get(select).getNcata_id();
		}
		leftAdapter.setSelectItem(select);
		leftAdapter.notifyDataSetChanged();
		rightAdapter.clear();
		if (info.getPro_list() != null) {
			rightAdapter.addSubList(info.getPro_list());
		}
		rightAdapter.notifyDataSetChanged();
	}

	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			LoadImageUtils.loadImage(getActivity(), imageURL, imageView);
		}

		@Override
		public void onImageClick(String info, int position, View imageView) {
			// position indexes the current piclist, which showHome rebuilt together with the image
			// list.
			HomepiclistInfo pic = piclist.get(position);
			jump(pic.getSlink_type(), pic.getNlink_id(), "");
		}
	};

	/**
	 * Created as a field while the fragment is constructed on the main thread, so every case runs
	 * on the UI thread. Any exception, such as bad JSON in showHome, resets the refresh and
	 * loading state.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case GET_HOME_SUCCESS:
						showHome();
						sw.setRefreshing(false);
						isRefresh = false;
						load_ll.setVisibility(View.GONE);
						break;
					case GET_TUIJIAN_SUCCESS:
						// The list is captured so taps keep indexing the list this adapter shows
						// after a later module load replaces tuijianList.
						final List<HomejinxuantuijianInfo> shownList = tuijianList;
						HomeJingxuantuijianRvAdapter tuijianAdapter = new HomeJingxuantuijianRvAdapter(shownList, getActivity());
						tuijianAdapter.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onClick(int position) {
								openProduct(shownList.get(position));
							}
						});
						tuijian_rv.setAdapter(tuijianAdapter);
						break;
					case GET_CLASSIFY_SUCCESS:
						showClassify();
						load_ll.setVisibility(View.GONE);
						break;
					case GET_HOME_FALL:
					case GET_CLASSIFY_FALL:
					// 100 is the no-network code that all three runnables post.
					case 100:
						sw.setRefreshing(false);
						isRefresh = false;
						load_ll.setVisibility(View.GONE);
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.toString();
				sw.setRefreshing(false);
				isRefresh = false;
				load_ll.setVisibility(View.GONE);
			}
		}
	};

	// 首页数据
	Runnable getHomeRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
					handler.sendEmptyMessage(100);
				} else {
					// homeInfo holds the raw reply; it is parsed only in showHome on the main
					// thread.
					homeInfo = homeData.getHomeInfo();
					if (homeInfo != null) {
						handler.sendEmptyMessage(GET_HOME_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_HOME_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_HOME_FALL);
			}
		}
	};

	// 精选推荐的商品
	Runnable getTuijianRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
					handler.sendEmptyMessage(100);
				} else {
					// Uses nindex_id as it stands when the thread runs. Replies after quick module
					// switches are applied in arrival order, each one replacing the adapter.
					tuijianList = homeData.getHomejinxuantuijianInfo(nindex_id);
					if (tuijianList != null) {
						handler.sendEmptyMessage(GET_TUIJIAN_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_TUIJIAN_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_TUIJIAN_FALL);
			}
		}
	};

	// 分类页的子类目和商品
	Runnable getClassifyRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
					handler.sendEmptyMessage(100);
				} else {
					// 分类页加购物车要店铺审核通过(is_shop为Y),登录后还不是Y时从个人中心取
					if (GlobalParams.TOKEN != null && !"Y".equals(GlobalParams.is_shop)) {
						// The personal-center request is made only while a token exists and
						// is_shop is not yet "Y", so once it is "Y" later loads skip it; a null or
						// empty reply leaves is_shop as it was.
						List<PersonalcenterInfo> infos = myData.getPersonalcenterInfo();
						if (infos != null && !infos.isEmpty()) {
							GlobalParams.is_shop = infos.get(0).getIs_shop();
						}
					}
					// The parameters are copied before the request and compared after it. If the
					// user changed category or subcategory meanwhile, the reply is dropped with no
					// message, and the loader stays until the newer request answers.
					String tid = ntrade_id, cid = ncata_id;
					List<ClassifyInfo> list = homeData.getClassify(tid, cid, "");
					if (!tid.equals(ntrade_id) || !cid.equals(ncata_id)) {
						return;
					}
					classifyList = list;
					if (classifyList != null && !classifyList.isEmpty()) {
						handler.sendEmptyMessage(GET_CLASSIFY_SUCCESS);
					} else {
						// An empty list counts as failure, so showClassify never sees an empty
						// classifyList.
						handler.sendEmptyMessage(GET_CLASSIFY_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_CLASSIFY_FALL);
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		// The data helpers are created before the first load starts, since the runnables use them.
		homeData = new HomeData();
		myData = new MyData();
		initView(view);
		load_ll.setVisibility(View.VISIBLE);
		new Thread(getHomeRunnable).start();
		// 分类页加减购物车成功后(ClassifyRightinLvAdapter发ADDCARD)重新加载,显示新的购物车数量
		broadcastReceiver = new RefreshBroad();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GlobalParams.ADDCARD);
		// Registered with the activity and unregistered in onDestroy.
		getActivity().registerReceiver(broadcastReceiver, filter);
		return view;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	private class RefreshBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads only while the category page is visible, using the current ntrade_id and
			// ncata_id, without showing the loader.
			if (home_caidan_ll.getVisibility() == View.VISIBLE) {
				new Thread(getClassifyRunnable).start();
			}
		}
	}
}
