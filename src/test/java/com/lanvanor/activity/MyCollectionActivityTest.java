/*
 * Robolectric tests of the collection, collection-search and footprint screens, each opened from
 * the my tab as 13800138000 against the mall held by ServerRule. Every cancel or delete is checked
 * twice: in the redrawn list, and in the server's collects or footprints. That way, a change that
 * only shows on screen fails. Deletions pass through a confirm dialog and report by toast.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.rows;
import static com.lanvanor.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.Collect;
import com.lanvanor.server.MallState.Footprint;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Collected products and packages (list, search, cancel) and footprints (by day, delete one or those picked). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyCollectionActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	/**
	 * This test's server state, taken from the rule in setUp so tests can read or seed it
	 * directly.
	 */
	private MallState state;

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		state = server.state();
	}

	/**
	 * Counts the collects whose nuser_id is 1001, the user whose three collects the list shows.
	 * Collects of other users are skipped.
	 */
	private int collected() {
		int n = 0;
		for (Collect c : state.collects) {
			n += c.nuser_id.equals("1001") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void collectionsAreListedFoundAndCancelled() throws Exception {
		MyCollectionActivity collections = fromMyTab(state, "13800138000", R.id.my_body_collect_ll);
		ListView lv = collections.findViewById(R.id.my_collect_lv);
		String shown = rows(lv);
		// The shown rows are the assertion message, so a failure prints them. The package row
		// comes first, and a product row shows name, spec and price.
		assertTrue(shown, lv.getAdapter().getCount() == 3 && shown.startsWith("玫瑰百合固定套餐") && shown.contains("多肉组合盆栽")
				&& shown.contains("西伯利亚白百合 10枝/扎 多头 ¥68.00"));
		tap(row(lv, "多肉组合盆栽").findViewById(R.id.item_collect_cancel_ll));
		confirm();
		assertEquals("取消收藏成功", Jobs.toast());
		// Three collects minus the cancelled one leaves 2 on the server, and the list redraws
		// without that row.
		assertEquals(2, collected());
		assertFalse(rows(lv), rows(lv).contains("多肉组合盆栽"));

		tap(collections.findViewById(R.id.my_collect_search_iv));
		MyCollectSearchActivity search = Jobs.next(collections);
		EditText box = search.findViewById(R.id.title_input_et);
		// Firing the search action on an empty box is refused with a toast.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入您想要搜索的关键字", Jobs.toast());
		box.setText("百合");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Settling lets the search answer arrive before the results list is read.
		Start.settle();
		ListView found = search.findViewById(R.id.my_collect_lv);
		assertTrue(rows(found), found.getAdapter().getCount() == 1 && rows(found).contains("西伯利亚白百合"));
		box.setText("花瓶");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Start.settle();
		// A keyword that matches nothing empties the same list instead of keeping the previous
		// result.
		assertEquals(0, found.getAdapter().getCount());
	}

	@Test
	public void aCollectionCancelledWithoutANetworkSaysSoAndStays() throws Exception {
		MyCollectionActivity collections = fromMyTab(state, "13800138000", R.id.my_body_collect_ll);
		ListView lv = collections.findViewById(R.id.my_collect_lv);
		// Setting the shadow's active network to null makes the screen see no connection. The
		// cancel then stops at a toast, and all three collects stay.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		tap(row(lv, "多肉组合盆栽").findViewById(R.id.item_collect_cancel_ll));
		confirm();
		assertEquals("网络不可用", Jobs.toast());
		assertEquals(3, collected());
	}

	@Test
	public void footprintsByDayAreDeletedOneOrThosePicked() throws Exception {
		MyFootprintActivity footprints = fromMyTab(state, "13800138000", R.id.my_body_footprint_ll);
		ListView days = footprints.findViewById(R.id.my_footprint_lv);
		assertEquals(2, days.getAdapter().getCount());
		// Footprints are grouped into one row per day, newest first, and each row holds its own
		// product list.
		assertEquals("2026-12-10 \n2026-12-08 \n", rows(days));
		// Building the first day's row through the adapter reaches its inner list without any
		// layout.
		ListView first = days.getAdapter().getView(0, null, days).findViewById(R.id.item_footprint_lv);
		assertTrue(rows(first), rows(first).startsWith("戴安娜粉玫瑰 20枝/扎 42.00") && rows(first).contains("龟背竹"));
		// Outside manage mode, the title offers 管理 and no delete action shows.
		assertTrue(Jobs.texts(footprints).contains("管理"));
		assertFalse(Jobs.texts(footprints).contains("删除"));
		tap(row(first, "龟背竹").findViewById(R.id.item_collect_cancel_ll));
		confirm();
		assertEquals("删除足迹成功", Jobs.toast());
		// No footprint of product 105 may remain on any day.
		for (Footprint f : state.footprints) {
			assertFalse(f.npro_id.equals("105"));
		}

		// Manage mode shows the checkable list. Deleting with nothing checked is refused.
		tap(footprints.findViewById(R.id.my_footprint_complete_tv));
		tap(footprints.findViewById(R.id.my_footprint_all_cancel_tv));
		assertEquals("请至少选择一条记录", Jobs.toast());
		ListView picked = footprints.findViewById(R.id.my_footprint_lvs);
		((CheckBox) row(picked, "多肉组合盆栽").findViewById(R.id.item_collect_manager_select_iv)).setChecked(true);
		// Only the checked row is deleted. One footprint, of product 102, remains both on the
		// server and in the list.
		tap(footprints.findViewById(R.id.my_footprint_all_cancel_tv));
		confirm();
		assertEquals("删除足迹成功", Jobs.toast());
		assertEquals(1, state.footprints.size());
		assertEquals("102", state.footprints.get(0).npro_id);
		assertTrue(rows(picked), picked.getAdapter().getCount() == 1 && rows(picked).contains("戴安娜粉玫瑰"));
	}
}
