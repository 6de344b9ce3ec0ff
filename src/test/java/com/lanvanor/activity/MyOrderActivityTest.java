/*
 * Drives the my-orders screens end to end against the server state of the seeded user: the order
 * list reached from the entries of the my tab, the popups on each row, the details screen, the
 * logistics screens and the search screen. Each test first taps through the UI, then checks the
 * toast or screen text, and then checks the shared MallState for order status, stock, coupon,
 * messages and addresses. Helpers in Jobs open the screens, find rows by their text and press
 * dialog buttons. Tests mutate state before opening a screen whenever the seeded data alone would
 * not show the case.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.openRow;
import static com.lanvanor.Jobs.order;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.rows;
import static com.lanvanor.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.Coupon;
import com.lanvanor.server.MallState.Order;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** My orders (list, search, details), cancelling with a reason, deleting, reminding, confirming receipt,
 * changing the address, and the parcels' logistics, on the orders seeded for 13800138000. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyOrderActivityTest {
	/**
	 * The rule supplies the server state that every test reads and mutates, both before and after
	 * driving the UI.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	/**
	 * Kept from setUp so each test can seed orders and coupons and later check what the server
	 * recorded.
	 */
	private MallState state;

	@Before
	public void setUp() {
		// The login fields are static, so they are cleared here so that a token or user id left by
		// an earlier test cannot carry over into this one.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		state = server.state();
	}

	/** My orders, opened from the my tab's entry. */
	private MyOrderActivity orders(int entry) throws Exception {
		// The int is the view id of the my-tab entry that is tapped, which decides which list
		// filter the screen opens with (unpaid, to-ship, all).
		return fromMyTab(state, "13800138000", entry);
	}

	/** Opens the details of the order row showing the text. */
	private static MyOrderDetailsActivity details(Activity list, String text) throws Exception {
		// Looks up the row by visible text rather than by position, so the test does not depend on
		// list order.
		return openRow(list, R.id.order_evaluation_lv, text);
	}

	@Test
	public void cancellingAnUnpaidOrderWithAReasonGivesItsCouponAndStockBack() throws Exception {
		// Marks the first coupon as used by order 2001, so the cancel below can be seen handing it
		// back.
		Coupon coupon = state.coupons.get(0);
		coupon.sstatus = "已使用";
		coupon.norder_id = "2001";
		// The stock count of product 1021 is read before the cancel, so the +1 that the cancel
		// restores can be asserted.
		int stock = state.stock("1021").nnum;
		MyOrderActivity orders = orders(R.id.my_body_forthepayment_ll);
		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		// The unpaid list holds exactly one row, and rows() joins that row's texts with spaces and
		// ends it with a newline.
		assertEquals("2026-12-10 10:00:00 待付款 共1件商品 54.00 (含运费¥10.00, 包装费¥2.00) 取消订单 修改地址 去支付 \n", rows(lv));

		tap(row(lv, "待付款").findViewById(R.id.item_my_order_cancel_tv));
		View reasons = popup();
		// Confirming before a reason is picked is refused with a toast that asks for a reason.
		tap(reasons.findViewById(R.id.pw_cancel_order_canfirmcancel_tv));
		assertEquals("请选择取消原因", Jobs.toast());
		ListView choices = reasons.findViewById(R.id.pw_cancel_order_lv);
		assertEquals("我不想买了 \n信息填写错误，重新下单 \n卖家缺货 \n其他原因 \n", rows(choices));
		// Clicks position 2 with id 2, which is the third reason in the list just checked; its
		// text then shows up in sclose_comment.
		choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
		tap(reasons.findViewById(R.id.pw_cancel_order_canfirmcancel_tv));

		assertEquals("取消订单成功", Jobs.toast());
		// The empty-list text shows that the cancelled order has left the unpaid filter.
		assertTrue(Jobs.texts(orders).contains("您还没有订单哦~"));
		Order o = order(state, "2001");
		// 1090 is the status that the cancel sets; the test below uses it as the contrast to an
		// uncancelled order.
		assertEquals("1090", o.nstatus);
		assertEquals("取消原因：卖家缺货", o.sclose_comment);
		assertEquals(stock + 1, state.stock("1021").nnum);
		assertEquals("未使用", coupon.sstatus);
		assertEquals("订单已取消", state.messages.get(state.messages.size() - 1).stitle);
	}

	@Test
	public void theReasonPickedForOneOrderIsNotSentWhenAnotherIsCancelled() throws Exception {
		// Gives order 3004 to user id 1001, so a second unpaid row appears that can be found by
		// its time.
		order(state, "3004").nuser_id = "1001";
		MyOrderActivity orders = orders(R.id.my_body_forthepayment_ll);
		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		tap(row(lv, "2026-12-12").findViewById(R.id.item_my_order_cancel_tv));
		View reasons = popup();
		ListView choices = reasons.findViewById(R.id.pw_cancel_order_lv);
		choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
		tap(reasons.findViewById(R.id.pw_cancel_order_canfirmcancel_tv));
		assertEquals("取消订单成功", Jobs.toast());

		// The popup for the second order must start with no reason selected, even though one was
		// picked in the previous popup.
		tap(row(lv, "2026-12-10").findViewById(R.id.item_my_order_cancel_tv));
		tap(popup().findViewById(R.id.pw_cancel_order_canfirmcancel_tv));
		assertEquals("请选择取消原因", Jobs.toast());
		// The status is still 1001, not 1090, so no cancel went out for this order.
		assertEquals("1001", order(state, "2001").nstatus);
	}

	@Test
	public void theDeleteDialogOpenedAfterTheReceiptOneKeepsItsOwnButtons() throws Exception {
		MyOrderActivity orders = orders(R.id.my_body_allorder_ll);
		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		// The confirm-receipt dialog relabels the shared dialog's confirm button, so the test
		// opens it first to check that the relabel does not leak.
		tap(row(lv, "待收货").findViewById(R.id.item_my_order_confirm_tv));
		assertEquals("已收货", Jobs.text(popup(), R.id.pw_common_dialog_box_confirm_tv));
		tap(popup().findViewById(R.id.pw_common_dialog_box_cancel_tv));
		tap(row(lv, "交易关闭").findViewById(R.id.item_my_order_delect_tv));
		// The delete dialog opened next must show the default cancel and confirm labels, not the
		// receipt dialog's label.
		assertEquals("取消", Jobs.text(popup(), R.id.pw_common_dialog_box_cancel_tv));
		assertEquals("确定", Jobs.text(popup(), R.id.pw_common_dialog_box_confirm_tv));
	}

	@Test
	public void theDetailsRemindTheMallOnceADayAndConfirmReceipt() throws Exception {
		MyOrderActivity orders = orders(R.id.my_body_allorder_ll);
		MyOrderDetailsActivity waiting = details(orders, "待发货");
		String shown = Jobs.texts(waiting);
		assertTrue(shown, shown.contains("待发货") && shown.contains("订单编号：LV202612112002") && shown.contains("卡罗拉红玫瑰")
				&& shown.contains("缺货时电话联系我"));
		assertFalse(shown, shown.contains("确认收货") || shown.contains("删除订单"));
		// A remind from the details screen sends the message and finishes that screen.
		tap(waiting.findViewById(R.id.item_my_order_remind_tv));
		assertEquals("提醒发货消息发送成功", Jobs.toast());
		assertTrue(waiting.isFinishing());
		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		// A second remind for the same order, this time from the list row, is refused with the
		// already-reminded-today toast, so the server keeps track of reminders per order per day.
		tap(row(lv, "待发货").findViewById(R.id.item_my_order_remind_tv));
		assertEquals("今天已经提醒过了，商家会尽快发货", Jobs.toast());

		MyOrderDetailsActivity sent = details(orders, "待收货");
		shown = Jobs.texts(sent);
		assertTrue(shown, shown.contains("待收货") && shown.contains("等待派送") && shown.contains("退款中"));
		tap(sent.findViewById(R.id.item_my_order_confirm_tv));
		// Presses confirm on the receipt dialog, and then the success screen opens.
		confirm();
		MyOrderConfirmSuccessActivity done = Jobs.next(sent);
		// 1005 is the status recorded after receipt; the details reload after restart then shows
		// the awaiting-evaluation state.
		assertEquals("1005", order(state, "2003").nstatus);
		sent.onRestart(); // back on the details: reloaded as awaiting evaluation, receipt not to be confirmed again
		Start.settle();
		assertTrue(Jobs.texts(sent), Jobs.texts(sent).contains("待评价"));
		assertEquals(View.GONE, sent.findViewById(R.id.item_my_order_confirm_tv).getVisibility());
		assertEquals("交易完成", state.messages.get(state.messages.size() - 1).stitle);
		tap(done.findViewById(R.id.order_confirm_success_tv2));
		// The second button on the receipt-success screen leads to the evaluation details.
		assertEquals(MyEvaluationDetailsActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutANetworkTheOrdersStopLoading() throws Exception {
		// With no active network info the device reports itself offline, so the orders request is
		// never answered.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MyOrderActivity orders = Jobs.openAs(state, "13800138000", MyOrderActivity.class, "type", "");
		// The loading view must still be hidden when offline, rather than left spinning.
		assertEquals(View.GONE, orders.findViewById(R.id.ll_load).getVisibility());
	}

	@Test
	public void anOrderNotShippedGoesToAnotherAddress() throws Exception {
		MyOrderActivity orders = orders(R.id.my_body_sendthegoods_ll);
		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		// The change-address button on a to-ship row opens the address list, which serves here as
		// a picker.
		tap(row(lv, "待发货").findViewById(R.id.item_my_order_update_tv));
		ShoppingCardAddressActivity addresses = Jobs.next(orders);
		ListView choices = addresses.findViewById(R.id.my_shippingaddress_lv);
		View other = row(choices, "王芳");
		// Tapping an address row sends the change at once and returns, with no save step in
		// between.
		tap(other.findViewById(R.id.item_shipping_address_ll));
		assertEquals("修改地址成功", Jobs.toast());
		// The server order now carries the chosen address, and the details opened next show it
		// too.
		assertEquals("王芳", order(state, "2002").address.scontact);
		MyOrderDetailsActivity details = details(orders, "待发货");
		assertTrue(Jobs.texts(details).contains("王芳"));

		// A fresh list from the all-orders entry, where an order that has already shipped has no
		// change-address button in its details.
		MyOrderDetailsActivity sent = details(orders(R.id.my_body_allorder_ll), "待收货");
		assertEquals(View.GONE, sent.findViewById(R.id.item_my_order_update_tv).getVisibility());
	}

	@Test
	public void logisticsShowOneParcelsTrackOrEachParcelOfAnOrderSentInTwo() throws Exception {
		MyOrderActivity orders = orders(R.id.my_body_allorder_ll);
		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		// An order sent as one parcel opens the single-track screen directly.
		tap(row(lv, "待收货").findViewById(R.id.item_my_order_logistics_tv));
		LookLogisticsActivity one = Jobs.next(orders);
		String shown = Jobs.texts(one);
		assertTrue(shown, shown.contains("物流单号: SF1203948576") && shown.contains("物流公司: 顺丰速运")
				&& shown.contains("【昆明市】快件已到达昆明转运中心") && shown.contains("等待派送"));

		// A partly shipped order opens the multi-parcel screen, which lists each parcel with its
		// carrier, number and item count.
		tap(row(lv, "部分发货").findViewById(R.id.item_my_order_logistics_tv));
		MyOrderLookLogisticsActivitys two = Jobs.next(orders);
		shown = Jobs.texts(two);
		assertTrue(shown, shown.contains("2包裹已发出") && shown.contains("顺丰速运:SF1209337410") && shown.contains("共2件商品")
				&& shown.contains("中通快递:ZT7730299051") && shown.contains("共1件商品"));
		ListView parcels = two.findViewById(R.id.look_logistics_lv);
		// Tapping one parcel opens the single-track screen for that parcel only, so the other
		// parcel's number must not appear there.
		tap(row(parcels, "中通快递").findViewById(R.id.item_look_logistics_lls));
		LookLogisticsActivity second = Jobs.next(two);
		shown = Jobs.texts(second);
		assertTrue(shown, shown.contains("物流单号: ZT7730299051") && shown.contains("快件已从昆明斗南云仓发出"));
		assertFalse(shown, shown.contains("SF1209337410"));
	}

	@Test
	public void closedOrdersAreDeletedAndOrdersFoundByProductOrNumber() throws Exception {
		MyOrderActivity orders = orders(R.id.my_body_allorder_ll);
		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		// Only a closed order offers delete; after confirming, it is removed from the server state
		// and from the list.
		tap(row(lv, "交易关闭").findViewById(R.id.item_my_order_delect_tv));
		confirm();
		assertEquals("删除订单成功", Jobs.toast());
		assertEquals(null, order(state, "2005"));
		assertFalse(rows(lv), rows(lv).contains("交易关闭"));

		orders.findViewById(R.id.view_title_right_iv).performClick();
		MyOrderSearchActivity search = Jobs.next(orders);
		EditText box = search.findViewById(R.id.flowershop_video_search_et);
		// Searching with an empty box is refused with the prompt for a product name or order
		// number.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入商品名称/订单编号", Jobs.toast());
		box.setText("百合");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Start.settle();
		ListView found = search.findViewById(R.id.order_search_lv);
		// A product name match and an order number match each return exactly one row, and the row
		// is checked by its status text.
		assertTrue(rows(found), rows(found).startsWith("2026-12-02 10:00:00 交易完成") && found.getAdapter().getCount() == 1);
		box.setText("LV202612092006");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Start.settle();
		assertTrue(rows(found), rows(found).startsWith("2026-12-09 09:00:00 部分发货") && found.getAdapter().getCount() == 1);
	}
}
