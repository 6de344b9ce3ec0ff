/*
 * Robolectric tests of the distribution manager and its child screens: members, one member's
 * shopping, all shared orders, the rules, the rebate transfer, and applying with a deposit.
 * manager opens the screen from the my tab as a phone. 13800138000 is a partner with a 46.16
 * rebate, while 13900139000 is not one and sees the apply row. orders flattens a two-level list,
 * each order followed by its lines, so nested rows compare as one string. Amounts are checked on
 * screen and in MallState, where a transfer leaves a bill and applying leaves an unpaid pay apply.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.choose;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.rows;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.tapRow;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.texts;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.MyApplyDistributtonZfbPayActivity;
import com.lanvanor.server.MallState.Bill;
import com.lanvanor.server.MallState.PayApply;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Distribution (合伙项目): members and their shopping, the rebate into the balance, applying with a deposit. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyDistributionManegerActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// The partner's nickname and head image are statics as well, so they are reset along with
		// the login fields.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		GlobalParams.fenxiao_snick_name = null;
		GlobalParams.fenxiao_shead_img = null;
	}

	private MyDistributionManegerActivity manager(String phone) throws Exception {
		return fromMyTab(server.state(), phone, R.id.my_body_distributionmanagement_ll);
	}

	/** Each order of a distribution list: its own texts, then its lines' (name, spec, share). */
	private static String orders(ListView lv, int linesId) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each order row is built through the adapter, so its inner line list is filled
			// without any layout.
			View row = lv.getAdapter().getView(i, null, lv);
			// An order's own texts are joined onto one line; its inner list then adds one line per
			// item.
			out.append(texts(row).replace('\n', ' ')).append('\n');
			out.append(rows((ListView) row.findViewById(linesId)));
		}
		return out.toString();
	}

	@Test
	public void membersAndTheirPaidOrdersWithThePartnersShare() throws Exception {
		MyDistributionManegerActivity manager = manager("13800138000");
		// A partner gets no apply row. The header shows rebate, member count and order count:
		// 46.16, 2 and 3.
		assertEquals(View.GONE, manager.findViewById(R.id.my_distribution_maneger_apply_ll).getVisibility());
		assertEquals("46.16 2 3", text(manager, R.id.my_distribution_maneger_money_tv) + " "
				+ text(manager, R.id.my_distribution_maneger_number_tv) + " "
				+ text(manager, R.id.my_distribution_maneger_numbers_tv));

		tap(manager, R.id.my_distribution_maneger_ll1);
		MydistributionVipActivity members = Jobs.next(manager);
		ListView lv = members.findViewById(R.id.mydistribution_vip_lv);
		// Members are listed by join time, latest first.
		assertEquals("绿植控小林 2026-11-26 14:00:00 \n花艺师阿雅 2026-11-21 09:00:00 \n", rows(lv));
		tapRow(lv, "花艺师阿雅");
		MydistributionsShoppingActivity shopping = Jobs.next(members);
		assertEquals("花艺师阿雅", text(shopping, R.id.mydistributions_shopping_name_tv));
		// Each line ends with the partner's share of that item. This member's two orders are
		// listed latest first.
		assertEquals("2026-12-09 09:20:00 1件商品 \n西伯利亚白百合 白色 A级 +13.60 \n"
				+ "2026-11-28 15:00:00 2件商品 \n卡罗拉红玫瑰 红色 A级 +27.00 \n多肉组合盆栽 盆栽 +10.00 \n",
				orders((ListView) shopping.findViewById(R.id.mydistributions_shopping_lv), R.id.item_distribution_shopping_number_lv));

		tap(manager, R.id.my_distribution_maneger_ll2);
		MydistributionsShoppingActivitys all = Jobs.next(manager);
		String shared = orders((ListView) all.findViewById(R.id.mydistributions_shopping_lv), R.id.item_distributionshoppings_lv);
		// Splitting on 下单于 gives one more piece than there are markers, so this asserts 3 orders
		// across both members.
		assertEquals(3, shared.split("下单于").length - 1);
		assertTrue(shared, shared.startsWith("花艺师阿雅 下单于 2026-12-09 09:20:00 1件商品 \n西伯利亚白百合 白色 A级 +13.60 \n"
				+ "绿植控小林 下单于 2026-12-05 18:40:00 2件商品 \n龟背竹 盆栽 +17.60 \n北欧玻璃花瓶 盆栽 +7.96 \n"));
	}

	@Test
	public void theRebateMovesIntoTheBalanceWithinWhatIsLeft() throws Exception {
		MyDistributionManegerActivity manager = manager("13800138000");
		manager.findViewById(R.id.view_title_right_tv).performClick();
		MyDistributionManegerRuleActivity rules = Jobs.next(manager);
		// The rules page shows the text the server holds under dislog_guize.
		assertTrue(Jobs.texts(rules).contains(server.state().money.get("dislog_guize").getAsString()));

		tap(manager, R.id.my_distribution_maneger_zhuangru_tv);
		MyRuanruActivity in = Jobs.next(manager);
		// The transfer screen reuses withdrawal view ids and offers the whole rebate as its limit.
		assertEquals("可转入金额46.16元", text(in, R.id.my_money_withdrawalall_money_tv));
		tap(in, R.id.my_money_withdrawalall_confirm_tv);
		assertEquals("请输入转入金额", Jobs.toast());
		type(in, R.id.my_money_withdrawal_money_et, "0");
		tap(in, R.id.my_money_withdrawalall_confirm_tv);
		assertEquals("请输入大于0的转入金额", Jobs.toast());
		type(in, R.id.my_money_withdrawal_money_et, "50");
		tap(in, R.id.my_money_withdrawalall_confirm_tv);
		// Empty, zero and over-limit amounts each get their own toast, checked in that order. 50
		// is refused because it exceeds 46.16.
		assertEquals("可转入金额不足", Jobs.toast());

		type(in, R.id.my_money_withdrawal_money_et, "10");
		tap(in, R.id.my_money_withdrawalall_confirm_tv);
		assertEquals("转入成功", Jobs.toast());
		assertTrue(in.isFinishing());
		// A 10.00 transfer brings the balance to 510, so the account started at 500. compareTo
		// ignores BigDecimal scale, which equals would not.
		assertEquals(0, new BigDecimal("510").compareTo(server.state().userByPhone("13800138000").balance));
		Bill line = server.state().bills.get(server.state().bills.size() - 1);
		assertEquals("分销奖励 收入 10.00 返利转入余额", String.join(" ", line.suse_type, line.in_pay, line.namount, line.scomment));
		// Reopening the manager shows what is left: 46.16 minus 10.00 gives 36.16.
		manager = manager("13800138000");
		assertEquals("36.16", text(manager, R.id.my_distribution_maneger_money_tv));
	}

	@Test
	public void aLonePointIsRefusedAndAllStillCopiesTheRebateAfterATry() throws Exception {
		MyDistributionManegerActivity manager = manager("13800138000");
		tap(manager, R.id.my_distribution_maneger_zhuangru_tv);
		MyRuanruActivity in = Jobs.next(manager);
		// A lone point does not count as an amount above zero, so it gets the same toast as 0.
		type(in, R.id.my_money_withdrawal_money_et, ".");
		tap(in, R.id.my_money_withdrawalall_confirm_tv);
		assertEquals("请输入大于0的转入金额", Jobs.toast());
		type(in, R.id.my_money_withdrawal_money_et, "50");
		tap(in, R.id.my_money_withdrawalall_confirm_tv);
		assertEquals("可转入金额不足", Jobs.toast());
		// Even after refused tries, the all button still fills the box with the whole rebate.
		tap(in, R.id.my_money_withdrawal_all_tv);
		assertEquals("46.16", text(in, R.id.my_money_withdrawal_money_et));
	}

	@Test
	public void applyingPaysTheTypesDepositThroughAlipayAndStaysUnpaid() throws Exception {
		MyDistributionManegerActivity manager = manager("13900139000");
		// A non-partner sees the apply row and zeros in the header.
		assertEquals(View.VISIBLE, manager.findViewById(R.id.my_distribution_maneger_apply_ll).getVisibility());
		assertEquals("0.00 0 0", text(manager, R.id.my_distribution_maneger_money_tv) + " "
				+ text(manager, R.id.my_distribution_maneger_number_tv) + " "
				+ text(manager, R.id.my_distribution_maneger_numbers_tv));
		tap(manager, R.id.my_distribution_maneger_apply_tv);
		MyApplyDistributionActivity apply = Jobs.next(manager);
		// The apply screen starts on the personal type at 199.00. Choosing the enterprise type
		// changes the deposit to 999.00.
		assertEquals("个人合伙人 199.00", text(apply, R.id.my_apply_distribution_type_tv) + " "
				+ text(apply, R.id.my_apply_distribution_money_tv));
		tap(apply, R.id.my_apply_distribution_type_ll);
		choose(apply, "企业合伙人");
		assertEquals("企业合伙人 999.00", text(apply, R.id.my_apply_distribution_type_tv) + " "
				+ text(apply, R.id.my_apply_distribution_money_tv));

		tap(apply, R.id.my_apply_distribution_confirm_tv);
		tap(popup().findViewById(R.id.pw_paytype_confirm_tv)); // 默认支付宝
		Intent alipay = shadowOf(apply).getNextStartedActivity();
		assertEquals(MyApplyDistributtonZfbPayActivity.class.getName(), alipay.getComponent().getClassName());
		// At confirm, the deposit is recorded with the chosen type, amount and pay way, and stays
		// unpaid.
		PayApply deposit = server.state().payApplies.get(0);
		assertEquals(deposit.sapply_num, alipay.getStringExtra("orderNumber"));
		assertEquals("999.00", alipay.getStringExtra("total_amount"));
		assertEquals("分销保证金 企业合伙人 999.00 支付宝支付 N", String.join(" ", deposit.stype, deposit.sapply_type,
				deposit.namount, deposit.spay_way, deposit.is_pay));
		Jobs.open(MyApplyDistributtonZfbPayActivity.class, alipay);
		assertEquals("支付已取消", Jobs.toast());
		// No partner record exists for user 1002 while the deposit is unpaid.
		assertTrue(server.state().partners.stream().noneMatch(p -> p.nuser_id.equals("1002")));

		// the page of a paid deposit, as the Alipay screen opens it once Alipay answers paid (set here by the test)
		deposit.is_pay = "Y";
		deposit.dpay_time = "2026-12-20 11:00:00";
		// Only amount, type and pay way travel as extras. The number and pay time shown must match
		// the server record set just above.
		Intent paid = new Intent(RuntimeEnvironment.getApplication(), MyApplyDistributionSuccessActivity.class)
				.putExtra("total_amount", alipay.getStringExtra("total_amount"))
				.putExtra("applyType", "企业合伙人").putExtra("type", "支付宝支付");
		MyApplyDistributionSuccessActivity success = Jobs.open(MyApplyDistributionSuccessActivity.class, paid);
		assertEquals("企业合伙人 支付宝支付 " + deposit.sapply_num + " 2026-12-20 11:00:00", String.join(" ",
				text(success, R.id.my_apply_distribution_success_pfs_tv), text(success, R.id.my_apply_distribution_success_zftype_tv),
				text(success, R.id.my_apply_distribution_success_number_tv), text(success, R.id.my_apply_distribution_success_time_tv)));
	}
}
