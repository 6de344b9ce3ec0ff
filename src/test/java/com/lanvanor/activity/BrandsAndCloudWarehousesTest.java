/*
 * Drives the brand showcase, brand details, brand and warehouse evaluations, the cloud warehouse
 * list with its details and map, and the brand or florist picker of a post, all against the test
 * mall server's seed. Tests reach screens by tapping visible texts from the home tab, or open an
 * activity directly with an intent, then check the collected visible texts, toasts, started
 * intents and the server's carts and stratLogs. The tall h1600dp screen lets more list rows be
 * laid out at once, so their texts can be found and tapped. setUp clears the login and the
 * picker's handed-back ids before each test.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.type;
import static com.lanvanor.Jobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The brand showcase and the cloud warehouses, their details, map and evaluations. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h1600dp")
public class BrandsAndCloudWarehousesTest {
	/**
	 * Starts the server once and resets it to its seed before each later test, so evaluation and
	 * cart counts start from the seed.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		// The picker hands back checked ids through these fields, which the picker test reads at
		// its end, so they must start empty.
		GlobalParams.sbrand_ids = "";
		GlobalParams.sflower_ids = "";
	}

	/** Taps the view id of the list row that shows the text. */
	private static void tapInRow(Activity a, String text, int id) throws Exception {
		// Climbs from the view showing the text up to the row whose parent is the list, then looks
		// the id up inside that row only, so the tap hits this row's button and not the same
		// button on another row; the text must lie inside an AdapterView row.
		View v = withText(a.getWindow().getDecorView(), text);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		tap(v.findViewById(id));
	}

	private static MallState.StratLog lastEvaluation(MallState state) {
		// The last entry is where the tests look for the evaluation just submitted.
		return state.stratLogs.get(state.stratLogs.size() - 1);
	}

	@Test
	public void brandShowcaseFiltersByTradeAndOpensABrandWithItsProducts() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		tap(main, "优选品牌");
		OptimizingbrandActivity brands = Jobs.next(main);
		String texts = Jobs.texts(brands);
		assertTrue(texts, texts.contains("全部") && texts.contains("云花园") && texts.contains("花语工作室"));
		// Per-brand product counts are shown on the showcase: one seeded brand has 2 products,
		// another 0.
		assertTrue(texts, texts.contains("2种商品") && texts.contains("0种商品"));

		// Tapping a trade tab keeps only that trade's brands.
		tap(brands, "绿植");
		texts = Jobs.texts(brands);
		assertTrue(texts, texts.contains("绿野") && !texts.contains("云花园"));
		tap(brands, "绿野");
		OptimizingbrandDetailsActivity details = Jobs.next(brands);
		texts = Jobs.texts(details);
		assertTrue(texts, texts.contains("室内绿植专家") && texts.contains("2种商品") && texts.contains("龟背竹"));
		// No 续费 here, unlike the warehouse the logged-in user 1001 has joined in the warehouse
		// evaluation test.
		assertTrue(texts, texts.contains("多肉组合盆栽") && !texts.contains("续费"));

		tap(details, "查看品牌资料");
		OptimizingbrandDetailsMoveActivity move = Jobs.next(details);
		texts = Jobs.texts(move);
		// The brand profile page repeats the name, slogan and trade.
		assertTrue(texts, texts.contains("绿野") && texts.contains("室内绿植专家") && texts.contains("绿植"));
	}

	/** The 套餐 tab of the brand 云花园, reached from the home tab's 优选品牌. */
	private OptimizingbrandDetailsActivity yunhuayuanPackages() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		tap(main, "优选品牌");
		OptimizingbrandActivity brands = Jobs.next(main);
		tap(brands, "云花园");
		OptimizingbrandDetailsActivity details = Jobs.next(brands);
		tap(details, "套餐");
		return details;
	}

	@Test
	public void aBrandsPackageAndWorksTabsListWhatHoldsOrLinksTheBrand() throws Exception {
		OptimizingbrandDetailsActivity details = yunhuayuanPackages();
		String texts = Jobs.texts(details);
		// The package tab lists only packages that hold the brand, and the works tab only posts
		// that link it.
		assertTrue(texts, texts.contains("玫瑰百合固定套餐") && texts.contains("玫瑰任选三扎") && !texts.contains("绿植花瓶组合"));
		tap(details, "作品");
		texts = Jobs.texts(details);
		assertTrue(texts, texts.contains("红玫瑰花束包装教程：三步做出高级感") && !texts.contains("白百合配北欧花瓶，简约又好看"));
	}

	@Test
	public void aBrandsFixedPackageStaysAtZeroOnMinusAndIsNotAddedToTheCart() throws Exception {
		OptimizingbrandDetailsActivity details = yunhuayuanPackages();
		// The select button of that package's row opens the package popup.
		tapInRow(details, "玫瑰百合固定套餐", R.id.item_select_ll);
		View pw = popup();
		// Minus does not take the count below 0.
		tap(pw.findViewById(R.id.pw_dapeitaocan_jian_iv));
		assertEquals("0", Jobs.text(pw, R.id.pw_dapeitaocan_number_tv));
		// Counted before the add, so the check after it proves no cart line was created.
		int lines = server.state().carts.size();
		tap(pw.findViewById(R.id.pw_dapeitaocan_gouwuche_tv));
		// A count of 0 is refused with a toast before anything reaches the server's carts.
		assertEquals("套餐数量不能为0", Jobs.toast());
		assertEquals(lines, server.state().carts.size());
	}

	@Test
	public void brandSearchFindsByNameOrSaysSo() throws Exception {
		Jobs.startAs(server.state(), "13800138000");
		// Opened directly after login, without going through the home tab.
		OptimizingbrandActivity brands = Jobs.open(OptimizingbrandActivity.class, new Intent());
		EditText et = brands.findViewById(R.id.optimizingbrand_et);
		// An empty search is refused with a toast.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索关键字", Jobs.toast());
		et.setText("花");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Results come back on a background thread; settle lets them reach the list.
		Start.settle();
		String texts = Jobs.texts(brands);
		// "花" finds every brand whose name contains it, and 绿野 is left out.
		assertTrue(texts, texts.contains("云花园") && texts.contains("雅致花艺") && !texts.contains("绿野"));
	}

	@Test
	public void aBrandEvaluationIsSavedAndListed() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		tap(main, "优选品牌");
		OptimizingbrandActivity brands = Jobs.next(main);
		// The row's evaluation area opens the list of that brand's evaluations.
		tapInRow(brands, "云花园", R.id.item_optimizingbrand_ll);
		ListBrandEvaluationActivity list = Jobs.next(brands);
		String texts = Jobs.texts(list);
		assertTrue(texts, texts.contains("品牌评价") && texts.contains("花友") && texts.contains("花头饱满，很新鲜"));
		assertTrue(texts, texts.contains("匿名用户") && texts.contains("包装用心"));

		tap(list, "发表");
		BrandEvaluationActivity evaluate = Jobs.next(list);
		RatingBar stars = evaluate.findViewById(R.id.brand_evaluation_rb);
		for (int i = 0; i < 2; i++) { // 5 星减到 3 星
			stars.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		}
		// The label follows the stars: 3 reads 一般.
		assertTrue(Jobs.texts(evaluate).contains("一般"));
		type(evaluate, R.id.brand_evaluation_et, "花材还行");
		// Toggling anonymity makes the saved evaluation carry is_anonymity "Y".
		evaluate.findViewById(R.id.brand_evaluation_niming_ll).performClick();
		tap(evaluate, "提交");
		assertEquals("提交成功", Jobs.toast());
		assertTrue(evaluate.isFinishing());
		MallState.StratLog e = lastEvaluation(server.state());
		// Type 品牌, brand 1, user 1001, 3 stars, anonymous, and the typed comment.
		assertEquals("品牌 1 1001 3 Y 花材还行", e.stype + " " + e.npkid + " " + e.nuser_id + " " + e.nstart + " "
				+ e.is_anonymity + " " + e.scomment);

		// Reopened with the same intent, the list loads again and includes the new comment.
		ListBrandEvaluationActivity again = Jobs.open(ListBrandEvaluationActivity.class, list.getIntent());
		assertTrue(Jobs.texts(again).contains("花材还行"));
	}

	@Test
	public void cloudWarehousesByGroupWithTheirProductsAndMap() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		main.findViewById(R.id.home_yuncan_more_tv).performClick();
		SharedYunCangActivity cangs = Jobs.next(main);
		String texts = Jobs.texts(cangs);
		assertTrue(texts, texts.contains("鲜花仓") && texts.contains("昆明斗南云仓") && texts.contains("广州岭南云仓"));
		assertTrue(texts, texts.contains("云南省昆明市呈贡区斗南花卉市场东门"));

		// A group tab keeps only that group's warehouses.
		tap(cangs, "绿植仓");
		texts = Jobs.texts(cangs);
		assertTrue(texts, texts.contains("广州岭南云仓") && !texts.contains("昆明斗南云仓"));
		tap(cangs, "广州岭南云仓");
		YunCangintroductionActivity cang = Jobs.next(cangs);
		texts = Jobs.texts(cang);
		// The details show the warehouse's phone and address, and only the products it stocks.
		assertTrue(texts, texts.contains("020-86000000") && texts.contains("广东省广州市白云区岭南花卉市场8号"));
		assertTrue(texts, texts.contains("西伯利亚白百合") && texts.contains("龟背竹") && !texts.contains("北欧玻璃花瓶"));
		assertFalse(texts, texts.contains("续费"));

		cang.findViewById(R.id.yun_cangintroduction_address_iv).performClick();
		AddressActivity map = Jobs.next(cang);
		// The coordinates travel to the map screen as string extras.
		assertEquals("23.1570", map.getIntent().getStringExtra("latitude"));
		assertTrue(Jobs.texts(map).contains("广东省广州市白云区岭南花卉市场8号"));
		map.findViewById(R.id.address_iv).performClick();
		popup().findViewById(R.id.pw_select_addresss_baidu_ll).performClick();
		// Without the Baidu map app installed, choosing it only shows a toast.
		assertEquals("尚未安装百度地图", Jobs.toast());

		// Once a package of that name is installed, the same choice starts a navigation intent
		// aimed at it, with the warehouse's coordinates as its destination.
		PackageInfo baidu = new PackageInfo();
		baidu.packageName = "com.baidu.BaiduMap";
		shadowOf(map.getPackageManager()).installPackage(baidu);
		map.findViewById(R.id.address_iv).performClick();
		popup().findViewById(R.id.pw_select_addresss_baidu_ll).performClick();
		Intent navi = shadowOf(map).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", navi.getPackage());
		assertTrue(navi.getDataString(), navi.getDataString().contains("destination=latlng:23.157"));
	}

	@Test
	public void aWarehouseOpenedOfflineTakesTapsOnItsPhoneAndAddress() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		main.findViewById(R.id.home_yuncan_more_tv).performClick();
		SharedYunCangActivity cangs = Jobs.next(main);
		// Offline before the details open, so the page has no data from the server.
		shadowOf((ConnectivityManager) cangs.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Granted beforehand, so the phone tap is not stopped by a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		tap(cangs, "昆明斗南云仓");
		YunCangintroductionActivity cang = Jobs.next(cangs);
		while (shadowOf(cang).getNextStartedActivity() != null) {
			// 之前打开的(权限请求)
		}
		tap(cang.findViewById(R.id.yun_cangintroduction_phone_iv));
		tap(cang.findViewById(R.id.yun_cangintroduction_address_iv));
		// Offline, neither the phone tap nor the address tap starts an activity.
		assertNull(shadowOf(cang).getNextStartedActivity());
	}

	@Test
	public void aWarehouseEvaluationIsListedUnderTheWarehouse() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		main.findViewById(R.id.home_yuncan_more_tv).performClick();
		SharedYunCangActivity cangs = Jobs.next(main);
		tap(cangs, "昆明斗南云仓");
		YunCangintroductionActivity cang = Jobs.next(cangs);
		assertTrue(Jobs.texts(cang).contains("续费")); // 1001 入驻的云仓
		tap(cang, "评价");
		BrandEvaluationActivity evaluate = Jobs.next(cang);
		// The same evaluation screen serves warehouses, titled for them.
		assertTrue(Jobs.texts(evaluate).contains("云仓评价"));
		type(evaluate, R.id.brand_evaluation_et, "冷链到位");
		tap(evaluate, "提交");
		MallState.StratLog e = lastEvaluation(server.state());
		// Left untouched, the stars stay at 5; the entry is typed 云仓 and points at warehouse 1.
		assertEquals("云仓 1 5", e.stype + " " + e.npkid + " " + e.nstart);

		// Back on the warehouse list, which is still open, its evaluation area opens that
		// warehouse's list.
		tapInRow(cangs, "昆明斗南云仓", R.id.item_share_yunchang_ll);
		ListBrandEvaluationActivity list = Jobs.next(cangs);
		String texts = Jobs.texts(list);
		assertTrue(texts, texts.contains("共享云仓评价") && texts.contains("冷链到位") && texts.contains("发货很快"));
		// Brand evaluations are kept out of a warehouse's list.
		assertFalse(texts, texts.contains("花头饱满，很新鲜"));
	}

	@Test
	public void anEvaluationWithoutLoginOpensTheLogin() throws Exception {
		// Opened with only a brand id while logged out, since setUp cleared the token.
		Intent intent = new Intent().putExtra("nbrand_id", "1");
		ActivityController<OptimizingbrandDetailsActivity> page =
				Robolectric.buildActivity(OptimizingbrandDetailsActivity.class, intent).setup();
		Start.settle();
		OptimizingbrandDetailsActivity details = page.get();
		// Evaluating while logged out opens the code login.
		details.findViewById(R.id.optimizingbrand_details_evaluation_tv).performClick();
		assertEquals(LoginCodeLoginActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		// closed, the page and its package list leave no receiver registered
		page.pause().stop().destroy();
		// Destroying the page leaves the application with no registered receivers.
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void thePickerOfAPostListsBrandsOrFloristsAndHandsBackTheChecked() throws Exception {
		Jobs.startAs(server.state(), "13800138000");
		// Each case holds the type extra, the row to check, a row that must be listed and one that
		// must not: 可选择2 lists brands, 可选择 florists.
		String[][] cases = {{"可选择2", "云花园", "绿野", "雅致花艺"}, {"可选择", "花语工作室", "雅致花艺", "绿野"}};
		for (String[] c : cases) {
			Intent intent = new Intent().putExtra("type", c[0]).putExtra("ntrade_id", "").putExtra("name", "")
					.putExtra("Type", "").putExtra("sflower_idss", "").putExtra("sbrand_idss", "");
			OptimizingbrandActivitys picker = Jobs.open(OptimizingbrandActivitys.class, intent);
			String texts = Jobs.texts(picker);
			assertTrue(texts, texts.contains(c[1]) && texts.contains(c[2]) && !texts.contains(c[3]));
			tapInRow(picker, c[1], R.id.item_commom_ponteres_cb);
			tap(picker, "确定");
			// Confirming closes the picker and hands the checked ids back.
			assertTrue(picker.isFinishing());
		}
		// The brand pick fills sbrand_ids and the brand list; the florist pick fills sflower_ids,
		// and neither run overwrote the other.
		assertEquals("1", GlobalParams.sbrand_ids);
		assertEquals("云花园", GlobalParams.pinpailist.get(0).getTitle());
		assertEquals("4", GlobalParams.sflower_ids);
	}

	@Test
	public void aPickerRowReusedForTheBrandPickedBeforeChecksNoOtherBrand() throws Exception {
		Jobs.startAs(server.state(), "13800138000");
		// sflower_idss "4" marks 花语工作室 as picked before.
		Intent intent = new Intent().putExtra("type", "可选择").putExtra("ntrade_id", "").putExtra("name", "")
				.putExtra("Type", "").putExtra("sflower_idss", "4").putExtra("sbrand_idss", "");
		OptimizingbrandActivitys picker = Jobs.open(OptimizingbrandActivitys.class, intent);
		AdapterView<?> lv = picker.findViewById(R.id.optimizingbrand_lv);
		// A row already built for another florist, reused below as the convert view.
		View other = Jobs.row(lv, "雅致花艺");
		int picked = 0;
		// Finds the position of 花语工作室 by building each row in turn.
		while (!Jobs.texts(lv.getAdapter().getView(picked, null, lv)).contains("花语工作室")) {
			picked++;
		}
		// the list shows the row of 雅致花艺 again for 花语工作室, picked for the post before
		lv.getAdapter().getView(picked, other, lv);
		tap(picker, "确定");
		// Only the id picked before is handed back; the reused row added no other id.
		assertEquals("4", GlobalParams.sflower_ids);
	}
}
