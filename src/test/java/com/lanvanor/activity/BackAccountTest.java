/*
 * Drives the bank-card screens as a user would, against the test mall server's seeded account:
 * each test logs in, reaches BackAccountActivity, then types, taps and checks toasts, the card
 * list and the server's bankCards. The rule resets the server to its seed before every test after
 * the first, so each test starts with one card, the default. setUp clears the login globals so
 * that each test logs in again. cardRows reads the list through its adapter, which lets a whole
 * list be compared as one string, and cards() is the shared route into the list.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.choose;
import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.dialogText;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

/** Bank cards: list, bind, delete. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackAccountTest {
	/**
	 * Starts the server on the first test and resets it to its seed before each later one; the
	 * card counts asserted below rely on that.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// Login state lives in static fields, so a token or user id set by an earlier test would
		// otherwise carry over.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/** Each card row: bank, number and name, and * when it is marked default. */
	private static String cardRows(ListView lv) {
		// One line per adapter position, e.g. the seeded card reads "中国建设银行 6217001234567890123
		// 李兰 *".
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// A new row is built from the adapter's data with no convert view, so rows not laid
			// out on screen are read too.
			View row = lv.getAdapter().getView(i, null, lv);
			out.append(((TextView) row.findViewById(R.id.item_backaccount_name_tv)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.item_backaccount_number_tv)).getText())
					.append(row.findViewById(R.id.item_backaccount_def_iv).getVisibility() == View.VISIBLE ? " *\n" : "\n");
		}
		return out.toString();
	}

	private BackAccountActivity cards() throws Exception {
		// Logs in as the seeded user and opens account management from the My tab, then its
		// account row opens the card list.
		MyAccountManagementActivity management = fromMyTab(server.state(), "13800138000",
				R.id.my_body_accountmanagement_ll);
		management.findViewById(R.id.my_account_management_account_ll).performClick();
		return Jobs.next(management);
	}

	@Test
	public void cardIsBoundByItsNumberAndAnotherDeleted() throws Exception {
		// The seeded card starts as the default; a card bound with the default switch left as it
		// starts becomes the new default and is listed first.
		BackAccountActivity cards = cards();
		ListView lv = cards.findViewById(R.id.back_account_lv);
		assertEquals("中国建设银行 6217001234567890123   李兰 *\n", cardRows(lv));

		tap(cards, R.id.back_account_add_ll);
		BingdingBackcardActivity bind = Jobs.next(cards);
		// the bank is known from the number
		type(bind, R.id.bingding_backcard_number_et, "6222021234567890128");
		assertEquals("中国工商银行", text(bind, R.id.bingding_backcard_select_tv));
		type(bind, R.id.bingding_backcard_name_et, "李兰");
		tap(bind, R.id.bingding_backcard_sava_ll);
		// A successful bind closes the bind screen, and the list it returns to shows both cards.
		assertEquals("绑定成功", Jobs.toast());
		assertTrue(bind.isFinishing());
		assertEquals("中国工商银行 6222021234567890128   李兰 *\n中国建设银行 6217001234567890123   李兰\n",
				cardRows(lv));

		// the card no longer the default, its name edited and the switch left as it starts: it stays not the default
		tap(row(lv, "中国建设银行").findViewById(R.id.item_backaccount_edit_iv));
		// The edit icon opens the same bind screen, filled with that card.
		BingdingBackcardActivity edit = Jobs.next(cards);
		type(edit, R.id.bingding_backcard_name_et, "李岚");
		tap(edit, R.id.bingding_backcard_sava_ll);
		assertEquals("中国工商银行 6222021234567890128   李兰 *\n中国建设银行 6217001234567890123   李岚\n",
				cardRows(lv));

		row(lv, "中国建设银行").findViewById(R.id.item_backaccount_delect_ll).performClick();
		// Deleting asks first; nothing changes until the dialog is confirmed.
		assertEquals("确定要删除银行账号吗?", dialogText());
		confirm();
		assertEquals("删除成功", Jobs.toast());
		assertEquals("中国工商银行 6222021234567890128   李兰 *\n", cardRows(lv));
		// The server's list matches the screen: one card is left.
		assertEquals(1, server.state().bankCards.size());
		assertEquals("1", server.state().bankCards.get(0).nbank_id);
	}

	@Test
	public void unknownNumberTakesTheBankFromThePickerAndBadCardsAreRefused() throws Exception {
		BackAccountActivity cards = cards();
		tap(cards, R.id.back_account_add_ll);
		BingdingBackcardActivity bind = Jobs.next(cards);
		// This number matches no bank, so the label stays empty; the toasts that follow show the
		// order of the checks: bank, then name, then number format, then duplicate.
		type(bind, R.id.bingding_backcard_number_et, "6200001234567");
		tap(bind, R.id.bingding_backcard_sava_ll);
		assertEquals("请选择银行类型", Jobs.toast());
		tap(bind, R.id.bingding_backcard_select_ll);
		choose(bind, "招商银行");
		assertEquals("招商银行", text(bind, R.id.bingding_backcard_select_tv));
		tap(bind, R.id.bingding_backcard_sava_ll);
		assertEquals("请填写银行卡真实姓名", Jobs.toast());
		type(bind, R.id.bingding_backcard_name_et, "李兰");
		tap(bind, R.id.bingding_backcard_sava_ll);
		// The 13-digit number fails the format check only once a bank and a name are given.
		assertEquals("银行卡号格式不正确", Jobs.toast());
		// the number of the card bound already
		type(bind, R.id.bingding_backcard_number_et, "6217001234567890123");
		tap(bind, R.id.bingding_backcard_sava_ll);
		assertEquals("该银行卡已绑定", Jobs.toast());
		// not a default one: the seeded card stays the default
		type(bind, R.id.bingding_backcard_number_et, "6200001234567890");
		tap(bind, R.id.bingding_backcard_select_ll);
		choose(bind, "招商银行");
		// Tapping the switch turns it off from its starting state, so the card is saved with
		// is_default "N".
		tap(bind, R.id.bingding_backcard_def_iv);
		tap(bind, R.id.bingding_backcard_sava_ll);
		assertEquals("绑定成功", Jobs.toast());
		// Index 1 is the new card, after the seeded one.
		MallState.BankCard added = server.state().bankCards.get(1);
		assertEquals("招商银行", added.sname);
		assertEquals("N", added.is_default);
		assertEquals("Y", server.state().bankCards.get(0).is_default);
	}

	@Test
	public void cardsOpenedOfflineLoadOnASwipeOnceOnline() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that the network can be turned back on after the offline open.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		BackAccountActivity cards = Jobs.openAs(server.state(), "13800138000", BackAccountActivity.class);
		// Offline, the list shows no loading view.
		assertEquals(View.GONE, cards.findViewById(R.id.ll_load).getVisibility());
		shadowOf(cm).setActiveNetworkInfo(online);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(cards.findViewById(R.id.back_account_sw),
				"mListener")).onRefresh();
		// The refresh answers on a background thread; settle lets its result reach the list.
		Start.settle();
		assertEquals("中国建设银行 6217001234567890123   李兰 *\n",
				cardRows((ListView) cards.findViewById(R.id.back_account_lv)));
	}

	@Test
	public void aNumberOfABankTheMallDoesNotListIsNotBoundToTheBankOfAnEarlierNumber() throws Exception {
		// The bank label follows each number typed; a second number whose bank the mall does not
		// list must clear the bank found for the first one, so save asks for a bank and no card is
		// added.
		BackAccountActivity cards = cards();
		tap(cards, R.id.back_account_add_ll);
		BingdingBackcardActivity bind = Jobs.next(cards);
		type(bind, R.id.bingding_backcard_number_et, "6222021234567890128");
		assertEquals("中国工商银行", text(bind, R.id.bingding_backcard_select_tv));
		// 交通银行 is known from the number but is not one of the mall's banks
		type(bind, R.id.bingding_backcard_number_et, "6222601234567893");
		assertEquals("交通银行", text(bind, R.id.bingding_backcard_select_tv));
		type(bind, R.id.bingding_backcard_name_et, "李兰");
		tap(bind, R.id.bingding_backcard_sava_ll);
		assertEquals("请选择银行类型", Jobs.toast());
		// Only the seeded card is on the server.
		assertEquals(1, server.state().bankCards.size());
	}
}
