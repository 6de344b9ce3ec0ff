/*
 * Posts to the material circle from the main screen's circle tab, then checks both MallState and
 * the refreshed feed. sendScreen opens the posting screen, and helpers fill in its title, a price,
 * pictures or a video, or linked products, packages and brands chosen in picker screens. Pictures
 * come from a ContentProvider registered under MediaStore's authority, and a video is a small file
 * whose metadata is registered with ShadowMediaMetadataRetriever. After the publish tap,
 * Start.settle lets the requests finish so the last Post, its upload entries and the feed's first
 * row can be read.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.picture;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.popupWindow;
import static com.lanvanor.Jobs.returnTo;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.texts;
import static com.lanvanor.Jobs.type;
import static com.lanvanor.Jobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Posting to the circle with pictures (the app's picker) or a video (picker, SiliCompressor stand-ins). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SendMaterlcircleActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		GlobalParams.TUIJIAN = "";
		// The linked selections live in static fields; without clearing them, a link made in one
		// test would be sent with the next post.
		GlobalParams.npro_ids = GlobalParams.npromeal_ids = GlobalParams.sbrand_ids = GlobalParams.sflower_ids = "";
		GlobalParams.cangpinlist = null;
		GlobalParams.taocanlist = null;
		GlobalParams.pinpailist = null;
		GlobalParams.huayishilist = null;
		// Gallery.pictures is static and filled per test, so it starts empty.
		Jobs.Gallery.pictures.clear();
		// Storage permission is granted up front so reading files raises no permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Taps the visible text that starts with the prefix. */
	private static void tapStarting(View view, String prefix) {
		// Every matching text in the tree is clicked, not just the first, since the walk carries
		// on after a hit.
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				tapStarting(((ViewGroup) view).getChildAt(i), prefix);
			}
		}
	}

	/** The app on the circle tab, its posting screen opened by the tab's photo button. */
	private SendMaterlcircleActivity sendScreen(MainActivity main) throws Exception {
		// The photo button belongs to the circle tab's layout, so that tab is selected first.
		tap(main, R.id.main_tab_material_ll);
		main.findViewById(R.id.materialcircle_photo_iv).performClick();
		return Jobs.next(main);
	}

	private static String feedTitle(MainActivity main, int position) {
		ListView feed = main.findViewById(R.id.materialcircle_lv);
		// The row is built from the adapter, so the feed's data is read whether or not that row is
		// on screen.
		return text(feed.getAdapter().getView(position, null, feed), R.id.item_materlaicrcle_content_tv);
	}

	@Test
	public void postWithPicturesIsUploadedAndShowsFirstInTheFeed() throws Exception {
		MallState state = server.state();
		// Registering Gallery under MediaStore.AUTHORITY makes the app's picture queries return
		// the two files added next.
		Robolectric.setupContentProvider(Jobs.Gallery.class, MediaStore.AUTHORITY);
		File camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		Jobs.Gallery.pictures.add(picture(camera, "rose1.png"));
		Jobs.Gallery.pictures.add(picture(camera, "rose2.png"));
		MainActivity main = Jobs.startAs(state, "13800138000");
		SendMaterlcircleActivity send = sendScreen(main);

		type(send, R.id.send_materlcircle_et, "今日到货：卡罗拉红玫瑰");
		// A price of 2 is stored on the post as 2.00.
		type(send, R.id.send_materlcircle_dingjia_et, "2");
		send.findViewById(R.id.send_materlcircle_pic_iv).performClick();
		// The picture button opens a popup whose select entry starts the picker.
		popup().findViewById(R.id.pw_select_picture_select_tv).performClick();
		Activity picker = Jobs.next(send);
		GridView grid = picker.findViewById(R.id.common_image_selected_gv);
		assertEquals(2, grid.getAdapter().getCount());
		// Each grid cell is clicked to select it; the done button's text starts with the word but
		// may carry more, so it is matched by prefix.
		grid.getAdapter().getView(0, null, grid).performClick();
		grid.getAdapter().getView(1, null, grid).performClick();
		tapStarting(picker.getWindow().getDecorView(), "完成");
		// returnTo delivers the picker's result to the posting screen, after which its picture
		// grid is shown.
		returnTo(send, picker);
		assertEquals(View.VISIBLE, send.findViewById(R.id.send_materlcircle_pic_gv).getVisibility());

		send.findViewById(R.id.send_materlcircle_fabiao_tv).performClick();
		Start.settle();
		assertEquals("发布成功", Jobs.toast());
		// A successful post closes the posting screen.
		assertTrue(send.isFinishing());
		MallState.Post post = state.posts.get(state.posts.size() - 1);
		// The post carries the signed-in user's id, 1001, and the price with two decimals.
		assertEquals("今日到货：卡罗拉红玫瑰 1001 2.00", post.stitle + " " + post.nuser_id + " " + post.nprice);
		assertEquals(2, post.pics.size());
		for (String pic : post.pics) {
			assertTrue(state.uploads.containsKey(pic.substring("http://".length())));
		}
		// the feed was refreshed by the app's broadcast
		assertEquals("今日到货：卡罗拉红玫瑰", feedTitle(main, 0));
	}

	/** A video of the phone, in the app's Movies folder, that plays for the milliseconds. */
	private static String video(long millis) throws Exception {
		// Files go under the app's external Movies directory, where the video picker lists them.
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		dir.mkdirs();
		File f = new File(dir, "flowers" + millis + ".mp4");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Twelve bytes are written, so an upload of this file unchanged has length 12.
			out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
		}
		// Robolectric does not read media, so the duration and a 64 by 48 frame at time 1 are
		// registered for this path.
		ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
				String.valueOf(millis));
		ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		return f.getPath();
	}

	/** Picks the video through the picker stand-in the posting screen opens. */
	private static void pickVideo(SendMaterlcircleActivity send) throws Exception {
		send.findViewById(R.id.send_materlcircle_video_ll).performClick();
		Activity picker = Jobs.next(send);
		// The picker's list has no known id, so the first ListView in its view tree is used.
		ListView videos = firstList(picker.getWindow().getDecorView());
		videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
		returnTo(send, picker);
	}

	/**
	 * Depth-first: returns the first ListView met in child order, or null when the tree holds
	 * none.
	 */
	private static ListView firstList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = firstList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void postWithAVideoIsCompressedUploadedAndShown() throws Exception {
		MallState state = server.state();
		// 15000 ms is 15 seconds, inside the three-minute limit that the refusal test checks.
		video(15000);
		MainActivity main = Jobs.startAs(state, "13800138000");
		SendMaterlcircleActivity send = sendScreen(main);
		type(send, R.id.send_materlcircle_et, "玫瑰醒花全过程");
		pickVideo(send);
		assertEquals(View.VISIBLE, send.findViewById(R.id.send_materlcircle_video_close_iv).getVisibility());

		send.findViewById(R.id.send_materlcircle_fabiao_tv).performClick();
		Start.settle();
		assertEquals("发布成功", Jobs.toast());
		MallState.Post post = state.posts.get(state.posts.size() - 1);
		// A video post has a price of 0.00 and no pictures.
		assertEquals("玫瑰醒花全过程 0.00 0", post.stitle + " " + post.nprice + " " + post.pics.size());
		// The stored video is 12 bytes, the size that video() wrote.
		assertEquals(12, state.uploads.get(post.svideourls.substring("http://".length())).length);
		// The cover URL sent with the video ends in .png.
		assertTrue(post.svideopicurls.endsWith(".png"));
		assertEquals("玫瑰醒花全过程", feedTitle(main, 0));
	}

	@Test
	public void anEmptyTitleOrAVideoOverThreeMinutesIsRefused() throws Exception {
		// 200000 ms is 200 seconds, over the 180 seconds of three minutes, so picking this video
		// is refused.
		video(200000);
		SendMaterlcircleActivity send = sendScreen(Jobs.startAs(server.state(), "13800138000"));
		int posts = server.state().posts.size();
		// With nothing typed, publishing stops at the empty-title check.
		send.findViewById(R.id.send_materlcircle_fabiao_tv).performClick();
		assertEquals("素材标题不能为空", Jobs.toast());

		pickVideo(send);
		String message = text(popupWindow().getContentView(), R.id.pw_iknow_content_tv);
		assertTrue(message, message.startsWith("视频时长不能超过3分钟，大小不能超过20MB\n当前视频时长为200秒"));
		// The refused video is not attached: its close button stays hidden and no post is added.
		assertEquals(View.GONE, send.findViewById(R.id.send_materlcircle_video_close_iv).getVisibility());
		assertEquals(posts, server.state().posts.size());
	}

	/** Opens the picker of the button, checks the row showing the text, confirms and comes back. */
	private static void link(SendMaterlcircleActivity send, int button, String text) throws Exception {
		send.findViewById(button).performClick();
		Activity picker = Jobs.next(send);
		View row = withText(picker.getWindow().getDecorView(), text);
		// A missing row fails with the picker's texts in the message, so the cause is visible.
		if (row == null) {
			throw new AssertionError("no " + text + " in\n" + Jobs.texts(picker));
		}
		// Climbs to the item root, the direct child of the list, which holds that item's checkbox.
		while (!(row.getParent() instanceof AdapterView || row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.item_commom_ponteres_cb).performClick();
		// The add button confirms the checked items and must finish the picker.
		picker.findViewById(R.id.search_result_add_ll).performClick();
		assertTrue(picker.isFinishing());
		// onRestart is called by hand, as returning to the posting screen would call it, and
		// settle then lets the screen refresh before the next check.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(send);
		Start.settle();
	}

	@Test
	public void linkedProductPackageAndBrandAreSentAndShowInTheFeed() throws Exception {
		MallState state = server.state();
		MainActivity main = Jobs.startAs(state, "13800138000");
		SendMaterlcircleActivity send = sendScreen(main);
		type(send, R.id.send_materlcircle_et, "玫瑰礼盒实拍");
		link(send, R.id.send_materlcircle_addchangping_ll, "卡罗拉红玫瑰");
		link(send, R.id.send_materlcircle_addtaocan_ll, "玫瑰百合固定套餐");
		link(send, R.id.send_materlcircle_select_pingpai_ll, "云花园");
		String texts = Jobs.texts(send);
		assertTrue(texts, texts.contains("卡罗拉红玫瑰") && texts.contains("玫瑰百合固定套餐") && texts.contains("云花园"));

		send.findViewById(R.id.send_materlcircle_fabiao_tv).performClick();
		Start.settle();
		assertEquals("发布成功", Jobs.toast());
		MallState.Post post = state.posts.get(state.posts.size() - 1);
		// Ids are sent as bracketed lists: product 101, package 201 and brand 1.
		assertEquals("[101] [201] [1]", post.npro_ids + " " + post.nmeal_ids + " " + post.sbrand_ids);
		ListView feed = main.findViewById(R.id.materialcircle_lv);
		View row = feed.getAdapter().getView(0, null, feed);
		ListView meals = row.findViewById(R.id.item_materlaicrcle_taocan_lv);
		View meal = meals.getAdapter().getView(0, null, meals);
		// The package list inside the first feed row shows the linked package by name, and the
		// recommendation list holds exactly one item.
		assertTrue(texts(meal), texts(meal).contains("玫瑰百合固定套餐"));
		assertEquals(1, ((ListView) row.findViewById(R.id.item_materlaicrcle_tuijian_lv)).getAdapter().getCount());
	}

	@Test
	public void aPickerCardReusedForTheProductLinkedBeforeChecksNoOtherProduct() throws Exception {
		SendMaterlcircleActivity send = sendScreen(Jobs.startAs(server.state(), "13800138000"));
		link(send, R.id.send_materlcircle_addchangping_ll, "卡罗拉红玫瑰");
		send.findViewById(R.id.send_materlcircle_addchangping_ll).performClick();
		Activity picker = Jobs.next(send);
		RecyclerView cards = picker.findViewById(R.id.rv_waterfall);
		// the list shows the card of 戴安娜粉玫瑰 again for 卡罗拉红玫瑰, linked before
		cards.getAdapter().bindViewHolder(cards.findViewHolderForAdapterPosition(1), 0);
		picker.findViewById(R.id.search_result_add_ll).performClick();
		// Confirming after the rebind must leave only product 101 linked, so the reused card added
		// no other id.
		assertEquals("101", GlobalParams.npro_ids);
	}
}
