/*
 * Tests withdrawing the rebate of the seeded user to a bank card. The available amount is shown on
 * the screen, a card is chosen from the card list, and the withdrawal is confirmed with the pay
 * password, which produces a bill line and a success page. The checks cover an empty or zero
 * amount, a wrong password, an amount above the rebate, and a user with no bound card. Server
 * state is changed before the screen opens, by adding a second card or setting a pay password, so
 * that the case being tested is reachable.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.payPassword;
import static com.lanvanor.Jobs.returnTo;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.BankCard;
import com.lanvanor.server.MallState.Bill;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Withdrawing the rebate to a bound bank card with the pay password. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyWithdrawalActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/** The withdrawal screen from 资金管理. */
	private MyWithdrawalActivity withdrawal(String phone) throws Exception {
		// The withdrawal screen is reached from the money-management entry on the my tab, then
		// from its withdrawal row.
		MyMoneyActivity money = fromMyTab(server.state(), phone, R.id.my_body_moneymanagement_ll);
		tap(money, R.id.my_money_withdrawal_ll);
		return Jobs.next(money);
	}

	/**
	 * Types the amount, taps confirm, then enters the password in the pay-password popup, which is
	 * the order the screen requires.
	 */
	private void withdraw(Activity screen, String amount, String password) throws Exception {
		type(screen, R.id.my_money_withdrawal_money_et, amount);
		tap(screen, R.id.my_money_withdrawalall_confirm_tv);
		payPassword(password);
	}

	@Test
	public void theRebateGoesToTheCardPickedWithThePayPassword() throws Exception {
		BankCard second = new BankCard();
		second.nubank_id = "7002";
		second.nuser_id = "1001";
		second.sname = "招商银行";
		second.sbank_code = "6225881234567890";
		second.sreal_name = "李兰";
		// The extra card is not the default, so the screen starts on the seeded default card and
		// has to be switched.
		second.is_default = "N";
		server.state().bankCards.add(second);

		MyWithdrawalActivity withdrawal = withdrawal("13800138000");
		// The available amount is the rebate, 46.16, not the balance.
		assertEquals("可提现金额46.16元", text(withdrawal, R.id.my_money_withdrawalall_money_tv));
		assertEquals("中国建设银行 6217001234567890123   李兰", text(withdrawal, R.id.my_money_withdrawal_card_name_tv)
				+ " " + text(withdrawal, R.id.my_money_withdrawal_card_code_tv));

		// 选择银行卡: the card list hands the card tapped back
		tap(withdrawal, R.id.my_money_withdrawal_select_lls);
		BackAccountActivity cards = Jobs.next(withdrawal);
		tap(row(cards, R.id.back_account_lv, "招商银行").findViewById(R.id.item_backaccount_ll));
		assertTrue(cards.isFinishing());
		// Hands the finished card list's result back to the withdrawal screen, which then shows
		// the picked card.
		returnTo(withdrawal, cards);
		assertEquals("招商银行 6225881234567890   李兰", text(withdrawal, R.id.my_money_withdrawal_card_name_tv)
				+ " " + text(withdrawal, R.id.my_money_withdrawal_card_code_tv));

		// The withdraw-all button fills in the full rebate, 46.16.
		tap(withdrawal, R.id.my_money_withdrawal_all_tv);
		assertEquals("46.16", text(withdrawal, R.id.my_money_withdrawal_money_et));
		withdraw(withdrawal, "20", "123456");
		MyWithdrawalSuccessActvity success = Jobs.next(withdrawal);
		assertTrue(withdrawal.isFinishing());
		// The newest bill records the withdrawal as an expense to the picked bank, with the last
		// four digits of the card in the comment.
		Bill line = server.state().bills.get(server.state().bills.size() - 1);
		assertEquals("提现 支出 20.00 招商银行 提现到招商银行(尾号7890)",
				String.join(" ", line.suse_type, line.in_pay, line.namount, line.spay_way, line.scomment));
		assertEquals("20 " + line.sserial_num + " " + line.dlog_time, String.join(" ",
				text(success, R.id.my_withdrawal_success_money_tv), text(success, R.id.my_withdrawal_success_number_tv),
				text(success, R.id.my_withdrawal_success_time_tv)));
		// the rebate is lower, the balance is not
		assertEquals(0, new BigDecimal("500").compareTo(server.state().userByPhone("13800138000").balance));
		// Reopening the screen shows 46.16 - 20 = 26.16 left.
		assertEquals("可提现金额26.16元", text(withdrawal("13800138000"), R.id.my_money_withdrawalall_money_tv));
	}

	@Test
	public void amountPasswordAndRebateAreChecked() throws Exception {
		int bills = server.state().bills.size();
		MyWithdrawalActivity withdrawal = withdrawal("13800138000");
		// The checks come in this order: an empty amount, then zero, then a wrong password, then
		// an amount above the 46.16 rebate.
		tap(withdrawal, R.id.my_money_withdrawalall_confirm_tv);
		assertEquals("请输入提现金额", Jobs.toast());
		type(withdrawal, R.id.my_money_withdrawal_money_et, "0");
		tap(withdrawal, R.id.my_money_withdrawalall_confirm_tv);
		assertEquals("请输入大于0的提现金额", Jobs.toast());
		withdraw(withdrawal, "20", "654321");
		assertEquals("支付密码错误", Jobs.toast());
		withdraw(withdrawal, "50", "123456");
		assertEquals("可提现金额不足", Jobs.toast());
		// None of the refused attempts writes a bill.
		assertEquals(bills, server.state().bills.size());

		// no card bound: the screen offers to bind one, and nothing can be withdrawn
		MallState.User other = server.state().userByPhone("13900139000");
		// The second user is given the same pay password, so the only failure left is the missing
		// card.
		other.payPwd = "123456";
		withdrawal = withdrawal("13900139000");
		assertEquals("可提现金额0.00元", text(withdrawal, R.id.my_money_withdrawalall_money_tv));
		// With no card bound, the bind row is shown in place of the select row.
		assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.my_money_withdrawal_select_ll).getVisibility());
		assertEquals(View.GONE, withdrawal.findViewById(R.id.my_money_withdrawal_select_lls).getVisibility());
		withdraw(withdrawal, "5", "123456");
		assertEquals("请选择提现账户", Jobs.toast());
		tap(withdrawal, R.id.my_money_withdrawal_select_ll);
		// The bind row opens the screen for binding a bank card.
		assertEquals(BingdingBackcardActivity.class.getName(),
				shadowOf(withdrawal).getNextStartedActivity().getComponent().getClassName());
	}
}
