/*
 * Robolectric tests that drive the store-card screen against an in-process mall held by
 * ServerRule, and read the results both from the views and from the server's MallState. Each test
 * reaches MyCCKActivity through cards, which opens the money screen from the my tab as a given
 * phone and taps its card row. The phone decides the account: 13800138000 holds a card and has a
 * default address, while 13900139000 has neither. Where a test pays, it catches the pay activity's
 * Intent from the shadow, opens it, and checks that the server kept an unpaid pay apply.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.dialogText;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.pickArea;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.popupWindow;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.rows;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.MyCCKZfbPayActivity;
import com.lanvanor.server.MallState.PayApply;
import com.lanvanor.simcpux.MyCCKWxPayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The store card (会员增值卡): the account's card, buying one through the pay stand-ins, a card's page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyCCKActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// The login fields are statics, so they are cleared before every test. Otherwise a token
		// or user id from an earlier test in the same JVM would carry into this one.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/**
	 * Opens the money screen as the given phone, taps its card row, and returns whatever activity
	 * that tap started. The caller treats it as MyCCKActivity.
	 */
	private MyCCKActivity cards(String phone) throws Exception {
		MyMoneyActivity money = fromMyTab(server.state(), phone, R.id.my_body_moneymanagement_ll);
		tap(money, R.id.my_money_cck_ll);
		return Jobs.next(money);
	}

	@Test
	public void aCardPickedFromTheListIsPaidThroughWeChatAndLeftUnpaid() throws Exception {
		MyCCKActivity cards = cards("13800138000");
		// The header reads card name, total, principal and bonus. For this account, 500.00
		// principal plus 50.00 bonus gives the 550.00 total.
		assertEquals("银卡增值卡 550.00 500.00 50.00", String.join(" ", text(cards, R.id.cck_left_tv),
				text(cards, R.id.cck_money_tv), text(cards, R.id.cck_bjmoney_tv), text(cards, R.id.cck_zsjmoney_tv)));
		// Each card on sale is one line of name, offer, price and 详细, in the order the server
		// lists them.
		assertEquals("银卡增值卡 充500元送50元 ¥500.00 详细 \n金卡增值卡 充1000元送150元和鲜花礼包 ¥1000.00 详细 \n"
				+ "钻石增值卡 充3000元送600元和绿植礼包 ¥3000.00 详细 \n",
				rows((ListView) cards.findViewById(R.id.cck_lv)));
		// The free-amount box stays visible even while cards can be picked.
		assertEquals(View.VISIBLE, cards.findViewById(R.id.cck_et_ll).getVisibility());

		// Clicking the row selects the gold card. Settling lets that click's work finish before
		// submit reads the selection.
		row(cards, R.id.cck_lv, "金卡增值卡").findViewById(R.id.item_mycck_ll).performClick();
		Start.settle();
		tap(cards, R.id.my_cck_submit_tv); // the account has a default address: straight to paying
		// Clicking the WeChat row switches the popup's pay way before it is confirmed.
		popup().findViewById(R.id.pw_paytype_wx_ll).performClick();
		tap(popup().findViewById(R.id.pw_paytype_confirm_tv));
		Intent weChat = shadowOf(cards).getNextStartedActivity();
		assertEquals(MyCCKWxPayActivity.class.getName(), weChat.getComponent().getClassName());
		// The server records the pay apply at confirm, before any payment. Its number is the
		// orderNumber handed to the WeChat screen.
		PayApply apply = server.state().payApplies.get(0);
		assertEquals(apply.sapply_num, weChat.getStringExtra("orderNumber"));
		assertEquals("增值卡 1000.00 N", apply.stype + " " + apply.namount + " " + apply.is_pay);
		// Without the WeChat client installed, the pay screen only shows a toast. The apply is
		// never marked paid, and the principal stays at 500.00.
		Jobs.open(MyCCKWxPayActivity.class, weChat);
		assertEquals("您还没有安装微信，请先安装微信客户端", Jobs.toast());
		assertEquals("500.00", server.state().cardAccounts.get(0).benjin);
	}

	@Test
	public void aFreeAmountIsCheckedAndAGiftAsksForADefaultAddress() throws Exception {
		MyCCKActivity cards = cards("13900139000");
		// An account with no card shows a placeholder name and a 0.00 total.
		assertEquals("暂无增值卡 0.00", text(cards, R.id.cck_left_tv) + " " + text(cards, R.id.cck_money_tv));
		// An amount of 0 is refused with a toast instead of opening the pay popup.
		type(cards, R.id.cck_et, "0");
		tap(cards, R.id.my_cck_submit_tv);
		assertEquals("请输入正确的充值金额", Jobs.toast());

		// an amount that reaches a card with a gift package, and no default address
		type(cards, R.id.cck_et, "1200");
		// 1200 reaches the gold card at 1000, whose offer includes a gift. With no default
		// address, a dialog asks for one, and confirming it opens the shipping-address list
		// instead of paying.
		tap(cards, R.id.my_cck_submit_tv);
		assertEquals("该充值金额有礼包赠品\n请维护默认地址以便领取", dialogText());
		confirm();
		assertEquals(MyShippingaddressActivity.class.getName(),
				shadowOf(cards).getNextStartedActivity().getComponent().getClassName());

		// below every gift: straight to paying
		type(cards, R.id.cck_et, "600");
		// 600 is above the silver price but below the gold, so no gift applies and the pay popup
		// opens at once.
		tap(cards, R.id.my_cck_submit_tv);
		PopupWindow pay = popupWindow();
		assertTrue(pay.isShowing() && pay.getContentView().findViewById(R.id.pw_paytype_confirm_tv) != null);
	}

	@Test
	public void aClearedAmountWithNoCardsOnSaleAsksForAnAmount() throws Exception {
		// Emptying the server's cards on sale before the screen loads leaves no row to pick, so
		// only the typed amount could supply one.
		server.state().storeCards.clear();
		MyCCKActivity cards = cards("13800138000");
		type(cards, R.id.cck_et, "600");
		// Typing and then clearing the box checks that an emptied field counts as no amount. That
		// gives the select-or-enter toast, not the invalid-amount one.
		type(cards, R.id.cck_et, "");
		tap(cards, R.id.my_cck_submit_tv);
		assertEquals("请选择或输入充值金额", Jobs.toast());
	}

	@Test
	public void aCardsPageBuysThatCardThroughAlipay() throws Exception {
		MyCCKActivity cards = cards("13800138000");
		// A row's 详细 link opens that card's own page.
		row(cards, R.id.cck_lv, "钻石增值卡").findViewById(R.id.item_xiangxi_tv).performClick();
		ZengzhikachongzhiActivity card = Jobs.next(cards);
		assertEquals("钻石增值卡 充3000元送600元和绿植礼包 ¥3000.00 绿植礼包寄到默认收货地址。增值卡余额可用于支付订单, 不可提现。",
				String.join(" ", text(card, R.id.zengzhikachongzhi_title_tv), text(card, R.id.zengzhikachongzhi_subtitle_tv),
						text(card, R.id.zengzhikachongzhi_money_tv), text(card, R.id.zengzhikachongzhi_content_tv)));
		tap(card, R.id.zengzhikachongzhi_submit_tv);
		// Confirming without touching the pay rows keeps the popup's preselected way, which here
		// leads to the Alipay screen.
		tap(popup().findViewById(R.id.pw_paytype_confirm_tv));
		Intent alipay = shadowOf(card).getNextStartedActivity();
		assertEquals(MyCCKZfbPayActivity.class.getName(), alipay.getComponent().getClassName());
		// total_amount carries the card's price with two decimals.
		assertEquals("3000.00", alipay.getStringExtra("total_amount"));
		Jobs.open(MyCCKZfbPayActivity.class, alipay);
		// The Alipay screen ends with a cancelled toast, so the apply recorded at confirm stays N.
		assertEquals("支付已取消", Jobs.toast());
		assertEquals("增值卡 3000.00 N", server.state().payApplies.get(0).stype + " "
				+ server.state().payApplies.get(0).namount + " " + server.state().payApplies.get(0).is_pay);
	}

	@Test
	public void aCardsPageGoesToPayOnceTheAskedForDefaultAddressIsAdded() throws Exception {
		MyCCKActivity cards = cards("13900139000");
		row(cards, R.id.cck_lv, "钻石增值卡").findViewById(R.id.item_xiangxi_tv).performClick();
		// The card's page is built through a controller rather than Jobs.next, so its lifecycle
		// can be driven by hand further down.
		ActivityController<ZengzhikachongzhiActivity> page = Robolectric.buildActivity(ZengzhikachongzhiActivity.class,
				shadowOf(cards).getNextStartedActivity()).setup();
		Start.settle();
		ZengzhikachongzhiActivity card = page.get();
		tap(card, R.id.zengzhikachongzhi_submit_tv);
		// The diamond card carries a gift and this account has no address, so submit asks for one.
		// confirm both accepts the dialog and returns its text.
		assertEquals("该充值金额有礼包赠品\n请维护默认地址以便领取", confirm());
		MyShippingaddressActivity list = Jobs.next(card);
		tap(list, R.id.my_shippingaddress_add_ll);
		MyNewAddressActivity add = Jobs.next(list);
		type(add, R.id.my_new_address_name_et, "陈静");
		type(add, R.id.my_new_address_phone_et, "13500135000");
		pickArea(add, R.id.my_new_address_tv, "浙江省", "杭州市", "西湖区");
		type(add, R.id.my_new_address_details_et, "文三路100号");
		tap(add, R.id.my_new_address_confirm_iv);

		// The second submit runs only after the page has been stopped and resumed, with the new
		// address now on the server.
		page.pause().stop().restart().resume(); // back on the card's page
		Start.settle();
		tap(card, R.id.zengzhikachongzhi_submit_tv);
		assertTrue(popup().findViewById(R.id.pw_paytype_confirm_tv) != null);
	}
}
