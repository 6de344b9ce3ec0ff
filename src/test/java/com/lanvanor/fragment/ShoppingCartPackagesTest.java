/*
 * Tests package lines in the cart, which addPackage writes straight into MallState before the app
 * starts, so the cart loads them like seeded lines. A line's val lists its picks as product id and
 * count pairs joined by "|", so 1001_2|1002_1 means two of 1001 and one of 1002. The tests change
 * picks in the package popup and then settle the package with a product through
 * ConfirmOrderActivity, checking the totals and the order lines. They also check that stock is
 * enforced, that a fixed package keeps its list, that an expired package can be moved to the
 * favourites, and that a product line's spec can be changed.
 */
package com.lanvanor.fragment;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.startOn;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.activity.ConfirmOrderActivity;
import com.lanvanor.activity.PayOrderActivity;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.CartLine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The cart and the confirm screen with packages: a package line of the cart (its picks changed in its popup), settled and ordered; a product line's spec popup. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShoppingCartPackagesTest {
	/**
	 * A new test instance, and so a new server state, for each test.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/** Puts count packages of nmeal_id with the picks val in 13800138000's cart, as adding it from the package page does. */
	private CartLine addPackage(String nmeal_id, String val, int count) {
		// Created with an empty product id; the package is named by nmeal_id instead.
		CartLine c = server.state().newCartLine(server.state().userByPhone("13800138000"), "");
		c.nmeal_id = nmeal_id;
		c.val = val;
		c.nnum = count;
		return c;
	}

	/** The app started as 13800138000, on its cart tab. */
	private MainActivity cart() throws Exception {
		return startOn(server.state(), "13800138000", R.id.main_tab_shopping_ll);
	}

	private static View row(MainActivity main, int position, int id) {
		ListView list = main.findViewById(R.id.shoppingcart_listview);
		// getChildAt counts only laid-out rows, in the cart's display order; the package line
		// added first sits at position 3 in these tests.
		return list.getChildAt(position).findViewById(id);
	}

	/** A part of the row of the popup's list at that position, as its adapter makes it (the rows are taller than the list). */
	private static View pick(ListView list, int position, int id) {
		// Passing a null convertView makes the adapter build a fresh row, which reaches rows below
		// the visible part of the list.
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void aPackageLineIsRepickedInItsPopupAndSettledWithAProduct() throws Exception {
		MallState state = server.state();
		CartLine line = addPackage("202", "1001_2|1002_1", 1);
		MainActivity main = cart();
		String texts = Jobs.texts(main);
		// The package line shows its name, picks summary, price 119.00 and count 1.
		assertTrue(texts, texts.contains("玫瑰任选三扎\n红粉玫瑰自由挑选\n玫瑰任选 3套\n¥119.00\n1"));

		// 套餐弹框: 红色 B级 换成 粉色 A级
		tap(row(main, 3, R.id.item_shopping_select_ll));
		View pw = popup();
		assertEquals("已选3/3", text(pw, R.id.pw_dapeitaocan_qiding_tv));
		ListView picks = pw.findViewById(R.id.pw_dapeitaocan_lv);
		// Minus on pick 1 drops the count to 2 of 3; plus on pick 2 brings it back to 3 with a
		// different spec, and submit recomputes the price to 123.00.
		tap(pick(picks, 1, R.id.item_guige_subtract_iv));
		assertEquals("已选2/3", text(pw, R.id.pw_dapeitaocan_qiding_tv));
		tap(pick(picks, 2, R.id.item_guige_add_iv));
		tap(pw.findViewById(R.id.pw_dapeitaocan_submit_tv));
		assertEquals("123.00", text(pw, R.id.pw_dapeitaocan_yuanjia_tv));
		tap(pw.findViewById(R.id.pw_dapeitaocan_gouwuche_tv));
		assertEquals("修改成功", Jobs.toast());
		// The single 1002 pick was swapped for 1021, while the two of 1001 stay.
		assertEquals("1001_2|1021_1", line.val);
		assertTrue(Jobs.texts(main).contains("玫瑰任选 3套\n¥123.00"));

		// 结算卡罗拉红玫瑰两扎和这个套餐
		tap(row(main, 0, R.id.item_shopping_cb));
		tap(row(main, 3, R.id.item_shopping_cb));
		// 2 × 45.00 for the first product line plus 123.00 for the package gives 213.00.
		assertEquals("¥213.00", text(main, R.id.shoppingcart_heji_tv));
		tap(main.findViewById(R.id.shoppingcart_jiesuan_tv));
		ConfirmOrderActivity confirm = Jobs.next(main);
		texts = Jobs.texts(confirm);
		assertTrue(texts, texts.contains("玫瑰任选三扎\n红粉玫瑰自由挑选\n套餐价¥123.00\n已节省¥9.00\n1"));
		// 90 + 123 + 运费10 + 包装费2×2 - 满200减30 - 满99包邮10
		assertEquals("¥213.00", text(confirm, R.id.confirm_order_money_tv));
		assertEquals("¥4.00", text(confirm, R.id.confirm_order_baozhuangfei_tv));
		assertEquals("¥187.00", text(confirm, R.id.confirm_order_heji_tv));
		// The first confirm opens a list popup whose first entry is picked; only the second
		// confirm goes on to PayOrderActivity.
		tap(confirm.findViewById(R.id.confirm_order_confrim_tv));
		((ListView) popup().findViewById(R.id.pw_select_common_lv)).performItemClick(null, 0, 0);
		tap(confirm.findViewById(R.id.confirm_order_confrim_tv));
		assertEquals(PayOrderActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		MallState.Order order = state.orders.get(state.orders.size() - 1);
		assertEquals("187.00", order.ntotal_last_amount);
		StringBuilder lines = new StringBuilder();
		for (MallState.OrderLine l : order.lines) {
			lines.append(l.nsp_id).append(" ").append(l.nnum).append(" ").append(l.nsale_price).append(" ").append(l.nmeal_id).append("\n");
		}
		// The package is split into one order line per pick, tagged with meal id 202 and priced
		// below the product line's 45.00 for 1001.
		assertEquals("1001 2 45.00 null\n1001 2 42.00 202\n1021 1 39.00 202\n", lines.toString());
		assertTrue(!state.carts.contains(line));
		// The settled package line leaves the cart, and stock of 1001 falls from 120 by 2 + 2 to
		// 116.
		assertEquals(116, state.stock("1001").nnum);
	}

	@Test
	public void aPackageIsSettledOnlyWithinItsPicksStockAndIsCollectedAsAPackage() throws Exception {
		MallState state = server.state();
		addPackage("202", "1001_2|1002_1", 2);
		CartLine vases = addPackage("203", "1051_1|1061_1", 1);
		CartLine fixed = addPackage("201", "1001_1|1031_1", 1);
		// Two packages need 2 of 1002, which is more than the 1 in stock, so settling them is
		// refused with the package's name.
		state.stock("1002").nnum = 1;
		MainActivity main = cart();
		tap(row(main, 3, R.id.item_shopping_cb));
		tap(main.findViewById(R.id.shoppingcart_jiesuan_tv));
		assertEquals("玫瑰任选三扎库存不足", Jobs.toast());

		// 固定套餐的弹框只列清单, 加入购物车送回这份清单
		tap(row(main, 5, R.id.item_shopping_select_ll));
		assertEquals("请查看套餐清单", text(popup(), R.id.pw_dapeitaocan_taocan_tv));
		tap(popup().findViewById(R.id.pw_dapeitaocan_gouwuche_tv));
		assertEquals("修改成功", Jobs.toast());
		// The fixed package 201's popup only lists its contents, and sending it back keeps val and
		// nnum as they were.
		assertEquals("1001_1|1031_1 1", fixed.val + " " + fixed.nnum);

		// With no stock of 1051, the vase package expires; switching tabs reloads the cart, which
		// then counts 2 expired items.
		state.stock("1051").nnum = 0;
		tap(main.findViewById(R.id.main_tab_home_ll));
		tap(main.findViewById(R.id.main_tab_shopping_ll));
		String texts = Jobs.texts(main);
		assertTrue(texts, texts.contains("失效宝贝2件") && texts.contains("绿植花瓶组合"));
		tap(row(main, 3, R.id.item_shipping_collect_ll));
		confirm();
		assertEquals("移入收藏成功", Jobs.toast());
		MallState.Collect collect = state.collects.get(state.collects.size() - 1);
		assertEquals("套餐 202", collect.stype + " " + collect.nlink_id);
		// Moving the expired package to the favourites records it by type and meal id 202, and the
		// expired vase line stays in the cart.
		assertTrue(state.carts.contains(vases));
	}

	@Test
	public void aProductLinesSpecIsChangedInItsPopup() throws Exception {
		MainActivity main = cart();
		tap(row(main, 0, R.id.item_shopping_select_ll));
		View pw = popup();
		assertEquals("已选择：红色,A级", text(pw, R.id.pw_commodity_select_rule_tv));
		tap(withText(pw, "B级"));
		// Picking B級 changes the chosen spec and the price to 38.00.
		assertEquals("已选:红色,B级", text(pw, R.id.pw_commodity_select_rule_tv));
		assertEquals("¥38.00", text(pw, R.id.pw_commodity_select_money_tv));
		tap(pw.findViewById(R.id.pw_commodity_select_join_tv));
		MallState.User user = server.state().userByPhone("13800138000");
		assertEquals(null, server.state().cartLine(user, "1001"));
		// Joining replaces the 1001 line with a 1002 line of the same count, 2.
		assertEquals(2, server.state().cartLine(user, "1002").nnum);
		String texts = Jobs.texts(main);
		assertTrue(texts, texts.contains("卡罗拉红玫瑰\n红色 B级"));
	}
}
