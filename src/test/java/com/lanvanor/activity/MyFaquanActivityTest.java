/*
 * Robolectric tests of the posts screens opened from the my tab as 13800138000: the earnings
 * total, the sent list with its hide, edit, earnings and delete actions, and the bought list. Each
 * action is read back both from the redrawn row and from the server's post records. The tests rely
 * on the seeded posts: six in all, three of them in this account's sent list. Post 7004 is the
 * shop post and 7005 is the refused one.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

/** My posts (我的发圈): earnings, sent posts shown or hidden, edited or deleted, bought posts. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyFaquanActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		// TUIJIAN is a static too, and is emptied along with the login fields.
		GlobalParams.TUIJIAN = "";
	}

	/** 我的发圈, opened from the my tab of the app started as 13800138000. */
	private MyFaquanActivity myPosts() throws Exception {
		return fromMyTab(server.state(), "13800138000", R.id.my_body_faquan_ll);
	}

	/**
	 * Row count of a screen's list, read from its adapter rather than from laid-out children.
	 */
	private static int count(Activity screen, int list) {
		return ((ListView) screen.findViewById(list)).getAdapter().getCount();
	}

	@Test
	public void myPostsShowEarningsSentPostsToHideAndBoughtPosts() throws Exception {
		MallState state = server.state();
		MyFaquanActivity mine = myPosts();
		// The earnings total equals the single +3.00 purchase shown on the shop post's earnings
		// page.
		assertEquals("3.00", text(mine, R.id.my_faquan_money_tv));

		mine.findViewById(R.id.my_faquan_yifa_ll).performClick();
		MyFaquanYifaActivity sent = Jobs.next(mine);
		assertEquals(3, count(sent, R.id.materialcircle_lv));
		View failed = row(sent, R.id.materialcircle_lv, "加微信领花材优惠");
		// A refused post shows the server's refusal reason on its row.
		assertEquals("内容含有联系方式，请修改后重新提交", text(failed, R.id.item_materlaicrcle_statesss_tv));
		View shop = row(sent, R.id.materialcircle_lv, "门店新到一批卡罗拉，欢迎来选");
		assertEquals("已通过", text(shop, R.id.item_materlaicrcle_focus_tv));
		assertEquals("隐藏", text(shop, R.id.item_materlaicrcle_isxianshi_tv));
		// Hiding flips the label to 显示 and sets is_visual to N on post 7004 only; every other post
		// stays Y.
		shop.findViewById(R.id.item_materlaicrcle_isxianshi_tv).performClick();
		Start.settle();
		assertEquals("已隐藏", Jobs.toast());
		assertEquals("显示", text(row(sent, R.id.materialcircle_lv, "门店新到一批卡罗拉，欢迎来选"),
				R.id.item_materlaicrcle_isxianshi_tv));
		for (MallState.Post p : state.posts) {
			assertEquals(p.ninfo_id.equals("7004") ? "N" : "Y", p.is_visual);
		}

		mine.findViewById(R.id.my_faquan_yigou_ll).performClick();
		// The bought screen is kept as a plain Activity, since only its views are read.
		Activity bought = Jobs.next(mine);
		View lily = row(bought, R.id.my_faquan_yigou_lv, "白百合配北欧花瓶，简约又好看");
		assertEquals("¥5.00", text(lily, R.id.item_mater_yigou_money_tv));
		assertEquals("花友", text(lily, R.id.item_mater_yigou_name_tv));
		assertEquals("下单于:2026-11-28 20:02:00", text(lily, R.id.item_mater_yigou_time_tv));
	}

	@Test
	public void aRefusedPostIsEditedAndApprovedAPendingOneDeleted() throws Exception {
		MallState state = server.state();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MyFaquanActivity mine = myPosts();
		mine.findViewById(R.id.my_faquan_yifa_ll).performClick();
		MyFaquanYifaActivity sent = Jobs.next(mine);
		row(sent, R.id.materialcircle_lv, "加微信领花材优惠").findViewById(R.id.item_materlaicrcle_update_tv).performClick();
		SendMaterlcircleActivity edit = Jobs.next(sent);
		EditText title = edit.findViewById(R.id.send_materlcircle_et);
		assertEquals("加微信领花材优惠", title.getText().toString());
		title.setText("花材优惠，到店领取");
		// Publishing the edit brings back an approved post that still has its one picture. The
		// count stays at six, so the edit updated 7005 rather than adding a post.
		edit.findViewById(R.id.send_materlcircle_fabiao_tv).performClick();
		Start.settle();
		assertEquals("修改成功", Jobs.toast());
		MallState.Post post = null;
		for (MallState.Post p : state.posts) {
			post = p.ninfo_id.equals("7005") ? p : post;
		}
		assertEquals("花材优惠，到店领取 审核成功 1", post.stitle + " " + post.sstatus + " " + post.pics.size());
		assertEquals(6, state.posts.size());
		assertEquals("已通过", text(row(sent, R.id.materialcircle_lv, "花材优惠，到店领取"), R.id.item_materlaicrcle_focus_tv));

		// the earnings of a post; a post waiting for review deleted
		row(sent, R.id.materialcircle_lv, "门店新到一批卡罗拉，欢迎来选").findViewById(R.id.item_materlaicrcle_zijin_iv).performClick();
		// The earnings icon opens that post's purchases, one line each with buyer, time and share.
		Activity earnings = Jobs.next(sent);
		assertTrue(Jobs.texts(earnings), Jobs.texts(earnings).contains("花友\n下单于2026-11-27 12:01:00\n+3.00"));
		// Deleting the pending post asks for confirmation, then removes it from the list (3 to 2)
		// and from the server (6 to 5).
		row(sent, R.id.materialcircle_lv, "多肉拼盘新品上架").findViewById(R.id.item_materlaicrcle_delect_tv).performClick();
		confirm();
		assertEquals("删除成功", Jobs.toast());
		assertEquals(2, count(sent, R.id.materialcircle_lv));
		assertEquals(5, state.posts.size());
	}

	@Test
	public void anEditedVideoPostKeepsItsVideo() throws Exception {
		MallState state = server.state();
		MallState.Post post = null;
		for (MallState.Post p : state.posts) {
			post = p.ninfo_id.equals("7005") ? p : post;
		}
		// Turns 7005 into a video post before the screens load: its pictures are removed and its
		// video and cover URLs are set.
		post.pics.clear();
		post.svideourls = "http://images.example/circle/7005.mp4";
		post.svideopicurls = "http://images.example/circle/7005-cover.png";
		MyFaquanActivity mine = myPosts();
		mine.findViewById(R.id.my_faquan_yifa_ll).performClick();
		MyFaquanYifaActivity sent = Jobs.next(mine);
		row(sent, R.id.materialcircle_lv, "加微信领花材优惠").findViewById(R.id.item_materlaicrcle_update_tv).performClick();
		SendMaterlcircleActivity edit = Jobs.next(sent);
		((EditText) edit.findViewById(R.id.send_materlcircle_et)).setText("花材优惠，到店领取");
		edit.findViewById(R.id.send_materlcircle_fabiao_tv).performClick();
		Start.settle();
		assertEquals("修改成功", Jobs.toast());
		// Saving only a new title must leave both video URLs on the server record as they were.
		assertEquals("http://images.example/circle/7005.mp4 http://images.example/circle/7005-cover.png",
				post.svideourls + " " + post.svideopicurls);
	}
}
