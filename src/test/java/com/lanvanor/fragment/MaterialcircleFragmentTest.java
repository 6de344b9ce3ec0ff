/*
 * Exercises the material circle tab, whose feed of posts comes from the MallState seed, and checks
 * every like, collect, follow, purchase and download both on screen and in the lists the state
 * records (infoMarks, bills, postApplies). The helpers start the app on the tab, click a menu
 * entry of the tab, and reach the pay screen of a paid post by confirming its dialog; Jobs.next
 * then hands each newly started activity to the next step. A successful balance payment lowers the
 * balance, records a bill and unlocks the download, while a wrong password or a cancelled Alipay
 * payment leaves the post unpaid. Other tests cover the recommended tab, search, a headline
 * category, a product's posts and an author's page.
 */
package com.lanvanor.fragment;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.dialogText;
import static com.lanvanor.Jobs.payPassword;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.startOn;
import static com.lanvanor.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.activity.FaquanPayOrderActivity;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The material circle tab: the feed, likes, collects, follows and the paid download of a post. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MaterialcircleFragmentTest {
	/**
	 * JUnit builds a new instance for each test, so every test starts from a freshly seeded server
	 * state.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// The static GlobalParams values outlive each test, so the token, the user id and TUIJIAN
		// are emptied before every start.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		GlobalParams.TUIJIAN = "";
	}

	/** The app started as 13800138000 showing the circle tab. */
	private MainActivity circle() throws Exception {
		// startOn logs in with the given account and switches to the tab whose view id is passed.
		return startOn(server.state(), "13800138000", R.id.main_tab_material_ll);
	}

	/** From the feed, asks to buy the post and opens the pay screen the app starts. */
	private FaquanPayOrderActivity payScreen(MainActivity main, String title) throws Exception {
		// For a post that is paid and not yet bought, the save button first asks for payment;
		// confirm() returns the dialog's message, and after confirming, the started pay activity
		// is taken with Jobs.next.
		row(main, R.id.materialcircle_lv, title).findViewById(R.id.item_materlaicrcle_sava_sucai_ll).performClick();
		assertTrue(confirm().startsWith("此素材需要付费"));
		return Jobs.next(main);
	}

	/** Taps the circle tab's menu entry at the position. */
	private static void menu(MainActivity main, int position) throws Exception {
		RecyclerView menu = main.findViewById(R.id.materialcircle_menu_rv);
		// findViewHolderForAdapterPosition returns null for an entry that is not laid out, so
		// position must be a visible menu entry; Start.settle lets the feed reload before the
		// caller reads it.
		menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_home_menu_tv).performClick();
		Start.settle();
	}

	@Test
	public void likesCollectsAndFollowsChangeWhatShowsBack() throws Exception {
		MallState state = server.state();
		MainActivity main = circle();
		String rose = "红玫瑰花束包装教程：三步做出高级感";
		// The seed gives this post 2 likes: one tap makes 3, and a second tap on the same button
		// removes the like, back to 2.
		assertEquals("2", text(row(main, R.id.materialcircle_lv, rose), R.id.item_materlaicrcle_dianzan_tv));
		// The row is looked up again after each settle rather than kept, because the feed may have
		// been rebuilt.
		row(main, R.id.materialcircle_lv, rose).findViewById(R.id.item_materlaicrcle_dianzan_ll).performClick();
		Start.settle();
		assertEquals("点赞成功", Jobs.toast());
		assertEquals("3", text(row(main, R.id.materialcircle_lv, rose), R.id.item_materlaicrcle_dianzan_tv));
		row(main, R.id.materialcircle_lv, rose).findViewById(R.id.item_materlaicrcle_dianzan_ll).performClick();
		Start.settle();
		assertEquals("已取消点赞", Jobs.toast());
		assertEquals("2", text(row(main, R.id.materialcircle_lv, rose), R.id.item_materlaicrcle_dianzan_tv));

		row(main, R.id.materialcircle_lv, rose).findViewById(R.id.item_materlaicrcle_collect_iv).performClick();
		Start.settle();
		assertEquals("收藏成功", Jobs.toast());
		// The newest InfoMark is the last one; its post id, user id and type are joined with
		// spaces so that one comparison checks all three.
		MallState.InfoMark collect = state.infoMarks.get(state.infoMarks.size() - 1);
		assertEquals("7001 1001 收藏", collect.ninfo_id + " " + collect.nuser_id + " " + collect.stype);

		// the 关注 tab shows the posts of the authors followed: none yet, then 花艺师阿雅's
		menu(main, 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_hint).getVisibility());
		// Position 2 shows the post again so that its author can be followed from there.
		menu(main, 2);
		row(main, R.id.materialcircle_lv, rose).findViewById(R.id.item_materlaicrcle_focus_tv).performClick();
		Start.settle();
		assertEquals("关注成功", Jobs.toast());
		assertEquals("关注中", text(row(main, R.id.materialcircle_lv, rose), R.id.item_materlaicrcle_focus_tv));
		menu(main, 0);
		ListView feed = main.findViewById(R.id.materialcircle_lv);
		// After the follow, the follow tab holds exactly that author's one post, and row() finds
		// it.
		assertEquals(1, feed.getAdapter().getCount());
		row(main, R.id.materialcircle_lv, rose);

		// one's own post: the app refuses at once
		menu(main, 2);
		View mine = row(main, R.id.materialcircle_lv, "门店新到一批卡罗拉，欢迎来选");
		mine.findViewById(R.id.item_materlaicrcle_focus_tv).performClick();
		assertEquals("当前不能关注自己", Jobs.toast());
		// Collecting one's own post is refused the same way as following, with a toast and no
		// settle.
		mine.findViewById(R.id.item_materlaicrcle_collect_iv).performClick();
		assertEquals("当前不能收藏自己", Jobs.toast());
	}

	@Test
	public void recommendedTabPutsTheMostLikedFirstAndSearchFiltersByTitle() throws Exception {
		MainActivity main = circle();
		ListView feed = main.findViewById(R.id.materialcircle_lv);
		menu(main, 1);
		// getView(0, null, feed) builds the first row from the adapter, so the check does not
		// depend on which rows are laid out; the most-liked post must come first.
		assertEquals("红玫瑰花束包装教程：三步做出高级感", text(feed.getAdapter().getView(0, null, feed),
				R.id.item_materlaicrcle_content_tv));
		EditText search = main.findViewById(R.id.taocan_details_et);
		search.setText("百合");
		// Sending IME_ACTION_SEARCH starts the search as the keyboard's search key would; after
		// settling, only the one title with 百合 is left.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Start.settle();
		assertEquals(1, feed.getAdapter().getCount());
		View lily = row(main, R.id.materialcircle_lv, "白百合配北欧花瓶，简约又好看");
		// bought already (seed): its pictures open; the linked products, package and brand show
		assertEquals("素材费用¥5.00", text(lily, R.id.item_materlaicrcle_mianfeisucai_tv));
		ListView meals = lily.findViewById(R.id.item_materlaicrcle_taocan_lv);
		// The post's package list holds one entry and its product list holds two.
		assertEquals(1, meals.getAdapter().getCount());
		ListView pros = lily.findViewById(R.id.item_materlaicrcle_tuijian_lv);
		assertEquals(2, pros.getAdapter().getCount());
	}

	@Test
	public void aHeadlineCategoryOfTheMenuListsItsHeadlinesWithTheirLikes() throws Exception {
		MallState state = server.state();
		MainActivity main = circle();
		RecyclerView menu = main.findViewById(R.id.materialcircle_menu_rv);
		// The menu holds six entries; position 4 is a headline category whose list,
		// materialcircle_faquanlv, shows two headlines.
		assertEquals(6, menu.getAdapter().getItemCount());
		menu(main, 4);
		ListView heads = main.findViewById(R.id.materialcircle_faquanlv);
		assertEquals(2, heads.getAdapter().getCount());
		View care = heads.getAdapter().getView(0, null, heads);
		assertEquals("鲜切花醒花的三个步骤", text(care, R.id.item_floader_head_tv1));
		assertEquals("0", text(care, R.id.dianzan_tv));
		care.findViewById(R.id.dianzan_ll).performClick();
		Start.settle();
		assertEquals("点赞成功", Jobs.toast());
		MallState.InfoMark like = state.infoMarks.get(state.infoMarks.size() - 1);
		// The like is recorded against headline id 2 for user 1001, and the count on the rebuilt
		// first row goes from 0 to 1.
		assertEquals("2 1001 点赞", like.ninfo_id + " " + like.nuser_id + " " + like.stype);
		// the list was reloaded with the like counted
		assertEquals("1", text(heads.getAdapter().getView(0, null, heads), R.id.dianzan_tv));
	}

	@Test
	public void paidDownloadIsPaidFromTheBalanceWithThePayPasswordThenSaved() throws Exception {
		MallState state = server.state();
		MainActivity main = circle();
		// the newest post comes first
		assertTrue(Jobs.texts(main).contains("龟背竹和多肉的客厅搭配，附养护要点"));
		View row = row(main, R.id.materialcircle_lv, "龟背竹和多肉的客厅搭配，附养护要点");
		assertEquals("素材费用¥9.90", text(row, R.id.item_materlaicrcle_mianfeisucai_tv));

		FaquanPayOrderActivity pay = payScreen(main, "龟背竹和多肉的客厅搭配，附养护要点");
		// The pay screen shows the post's price without the currency sign.
		assertEquals("9.90", text(pay, R.id.pay_order_money_tv));
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		// payPassword enters the password; with the right one, the payment goes through and the
		// pay screen finishes.
		payPassword("123456");
		assertEquals("支付成功", Jobs.toast());
		assertTrue(pay.isFinishing());
		MallState.User me = state.userByPhone("13800138000");
		// 500.00 minus 9.90 gives 490.10; setScale(2) fixes two decimals so that toPlainString
		// gives a comparable string.
		assertEquals("490.10", me.balance.setScale(2).toPlainString());
		// The expense is the second-to-last bill, so at least one more bill is recorded after it
		// by the same payment.
		MallState.Bill bill = state.bills.get(state.bills.size() - 2);
		assertEquals(me.id + " 支出 9.90", bill.nuser_id + " " + bill.in_pay + " " + bill.namount);

		// the feed was refreshed: the bought post now downloads, its text goes to the clipboard, its video to the phone
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File video = new File(GlobalParams.LOCAL_SAVE_PATH, "7002.mp4");
		video.delete();
		row = row(main, R.id.materialcircle_lv, "龟背竹和多肉的客厅搭配，附养护要点");
		row.findViewById(R.id.item_materlaicrcle_sava_sucai_ll).performClick();
		assertTrue(confirm().startsWith("点击确定后文案内容将复制到剪切板"));
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("龟背竹和多肉的客厅搭配，附养护要点", clip.getPrimaryClip().getItemAt(0).getText().toString());
		// After this download, the row's download count reads 2.
		assertEquals("2", text(row(main, R.id.materialcircle_lv, "龟背竹和多肉的客厅搭配，附养护要点"),
				R.id.item_materlaicrcle_sava_sucai_tv));
		assertEquals("下载视频成功", Jobs.toast());
		assertTrue(video.length() > 0);
	}

	@Test
	public void aFreePostsPicturesAreEachAddedToThePhonesGalleryOnce() throws Exception {
		// Registers Jobs.Gallery under the MediaStore authority, so saving pictures to the gallery
		// has a provider to reach.
		Robolectric.setupContentProvider(Jobs.Gallery.class, MediaStore.AUTHORITY);
		MainActivity main = circle();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// another author's free post of three pictures
		row(main, R.id.materialcircle_lv, "红玫瑰花束包装教程：三步做出高级感").findViewById(R.id.item_materlaicrcle_sava_sucai_ll)
				.performClick();
		assertTrue(confirm().startsWith("点击确定后文案内容将复制到剪切板"));
		List<String> scanned = new ArrayList<String>();
		// Keeps the file name of each media-scanner broadcast, and sorting removes any dependence
		// on order; a picture scanned twice would appear twice and fail the exact list.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) {
				scanned.add(i.getData().getLastPathSegment());
			}
		}
		Collections.sort(scanned);
		assertEquals("[7001-1.png, 7001-2.png, 7001-3.png]", scanned.toString());
		assertEquals("下载图片成功", Jobs.toast());
	}

	@Test
	public void wrongPayPasswordOrAlipayLeaveTheDownloadUnpaid() throws Exception {
		MallState state = server.state();
		MainActivity main = circle();
		FaquanPayOrderActivity pay = payScreen(main, "龟背竹和多肉的客厅搭配，附养护要点");
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		payPassword("654321");
		// A wrong password shows a toast and leaves the pay screen open, so the same screen can be
		// used again below.
		assertEquals("支付密码错误", Jobs.toast());
		assertTrue(!pay.isFinishing());

		// Alipay: its stand-in never pays
		pay.findViewById(R.id.pay_order_ll2).performClick();
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		Activity alipay = Jobs.next(pay);
		assertEquals("支付已取消", Jobs.toast());
		assertTrue(alipay.isFinishing());
		// Neither attempt touched the balance, the post's apply record stays is_pay N, and the row
		// still shows the fee.
		assertEquals("500.00", state.userByPhone("13800138000").balance.setScale(2).toPlainString());
		MallState.PostApply apply = state.postApplies.get(state.postApplies.size() - 1);
		assertEquals("7002 N", apply.ninfo_id + " " + apply.is_pay);
		assertEquals("素材费用¥9.90", text(row(main, R.id.materialcircle_lv, "龟背竹和多肉的客厅搭配，附养护要点"),
				R.id.item_materlaicrcle_mianfeisucai_tv));
		row(main, R.id.materialcircle_lv, "龟背竹和多肉的客厅搭配，附养护要点").findViewById(R.id.item_materlaicrcle_video_rl)
				.performClick();
		// The video of an unpaid post does not open; the toast points to the download instead.
		assertEquals("收费素材请下载", Jobs.toast());
	}

	@Test
	public void shortBalanceOrNoPayPasswordStopTheBalancePayment() throws Exception {
		MallState state = server.state();
		// A balance of 5.00 is below the 9.90 price, so confirming shows a dialog instead of
		// asking for the password.
		state.userByPhone("13800138000").balance = new java.math.BigDecimal("5.00");
		FaquanPayOrderActivity pay = payScreen(circle(), "龟背竹和多肉的客厅搭配，附养护要点");
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		assertEquals("账户余额不足，无法完成支付！", dialogText());

		// The token is cleared so that startOn logs in again, this time as the second account,
		// whose balance of 50.00 covers the price; the refusal therefore comes from the missing
		// pay password.
		GlobalParams.TOKEN = null;
		state.userByPhone("13900139000").balance = new java.math.BigDecimal("50.00");
		MainActivity main = startOn(state, "13900139000", R.id.main_tab_material_ll);
		pay = payScreen(main, "龟背竹和多肉的客厅搭配，附养护要点");
		pay.findViewById(R.id.pay_order_confirm_tv).performClick();
		assertEquals("未设置支付密码，无法完成支付！", dialogText());
	}

	@Test
	public void aProductsPostsAndAnAuthorsPageShowTheirPosts() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		RecyclerView picks = main.findViewById(R.id.home_tuijian_rv);
		View rose = null;
		// Walks every home recommendation for the rose; each item must be laid out for its view
		// holder to exist, and rose stays null if none matches, which fails the test at the click.
		for (int i = 0; i < picks.getAdapter().getItemCount(); i++) {
			View item = picks.findViewHolderForAdapterPosition(i).itemView;
			if (text(item, R.id.item_commom_ponteres_tv1).equals("卡罗拉红玫瑰")) {
				rose = item;
			}
		}
		rose.findViewById(R.id.item_dapeitaocan_sc_tv).performClick();
		Activity posts = Jobs.next(main);
		assertEquals("卡罗拉红玫瑰", text(posts, R.id.materialcircle_title_tv));
		ListView lv = posts.findViewById(R.id.materialcircle_lv);
		// Two posts link this product, and one of them is the shop's own.
		assertEquals(2, lv.getAdapter().getCount());
		row(posts, R.id.materialcircle_lv, "门店新到一批卡罗拉，欢迎来选");

		// Tapping item_materlaicrcle_iv on another author's post opens that author's page, which
		// lists one post.
		row(posts, R.id.materialcircle_lv, "红玫瑰花束包装教程：三步做出高级感").findViewById(R.id.item_materlaicrcle_iv).performClick();
		Activity author = Jobs.next(posts);
		assertEquals("花艺师阿雅", text(author, R.id.my_materialcircle_title_tv));
		assertEquals(1, ((ListView) author.findViewById(R.id.materialcircle_lv)).getAdapter().getCount());
	}
}
