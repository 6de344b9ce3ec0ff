/*
 * Tests refunds and returns of single order lines as the first phone's user. The flows covered are
 * applying from an order's details, the refund list with its tabs, search and paging, withdrawing
 * and deleting, and sending goods back by courier. Screens are reached by taps and Jobs.next, and
 * results are checked in the MallState refunds, bills, balance and order records that the
 * ServerRule server changes. What a line's refund button opens depends on the order's shipping
 * state and on whether the line already has a refund: the kind picker, the form, or that refund's
 * details. So each test starts from the order whose status row it needs.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.choose;
import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.openRow;
import static com.lanvanor.Jobs.order;
import static com.lanvanor.Jobs.pickPicture;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.rows;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.Bill;
import com.lanvanor.server.MallState.Refund;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Refunds and returns of order lines, the refund list, its details, withdrawing, deleting, sending goods back. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyArefundreturnActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	private MallState state;

	@Before
	public void setUp() {
		// Static login fields carry over between tests, so both are cleared before each one.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		state = server.state();
	}

	/**
	 * Linear search of the server's refunds by id; it returns null when no id matches, so a caller
	 * reading a field then throws a NullPointerException.
	 */
	private Refund refund(String nrefund_id) {
		for (Refund f : state.refunds) {
			if (f.nrefund_id.equals(nrefund_id)) {
				return f;
			}
		}
		return null;
	}

	private Refund last() {
		// The refund added most recently, which is the one the last request made; on an empty
		// list, get(-1) throws IndexOutOfBoundsException.
		return state.refunds.get(state.refunds.size() - 1);
	}

	/** The details of the order row showing the status, from all orders. */
	private MyOrderDetailsActivity detailsOf(String status) throws Exception {
		return openRow(fromMyTab(state, "13800138000", R.id.my_body_allorder_ll), R.id.order_evaluation_lv, status);
	}

	/** Taps the refund button of the line of the order's details showing the product. */
	private static void refundButton(MyOrderDetailsActivity details, String product) throws Exception {
		// Each line of the details list has its own state button, and the right line is found by
		// the product text it shows.
		ListView lines = details.findViewById(R.id.my_order_details_lv);
		tap(row(lines, product).findViewById(R.id.item_order_in_state_tv));
	}

	/** The refund list, from the my tab. */
	private MyArefundreturnActivity refunds() throws Exception {
		return fromMyTab(state, "13800138000", R.id.my_body_refundreturn_ll);
	}

	@Test
	public void aLineNotShippedIsRefundedToTheBalanceAtOnce() throws Exception {
		// The to-ship list holds the order that has not been sent yet, so its refund button goes
		// straight to the form without the kind picker.
		MyOrderDetailsActivity details = openRow(fromMyTab(state, "13800138000", R.id.my_body_sendthegoods_ll),
				R.id.order_evaluation_lv, "待发货");
		refundButton(details, "卡罗拉红玫瑰");
		MyOrderApplyRefundActivity form = Jobs.next(details);
		String shown = Jobs.texts(form);
		// The amount is fixed at the line's 90.00, and the form says that freight and packing are
		// not refunded.
		assertTrue(shown, shown.contains("申请退款") && shown.contains("¥90.00") && shown.contains("不可修改，最多¥90.00，运费和包装费不退"));
		tap(form.findViewById(R.id.order_apply_confirm_tv));
		// A reason is required before the form can be submitted.
		assertEquals("请选择退款原因", Jobs.toast());
		tap(form.findViewById(R.id.order_apply_refundcase_tv));
		choose(form, "拍错了/多拍了");
		tap(form.findViewById(R.id.order_apply_confirm_tv));

		assertEquals("申请退款成功", Jobs.toast());
		assertTrue(form.isFinishing());
		// Nothing has shipped, so the refund succeeds at once instead of waiting for handling.
		Refund f = last();
		assertEquals("退款 退款成功 90.00 拍错了/多拍了", f.srefund_type + " " + f.new_sstatus + " " + f.nrefund_amount + " " + f.sreason);
		// The balance goes from the seeded 500.00 up by the 90.00 refunded, to 590.00; compareTo
		// ignores scale, so 590 and 590.00 both match.
		assertEquals(0, new BigDecimal("590.00").compareTo(state.userByPhone("13800138000").balance));
		// The newest bill line records the refund as income against the order number.
		Bill b = state.bills.get(state.bills.size() - 1);
		assertEquals("退款 收入 90.00 LV202612112002", b.suse_type + " " + b.in_pay + " " + b.namount + " " + b.sorder_num);
		// The refund also changes order 2002's stored status code.
		assertEquals("1090", order(state, "2002").nstatus);

		ListView lv = refunds().findViewById(R.id.my_arefund_return_lv);
		// The newest refund is the list's first row and says the money went back to the balance.
		assertTrue(rows(lv), rows(lv).split("\n")[0].contains("卡罗拉红玫瑰") && rows(lv).split("\n")[0].contains("退款成功，¥90.00已退回账户余额"));
	}

	@Test
	public void shippedGoodsGoBackByCourierBeforeTheRefund() throws Exception {
		// A partly shipped order's line offers the kind picker first.
		MyOrderDetailsActivity details = detailsOf("部分发货");
		refundButton(details, "卡罗拉红玫瑰");
		MyApplyRefundActivity kind = Jobs.next(details);
		assertTrue(Jobs.texts(kind).contains("卡罗拉红玫瑰"));
		tap(kind.findViewById(R.id.order_apply_refundgoods_ll));
		MyOrderApplyRefundActivity form = Jobs.next(kind);
		assertTrue(Jobs.texts(form).contains("我要退货退款"));
		tap(form.findViewById(R.id.order_apply_refundcase_tv));
		choose(form, "七天无理由退货");
		type(form, R.id.order_apply_refundmoney_et, ".");
		// A lone dot is kept as typed, so the user can start an amount with a decimal point.
		assertEquals(".", text(form, R.id.order_apply_refundmoney_et));
		type(form, R.id.order_apply_refundmoney_et, "200");
		// 200 is over the 90.00 cap, so the field rewrites itself to 90.00; 80 is under the cap
		// and is kept.
		assertEquals("90.00", text(form, R.id.order_apply_refundmoney_et));
		type(form, R.id.order_apply_refundmoney_et, "80");
		tap(form.findViewById(R.id.order_apply_confirm_tv));
		assertEquals("申请退款成功", Jobs.toast());
		Refund f = last();
		// A return starts out waiting for the goods to be sent back.
		assertEquals("退货退款 待退货 80.00", f.srefund_type + " " + f.new_sstatus + " " + f.nrefund_amount);

		// f is the server's own record, so the later checks read the changes the server makes to
		// it.
		MyArefundreturnActivity list = refunds();
		ListView lv = list.findViewById(R.id.my_arefund_return_lv);
		// The row saying the mall agreed to the return has a confirm button, which opens the
		// send-back form.
		tap(row(lv, "商家已同意退货").findViewById(R.id.item_are_fundreturn_confirm_tv));
		MyConfirmReturnofthegoodsActivity back = Jobs.next(list);
		assertTrue(Jobs.texts(back).contains("卡罗拉红玫瑰"));
		tap(back.findViewById(R.id.my_confirm_returnofthegoods_confirm_tv));
		// The checks run in turn: company first, then tracking number, then an 11-digit phone, and
		// 1380013800 has only ten digits.
		assertEquals("请选择物流公司", Jobs.toast());
		tap(back.findViewById(R.id.my_confirm_returnofthegoods_exper_ll));
		choose(back, "圆通速递");
		tap(back.findViewById(R.id.my_confirm_returnofthegoods_confirm_tv));
		assertEquals("请填写物流单号", Jobs.toast());
		type(back, R.id.my_confirm_returnofthegoods_exper_et, "YT9988776655");
		type(back, R.id.my_confirm_returnofthegoods_phone_et, "1380013800");
		tap(back.findViewById(R.id.my_confirm_returnofthegoods_confirm_tv));
		assertEquals("请填写11位数字手机号码", Jobs.toast());
		type(back, R.id.my_confirm_returnofthegoods_phone_et, "13800138000");
		pickPicture(back, (GridView) back.findViewById(R.id.my_confirm_returnofthegoods_gv));
		tap(back.findViewById(R.id.my_confirm_returnofthegoods_confirm_tv));
		assertEquals("提交退货成功", Jobs.toast());
		// The refund now waits for the mall to confirm receipt and keeps the chosen company and
		// tracking number.
		assertEquals("待确认 圆通速递 YT9988776655", f.new_sstatus + " " + f.slogi_company + " " + f.slogi_code);
		assertTrue(f.pic, state.uploads.containsKey(f.pic.replace("http://", "")));

		// The same row now shows the waiting-for-receipt label and offers logistics tracking.
		tap(row(lv, "等待商家确认收货").findViewById(R.id.item_my_order_logistics_tv));
		LookLogisticsActivity track = Jobs.next(list);
		String shown = Jobs.texts(track);
		assertTrue(shown, shown.contains("物流单号: YT9988776655") && shown.contains("买家已寄出"));
	}

	@Test
	public void aRefundOfShippedGoodsAsksHowTheyAreAndWaitsForTheMall() throws Exception {
		MyOrderDetailsActivity details = detailsOf("部分发货");
		// A different line of the same order, this time refund only, with no return.
		refundButton(details, "戴安娜粉玫瑰");
		MyApplyRefundActivity kind = Jobs.next(details);
		tap(kind.findViewById(R.id.order_apply_refund_ll));
		MyOrderApplyRefundActivity form = Jobs.next(kind);
		tap(form.findViewById(R.id.order_apply_refundcase_tv));
		// For shipped goods, the reason cannot be picked until the goods state has been chosen.
		assertEquals("请选择货物状态", Jobs.toast());
		tap(form.findViewById(R.id.order_apply_refund_huowuzhuangtai_lls));
		choose(form, "未收到货");
		tap(form.findViewById(R.id.order_apply_refundcase_tv));
		choose(form, "快递无跟踪记录");
		tap(form.findViewById(R.id.order_apply_confirm_tv));
		// An empty amount is refused.
		assertEquals("请填写正确的退款金额", Jobs.toast());
		type(form, R.id.order_apply_refundmoney_et, "42");
		tap(form.findViewById(R.id.order_apply_confirm_tv));
		assertEquals("申请退款成功", Jobs.toast());
		Refund f = last();
		// A refund of shipped goods waits for handling and keeps the goods state that was chosen.
		assertEquals("退款 待处理 42.00 未收到货", f.srefund_type + " " + f.new_sstatus + " " + f.nrefund_amount + " " + f.shuo_sstatus);

		MyOrderDetailsActivity again = detailsOf("部分发货");
		// With a refund on the line, its button now opens that refund's details instead of a new
		// form.
		refundButton(again, "戴安娜粉玫瑰");
		MyArefundreturnDetailsActivity shown = Jobs.next(again);
		String text = Jobs.texts(shown);
		assertTrue(text, text.contains("待处理") && text.contains("退款原因: 快递无跟踪记录") && text.contains("退款金额: 42.00"));
		// While the refund waits, the time row ends with 自动处理.
		assertTrue(text(shown, R.id.my_arefundreturn_details_time_tv).endsWith("自动处理"));

		tap(shown.findViewById(R.id.item_are_fundreturn_cexiao_tv));
		confirm();
		// The test settles, waits 1500 ms and settles again, and only after that reads the status
		// of the withdrawn refund.
		Start.settle();
		Thread.sleep(1500);
		Start.settle();
		assertEquals("退款关闭", last().new_sstatus);
		// Once the refund is closed, the time row is hidden.
		assertEquals(View.GONE, shown.findViewById(R.id.my_arefundreturn_details_time_tv).getVisibility());
	}

	@Test
	public void aRefundUnderWayIsWithdrawnAndOneOverIsDeleted() throws Exception {
		MyArefundreturnActivity list = refunds();
		ListView lv = list.findViewById(R.id.my_arefund_return_lv);
		// Two refunds are seeded, and the third tab keeps only one of them.
		assertEquals(2, lv.getAdapter().getCount());
		tap(list.findViewById(R.id.my_arefund_return_ll3));
		assertTrue(rows(lv), lv.getAdapter().getCount() == 1 && rows(lv).contains("西伯利亚白百合"));
		// The first tab brings back the full list before the rows are tapped.
		tap(list.findViewById(R.id.my_arefund_return_ll1));

		tap(row(lv, "龟背竹").findViewById(R.id.item_are_fundreturn_cexiao_tv));
		confirm();
		assertEquals("撤销申请成功", Jobs.toast());
		// Withdrawing closes refund 3101 on the server, and its row then says the buyer withdrew.
		assertEquals("退款关闭", refund("3101").new_sstatus);
		assertTrue(rows(lv), rows(lv).contains("买家已撤销退款申请"));
		MyOrderDetailsActivity details = detailsOf("待收货");
		ListView lines = details.findViewById(R.id.my_order_details_lv);
		// The order line's button reads 退款 again rather than 退款中, because its refund is closed.
		assertTrue(rows(lines), rows(lines).contains("退款") && !rows(lines).contains("退款中"));

		View failed = row(lv, "西伯利亚白百合");
		// The other seeded refund is finished, so its row shows a delete button.
		assertEquals(View.VISIBLE, failed.findViewById(R.id.item_are_fundreturn_delect_tv).getVisibility());
		tap(failed.findViewById(R.id.item_are_fundreturn_delect_tv));
		confirm();
		assertEquals("删除记录成功", Jobs.toast());
		// Deleting only marks the record is_del Y on the server, and the row drops out of the
		// list.
		assertEquals("Y", refund("3102").is_del);
		assertFalse(rows(lv), rows(lv).contains("西伯利亚白百合"));

		tap(list.findViewById(R.id.view_title_right_iv));
		MyArefundreturnSearchActivity search = Jobs.next(list);
		EditText box = search.findViewById(R.id.title_input_et);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An empty keyword is refused with a toast.
		assertEquals("请输入您想要搜索的关键字", Jobs.toast());
		box.setText("TK202612093101");
		// Searching by the refund number finds only that refund.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Start.settle();
		ListView found = search.findViewById(R.id.my_arefundreturn_search_lv);
		assertTrue(rows(found), found.getAdapter().getCount() == 1 && rows(found).contains("龟背竹"));
	}

	@Test
	public void theLoadingRowOfAFullPageCanBeTapped() throws Exception {
		Gson gson = new Gson();
		for (int i = 0; i < 6; i++) {
			// A Gson round trip makes each copy a separate object, so setting ids 390 to 395
			// leaves refund 3101 untouched.
			Refund f = gson.fromJson(gson.toJson(refund("3101")), Refund.class);
			f.nrefund_id = "39" + i;
			state.refunds.add(f);
		}
		// The six copies plus the two seeded refunds make eight records.
		MyArefundreturnActivity list = refunds();
		ListView lv = list.findViewById(R.id.my_arefund_return_lv);
		AbsListView.OnScrollListener scroll = shadowOf(lv).getOnScrollListener();
		// The scroll listener is told that rows 0 to 7 of 8 are on screen and that scrolling
		// stopped, as if the user had reached the end.
		scroll.onScroll(lv, 0, 8, 8);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Position 8 is the row after the eight records, and clicking it stands for tapping the
		// loading row.
		lv.performItemClick(lv.getAdapter().getView(8, null, lv), 8, 8);
		Start.settle();
		// After the tap has settled, the adapter still counts eight rows.
		assertEquals(8, lv.getAdapter().getCount());
	}
}
