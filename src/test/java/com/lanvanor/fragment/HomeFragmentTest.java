/*
 * Drives the home tab of MainActivity under Robolectric against a ServerRule whose MallState both
 * seeds what the screens load and records what the app changes, so each test taps views and then
 * checks both the shown text and that state. The first test goes from the home sections to a
 * module's recommendation list, then to the 鲜花 category page, where it adds one unit of a product
 * to the cart and switches subcategory. The second test uses the roses helper to open the same
 * page and check the quantity popup's input checks, that minus at one removes the line, and that
 * an account whose shop is uncertified cannot add.
 */
package com.lanvanor.fragment;

import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.texts;
import static com.lanvanor.Jobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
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
import org.robolectric.annotation.ConscryptMode;

/** The home tab: its sections, a module's recommendations, a category page and adding to the cart from it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeFragmentTest {
	/**
	 * JUnit creates a new test instance for each test method, so each test gets its own server and
	 * state, and cart changes do not carry between the tests.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// GlobalParams fields are static and outlive the test instance, so the login token, user
		// id and shop status are cleared before every start.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		GlobalParams.is_shop = null;
	}

	@Test
	public void sectionsModulesAndACategoryPageThatAddsToTheCart() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		String home = Jobs.texts(main);
		assertTrue(home, home.contains("推荐\n鲜花\n绿植\n花艺用品"));
		assertTrue(home, home.contains("[行业资讯] 斗南花市年宵花预售开启"));
		assertTrue(home, home.contains("云花园") && home.contains("昆明斗南云仓"));
		assertTrue(home, home.contains("精选推荐\n新品上市"));
		// Picking the module by its text swaps the recommendation list, and the check that one
		// product is now absent shows that the list was replaced, not extended.
		tap(withText(main.findViewById(R.id.home_mukuai_rv), "新品上市"));
		String tuijian = texts(main.findViewById(R.id.home_tuijian_rv));
		assertTrue(tuijian, tuijian.contains("戴安娜粉玫瑰") && tuijian.contains("多肉组合盆栽")
				&& !tuijian.contains("卡罗拉红玫瑰"));

		// Opening the category fills two lists: subcategories on the left and, on the right, the
		// products of the first subcategory, which is selected without a tap.
		tap(withText(main.findViewById(R.id.home_menu_rv), "鲜花"));
		ListView left = main.findViewById(R.id.home_caidan_left_lv);
		ListView right = main.findViewById(R.id.home_caidan_right_lv);
		assertEquals("玫瑰\n百合\n", texts(left));
		String products = texts(right);
		assertTrue(products, products.contains("卡罗拉红玫瑰") && products.contains("红色 A级\n(120)\n¥45.00\n(扎)"));

		// 加一扎 红色 A级 (昆明斗南云仓)
		MallState state = server.state();
		MallState.CartLine line = state.cartLine(state.userByPhone("13800138000"), "1001");
		// The seed may already hold this line, so the expected count is taken relative to it, and
		// a missing line counts as 0.
		int before = line == null ? 0 : line.nnum;
		// getChildAt only reaches rows that are laid out, so this is the first visible product
		// row, and its plus button adds one unit.
		tap(right.getChildAt(0).findViewById(R.id.item_menus_jia_iv));
		assertEquals("添加购物车成功", Jobs.toast());
		// The line is looked up again rather than read from line, which is null when the tap
		// creates it; for example, 0 before makes 1 here.
		assertEquals(before + 1, state.cartLine(state.userByPhone("13800138000"), "1001").nnum);
		TextView count = right.getChildAt(0).findViewById(R.id.item_menus_tv5);
		assertEquals(View.VISIBLE, count.getVisibility());
		// The row's counter appears and shows the new total, for example "1" when the cart held
		// none before.
		assertEquals(String.valueOf(before + 1), count.getText().toString());

		// Selecting the second subcategory reloads the right list, so it is read only after
		// Start.settle.
		left.performItemClick(left.getChildAt(1), 1, 1);
		Start.settle();
		products = texts(right);
		assertTrue(products, products.contains("西伯利亚白百合") && !products.contains("卡罗拉红玫瑰"));
	}

	/** The category page of 鲜花 for the account logged in; its product list. */
	private ListView roses(String phone) throws Exception {
		MainActivity main = Jobs.startAs(server.state(), phone);
		tap(withText(main.findViewById(R.id.home_menu_rv), "鲜花"));
		return (ListView) main.findViewById(R.id.home_caidan_right_lv);
	}

	@Test
	public void quantityPopupChecksStockMinusTakesTheLineOutAndAnUncertifiedShopCannotAdd() throws Exception {
		MallState state = server.state();
		MallState.User user = state.userByPhone("13800138000");
		MallState.CartLine line = state.cartLine(user, "1001");
		(line != null ? line : state.newCartLine(user, "1001")).nnum = 1;
		ListView right = roses("13800138000");
		tap(right.getChildAt(0).findViewById(R.id.item_menus_jia_iv));// 2
		TextView count = right.getChildAt(0).findViewById(R.id.item_menus_tv5);
		// Tapping the counter opens the quantity popup prefilled with the current count.
		tap(count);
		View pw = popup();
		EditText number = pw.findViewById(R.id.pw_number_et);
		assertEquals("2", number.getText().toString());
		// The confirm button checks the input in order: empty, more than stock (121 against the
		// 120 shown on the page), then not a whole number (2.5), with a toast for each.
		number.setText("");
		tap(pw.findViewById(R.id.pw_number_confirm_tv));
		assertEquals("请输入数量", Jobs.toast());
		number.setText("121");
		tap(pw.findViewById(R.id.pw_number_confirm_tv));
		assertEquals("数量大于商品库存数量，无法添加", Jobs.toast());
		number.setText("2.5");
		tap(pw.findViewById(R.id.pw_number_confirm_tv));
		assertEquals("请输入正确的数量", Jobs.toast());
		number.setText("1");
		tap(pw.findViewById(R.id.pw_number_confirm_tv));
		// A valid entry replaces the count on the server rather than adding to it: 2 becomes 1.
		assertEquals(1, state.cartLine(user, "1001").nnum);
		// Minus at a count of 1 deletes the cart line instead of leaving 0, and the row's counter
		// is hidden.
		tap(right.getChildAt(0).findViewById(R.id.item_menus_jian_iv));
		assertNull(state.cartLine(user, "1001"));
		assertEquals(View.INVISIBLE, right.getChildAt(0).findViewById(R.id.item_menus_tv5).getVisibility());

		// Cleared again before logging in as the second account, so the first account's shop
		// status is not reused.
		GlobalParams.is_shop = null;
		right = roses("13900139000");
		tap(right.getChildAt(0).findViewById(R.id.item_menus_jia_iv));
		// This account's shop is uncertified, so the tap is refused with a toast and no cart line
		// is created.
		assertEquals("当前店铺未审核，请先审核后才能加入购物车", Jobs.toast());
		assertNull(state.cartLine(state.userByPhone("13900139000"), "1001"));
	}
}
