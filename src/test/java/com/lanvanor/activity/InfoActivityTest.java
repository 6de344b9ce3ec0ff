/*
 * Covers the service tab's unread counts and the message lists behind it, checking both the
 * screens and the server's unread tally. start keeps the ActivityController, so backTo can pause
 * and resume MainActivity. That pause and resume is how the tab counts get refreshed after a list
 * screen has marked messages read. Tests may seed messages in MallState before starting.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.dialogText;
import static com.lanvanor.Jobs.launch;
import static com.lanvanor.Jobs.saveToken;
import static com.lanvanor.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The message centre, its three lists and the service tab, with the unread counts they change. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InfoActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/** Starts the app as Jobs.startAs does, keeping the controller so that the app can come back to the front. */
	private ActivityController<MainActivity> start(String phone) throws Exception {
		// Logs in on the server side and saves the token before launch, so the app starts already
		// logged in.
		saveToken(server.state().login(server.state().userByPhone(phone)));
		return launch();
	}

	private static void backTo(ActivityController<MainActivity> app) throws Exception {
		// Pausing and then resuming stands for returning from a pushed screen, and the settle lets
		// the refresh that follows finish.
		app.pause().resume();
		Start.settle();
	}

	@Test
	public void readingAListAndClearingTheRestTakeTheUnreadMarksOffTheTabs() throws Exception {
		ActivityController<MainActivity> app = start("13800138000");
		MainActivity main = app.get();
		// The service tab's dot is visible while something is unread.
		View dot = main.findViewById(R.id.main_tab_service_ivs);
		assertEquals(View.VISIBLE, dot.getVisibility());

		main.findViewById(R.id.main_tab_service_ll).performClick();
		Start.settle();
		TextView notices = main.findViewById(R.id.service_number_tv1);
		TextView offers = main.findViewById(R.id.service_number_tv3);
		assertEquals("1", offers.getText().toString());
		assertEquals("年宵花满减开始", text(main, R.id.service_content_tv3));

		// The offers list shows the unread offer ahead of the older one.
		main.findViewById(R.id.service_ll3).performClick();
		ActpreferentialActivity list = Jobs.next(main);
		String shown = Jobs.texts(list);
		assertTrue(shown, shown.indexOf("年宵花满减开始") >= 0 && shown.indexOf("年宵花满减开始") < shown.indexOf("新人专享券已到账"));
		backTo(app);
		// After returning, the offers count is hidden, but one notice is still unread, so the dot
		// stays.
		assertEquals(View.GONE, offers.getVisibility());
		assertEquals("1", notices.getText().toString());
		assertEquals(View.VISIBLE, dot.getVisibility());

		// the rest is cleared in the message centre, from the my tab's message icon
		main.findViewById(R.id.main_tab_my_ll).performClick();
		Start.settle();
		main.findViewById(R.id.my_info_iv).performClick();
		InfoActivity info = Jobs.next(main);
		TextView badge = info.findViewById(R.id.info_number_tv1);
		assertEquals("1", badge.getText().toString());
		// Clearing asks first, and only after confirming does the badge go and the server's count
		// for all kinds (a null kind) become 0.
		info.findViewById(R.id.info_clear_iv).performClick();
		assertEquals("确定要清除未读消息吗?", dialogText());
		confirm();
		assertEquals("未读消息已清除", Jobs.toast());
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(0, server.state().unread(server.state().userByPhone("13800138000"), null));
		backTo(app);
		// With nothing unread, the dot hides once the tab refreshes.
		assertEquals(View.GONE, dot.getVisibility());
	}

	@Test
	public void aListComesNewestFirstByPagesOfEightAndMarksOnlyWhatWasUnread() throws Exception {
		MallState state = server.state();
		// Nine trade messages whose send times rise with i, so 订单9 is newest. The tab count of 9
		// shows the seeded trade messages were already read.
		for (int i = 1; i <= 9; i++) {
			state.message(state.userByPhone("13800138000"), "交易物流", "订单" + i + "已发货", "冷链配送中").dsend_time =
					"2026-12-1" + i + " 10:00:00";
		}
		MainActivity main = start("13800138000").get();
		main.findViewById(R.id.main_tab_service_ll).performClick();
		Start.settle();
		assertEquals("9", text(main, R.id.service_number_tv2));

		main.findViewById(R.id.service_ll2).performClick();
		TradelogisticsActivity trade = Jobs.next(main);
		ListView lv = trade.findViewById(R.id.trade_logistics_lv);
		// The first page holds 8 rows, newest first, and the newest is marked unread.
		assertEquals(8, lv.getAdapter().getCount());
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("订单9已发货", text(first, R.id.item_trade_logistics_state_tv));
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_trade_logistics_state_iv).getVisibility());

		// scrolled to the end: the second page, the seeded messages read before
		lv.setSelection(7);
		// Moving to row 7, the last one loaded, and then firing idle loads the next page: the
		// ninth new message and the two seeded ones, 8 + 3 = 11 rows.
		Start.settle();
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Start.settle();
		assertEquals(11, lv.getAdapter().getCount());
		View last = lv.getAdapter().getView(10, null, lv);
		assertEquals("您的订单已签收", text(last, R.id.item_trade_logistics_state_tv));
		// The seeded message was read before, so its mark is hidden, and after paging nothing of
		// this kind is left unread.
		assertEquals(View.GONE, last.findViewById(R.id.item_trade_logistics_state_iv).getVisibility());
		assertEquals(0, state.unread(state.userByPhone("13800138000"), "交易物流"));
	}

	@Test
	public void anAccountWithoutMessagesOfAKindSeesTheListsHintAndItsSettings() throws Exception {
		MainActivity main = start("13900139000").get();
		main.findViewById(R.id.main_tab_service_ll).performClick();
		Start.settle();
		// An account without notices sees the hint line in place of a latest message.
		assertEquals("欢迎加入", text(main, R.id.service_content_tv1));

		main.findViewById(R.id.service_ll2).performClick();
		TradelogisticsActivity trade = Jobs.next(main);
		// The empty trade list shows its hint, and the title's right icon opens a screen with 设置.
		assertTrue(Jobs.texts(trade), Jobs.texts(trade).contains("您还没有交易物流消息哦~"));
		trade.findViewById(R.id.view_title_right_iv).performClick();
		assertTrue(Jobs.texts(Jobs.next(trade)).contains("设置"));
	}
}
