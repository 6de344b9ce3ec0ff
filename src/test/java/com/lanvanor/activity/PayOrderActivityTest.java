/*
 * Exercises PayOrderActivity, which loads an order by its id and then pays it from the balance or
 * hands it to MyCommonZfbPayActivity or MyCommonWxPayActivity, against the MallState of
 * ServerRule. setUp signs the seeded user in with a token and stamps the first order as placed
 * now, so it is still payable. Each test opens the screen through pay(), which waits for the price
 * to appear, picks a method and taps confirm. It then checks the order status, the user's balance
 * and the bills, with assertUnpaid describing the untouched case.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.dialogText;
import static com.lanvanor.Jobs.open;
import static com.lanvanor.Jobs.payPassword;
import static com.lanvanor.Jobs.started;
import static com.lanvanor.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.MyCommonZfbPayActivity;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.Bill;
import com.lanvanor.server.MallState.Order;
import com.lanvanor.server.MallState.User;
import com.lanvanor.simcpux.MyCommonWxPayActivity;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Paying an order (PayOrderActivity) against the server stand-in, started as the confirm screen
 * starts it for the order it placed (the seeded unpaid order 2001 of 13800138000, placed just now).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PayOrderActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	private MallState state;
	/**
	 * user and order are the same objects the state holds, so changes made by the app's requests
	 * and changes made by a test are both visible here.
	 */
	private User user;
	private Order order;

	@Before
	public void setUp() {
		state = server.state();
		user = state.userByPhone("13800138000");
		// A token from state.login is set so the pay requests are made as this user.
		GlobalParams.TOKEN = state.login(user);
		GlobalParams.nuser_id = user.id;
		order = state.orders.get(0);
		// now() keeps the order inside its payment window; the timeout case later sets an old time
		// instead.
		order.dorder_time = MallState.now();
	}

	/** The pay screen of the order, as ConfirmOrderActivity starts it, once it shows the price. */
	private PayOrderActivity pay() throws Exception {
		// Built as the confirm screen builds it: only norder_id is passed and everything else is
		// loaded by the screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class);
		PayOrderActivity pay = open(PayOrderActivity.class, intent.putExtra("norder_id", order.norder_id));
		// Loading is asynchronous, so the screen counts as ready only once the order's final
		// amount is among its texts.
		until(() -> Jobs.texts(pay).contains(order.ntotal_last_amount));
		return pay;
	}

	private void assertUnpaid() {
		// 1001 is the unpaid status and 1002 the paid one, as the balance test shows.
		assertEquals("1001", order.nstatus);
		// compareTo is used because BigDecimal.equals also compares scale, so 500.0 and 500.00
		// would not be equal.
		assertEquals(0, new BigDecimal("500.00").compareTo(user.balance));
	}

	@Test
	public void balancePaysTheOrderWithThePayPassword() throws Exception {
		PayOrderActivity pay = pay();
		String texts = Jobs.texts(pay);
		// Total 54.00, the balance of 500.0 and the remaining pay time must all be on screen
		// before confirming.
		assertTrue(texts, texts.contains("54.00") && texts.contains("账户余额(剩余:¥500.0)") && texts.contains("支付剩余时间"));
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		// The pay password dialog is answered with the user's seeded password.
		payPassword("123456");
		Intent success = started(pay, MyOrderConfirmSuccessActivity.class);
		assertEquals("1002", order.nstatus);
		// 500.00 less the 54.00 total leaves 446.00, and a shopping bill for that amount and order
		// number is appended.
		assertEquals(0, new BigDecimal("446.00").compareTo(user.balance));
		Bill bill = state.bills.get(state.bills.size() - 1);
		assertEquals("购物", bill.suse_type);
		assertEquals("54.00", bill.namount);
		assertEquals(order.sorder_num, bill.sorder_num);

		MyOrderConfirmSuccessActivity done = open(MyOrderConfirmSuccessActivity.class, success);
		until(() -> Jobs.texts(done).contains("多肉组合盆栽"));
		texts = Jobs.texts(done);
		// The success screen lists only this order's products, so a product from another order
		// must be absent.
		assertTrue(texts, texts.contains("支付成功") && texts.contains("多肉组合盆栽") && !texts.contains("戴安娜粉玫瑰"));
	}

	@Test
	public void balancePaymentIsRefusedWithoutItsConditions() throws Exception {
		PayOrderActivity pay = pay();
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		payPassword("654321");
		// The wrong password is rejected by a request, so until waits for its toast to arrive.
		until(() -> "支付密码错误".equals(Jobs.toast()));
		assertEquals("支付密码错误", Jobs.toast());
		assertUnpaid();

		// 50.00 is below the 54.00 total, so the screen refuses before asking for a password and
		// offers a top-up instead.
		user.balance = new BigDecimal("50.00");
		pay = pay();
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		assertEquals("账户余额不足，无法完成支付！", dialogText());
		// Confirming the dialog starts MyTopUpActivity.
		confirm();
		assertEquals(MyTopUpActivity.class.getName(), started(pay, MyTopUpActivity.class).getComponent().getClassName());

		user.balance = new BigDecimal("500.00");
		// An empty pay password counts as none set, and the screen refuses with its own dialog.
		user.payPwd = "";
		pay = pay();
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		assertEquals("未设置支付密码，无法完成支付！", dialogText());

		// 下单超过24小时的订单
		user.payPwd = "123456";
		// An old placing time makes the screen report the timeout as soon as it loads, yet confirm
		// still asks for the password and the payment itself is then refused.
		order.dorder_time = "2026-01-01 10:00:00";
		pay = pay();
		assertEquals("当前订单已超时", Jobs.toast());
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		payPassword("123456");
		until(() -> "订单已超时，请重新下单".equals(Jobs.toast()));
		assertEquals("订单已超时，请重新下单", Jobs.toast());
		assertUnpaid();
	}

	@Test
	public void weChatAndAlipayAnswerUnpaid() throws Exception {
		PayOrderActivity pay = pay();
		// The layout holding the two external pay methods is visible for this order.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_order_iskaifang_ll).getVisibility());
		pay.findViewById(R.id.pay_order_ll2).performClick();
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		Intent alipay = started(pay, MyCommonZfbPayActivity.class);
		assertEquals(order.sorder_num, alipay.getStringExtra("orderNumber"));
		// The amount reaches the pay activity as text without the trailing zero, so 54.00 arrives
		// as 54.0.
		assertEquals("54.0", alipay.getStringExtra("total_amount"));
		open(MyCommonZfbPayActivity.class, alipay);
		// Running the started activity under Robolectric ends in the cancelled toast and leaves
		// the order unpaid.
		assertEquals("支付已取消", Jobs.toast());
		assertUnpaid();

		pay = pay();
		pay.findViewById(R.id.pay_order_ll3).performClick();
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		open(MyCommonWxPayActivity.class, started(pay, MyCommonWxPayActivity.class));
		// The other pay activity reports its client app as not installed, again without touching
		// the order.
		assertEquals("您还没有安装微信，请先安装微信客户端", Jobs.toast());
		assertUnpaid();
	}

	@Test
	public void withoutNetworkTheScreenStopsLoadingAndConfirmDoesNotCrash() throws Exception {
		// The application-wide connectivity manager is cleared before the screen opens, so even
		// the first load fails.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class);
		PayOrderActivity pay = open(PayOrderActivity.class, intent.putExtra("norder_id", order.norder_id));
		// On failure the loading layout must be hidden rather than left showing.
		until(() -> pay.findViewById(R.id.ll_load).getVisibility() == View.GONE);
		assertEquals(View.GONE, pay.findViewById(R.id.ll_load).getVisibility());
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		// With no order loaded, confirm only shows a load-failed toast instead of throwing.
		assertEquals("订单信息加载失败", Jobs.toast());
		assertUnpaid();
	}
}
