/*
 * Drives ConfirmOrderActivity through cart checkout and buy now, then checks the orders, coupons,
 * cart and stock that submitting writes into MallState. wholeCart() starts on the shopping tab,
 * checks every line and waits until the screen shows the priced total. buyNow() opens the screen
 * with the same extras the product page sends. submit() follows the screen's required order: one
 * confirm click brings the stock-out prompt, a choice is made, and a second click places the
 * order. The address picker is driven both from the confirm screen and on its own, and the last
 * test holds the state's monitor to observe the screen while an order is in flight.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.open;
import static com.lanvanor.Jobs.openAs;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.returnTo;
import static com.lanvanor.Jobs.startOn;
import static com.lanvanor.Jobs.started;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.Order;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Confirming an order (ConfirmOrderActivity, its address picker) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConfirmOrderActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/** The confirm screen as the product page's "buy now" opens it for nnum of the product's spec values. */
	private ConfirmOrderActivity buyNow(String phone, String npro_id, String sppv_ids, String num) throws Exception {
		// selectId carries the spec value ids and num the quantity, while sppv_ids and the package
		// extras stay empty and isTaocan is "N".
		return openAs(server.state(), phone, ConfirmOrderActivity.class, "npro_id", npro_id, "selectId", sppv_ids,
				"num", num, "sppv_ids", "", "ncar_id", "", "ninfo_id", "", "ssetmeal", "", "isTaocan", "N", "tcnmeal_id", "",
				"tcval", "", "tccount", "", "tcnaddr_id", "");
	}

	/** Picks the stock-out choice at that position (the screen asks for one first) and submits the order. */
	private static void submit(ConfirmOrderActivity confirm, int choice) throws Exception {
		// The first click only produces the toast asserted next; no order is placed until a
		// handling choice is picked.
		confirm.findViewById(R.id.confirm_order_confrim_tv).performClick();
		assertEquals("请选择当商品质检不合格，部分缺货时的处理方式", Jobs.toast());
		((ListView) popup().findViewById(R.id.pw_select_common_lv)).performItemClick(null, choice, choice);
		confirm.findViewById(R.id.confirm_order_confrim_tv).performClick();
	}

	/** Checks the whole cart out; the confirm screen has priced it. */
	private static ConfirmOrderActivity wholeCart(MallState state) throws Exception {
		MainActivity main = startOn(state, "13800138000", R.id.main_tab_shopping_ll);
		main.findViewById(R.id.shoppingcart_all_ll).performClick();
		// Start.settle is called before checkout so the select-all change is applied before
		// jiesuan reads it.
		Start.settle();
		main.findViewById(R.id.shoppingcart_jiesuan_tv).performClick();
		ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, started(main, ConfirmOrderActivity.class));
		// The price comes back after the screen opens, so it is polled: 217.70 + 10 + 3×2 - 30 -
		// 10 = 193.70.
		until(() -> text(confirm, R.id.confirm_order_heji_tv).equals("¥193.70"));
		return confirm;
	}

	private Order lastOrder() {
		return server.state().orders.get(server.state().orders.size() - 1);
	}

	@Test
	public void cartLinesAreOrderedToAnotherAddressWithACoupon() throws Exception {
		MallState state = server.state();
		ConfirmOrderActivity confirm = wholeCart(state);
		String texts = Jobs.texts(confirm);
		assertTrue(texts, texts.contains("李兰") && texts.contains("卡罗拉红玫瑰") && texts.contains("北欧玻璃花瓶"));
		// 217.70 + 运费10 + 包装费3×2 - 满200减30 - 满99包邮10
		assertEquals("¥217.70", text(confirm, R.id.confirm_order_money_tv));
		assertEquals("-¥40.00", text(confirm, R.id.confirm_order_youhui_tv));
		assertEquals("2张可用", text(confirm, R.id.confirm_order_youhuj_tv));

		// 换一个收货地址
		confirm.findViewById(R.id.confirm_order_havaaddress_ll).performClick();
		Intent pick = started(confirm, ShoppingCardAddressActivity.class);
		ShoppingCardAddressActivity addresses = open(ShoppingCardAddressActivity.class, pick);
		until(() -> Jobs.texts(addresses).contains("王芳"));
		assertTrue(Jobs.texts(addresses).contains("王芳"));
		((ListView) addresses.findViewById(R.id.my_shippingaddress_lv)).getChildAt(1)
				.findViewById(R.id.item_shipping_address_ll).performClick();
		Start.settle();
		// Choosing a row finishes the picker, and returnTo then hands its result back to the
		// confirm screen.
		assertTrue(addresses.isFinishing());
		returnTo(confirm, addresses);
		assertTrue(Jobs.texts(confirm).contains("广东省广州市天河区体育西路1号写字楼12层"));

		// 用满200减25的优惠券
		confirm.findViewById(R.id.confirm_order_youhuj_ll).performClick();
		((ListView) popup().findViewById(R.id.pw_youhui_bukeyong_lv)).performItemClick(null, 1, 1);
		popup().findViewById(R.id.pw_youhui_bukeyong_confirm_tv).performClick();
		until(() -> text(confirm, R.id.confirm_order_heji_tv).equals("¥168.70"));
		assertEquals("¥168.70", text(confirm, R.id.confirm_order_heji_tv));

		submit(confirm, 1);
		Intent pay = started(confirm, PayOrderActivity.class);
		Order order = lastOrder();
		assertEquals(order.norder_id, pay.getStringExtra("norder_id"));
		assertEquals("1001", order.nstatus);
		assertEquals("168.70", order.ntotal_last_amount);
		assertEquals("9002", order.address.naddr_id);
		assertEquals("2", order.buymsg_id);
		assertEquals(3, order.lines.size());
		// The coupon at index 1 of the state is the one applied and is now marked used.
		assertEquals("已使用", state.coupons.get(1).sstatus);
		// After the order, one cart line is left in the state.
		assertEquals(1, state.carts.size());
		// Ordering lowers product 1001's stock to 118.
		assertEquals(118, state.stock("1001").nnum);
	}

	@Test
	public void buyNowOrdersTheQuantityAndActivityChosenOnTheConfirmScreen() throws Exception {
		ConfirmOrderActivity confirm = buyNow("13800138000", "105", "7", "2");
		// 168×2 + 10 + 2 - 满200减30 - 包邮10
		until(() -> text(confirm, R.id.confirm_order_heji_tv).equals("¥308.00"));
		assertEquals("¥308.00", text(confirm, R.id.confirm_order_heji_tv));
		((ListView) confirm.findViewById(R.id.confirm_order_saddress_lv)).getChildAt(0)
				.findViewById(R.id.item_confirm_add_iv).performClick();
		// Adding one unit makes the quantity 3: 168×3 + 10 + 2 - 30 - 10 = 476.
		until(() -> text(confirm, R.id.confirm_order_heji_tv).equals("¥476.00"));
		assertEquals("¥476.00", text(confirm, R.id.confirm_order_heji_tv));
		Start.settle();

		// 包装费说明, 改用满100减10的活动
		confirm.findViewById(R.id.confirm_order_baozhuangfei_iv).performClick();
		assertTrue(text(popup(), R.id.pw_pack_tv).contains("每种¥2.00"));
		confirm.findViewById(R.id.confirm_order_huodong_ll).performClick();
		((ListView) popup().findViewById(R.id.pw_huodong_lv)).performItemClick(null, 0, 0);
		popup().findViewById(R.id.pw_huodong_tv).performClick();
		until(() -> text(confirm, R.id.confirm_order_heji_tv).equals("¥496.00"));
		assertEquals("¥496.00", text(confirm, R.id.confirm_order_heji_tv));

		submit(confirm, 0);
		assertEquals(PayOrderActivity.class.getName(), started(confirm, PayOrderActivity.class).getComponent().getClassName());
		Order order = lastOrder();
		assertEquals(3, order.lines.get(0).nnum);
		assertEquals("1052", order.lines.get(0).nsp_id);
		assertEquals("301", order.nact_id);
		assertEquals("496.00", order.ntotal_last_amount);
		// Three of spec 1052 are ordered, leaving 2 in stock.
		assertEquals(2, server.state().stock("1052").nnum);
	}

	@Test
	public void anOrderNeedsAnAddressThatThePickerManages() throws Exception {
		// 没有收货地址的账户
		ConfirmOrderActivity confirm = buyNow("13900139000", "106", "6", "1");
		until(() -> confirm.findViewById(R.id.confirm_order_noaddress_ll).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirm_order_noaddress_ll).getVisibility());
		int orders = server.state().orders.size();
		// With no address the submit is refused after the handling choice, and the order count
		// stays as before.
		submit(confirm, 0);
		Start.settle();
		assertEquals("请添加收货地址", Jobs.toast());
		assertEquals(orders, server.state().orders.size());
		confirm.findViewById(R.id.confirm_order_noaddress_ll).performClick();
		ShoppingCardAddressActivity empty = open(ShoppingCardAddressActivity.class, started(confirm, ShoppingCardAddressActivity.class));
		until(() -> Jobs.texts(empty).contains("您还没有收货地址哦~"));
		assertTrue(Jobs.texts(empty).contains("您还没有收货地址哦~"));
		empty.findViewById(R.id.my_shippingaddress_add_ll).performClick();
		ShoppingcardNewAddressActivity add = open(ShoppingcardNewAddressActivity.class, started(empty, ShoppingcardNewAddressActivity.class));
		// Saving a blank new-address form is refused, starting with the recipient's name.
		add.findViewById(R.id.my_new_address_confirm_iv).performClick();
		assertEquals("请填写收件人姓名", Jobs.toast());

		// 13800138000 在地址列表里删掉王芳的地址
		ShoppingCardAddressActivity picker = openAs(server.state(), "13800138000", ShoppingCardAddressActivity.class,
				"addressId", "9001", "updateAddress", "否", "norder_id", "");
		until(() -> Jobs.texts(picker).contains("王芳"));
		((ListView) picker.findViewById(R.id.my_shippingaddress_lv)).getChildAt(1)
				.findViewById(R.id.item_shipping_delect_ll).performClick();
		confirm();
		until(() -> "删除地址成功".equals(Jobs.toast()));
		assertEquals("删除地址成功", Jobs.toast());
		for (MallState.Address a : server.state().addresses) {
			assertTrue(!a.naddr_id.equals("9002"));
		}
		assertTrue(!Jobs.texts(picker).contains("王芳"));
	}

	@Test
	public void theConfirmButtonStaysOffWhileTheCheckedCartIsOrdered() throws Exception {
		MallState state = server.state();
		ConfirmOrderActivity confirm = wholeCart(state);
		Start.settle();
		int orders = state.orders.size();
		submit(confirm, 1);
		// the cart check has answered; the order it starts waits for the server until the lock is let go
		for (int i = 0; i < 1000 && Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.isAlive() && t.getName().startsWith("Thread-")); i++) {
			Thread.sleep(10);
		}
		// Locking on state while idling the main looper lets the screen be checked while the order
		// is still pending; its confirm button must not be clickable then.
		synchronized (state) {
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(confirm.findViewById(R.id.confirm_order_confrim_tv).isClickable());
		}
		// Once the lock is released the order completes, the pay screen starts and exactly one
		// order is added.
		started(confirm, PayOrderActivity.class);
		assertEquals(orders + 1, state.orders.size());
	}
}
