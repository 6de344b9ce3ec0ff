/*
 * Exercises the 搭配套餐 package screens against the mall server rule: the category list, a package's
 * details and pick pop-up, the per-product package screen, confirm order and evaluations. A fixed
 * package comes with its lines set, while the pick package 玫瑰任选三扎, id 202, needs spec counts that
 * add up to exactly 3. The pop-ups refuse any pick above or below that count. Cart lines, collects
 * and order lines written by the server are read back from MallState. packageList reaches the list
 * through the home tab, while open starts a screen directly with its intent extras.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.rowTexts;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.texts;
import static com.lanvanor.Jobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

/** Packages from the home tab's 搭配套餐: the list by category, a package's details, picking it, cart, collect. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TaocanDetailsActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		// selectId is static like the login fields and is cleared with them, so no earlier test's
		// value remains.
		GlobalParams.selectId = null;
	}

	/** The home tab's 搭配套餐 list, for the seeded user 13800138000. */
	private DapeiTaocanActivity packageList() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		GridView icons = (GridView) ((ViewPager) main.findViewById(R.id.home_icon_vp)).getChildAt(0);
		icons.performItemClick(icons.getChildAt(3), 3, 3);// 搭配套餐
		// Settling lets the click's pending work finish before Jobs.next looks for the started
		// list.
		Start.settle();
		return Jobs.next(main);
	}

	@Test
	public void pickAPackageFromItsCategoryPriceItAddItToTheCartAndCollectIt() throws Exception {
		DapeiTaocanActivity list = packageList();
		RecyclerView tabs = list.findViewById(R.id.depei_taocan_rv);
		// The tab strip shows 全部 before the two categories, one per line.
		assertEquals("全部\n鲜花套餐\n绿植套餐\n", texts(tabs));
		tap(withText(tabs, "鲜花套餐"));
		ListView lv = list.findViewById(R.id.depei_taocan_lv);
		String rows = rowTexts(lv);
		assertTrue(rows, rows.contains("玫瑰百合固定套餐") && rows.contains("玫瑰任选三扎") && !rows.contains("绿植花瓶组合"));
		// A pick package's row shows its price range, the collect label, pieces per set and the
		// saving.
		assertTrue(rows, rows.contains("105.00-126.00\n收藏\n3件/套\n¥9.00"));
		// Row 1 of the 鲜花套餐 list is 玫瑰任选三扎.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		TaocanDetailsActivity details = Jobs.next(list);
		assertEquals("玫瑰任选三扎", text(details, R.id.taocan_details_title_tv));
		assertEquals("¥105.00-126.00", text(details, R.id.taocan_details_money_tv));
		// Nothing is picked yet, out of the package's 3.
		assertEquals("请选择套餐商品  已选0/3", text(details, R.id.taocan_details_type_tv));

		// 红色 A级 两扎, 红色 B级 一扎
		tap(details.findViewById(R.id.taocan_details_join_tv));
		View pw = popup();
		ListView lines = pw.findViewById(R.id.pw_dapeitaocan_lv);
		tap(lines.getChildAt(0).findViewById(R.id.item_guige_add_iv));
		tap(lines.getChildAt(0).findViewById(R.id.item_guige_add_iv));
		tap(lines.getChildAt(1).findViewById(R.id.item_guige_add_iv));
		assertEquals("已选3/3", text(pw, R.id.pw_dapeitaocan_qiding_tv));
		tap(pw.findViewById(R.id.pw_dapeitaocan_submit_tv));
		// After submit the pop-up shows 119.00 for the picked lines and a saving of 9.00.
		assertEquals("119.00", text(pw, R.id.pw_dapeitaocan_yuanjia_tv));
		assertEquals("为你节省:9.00", text(pw, R.id.pw_dapeitaocan_jiesheng_tv));
		tap(pw.findViewById(R.id.pw_dapeitaocan_gouwuche_tv));
		assertEquals("加入购物车成功", Jobs.toast());
		MallState state = server.state();
		// The newest cart line is the last in the list.
		MallState.CartLine line = state.carts.get(state.carts.size() - 1);
		assertEquals("202", line.nmeal_id);
		assertEquals("1001_2|1002_1", line.val);
		assertEquals(1, line.nnum);

		tap(details.findViewById(R.id.taocan_details_collect_tv));
		assertEquals("收藏成功", Jobs.toast());
		assertEquals("已收藏", text(details, R.id.taocan_details_collect_tv));
		// The collect is stored with type 套餐 and the package id as its link.
		assertEquals("套餐", state.collects.get(state.collects.size() - 1).stype);
		assertEquals("202", state.collects.get(state.collects.size() - 1).nlink_id);
	}

	@Test
	public void aPickOfThePackageListKeepsItsMaximumWhenItsPopupOpensAgain() throws Exception {
		DapeiTaocanActivity list = packageList();
		tap(withText(list.findViewById(R.id.depei_taocan_rv), "鲜花套餐"));
		View row = Jobs.row(list, R.id.depei_taocan_lv, "玫瑰任选三扎");
		// 红色 A级 三扎, then the popup again
		tap(row.findViewById(R.id.item_select_ll));
		ListView lines = popup().findViewById(R.id.pw_dapeitaocan_lv);
		for (int i = 0; i < 3; i++) {
			tap(lines.getChildAt(0).findViewById(R.id.item_guige_add_iv));
		}
		tap(popup().findViewById(R.id.pw_dapeitaocan_close_iv));
		tap(row.findViewById(R.id.item_select_ll));
		View pw = popup();
		lines = (ListView) pw.findViewById(R.id.pw_dapeitaocan_lv);
		tap(lines.getChildAt(1).findViewById(R.id.item_guige_add_iv));
		assertEquals("当前套餐起订最大数量为3", Jobs.toast());
		assertEquals("0", text(lines.getChildAt(1), R.id.item_guige_number_tv));
	}

	@Test
	public void aPackageOpenedByItsPriceTakesTheNewPriceInItsOwnRow() throws Exception {
		DapeiTaocanActivity list = packageList();
		tap(withText(list.findViewById(R.id.depei_taocan_rv), "鲜花套餐"));
		// Tapping the row's price also opens the pick pop-up.
		tap(Jobs.row(list, R.id.depei_taocan_lv, "玫瑰任选三扎").findViewById(R.id.item_money_tv));
		View pw = popup();
		ListView lines = pw.findViewById(R.id.pw_dapeitaocan_lv);
		tap(lines.getChildAt(0).findViewById(R.id.item_guige_add_iv));
		tap(lines.getChildAt(0).findViewById(R.id.item_guige_add_iv));
		tap(lines.getChildAt(1).findViewById(R.id.item_guige_add_iv));
		tap(pw.findViewById(R.id.pw_dapeitaocan_submit_tv));
		assertEquals("119.00", text(pw, R.id.pw_dapeitaocan_yuanjia_tv));
		// One string per row: the new price must land in row 1, the package that was picked, and
		// not in row 0.
		String[] rows = Jobs.rows((ListView) list.findViewById(R.id.depei_taocan_lv)).split("\n");
		assertTrue(rows[1], rows[1].startsWith("玫瑰任选三扎") && rows[1].contains("119.00"));
		assertTrue(rows[0], !rows[0].contains("119.00"));
	}

	@Test
	public void aClosedPackageListLeavesNoReceiverOfItsRows() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		// Counted before the list opens, so the list must unregister every receiver it registers.
		int registered = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		GridView icons = (GridView) ((ViewPager) main.findViewById(R.id.home_icon_vp)).getChildAt(0);
		icons.performItemClick(icons.getChildAt(3), 3, 3);// 搭配套餐
		ActivityController<DapeiTaocanActivity> list =
				Robolectric.buildActivity(DapeiTaocanActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		Start.settle();
		list.pause().stop().destroy();
		assertEquals(registered, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	/** The screen as the app opens it with the intent's extras, the account logged in. */
	private <T extends android.app.Activity> T open(Class<T> screen, String... extras) throws Exception {
		return Jobs.openAs(server.state(), "13800138000", screen, extras);
	}

	@Test
	public void aProductsPackagesRepriceAPickAndAreBoughtAtOnceWithTheFullCount() throws Exception {
		CommodityDetailsActvity product = open(CommodityDetailsActvity.class, "npro_id", "101", "ninfo_id", "");
		tap(product.findViewById(R.id.commodity_details_taocan_ll));
		YouhuiTaocanActivity meals = Jobs.next(product);
		View root = meals.getWindow().getDecorView();
		// The header shows the selected fixed package's 100.00 with a 13.00 saving; the leading
		// space is part of the shown text.
		assertEquals(" ¥100.00", text(root, R.id.youhui_taobao_money_tv));
		assertEquals("为你节省¥ 13.00", text(root, R.id.youhui_taobao_jsmoney_tv));
		ListView lv = meals.findViewById(R.id.youhui_taobao_lv);
		String rows = rowTexts(lv);
		assertTrue(rows, rows.contains("固定\n套餐\n玫瑰百合礼盒\n共节省¥13.00") && rows.contains("自选\n套餐\n玫瑰任选\n共节省¥9.00"));
		// the fixed package, chosen as the screen opens, is bought at once with its own list, once after a pull to refresh
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(meals.findViewById(R.id.info_sw), "mListener")).onRefresh();
		Start.settle();
		tap(meals.findViewById(R.id.youhui_taobao_buy_tv));
		ConfirmOrderActivityS confirm = Jobs.next(meals);
		// The confirm intent carries the package id, its lines and the count; the fixed package
		// holds one each of 1001 and 1031.
		assertEquals("201 1001_1|1031_1 1", confirm.getIntent().getStringExtra("tcnmeal_id") + " "
				+ confirm.getIntent().getStringExtra("tcval") + " " + confirm.getIntent().getStringExtra("tccount"));
		assertTrue(Jobs.texts(confirm), Jobs.texts(confirm).contains("套餐价¥100.00"));

		// The second row may lie off screen; after setSelection its child index is its position
		// minus the first visible position, so with position 1 first visible it is child 0.
		lv.setSelection(1);
		Start.settle();
		View secondRow = lv.getChildAt(1 - lv.getFirstVisiblePosition());
		tap(secondRow.findViewById(R.id.item_youhui_taocan_iv));
		// Selecting the second package switches the header to 105.00.
		assertEquals(" ¥105.00", text(root, R.id.youhui_taobao_money_tv));
		// 卡罗拉红玫瑰 的规格: 红色 A级 一扎
		tap(((ListView) secondRow.findViewById(R.id.item_youhui_taocan_lv)).getChildAt(0).findViewById(R.id.item_youhui_taocan_in_guige_tv));
		ListView specs = popup().findViewById(R.id.pw_taocanyouhui_lv);
		tap(specs.getChildAt(0).findViewById(R.id.item_guige_add_iv));
		// One 红色 A级 bundle reprices the header to 42.00 with 3.00 saved.
		assertEquals(" ¥42.00", text(root, R.id.youhui_taobao_money_tv));
		assertEquals("为你节省¥ 3.00", text(root, R.id.youhui_taobao_jsmoney_tv));
		tap(meals.findViewById(R.id.youhui_taobao_buy_tv));
		// Buying with 1 of 3 is refused, and the toast names both the required sum and the current
		// one.
		assertEquals("选中套餐规格总和数量和必须等于3\n当前数量总和为1", Jobs.toast());
		tap(specs.getChildAt(0).findViewById(R.id.item_guige_add_iv));
		tap(specs.getChildAt(0).findViewById(R.id.item_guige_add_iv));
		// Three taps in all now match the count, so the confirm screen opens.
		tap(meals.findViewById(R.id.youhui_taobao_buy_tv));
		confirm = Jobs.next(meals);
		String texts = Jobs.texts(confirm);
		assertTrue(texts, texts.contains("玫瑰任选三扎\n红粉玫瑰自由挑选\n套餐价¥126.00\n已节省¥9.00\n1"));
		assertEquals("¥128.00", text(confirm, R.id.confirm_order_heji_tv));
		// The first confirm tap opens a choice pop-up; row 1 is chosen with a null view, and
		// confirm is tapped again to place the order.
		tap(confirm.findViewById(R.id.confirm_order_confrim_tv));
		((ListView) popup().findViewById(R.id.pw_select_common_lv)).performItemClick(null, 1, 1);
		tap(confirm.findViewById(R.id.confirm_order_confrim_tv));
		List<MallState.Order> orders = server.state().orders;
		MallState.OrderLine bought = orders.get(orders.size() - 1).lines.get(0);
		// The order line holds spec 1001, count 3 and package 202.
		assertEquals("1001 3 202", bought.nsp_id + " " + bought.nnum + " " + bought.nmeal_id);
		assertTrue(Jobs.next(confirm) instanceof PayOrderActivity);
	}

	@Test
	public void aPickedPackageIsBoughtWithItsPicksAfterAPullToRefresh() throws Exception {
		YouhuiTaocanActivity meals = open(YouhuiTaocanActivity.class, "npro_id", "101");
		ListView lv = meals.findViewById(R.id.youhui_taobao_lv);
		// Same off-screen row handling as in the test above.
		lv.setSelection(1);
		Start.settle();
		View secondRow = lv.getChildAt(1 - lv.getFirstVisiblePosition());
		tap(secondRow.findViewById(R.id.item_youhui_taocan_iv));
		tap(((ListView) secondRow.findViewById(R.id.item_youhui_taocan_lv)).getChildAt(0).findViewById(R.id.item_youhui_taocan_in_guige_tv));
		View add = ((ListView) popup().findViewById(R.id.pw_taocanyouhui_lv)).getChildAt(0).findViewById(R.id.item_guige_add_iv);
		// Three taps on the one spec fill the count of 3.
		for (int i = 0; i < 3; i++) {
			tap(add);
		}
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(meals.findViewById(R.id.info_sw), "mListener")).onRefresh();
		Start.settle();
		tap(meals.findViewById(R.id.youhui_taobao_buy_tv));
		ConfirmOrderActivityS confirm = Jobs.next(meals);
		assertEquals("202 1001_3", confirm.getIntent().getStringExtra("tcnmeal_id") + " "
				+ confirm.getIntent().getStringExtra("tcval"));
	}

	@Test
	public void aFixedPackageIsReadyAtOnceWithinItsLimitAPickOfTooFewIsRefusedAndEvaluationsList() throws Exception {
		TaocanDetailsActivity details = open(TaocanDetailsActivity.class, "nmeal_id", "201");
		View root = details.getWindow().getDecorView();
		assertEquals("¥100.00", text(root, R.id.taocan_details_money_tv));
		assertEquals("可节省13.00", text(root, R.id.taocan_details_jiesheng_tv));
		tap(details.findViewById(R.id.taocan_details_buy_tv));
		View pw = popup();
		// Five presses on plus end with the limit toast and a count of 5, never more.
		for (int i = 0; i < 5; i++) {
			pw.findViewById(R.id.pw_dapeitaocan_jia_iv).performClick();
		}
		assertEquals("每人限购5份", Jobs.toast());
		assertEquals("5", text(pw, R.id.pw_dapeitaocan_number_tv));
		tap(pw.findViewById(R.id.pw_dapeitaocan_gouwuche_tv));
		List<MallState.CartLine> carts = server.state().carts;
		MallState.CartLine line = carts.get(carts.size() - 1);
		// The cart line keeps the fixed lines and takes the count of 5.
		assertEquals("201 1001_1|1031_1 5", line.nmeal_id + " " + line.val + " " + line.nnum);

		tap(details.findViewById(R.id.taocan_details_evaluation_ll));
		TaocanCommondityEvaluationActivity evaluations = Jobs.next(details);
		String texts = Jobs.texts(evaluations);
		assertTrue(texts, texts.contains("全部(2)") && texts.contains("有图(1)"));
		texts = rowTexts((ListView) evaluations.findViewById(R.id.commondity_evaluation_lv));
		// 百合开得很好 must be listed before 礼盒包装精美.
		assertTrue(texts, texts.indexOf("百合开得很好") < texts.indexOf("礼盒包装精美"));

		details = open(TaocanDetailsActivity.class, "nmeal_id", "202");
		tap(details.findViewById(R.id.taocan_details_join_tv));
		pw = popup();
		tap(((ListView) pw.findViewById(R.id.pw_dapeitaocan_lv)).getChildAt(2).findViewById(R.id.item_guige_add_iv));
		tap(pw.findViewById(R.id.pw_dapeitaocan_submit_tv));
		assertEquals("请至少选择3件商品", Jobs.toast());
		// The cart size is noted so the test can show the cart button adds nothing after the
		// refused pick.
		int lines = carts.size();
		tap(pw.findViewById(R.id.pw_dapeitaocan_gouwuche_tv));
		assertEquals(lines, carts.size());
	}
}
