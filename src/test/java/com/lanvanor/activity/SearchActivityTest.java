/*
 * Drives the search flow, where SearchActivity takes a keyword through the edit text's search
 * action and opens SearchResultActivity. There the waterfall list, the sort tabs and the
 * right-hand filter panel are checked by the product names its adapter holds. results reads
 * SearchResultAdapter's data list rather than views, so cards outside the screen still count.
 * Other tests cover the home tab's zone grid opening SearchResultActivityS, the saved keyword
 * history and the Gundongceshi page.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.type;
import static com.lanvanor.Jobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.adapter.SearchResultAdapter;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.ListInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Search from the home tab: hot words, a keyword's results, sorting and the filter drawer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// Static fields outlive each test; title is cleared along with the session so every screen
		// starts without a leftover value.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		GlobalParams.title = null;
	}

	/** The product names the result list holds, in its order (only the first few cards fit the screen). */
	private static String results(Activity activity) {
		// The names follow the adapter's order whether or not a card has been laid out.
		RecyclerView rv = activity.findViewById(R.id.rv_waterfall);
		StringBuilder names = new StringBuilder();
		for (ListInfo info : ((SearchResultAdapter) rv.getAdapter()).getDataList()) {
			names.append(info.getSpro_name()).append(' ');
		}
		// Names are space separated; trim drops the trailing space, and an empty list yields an
		// empty string.
		return names.toString().trim();
	}

	private static void search(Activity activity, int id, String keyword) throws Exception {
		EditText et = activity.findViewById(id);
		et.setText(keyword);
		// IME_ACTION_SEARCH runs the same path as the keyboard's search key, and settle lets the
		// request and any started screen complete.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Start.settle();
	}

	@Test
	public void keywordSearchSortsByPriceAndFiltersByBrand() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		tap(main.findViewById(R.id.home_search_ll));
		SearchActivity search = Jobs.next(main);
		String texts = Jobs.texts(search);
		// Joined texts keep layout order, so the newline-separated run checks both the words and
		// their order.
		assertTrue(texts, texts.contains("多肉\n玫瑰\n花瓶\n百合\n观叶植物"));// 热门: 按销量

		search(search, R.id.search_et, "花");
		SearchResultActivity result = Jobs.next(search);
		// Without a sort, four products match the single-character keyword, in the order the
		// results arrive.
		assertEquals("卡罗拉红玫瑰 戴安娜粉玫瑰 西伯利亚白百合 北欧玻璃花瓶", results(result));
		tap(result.findViewById(R.id.search_result_tb3_ll));// 价格升序
		// After the price tab the vase is first and the lily last, so they are the cheapest and
		// dearest of the four.
		assertEquals("北欧玻璃花瓶 卡罗拉红玫瑰 戴安娜粉玫瑰 西伯利亚白百合", results(result));

		// The fourth tab opens the filter panel; a brand's checkbox sits in the same item as its
		// name, so it is reached through the name's parent.
		tap(result.findViewById(R.id.search_result_tb4_ll));
		View brand = withText(result.findViewById(R.id.result_right_gv1), "雅致花艺");
		tap(((View) brand.getParent()).findViewById(R.id.item_select_english_cb));
		tap(result.findViewById(R.id.result_right_confirm_tv));
		// Only two of the four carry that brand, and the ascending price order survives the
		// filter.
		assertEquals("北欧玻璃花瓶 西伯利亚白百合", results(result));

		View card = withText(result.findViewById(R.id.rv_waterfall), "西伯利亚白百合");
		// Climbs from the name to the card root, the view whose tap opens the details screen.
		while (card.getId() != R.id.item_commom_ponteres_ll) {
			card = (View) card.getParent();
		}
		tap(card);
		Intent details = shadowOf(result).getNextStartedActivity();
		assertEquals(CommodityDetailsActvity.class.getName(), details.getComponent().getClassName());
		// The lily's product id, 103, is handed to CommodityDetailsActvity as npro_id.
		assertEquals("103", details.getStringExtra("npro_id"));
	}

	@Test
	public void emptyKeywordNothingFoundPriceCapAndTheSavedHistory() throws Exception {
		SearchActivity search = Jobs.open(SearchActivity.class, new Intent());
		// An empty keyword is refused with a toast and starts no screen.
		search(search, R.id.search_et, "");
		assertEquals("请输入您想找的商品", Jobs.toast());
		assertNull(shadowOf(search).getNextStartedActivity());

		search(search, R.id.search_et, "郁金香");
		SearchResultActivity result = Jobs.next(search);
		// A keyword with no match shows the tips text in place of results.
		assertEquals("没有找到相关的商品哦~", text(result, R.id.tips_tv));
		// The result screen has its own input, title_input_et, which searches again without
		// leaving the screen.
		search(result, R.id.title_input_et, "玫瑰");
		assertEquals("卡罗拉红玫瑰 戴安娜粉玫瑰", results(result));
		// Only the upper price bound is set; at 40 it keeps the cheaper of the two roses.
		type(result, R.id.result_right_monet1_et, "40");// 最高价
		tap(result.findViewById(R.id.result_right_confirm_tv));
		assertEquals("卡罗拉红玫瑰", results(result));

		// 历史: 新的在前, 点一下再搜
		search(search, R.id.search_et, "百合");
		// The started result is taken off the queue so the next read returns the intent from the
		// history tap.
		shadowOf(search).getNextStartedActivity();
		tap(withText(search.findViewById(R.id.flowlayout_history_fl), "郁金香"));
		assertEquals("郁金香", shadowOf(search).getNextStartedActivity().getStringExtra("skeyword"));
		String history = Jobs.texts(search);
		// Tapping an older history entry does not move it forward: the later search stays first.
		assertTrue(history, history.contains("百合\n郁金香"));
	}

	@Test
	public void aZoneFromTheHomeTabListsItsTradeUnderItsNameBySales() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		GridView zones = main.findViewById(R.id.home_buttonsh_gv);
		// performItemClick is given the grid's second child and position 1.
		zones.performItemClick(zones.getChildAt(1), 1, 1);// 办公绿植
		SearchResultActivityS zone = Jobs.next(main);
		// The zone screen titles itself with the zone's trade and lists that trade's products.
		assertEquals("绿植", text(zone, R.id.view_title_text));
		assertEquals("多肉组合盆栽 龟背竹", results(zone));
		tap(zone.findViewById(R.id.search_result_tb3_ll));
		tap(zone.findViewById(R.id.search_result_tb3_ll));// 价格降序
		// The second tap on the price tab reverses the order to descending.
		assertEquals("龟背竹 多肉组合盆栽", results(zone));
	}

	@Test
	public void theScrollTestPageShowsTheFirstPageOfAllProducts() throws Exception {
		Gundongceshi page = Jobs.open(Gundongceshi.class, new Intent());
		// The first page holds all six seeded products in the list's order.
		assertEquals("卡罗拉红玫瑰 戴安娜粉玫瑰 西伯利亚白百合 多肉组合盆栽 龟背竹 北欧玻璃花瓶", results(page));
		assertTrue(Jobs.texts(page).contains("卡罗拉红玫瑰"));
	}
}
