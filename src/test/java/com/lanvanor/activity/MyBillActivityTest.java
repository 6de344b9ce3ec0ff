/*
 * Tests the money screens as the first phone's user: the balance, the month-grouped bill with its
 * kind filter, the detail page each kind of line opens, the margin page, and the bill when there
 * is no network. billRows flattens the nested lists of the bill into text, so a single string
 * compare covers months, totals and lines. openLine finds a line by the same "kind amount" text
 * and opens its detail page. The expected strings follow from the bills and balance seeded on the
 * ServerRule server.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.choose;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.rows;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The balance, the bill with its filter and its detail pages, the margin. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyBillActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// Static login fields carry over between tests, so both are cleared before each one.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/** Each month of the bill: its header, then its lines (kind, amount). */
	private static String billRows(ListView lv) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each month row is built fresh by getView with no recycled view, and its inner list
			// of lines is then read the same way.
			android.view.View row = lv.getAdapter().getView(i, null, lv);
			// A month gives "header: totals" followed by one "  kind amount" per line; for
			// example, a month holding only a top-up yields its header line and then "  充值
			// +500.00".
			out.append(((TextView) row.findViewById(R.id.item_bill_time_tv)).getText()).append(": ")
					.append(((TextView) row.findViewById(R.id.item_bill_money_tv)).getText()).append('\n');
			ListView in = row.findViewById(R.id.item_bill_time_lv);
			ListAdapter lines = in.getAdapter();
			for (int j = 0; j < lines.getCount(); j++) {
				android.view.View line = lines.getView(j, null, in);
				out.append("  ").append(((TextView) line.findViewById(R.id.item_bilin_tv1)).getText()).append(' ')
						.append(((TextView) line.findViewById(R.id.item_bilin_tv3)).getText()).append('\n');
			}
		}
		return out.toString();
	}

	/** Taps the line of the bill showing the kind and amount, which opens its detail page. */
	private static <T extends Activity> T openLine(MyBillActivity bill, String kindAndAmount) throws Exception {
		ListView lv = bill.findViewById(R.id.my_bill_lv);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ListView in = (ListView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_bill_time_lv);
			for (int j = 0; j < in.getAdapter().getCount(); j++) {
				android.view.View line = in.getAdapter().getView(j, null, in);
				// A line matches when its kind and amount, joined by one space, equal the
				// argument, such as "充值 +500.00"; the first match wins.
				if ((((TextView) line.findViewById(R.id.item_bilin_tv1)).getText() + " "
						+ ((TextView) line.findViewById(R.id.item_bilin_tv3)).getText()).equals(kindAndAmount)) {
					// The click goes to the line's own layout, which is the view that opens the
					// detail page.
					line.findViewById(R.id.item_billin_ll).performClick();
					return Jobs.next(bill);
				}
			}
		}
		// When nothing matches, the error message includes every row, so the text that failed to
		// match can be seen.
		throw new AssertionError(kindAndAmount + " not in\n" + billRows(lv));
	}

	@Test
	public void balanceAndBillByMonthFilteredByKindWithItsDetails() throws Exception {
		MyMoneyActivity money = fromMyTab(server.state(), "13800138000", R.id.my_body_moneymanagement_ll);
		// The seeded balance is 500.00.
		assertEquals("500.00", text(money, R.id.my_money_tv));

		tap(money, R.id.my_money_bill_ll);
		MyBillActivity bill = Jobs.next(money);
		ListView lv = bill.findViewById(R.id.my_bill_lv);
		// Months come newest first, and each header totals that month's spending and income; in
		// the newest month, for example, 102 + 168 + 77 = 347.00 spent and 20.00 received.
		assertEquals("2026年12月: 支出 347.00   收入 20.00\n  购物 -102.00\n  系统赠送 +20.00\n  购物 -168.00\n  购物 -77.00\n"
				+ "2026年11月: 支出 30.00   收入 749.00\n  提现 -30.00\n  保证金充值 +199.00\n  充值赠送 +50.00\n  充值 +500.00\n"
				+ "2026年10月: 支出 0.00   收入 100.00\n  保证金充值 +100.00\n", billRows(lv));

		// 筛选: the kinds of sp_order_param_val, the list reloads with the one picked
		bill.findViewById(R.id.view_title_right_iv).performClick();
		choose(bill, "充值");
		// Only the top-up line is left, so only its month remains, with 500.00 income and no
		// spending.
		assertEquals("2026年11月: 支出 0.00   收入 500.00\n  充值 +500.00\n", billRows(lv));

		// The top-up page shows the amount, the pay method, the purpose, the number and the time.
		MyBilldetailschongzhiActivity topUp = openLine(bill, "充值 +500.00");
		assertEquals("+500.00 支付宝支付 账户充值 2026110222001 2026-11-02 10:00:00",
				String.join(" ", text(topUp, R.id.my_billdetailchongzhi_money_tv),
						text(topUp, R.id.my_billdetailchongzhi_paytype_tv),
						text(topUp, R.id.my_billdetailchongzhi_instructions_tv),
						text(topUp, R.id.my_billdetailchongzhi_number_tv),
						text(topUp, R.id.my_billdetailchongzhi_time_tv)));
	}

	@Test
	public void marginLinesShoppingDetailsAndAKindWithNoLines() throws Exception {
		MyMoneyActivity money = fromMyTab(server.state(), "13800138000", R.id.my_body_moneymanagement_ll);
		tap(money, R.id.my_money_margin_ll);
		MyMarginActivity margin = Jobs.next(money);
		assertEquals("199.00", text(margin, R.id.my_margin_money_tv));
		// Margin lines come newest first, each given as amount and time.
		assertEquals("¥199.00 2026-11-20 09:30:00 \n¥100.00 2026-10-15 11:00:00 \n",
				rows((ListView) margin.findViewById(R.id.my_margin_lv)));

		tap(money, R.id.my_money_bill_ll);
		MyBillActivity bill = Jobs.next(money);
		// A shopping line opens a page that also shows the order number it paid.
		MyBilldetailswanggouActivity shopping = openLine(bill, "购物 -168.00");
		assertEquals("-168.00 余额 订单支付 2026120822001 2026-12-08 10:05:00 LV202612082003",
				String.join(" ", text(shopping, R.id.my_billdetailswanggou_money_tv),
						text(shopping, R.id.my_billdetailswanggou_paytype_tv),
						text(shopping, R.id.my_billdetailswanggou_instructions_tv),
						text(shopping, R.id.my_billdetailswanggou_number_tv),
						text(shopping, R.id.my_billdetailswanggou_time_tv),
						text(shopping, R.id.my_billdetailswanggou_ordernumber_tv)));

		// 退款: none yet; 全部账单 lists every kind again
		ListView lv = bill.findViewById(R.id.my_bill_lv);
		bill.findViewById(R.id.view_title_right_iv).performClick();
		choose(bill, "退款");
		// The refund filter finds no lines, so billRows is empty and the empty tip is shown.
		assertEquals("", billRows(lv));
		assertEquals("您还没有账单哦~", text(bill, R.id.tips_tv));
		tap(bill, R.id.tips_tvs);
		// Tapping the tip's second text reloads every kind, and the three months come back.
		assertEquals(3, lv.getAdapter().getCount());
	}

	@Test
	public void withoutNetworkTheBillStopsLoadingAndSaysSo() throws Exception {
		MyMoneyActivity money = fromMyTab(server.state(), "13800138000", R.id.my_body_moneymanagement_ll);
		// Clearing the active network makes the app find no connection when the bill opens.
		shadowOf((ConnectivityManager) money.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(money, R.id.my_money_bill_ll);
		MyBillActivity bill = Jobs.next(money);
		// The loading view ends up hidden and a failure toast is shown.
		assertEquals(View.GONE, bill.findViewById(R.id.ll_load).getVisibility());
		assertEquals("加载失败，请稍后重试", Jobs.toast());
	}

	/** The texts of a detail page below its title bar. */
	private static String details(Activity page) {
		String shown = Jobs.texts(page);
		// "账单详情" is four characters long, so +5 skips the title and the one character after it,
		// and the rest is joined onto one line; when the title is followed by a newline and then
		// +8.00, the result starts with "+8.00".
		return shown.substring(shown.indexOf("账单详情") + 5).replace('\n', ' ').trim();
	}

	@Test
	public void eachKindOpensItsOwnDetailPage() throws Exception {
		// a circle post's earnings credit the author's balance as 分销奖励
		server.state().credit(server.state().userByPhone("13800138000"), new BigDecimal("8.00"), "分销奖励", "SA0001", "素材收益");
		MyMoneyActivity money = fromMyTab(server.state(), "13800138000", R.id.my_body_moneymanagement_ll);
		// The credit raises the seeded 500.00 to 508.00 before the money screen loads.
		assertEquals("508.00", text(money, R.id.my_money_tv));
		tap(money, R.id.my_money_bill_ll);
		MyBillActivity bill = Jobs.next(money);

		// The reward page starts with the amount, a user's name and the remark passed to credit,
		// so only that start is compared.
		assertTrue(details(openLine(bill, "分销奖励 +8.00")).startsWith("+8.00 小兰 素材收益 "));
		assertEquals("系统赠送 +20.00 2026120922001 2026-12-09 12:00:00", details(openLine(bill, "系统赠送 +20.00")));
		assertEquals("-30.00 提现到中国建设银行(尾号0123) 2026112522001 2026-11-25 16:00:00",
				details(openLine(bill, "提现 -30.00")));
		// A margin top-up opens the top-up page, which in this case names the margin and its
		// distribution purpose.
		MyBilldetailschongzhiActivity margin = openLine(bill, "保证金充值 +199.00");
		assertEquals("保证金", text(margin, R.id.my_billdetailchongzhi_tv));
		assertEquals("分销保证金: 个人合伙人", text(margin, R.id.my_billdetailchongzhi_instructions_tv));
	}
}
