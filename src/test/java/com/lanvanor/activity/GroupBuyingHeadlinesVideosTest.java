/*
 * Checks the home page's group-buying, headlines and flower-shop video screens against seeded
 * server data, mostly through the text each screen shows. Most tests log in, tap a home button by
 * its label and take the opened screen with Jobs.next. They then switch category tabs or tap rows
 * and check either the shown texts or the intent the tap started. The last three tests build
 * single screens from hand-made intents instead.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Group buying, headlines and flower-shop videos, from the home page's buttons. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h1600dp")
public class GroupBuyingHeadlinesVideosTest {
	/**
	 * A fresh ServerRule per test, so edits to its state such as the group-buy change below stay
	 * inside one test.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// Static login fields are reset so each test logs in afresh.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	@Test
	public void groupBuyingShowsEachCategoryAndOpensARunningOne() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		tap(main, "团购");
		TheraiseabulkActivity group = Jobs.next(main);
		String texts = Jobs.texts(group);
		// The first category tab is shown on open, with its items and a progress percentage, while
		// an item of another category is absent.
		assertTrue(texts, texts.contains("鲜花团") && texts.contains("卡罗拉红玫瑰") && texts.contains("43%"));
		assertTrue(texts, texts.contains("西伯利亚白百合") && !texts.contains("龟背竹"));

		// Switching tab replaces the list with that category's items.
		tap(group, "绿植团");
		texts = Jobs.texts(group);
		assertTrue(texts, texts.contains("龟背竹") && texts.contains("多肉组合盆栽") && !texts.contains("卡罗拉红玫瑰"));
		assertFalse(texts, texts.contains("北欧玻璃花瓶")); // 不显示的团购
		tap(group, "龟背竹");
		// Tapping a running group buy starts the commodity details with the product id in npro_id.
		Intent details = shadowOf(group).getNextStartedActivity();
		assertEquals(CommodityDetailsActvity.class.getName(), details.getComponent().getClassName());
		assertEquals("105", details.getStringExtra("npro_id"));
	}

	@Test
	public void aGroupBuyWithoutATotalIsListed() throws Exception {
		// Entry 3 of the seeded group buys is given a zero total before login, and its row must
		// still be listed and show 0%.
		server.state().groupBuys.get(3).getAsJsonObject().addProperty("ntotal_count", "0"); // 龟背竹
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		tap(main, "团购");
		TheraiseabulkActivity group = Jobs.next(main);
		tap(group, "绿植团");
		String texts = Jobs.texts(group);
		assertTrue(texts, texts.contains("龟背竹") && texts.contains("0%"));
	}

	@Test
	public void anEndedGroupBuyOpensNothing() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		tap(main, "团购");
		TheraiseabulkActivity group = Jobs.next(main);
		// Ended group buys are still listed, marked 已结束.
		assertTrue(Jobs.texts(group).contains("已结束"));
		// Drains every activity started so far, so the null check below sees only what the tap
		// starts.
		while (shadowOf(group).getNextStartedActivity() != null) {
			// 之前打开的(权限请求)
		}
		tap(group, "戴安娜粉玫瑰"); // 售完的团购
		// An ended group buy starts nothing when tapped.
		assertNull(shadowOf(group).getNextStartedActivity());
	}

	@Test
	public void headlinesByCategoryAndReadingOneCountsARead() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		tap(main, "头条");
		FloaderHeadActivity head = Jobs.next(main);
		String texts = Jobs.texts(head);
		// The first headline category is shown on open, together with its read counts.
		assertTrue(texts, texts.contains("行业资讯") && texts.contains("斗南花市年宵花预售开启") && texts.contains("浏览342次"));

		tap(head, "养护知识");
		texts = Jobs.texts(head);
		assertTrue(texts, texts.contains("鲜切花醒花的三个步骤") && texts.contains("绿萝叶子发黄怎么办"));
		assertFalse(texts, texts.contains("斗南花市年宵花预售开启"));
		// Opening a headline shows the details page, which also lists headlines from the other
		// category.
		tap(head, "鲜切花醒花的三个步骤");
		FloaderHeadDetailsActivity details = Jobs.next(head);
		texts = Jobs.texts(details);
		assertTrue(texts, texts.contains("斗南花市年宵花预售开启") && texts.contains("绿萝叶子发黄怎么办"));
		// After the open, headline entry 1 on the server holds a read_count of 343.
		assertEquals(343, server.state().headlines.get(1).getAsJsonObject().get("read_count").getAsInt());
	}

	@Test
	public void aShortPageOfHeadlinesIsTheLastOne() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		tap(main, "头条");
		FloaderHeadActivity head = Jobs.next(main);
		ListView lv = head.findViewById(R.id.floader_head_lvs);
		String shown = Jobs.rows(lv);
		// The idle scroll event is fired by hand. The first page was short, so no further page is
		// loaded and the rows stay the same after settling.
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Start.settle();
		assertEquals(shown, Jobs.rows(lv));
	}

	@Test
	public void aFlowerShopVideoPlaysAndLeadsToItsProduct() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		tap(main, "花店视频");
		FlowershopVideoActivity videos = Jobs.next(main);
		String texts = Jobs.texts(videos);
		// Each video row shows its product name, and the seeded number 256 must appear somewhere
		// on the screen.
		assertTrue(texts, texts.contains("西伯利亚白百合") && texts.contains("龟背竹") && texts.contains("256"));

		tap(videos, "龟背竹");
		FlowershopDetailsActivity details = Jobs.next(videos);
		assertTrue(Jobs.texts(details).contains("88"));
		VideoView video = details.findViewById(R.id.flowershop_details_videoview);
		// The details page hands the server's video URL for product 105 to the VideoView.
		assertEquals("http://video.example/v/105.mp4", shadowOf(video).getVideoURIString());
		tap(details, "去购买");
		Intent product = shadowOf(details).getNextStartedActivity();
		assertEquals(CommodityDetailsActvity.class.getName(), product.getComponent().getClassName());
		assertEquals("105", product.getStringExtra("npro_id"));
	}

	@Test
	public void videoSearchFindsByNameAndSaysSoWhenEmpty() throws Exception {
		Jobs.startAs(server.state(), "13800138000");
		// Opened directly with an empty spro_name extra.
		FlowershopVideoActivity videos = Jobs.open(FlowershopVideoActivity.class, new Intent().putExtra("spro_name", ""));
		videos.findViewById(R.id.view_title_right_iv).performClick();
		FlowershopVideoSearchActivity search = Jobs.next(videos);
		EditText et = search.findViewById(R.id.flowershop_video_search_et);
		// An empty query only shows a toast.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入您想要搜索的视频", Jobs.toast());

		et.setText("百合");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Start.settle();
		String texts = Jobs.texts(search);
		// Searching matches by part of the name, so 百合 finds 西伯利亚白百合 and leaves out the other
		// video.
		assertTrue(texts, texts.contains("西伯利亚白百合") && !texts.contains("龟背竹"));

		et.setText("牡丹");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Start.settle();
		// A search with no match shows the empty-list hint.
		assertTrue(Jobs.texts(search).contains("没有找到相关的视频哦~"));
	}

	@Test
	public void aPostsVideoPlaysFromTheNetwork() throws Exception {
		// With the 网络 extra set to Y, the screen must pass video_url itself to the VideoView.
		Intent intent = new Intent().putExtra("video_url", "http://video.example/v/103.mp4").putExtra("网络", "Y");
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		VideoView view = video.findViewById(R.id.videoview);
		assertEquals("http://video.example/v/103.mp4", shadowOf(view).getVideoURIString());
	}

	@Test
	public void picturesPageWithTheirIndicator() throws Exception {
		// Both pager classes get the same two URLs with image_index 1, the second image. The
		// indicator counts from 1, so it reads 2/2.
		for (Class<? extends Activity> pager : Arrays.asList(ImagePagerActivity.class, ImagePagerActivitys.class)) {
			Intent intent = new Intent().putExtra("image_index", 1).putStringArrayListExtra("image_urls",
					new ArrayList<String>(Arrays.asList("http://images.example/p/101.png", "http://images.example/p/102.png")));
			Activity a = Jobs.open(pager, intent);
			TextView indicator = a.findViewById(R.id.photoview_image_pager_indicator_tv);
			assertEquals(pager.getSimpleName(), "2/2", indicator.getText().toString());
			a.findViewById(R.id.image_pager_return_ll).performClick();
			// The return button finishes the pager.
			assertTrue(a.isFinishing());
		}
	}
}
