/*
 * Tests topping up the balance from the money screen of the seeded user: the notice popup that
 * must be agreed to, the grid of preset amounts, the pay-type popup, and the creation of a pay
 * apply on the server. The pay screen is opened with the intent that the top-up screen started,
 * which shows that a cancelled payment changes no balance or bill. The success page is opened
 * directly after the test has marked an apply as paid. The amount checks show that invalid input
 * never creates an apply.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.popupWindow;
import static com.lanvanor.Jobs.rows;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.MyCommonZfbPayActivity;
import com.lanvanor.server.MallState.PayApply;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Topping up the balance through the pay stand-ins, and the page of a paid top-up. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyTopUpActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		// GetParam is static as well and is cleared along with the login fields.
		GlobalParams.GetParam = "";
	}

	/** The top-up screen from 资金管理, its notice agreed to. */
	private MyTopUpActivity topUp() throws Exception {
		MyMoneyActivity money = fromMyTab(server.state(), "13800138000", R.id.my_body_moneymanagement_ll);
		tap(money, R.id.my_money_topup_ll);
		MyTopUpActivity topUp = Jobs.next(money);
		PopupWindow notice = popupWindow();
		// The notice text comes from the server parameter Cm_PayMoney_Comment, and agreeing
		// dismisses the popup.
		assertEquals(server.state().params.get("Cm_PayMoney_Comment"),
				text(notice.getContentView(), R.id.pw_chongzhi_tv));
		notice.getContentView().findViewById(R.id.pw_chongzhi_tongyi_tv).performClick();
		assertFalse(notice.isShowing());
		return topUp;
	}

	@Test
	public void anOfferPaidThroughAlipayIsLeftUnpaid() throws Exception {
		MyTopUpActivity topUp = topUp();
		GridView gv = topUp.findViewById(R.id.my_topup_gv);
		// Each preset row shows the amount, the bonus and the offer label, in that order.
		assertEquals("100.00元 赠送5.00元 充100元送5元 \n300.00元 赠送20.00元 充300元送20元 \n"
				+ "500.00元 赠送50.00元 充500元送50元 \n1000.00元 赠送120.00元 充1000元送120元 \n", rows(gv));
		// Picking the second preset, 300, copies its amount into the input box.
		gv.performItemClick(gv.getAdapter().getView(1, null, gv), 1, 1);
		assertEquals("300.00", text(topUp, R.id.my_topup_et));

		tap(topUp, R.id.my_topup_tv);
		// The pay-type popup defaults to Alipay, so confirming without choosing leads to the
		// Alipay pay screen.
		tap(popup().findViewById(R.id.pw_paytype_confirm_tv)); // 默认支付宝
		Intent alipay = shadowOf(topUp).getNextStartedActivity();
		assertEquals(MyCommonZfbPayActivity.class.getName(), alipay.getComponent().getClassName());
		// The top-up screen finishes as soon as it hands off to the pay screen.
		assertTrue(topUp.isFinishing());
		PayApply apply = server.state().payApplies.get(0);
		assertEquals(apply.sapply_num, alipay.getStringExtra("orderNumber"));
		assertEquals("300.00", alipay.getStringExtra("total_amount"));
		// The apply stores the amount, the preset's 20.00 bonus, and N for unpaid until a payment
		// is confirmed.
		assertEquals("充值 300.00 20.00 N", apply.stype + " " + apply.namount + " " + apply.ngive_amount + " " + apply.is_pay);

		int bills = server.state().bills.size();
		// The pay screen is opened with the exact intent that was started, and without a paid
		// answer it reports the payment as cancelled.
		Jobs.open(MyCommonZfbPayActivity.class, alipay);
		assertEquals("支付已取消", Jobs.toast());
		assertEquals("N", apply.is_pay);
		// The balance stays at 500 and the number of bills is unchanged, so a cancelled payment
		// credits nothing.
		assertEquals(0, new BigDecimal("500.00").compareTo(server.state().userByPhone("13800138000").balance));
		assertEquals(bills, server.state().bills.size());
	}

	@Test
	public void anAmountIsNeededAndChecked() throws Exception {
		MyTopUpActivity topUp = topUp();
		tap(topUp, R.id.my_topup_tv);
		assertEquals("请输入充值金额", Jobs.toast());
		type(topUp, R.id.my_topup_et, "0");
		tap(topUp, R.id.my_topup_tv);
		tap(popup().findViewById(R.id.pw_paytype_confirm_tv));
		// 0 passes the empty check but fails the amount check once the pay type is confirmed.
		assertEquals("请输入正确的充值金额", Jobs.toast());
		assertTrue(server.state().payApplies.isEmpty());
	}

	/** A paid top-up's page, opened as the Alipay screen opens it once Alipay answers paid. */
	@Test
	public void thePageOfAPaidTopUpShowsItsNumberAndTime() throws Exception {
		MyTopUpActivity topUp = topUp();
		type(topUp, R.id.my_topup_et, "88");
		tap(topUp, R.id.my_topup_tv);
		tap(popup().findViewById(R.id.pw_paytype_confirm_tv));
		PayApply apply = server.state().payApplies.get(0);
		// 88 is typed rather than picked from a preset, and its bonus comes out as 0.00.
		assertEquals("88.00 0.00", apply.namount + " " + apply.ngive_amount);
		// what Alipay's answer would do: the test marks it paid
		apply.is_pay = "Y";
		apply.dpay_time = "2026-12-20 10:00:00";

		// The amount and pay type come from the intent extras, while the number and time come from
		// the apply.
		Intent paid = new Intent(RuntimeEnvironment.getApplication(), MyTopupSuccessActivity.class)
				.putExtra("total_amount", "88").putExtra("type", "支付宝支付");
		MyTopupSuccessActivity success = Jobs.open(MyTopupSuccessActivity.class, paid);
		assertEquals("88 支付宝支付 " + apply.sapply_num + " 2026-12-20 10:00:00",
				String.join(" ", text(success, R.id.my_topup_success_money_tv), text(success, R.id.my_topup_success_type_tv),
						text(success, R.id.my_topup_success_number_tv), text(success, R.id.my_topup_success_ptime_tv)));
	}
}
