/*
 * Tests buying a package at once, going from TaocanDetailsActivity's buy popup to
 * ConfirmOrderActivityS and then to PayOrderActivity. buying() opens the package page logged in as
 * 13800138000 and taps buy, and each test then taps the popup's purchase button itself. Stock
 * changes made directly on MallState between taps decide whether the details page and the confirm
 * screen accept the purchase.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.openAs;
import static com.lanvanor.Jobs.payPassword;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** A package bought at once: its confirm screen (ConfirmOrderActivityS), the order and its payment. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConfirmOrderActivitySTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/** The package's page as the package lists open it, 13800138000 logged in; its buy popup open. */
	private TaocanDetailsActivity buying(String nmeal_id) throws Exception {
		TaocanDetailsActivity details = openAs(server.state(), "13800138000", TaocanDetailsActivity.class,
				"nmeal_id", nmeal_id, "quanjian", "", "ninfo_id", "");
		// Only the popup is opened here, so a test can change stock before the purchase tap.
		tap(details.findViewById(R.id.taocan_details_buy_tv));
		return details;
	}

	@Test
	public void aPackageBoughtAtOnceIsConfirmedOrderedTwiceAndPaidFromTheBalance() throws Exception {
		MallState state = server.state();
		TaocanDetailsActivity details = buying("201");
		tap(popup().findViewById(R.id.pw_dapeitaocan_goumai_tv));
		ConfirmOrderActivityS confirm = Jobs.next(details);
		String texts = Jobs.texts(confirm);
		assertTrue(texts, texts.contains("玫瑰百合固定套餐\n红玫瑰一扎配白百合一扎\n套餐价¥100.00\n已节省¥13.00\n1"));
		// 100 + 运费10 + 包装费2 - 满99包邮10
		assertEquals("¥102.00", text(confirm, R.id.confirm_order_heji_tv));

		// The add button raises the package count from 1 to 2: money 100 becomes 200 and the total
		// 200 + 10 + 2 - 10 = 202.
		tap(((ListView) confirm.findViewById(R.id.confirm_order_saddress_lv)).getChildAt(0).findViewById(R.id.item_confirm_add_iv));
		assertEquals("¥200.00", text(confirm, R.id.confirm_order_money_tv));
		assertEquals("¥202.00", text(confirm, R.id.confirm_order_heji_tv));
		// The first confirm tap shows the handling-choice list, row 1 is picked, and the second
		// tap submits the order.
		tap(confirm.findViewById(R.id.confirm_order_confrim_tv));
		((ListView) popup().findViewById(R.id.pw_select_common_lv)).performItemClick(null, 1, 1);
		tap(confirm.findViewById(R.id.confirm_order_confrim_tv));
		MallState.Order order = state.orders.get(state.orders.size() - 1);
		assertEquals("套餐直接购买 202.00 1001", order.stype + " " + order.ntotal_last_amount + " " + order.nstatus);
		assertEquals(2, order.lines.size());
		// The second order line is product 1031, two units at 60.00, tagged with package 201.
		assertEquals("1031 2 60.00 201", order.lines.get(1).nsp_id + " " + order.lines.get(1).nnum + " "
				+ order.lines.get(1).nsale_price + " " + order.lines.get(1).nmeal_id);

		PayOrderActivity pay = Jobs.next(confirm);
		assertEquals(order.norder_id, pay.getIntent().getStringExtra("norder_id"));
		tap(pay.findViewById(R.id.pay_order_confirm_tv));
		payPassword("123456");
		assertEquals("1002", order.nstatus);
		// compareTo ignores BigDecimal scale, so "298.00" matches the balance whatever scale it is
		// stored with.
		assertEquals(0, new BigDecimal("298.00").compareTo(state.userByPhone("13800138000").balance));
	}

	@Test
	public void buyingNeedsThePicksStockOnTheDetailsPageAndOnTheConfirmScreen() throws Exception {
		MallState state = server.state();
		// With product 1031 at zero stock, the details page refuses the purchase before any
		// confirm screen opens.
		state.stock("1031").nnum = 0;
		TaocanDetailsActivity details = buying("201");
		tap(popup().findViewById(R.id.pw_dapeitaocan_goumai_tv));
		assertEquals("库存不足", Jobs.toast());

		// One unit is enough for one package, but raising the count to 2 on the confirm screen
		// needs two, so that step is refused and the total stays at ¥102.00.
		state.stock("1031").nnum = 1;
		tap(popup().findViewById(R.id.pw_dapeitaocan_goumai_tv));
		ConfirmOrderActivityS confirm = Jobs.next(details);
		tap(((ListView) confirm.findViewById(R.id.confirm_order_saddress_lv)).getChildAt(0).findViewById(R.id.item_confirm_add_iv));
		assertEquals("此套餐某产品库存不足", Jobs.toast());
		assertEquals("¥102.00", text(confirm, R.id.confirm_order_heji_tv));
	}
}
