/*
 * Drives the cart tab of MainActivity against the MallState held by ServerRule. Rows are reached
 * through the row helper by position and view id, and the server's cart lines through line, which
 * finds the seeded account's line for a product id. Because server changes are waited for with
 * until, each test polls the state before checking it and calls Start.settle so that the screen
 * has caught up. The tests cover quantity changes, choosing and settling lines, deleting, moving
 * to the favourites, clearing sold-out lines, a delete the server refuses, offline behaviour, and
 * the choice and stock checks before settling.
 */
package com.lanvanor.fragment;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.startOn;
import static com.lanvanor.Jobs.started;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.activity.ConfirmOrderActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The cart tab (ShoppingFragment) against the server stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShoppingFragmentTest {
	/**
	 * A new test instance, and with it a new server state, for each test.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/** The app started as 13800138000, on its cart tab. */
	private MainActivity cart() throws Exception {
		return startOn(server.state(), "13800138000", R.id.main_tab_shopping_ll);
	}

	/** A part of the row of the cart's list (sold-out lines apart) at that position. */
	private static View row(MainActivity main, int position, int id) {
		ListView list = main.findViewById(R.id.shoppingcart_listview);
		// Sold-out lines are in the separate shoppingcart_sxlistview, so positions here count only
		// live, laid-out rows.
		return list.getChildAt(position).findViewById(id);
	}

	private CartLine line(String nsp_id) {
		// Returns null when the account has no line for that product, which the assertNull checks
		// rely on.
		return server.state().cartLine(server.state().userByPhone("13800138000"), nsp_id);
	}

	@Test
	public void cartShowsTheLinesChangesAQuantityAndSettlesTheChosenOnes() throws Exception {
		MainActivity main = cart();
		String texts = Jobs.texts(main);
		assertTrue(texts, texts.contains("卡罗拉红玫瑰") && texts.contains("西伯利亚白百合") && texts.contains("北欧玻璃花瓶"));
		assertTrue(texts, texts.contains("失效宝贝1件") && texts.contains("多肉组合盆栽"));

		row(main, 0, R.id.shoppingcart_listview_item_number_add_iv).performClick();
		// Plus raises the line from 2 to 3; until waits for the server, and settle waits for the
		// row's text.
		until(() -> line("1001").nnum == 3);
		Start.settle();
		assertEquals(3, line("1001").nnum);
		assertEquals("3", ((TextView) row(main, 0, R.id.shoppingcart_listview_item_number_tv)).getText().toString());

		row(main, 0, R.id.item_shopping_cb).performClick();
		row(main, 1, R.id.item_shopping_cb).performClick();
		Start.settle();
		// 3 × 45.00 for 1001 is 135.00, so the 1031 line adds 68.00 to make 203.00, and the button
		// counts the 2 chosen lines.
		assertEquals("¥203.00", text(main, R.id.shoppingcart_heji_tv));
		assertEquals("结算(2)", text(main, R.id.shoppingcart_jiesuan_tv));

		main.findViewById(R.id.shoppingcart_jiesuan_tv).performClick();
		Intent confirm = started(main, ConfirmOrderActivity.class);
		assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
		// ConfirmOrderActivity receives the chosen cart ids joined by commas, in row order.
		assertEquals(line("1001").ncar_id + "," + line("1031").ncar_id, confirm.getStringExtra("ncar_id"));
	}

	@Test
	public void deletingCollectingAndClearingSoldOutLinesChangeTheCart() throws Exception {
		MallState state = server.state();
		MainActivity main = cart();
		// 侧滑删除第二行
		row(main, 1, R.id.item_shipping_delect_ll).performClick();
		confirm();
		// The toast is checked only after until sees the line gone on the server.
		until(() -> line("1031") == null);
		assertEquals("删除成功", Jobs.toast());
		assertNull(line("1031"));

		// 管理: 选中第一行移入收藏
		main.findViewById(R.id.shoppingcart_right_tv).performClick();
		row(main, 0, R.id.item_shopping_cb).performClick();
		main.findViewById(R.id.shoppingcart_yiru_tv).performClick();
		confirm();
		until(() -> line("1001") == null);
		assertEquals("移入收藏成功", Jobs.toast());
		assertNull(line("1001"));
		MallState.Collect collect = state.collects.get(state.collects.size() - 1);
		// The favourite's nlink_id is 101, not the cart's product id 1001.
		assertEquals("101", collect.nlink_id);

		// 清空失效商品
		main.findViewById(R.id.shoppingcart_sxlistview_tv2).performClick();
		confirm();
		until(() -> line("1041") == null);
		Start.settle();
		assertNull(line("1041"));
		String texts = Jobs.texts(main);
		assertFalse(texts, texts.contains("失效宝贝"));
		assertTrue(texts, texts.contains("北欧玻璃花瓶"));
	}

	@Test
	public void aDeleteTheServerRefusesClosesTheLoadingPopup() throws Exception {
		MainActivity main = cart();
		main.findViewById(R.id.shoppingcart_right_tv).performClick();
		row(main, 0, R.id.item_shopping_cb).performClick();
		// 这一行已在别处删掉
		server.state().carts.remove(line("1001"));
		main.findViewById(R.id.shoppingcart_shanchu_tv).performClick();
		confirm();
		until(() -> "删除失败".equals(Jobs.toast()));
		assertEquals("删除失败", Jobs.toast());
		// The loading popup must close on failure too, not only on success.
		assertFalse(Jobs.popupWindow().isShowing());
	}

	@Test
	public void withoutANetworkTheCartKeepsItsLinesAndSaysSo() throws Exception {
		MainActivity main = cart();
		// With no active network, plus leaves the count at 2, deleting the sold-out line keeps
		// 1041, and settling shows the network toast.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		row(main, 0, R.id.shoppingcart_listview_item_number_add_iv).performClick();
		Start.settle();
		assertEquals("2", ((TextView) row(main, 0, R.id.shoppingcart_listview_item_number_tv)).getText().toString());
		ListView soldOut = main.findViewById(R.id.shoppingcart_sxlistview);
		soldOut.getChildAt(0).findViewById(R.id.item_shipping_delect_ll).performClick();
		confirm();
		assertTrue(line("1041") != null);

		row(main, 0, R.id.item_shopping_cb).performClick();
		main.findViewById(R.id.shoppingcart_jiesuan_tv).performClick();
		Start.settle();
		assertEquals("网络不可用", Jobs.toast());
	}

	@Test
	public void settlingAndManagingNeedAChoiceAndStock() throws Exception {
		MainActivity main = cart();
		// Settling with nothing chosen is refused, and so is deleting in manage mode with nothing
		// chosen; the second toggle leaves manage mode.
		main.findViewById(R.id.shoppingcart_jiesuan_tv).performClick();
		assertEquals("至少选择一件商品", Jobs.toast());
		main.findViewById(R.id.shoppingcart_right_tv).performClick();
		main.findViewById(R.id.shoppingcart_shanchu_tv).performClick();
		assertEquals("请先选择商品哦~", Jobs.toast());
		main.findViewById(R.id.shoppingcart_right_tv).performClick();

		// 输入的数量超过库存
		row(main, 2, R.id.shoppingcart_listview_item_number_tv).performClick();
		View number = popup();
		((EditText) number.findViewById(R.id.pw_number_et)).setText("201");
		number.findViewById(R.id.pw_number_confirm_tv).performClick();
		assertEquals("数量大于商品库存数量，无法添加", Jobs.toast());
		((EditText) number.findViewById(R.id.pw_number_et)).setText("2.5");
		number.findViewById(R.id.pw_number_confirm_tv).performClick();
		assertEquals("请输入正确的数量", Jobs.toast());
		((EditText) number.findViewById(R.id.pw_number_et)).setText("5");
		number.findViewById(R.id.pw_number_confirm_tv).performClick();
		until(() -> line("1061").nnum == 5);
		Start.settle();
		assertEquals(5, line("1061").nnum);

		// 结算校验: 库存在加入购物车后变少了
		server.state().stock("1001").nnum = 1;
		row(main, 0, R.id.item_shopping_cb).performClick();
		Start.settle();
		main.findViewById(R.id.shoppingcart_jiesuan_tv).performClick();
		until(() -> "卡罗拉红玫瑰库存不足".equals(Jobs.toast()));
		assertEquals("卡罗拉红玫瑰库存不足", Jobs.toast());
		// Drains every started intent and checks that none of them opened the confirm screen.
		for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
			assertFalse(String.valueOf(i.getComponent()).contains("ConfirmOrderActivity"));
		}
	}
}
