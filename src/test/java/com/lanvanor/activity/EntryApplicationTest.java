/*
 * Drives the brand and warehouse entry screens under Robolectric against per-test server state,
 * then checks both the screens and what the server recorded. Each test logs in through
 * Jobs.startAs. It reaches a form either by tapping through the list screens or by opening it
 * directly with an nsettle_id extra, then fills it with the shared helpers and submits. The newest
 * SettleApply in server.state() is then compared field by field. Payment is followed only as far
 * as the started pay activity, its extras and the toast that activity shows.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.choose;
import static com.lanvanor.Jobs.pickArea;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.adapter.LoadImageAdapter;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.PinpairuzhuZfbPayActivity;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.SettleApply;
import com.lanvanor.simcpux.PinpairuzhuWxPayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Entry applications (brand and cloud warehouse) and renewals, paid through the pay stand-ins. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h1600dp")
public class EntryApplicationTest {
	/**
	 * A new ServerRule per test gives each test its own state, which the tests read through
	 * server.state() both to seed data and to check what a tap recorded.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// GlobalParams and LoadImageAdapter.mSelectedImage are static, so a login or a picked
		// picture from an earlier test in the same JVM would carry into the next one without these
		// resets.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		LoadImageAdapter.mSelectedImage.clear();
		// Points the form's photo path at Robolectric's emulated external storage directory.
		GlobalParams.PHOTO_SAVE_PATH = Environment.getExternalStorageDirectory() + "/lanvanor/photo/";
		// Storage and camera are granted up front so permission checks in the picture flow pass.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
	}

	/**
	 * Depth-first search that returns v itself when it is shown and has a click listener,
	 * otherwise the first such descendant in child order, or null when none qualifies yet.
	 */
	private static View clickableIn(View v) {
		if (v.hasOnClickListeners() && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = clickableIn(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the entry banner of a list screen, which opens the entry application. */
	private static RuzhuAppayActivity tapBanner(Activity list) throws Exception {
		View banner = list.findViewById(R.id.optimizingbrand_icv);
		// The banner's clickable child may exist only after loading, so the test waits until the
		// search finds one and then searches again to click it.
		Jobs.until(() -> clickableIn(banner) != null);
		clickableIn(banner).performClick();
		// The activity started by the banner tap is returned as the entry page.
		return Jobs.next(list);
	}

	/**
	 * Fills the five text fields the brand and warehouse forms share, and only the name varies.
	 * Industry, pictures and the warehouse area are set by other helpers.
	 */
	private static void fill(Activity form, String name) {
		type(form, R.id.pinpairuzhu_ppname_et, name);
		type(form, R.id.pinpairuzhu_cyname_et, "昆明花事有限公司");
		type(form, R.id.pinpairuzhu_lianxiren_et, "赵敏");
		type(form, R.id.pinpairuzhu_lianxidianhua_et, "13700137000");
		type(form, R.id.pinpairuzhu_shuoming_et, "申请入驻");
	}

	/** Picks 绿植 in the industry picker the form built from cm_trade_list. */
	private static void pickIndustry(Activity form) throws Exception {
		// Tapping the industry field opens the picker, and choose then selects the entry by its
		// label.
		form.findViewById(R.id.pinpairuzhu_cyhangye_tv).performClick();
		choose(form, "绿植");
	}

	/** Adds a photo through the grid's "add" cell, the album choice and the gallery's answer. */
	private static void addPicture(Activity form, int grid, String name, int size) throws Exception {
		// The grid's first cell is clicked as the add cell, which opens the picture-source popup.
		AdapterView<?> gv = form.findViewById(grid);
		gv.performItemClick(gv.getChildAt(0), 0, 0);
		popup().findViewById(R.id.pw_select_picture_select_tv).performClick();
		// The form must have started the gallery screen, and its intent is reused below as the
		// request that the result answers.
		Intent gallery = shadowOf(form).getNextStartedActivity();
		assertEquals(CommonImageSelectedActivity.class.getName(), gallery.getComponent().getClassName());
		// Writes a real size-by-size PNG so the upload has content. The two sizes used (20 and 40)
		// give different bytes, which lets the warehouse test tell its two uploads apart.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The picked path travels through the static mSelectedImage list, and the result itself
		// carries no data.
		LoadImageAdapter.mSelectedImage.add(photo.getAbsolutePath());
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, null);
	}

	/**
	 * The newest apply is the last in the list. An empty list makes get(-1) throw
	 * IndexOutOfBoundsException, which fails the test.
	 */
	private static SettleApply lastApply(MallState state) {
		return state.settleApplies.get(state.settleApplies.size() - 1);
	}

	@Test
	public void aBrandEntryIsAppliedForAndPaidThroughAlipay() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		// Follows the user's path: the home brand link, the brand list, its banner, then the apply
		// button on the entry page.
		main.findViewById(R.id.home_brand_more_tv).performClick();
		OptimizingbrandActivity brands = Jobs.next(main);
		RuzhuAppayActivity entry = tapBanner(brands);
		assertTrue(Jobs.texts(entry).contains("品牌入驻"));
		entry.findViewById(R.id.ruzhu_appay_ll).performClick();
		PinpairuzhuActivity form = Jobs.next(entry);

		fill(form, "花间集");
		pickIndustry(form);
		assertEquals("绿植", text(form, R.id.pinpairuzhu_cyhangye_tv));
		addPicture(form, R.id.pinpairuzhu_gv, "logo.png", 20);
		form.findViewById(R.id.pinpairuzhu_confirm_ll).performClick();
		// Start.settle() runs before the server state is read, so the checks below see the
		// submitted apply.
		Start.settle();
		SettleApply a = lastApply(server.state());
		// The fields are joined into one string so a mismatch shows all of them at once. A new
		// brand apply (settle type 1) starts at 待支付 with price 1000.00.
		assertEquals("1001 1 花间集 2 赵敏 待支付 1000.00", a.nuser_id + " " + a.nsettle_id + " " + a.sname + " "
				+ a.ntrade_id + " " + a.sreal_name + " " + a.sstatus + " " + a.nprice);
		// slogo is a URL, and dropping its scheme gives the key in the uploads map, so this proves
		// the logo bytes reached the server.
		assertTrue(a.slogo, server.state().uploads.containsKey(a.slogo.replace("http://", "")));

		// The pay-type popup comes up after a successful submit, and confirming it starts the pay
		// activity for this apply.
		popup().findViewById(R.id.pw_paytype_confirm_tv).performClick(); // 默认支付宝
		Intent pay = shadowOf(form).getNextStartedActivity();
		assertEquals(PinpairuzhuZfbPayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen gets the apply's own sapply_num and the same price, which ties the
		// payment to this apply.
		assertEquals(a.sapply_num + " 1000.00", pay.getStringExtra("orderNumber") + " " + pay.getStringExtra("total_amount"));
		Jobs.open(PinpairuzhuZfbPayActivity.class, pay);
		// Opening the pay activity here ends in a cancel toast, and the apply must stay unpaid.
		assertEquals("支付已取消", Jobs.toast());
		assertEquals("待支付", a.sstatus);
	}

	@Test
	public void aWarehouseEntryTakesAnAreaAndTwoPicturesAndGoesToWechatPay() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		main.findViewById(R.id.home_yuncan_more_tv).performClick();
		SharedYunCangActivity cangs = Jobs.next(main);
		RuzhuAppayActivity entry = tapBanner(cangs);
		assertTrue(Jobs.texts(entry).contains("云仓入驻"));
		entry.findViewById(R.id.ruzhu_appay_ll).performClick();
		YuncanruzhuActivity form = Jobs.next(entry);

		fill(form, "滇池云仓");
		// Fills the three area wheels, then keeps the label the form shows so it can be compared
		// with the stored province, city and district.
		pickArea(form, R.id.pinpairuzhu_dizhi_ll, "云南省", "昆明市", "五华区"); // 各选第一个
		String place = text(form, R.id.pinpairuzhu_dizhi_tv);
		pickIndustry(form);
		addPicture(form, R.id.pinpairuzhu_gv, "cang.png", 20);
		form.findViewById(R.id.pinpairuzhu_confirm_ll).performClick();
		// With only the warehouse picture added, submit is refused and asks for the
		// application-form picture from the second grid.
		assertEquals("请上传云仓申请表图片", Jobs.toast());
		// A 40-pixel image, unlike the 20-pixel one, so the two uploads differ in content.
		addPicture(form, R.id.pinpairuzhu_gvs, "apply.png", 40);
		form.findViewById(R.id.pinpairuzhu_confirm_ll).performClick();
		Start.settle();

		SettleApply a = lastApply(server.state());
		// The stored parts, joined with no separator, must equal the shown label.
		assertEquals(place, a.sprovince_name + a.scity_name + a.sdistrict_name);
		// Settle type 2, the warehouse, is priced at 3000.00.
		assertEquals("2 滇池云仓 3000.00", a.nsettle_id + " " + a.sname + " " + a.nprice);
		assertFalse(Arrays.equals(server.state().uploads.get(a.slogo.replace("http://", "")), // 仓库图片和申请表图片
				server.state().uploads.get(a.sapply_pic.replace("http://", ""))));
		// Choosing the other pay row before confirming starts PinpairuzhuWxPayActivity instead of
		// the default pay screen.
		popup().findViewById(R.id.pw_paytype_wx_ll).performClick();
		popup().findViewById(R.id.pw_paytype_confirm_tv).performClick();
		Intent pay = shadowOf(form).getNextStartedActivity();
		assertEquals(PinpairuzhuWxPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(a.sapply_num, pay.getStringExtra("orderNumber"));
		// Under Robolectric the pay screen shows its not-installed toast instead of paying.
		Robolectric.buildActivity(PinpairuzhuWxPayActivity.class, pay).setup();
		assertEquals("您还没有安装微信，请先安装微信客户端", Jobs.toast());
	}

	@Test
	public void theFormSaysWhatIsMissingInOrder() throws Exception {
		Jobs.startAs(server.state(), "13800138000");
		// Opened directly with nsettle_id 1, which skips the list screens.
		PinpairuzhuActivity form = Jobs.open(PinpairuzhuActivity.class, new Intent().putExtra("nsettle_id", "1"));
		View confirm = form.findViewById(R.id.pinpairuzhu_confirm_ll);
		// Each submit reports only the first missing item. The fields are filled just far enough
		// to move the complaint on from name to industry to picture.
		confirm.performClick();
		assertEquals("请输入品牌名称", Jobs.toast());
		type(form, R.id.pinpairuzhu_ppname_et, "花间集");
		type(form, R.id.pinpairuzhu_cyname_et, "花事公司");
		confirm.performClick();
		assertEquals("请选择企业行业", Jobs.toast());
		fill(form, "花间集");
		pickIndustry(form);
		confirm.performClick();
		assertEquals("请选择图片", Jobs.toast());
		// None of the refused submits may reach the server.
		assertEquals(0, server.state().settleApplies.size());
	}

	@Test
	public void renewalsOfEnteredBrandsAndWarehousesGoToPay() throws Exception {
		Jobs.startAs(server.state(), "13800138000");
		OptimizingbrandDetailsActivity brand = Jobs.open(OptimizingbrandDetailsActivity.class,
				new Intent().putExtra("nbrand_id", "1"));
		// Renewing brand 1 records an apply straight away, without a form.
		brand.findViewById(R.id.optimizingbrand_details_xufei_tv).performClick();
		Start.settle();
		SettleApply a = lastApply(server.state());
		// The renewal is typed 入驻续费, and its npkid is the brand id, for user 1001 at the brand
		// price of 1000.00.
		assertEquals("入驻续费 1 1001 1000.00", a.spay_type + " " + a.npkid + " " + a.nuser_id + " " + a.nprice);
		popup().findViewById(R.id.pw_paytype_confirm_tv).performClick();
		// The pay intent carries the renewal's own sapply_num.
		assertEquals(a.sapply_num, shadowOf(brand).getNextStartedActivity().getStringExtra("orderNumber"));

		YunCangintroductionActivity cang = Jobs.open(YunCangintroductionActivity.class, new Intent().putExtra("nwh_id", "1"));
		cang.findViewById(R.id.yun_cangintroduction_xufei_tv).performClick();
		Start.settle();
		a = lastApply(server.state());
		// Renewing warehouse 1 records its id at the warehouse price, 3000.00.
		assertEquals("入驻续费 1 3000.00", a.spay_type + " " + a.npkid + " " + a.nprice);

		OptimizingbrandDetailsActivity other = Jobs.open(OptimizingbrandDetailsActivity.class,
				new Intent().putExtra("nbrand_id", "3"));
		// For brand 3 the renewal row is hidden.
		assertEquals(View.GONE, other.findViewById(R.id.optimizingbrand_details_xufei_ll).getVisibility());
	}

	@Test
	public void theIndustryFieldTappedOfflineOpensNoPicker() throws Exception {
		// Clearing the active network before the form is created makes the app see itself as
		// offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		YuncanruzhuActivity form = Jobs.open(YuncanruzhuActivity.class, new Intent().putExtra("nsettle_id", "2"));
		form.findViewById(R.id.pinpairuzhu_cyhangye_tv).performClick();
		// While offline, no picker wheels are shown after the tap.
		assertTrue(Jobs.wheels(form).isEmpty());
	}
}
