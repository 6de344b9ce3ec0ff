/*
 * Drives the headline share pop-up through Robolectric against the mall server rule and counts how
 * the real WeChat SDK answers each send. The first test shares with no WeChat package installed
 * and expects the app's own toast and no SDK log. It then installs a package under WeChat's name
 * with another signature, so each later send reaches the SDK and is refused once. The second test
 * installs that package before start and shares a row of the 搭配套餐 list instead.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

/** Sharing a headline to WeChat from its share pop-up; the real WeChat SDK answers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareToWeixinTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// GlobalParams keeps login state in static fields that outlive one test in the same
		// process, so clearing it keeps an earlier test's token and user id out of this one.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/**
	 * Opens the share pop-up from the title bar's right icon, then taps the target with the given
	 * id inside the pop-up, such as the chat row or the moments row.
	 */
	private static void share(FloaderHeadDetailsActivity info, int button) throws Exception {
		info.findViewById(R.id.view_title_right_iv).performClick();
		tap(popup().findViewById(button));
	}

	/** The WeChat SDK's answers to sendReq, as it logs them. */
	private static long sdkRefusals() {
		// ShadowLog keeps every line logged during the test, so the count is cumulative: 1 after
		// the first refused send, 2 after the second.
		return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
				.filter(l -> l.msg.equals("sendReq failed for wechat app signature check failed")).count();
	}

	@Test
	public void aHeadlineSharedToAChatAndToMomentsIsHandedToTheWeixinSdk() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		ViewFlipper headlines = main.findViewById(R.id.home_toutiao_vf);
		// Child 1 of the flipper is the second headline; clicking it opens that headline's details
		// screen, which has the share icon.
		headlines.getChildAt(1).performClick();
		FloaderHeadDetailsActivity info = Jobs.next(main);

		share(info, R.id.pw_share_weixinf_ll);
		// With no WeChat package the app stops at its own install check, so the SDK is never
		// reached and logs no refusal.
		assertEquals("您还没有安装微信，请先安装微信客户端", Jobs.toast());
		assertEquals(0, sdkRefusals());

		// an app under WeChat's package name, not signed by WeChat: the share is fetched, its picture
		// downloaded and the message built, and the SDK refuses to hand it on
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		weixin.signatures = new Signature[] {new Signature("308201")};
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
		share(info, R.id.pw_share_weixinf_ll);
		assertEquals(1, sdkRefusals());
		share(info, R.id.pw_share_weixin_ll);
		assertEquals(2, sdkRefusals());
	}

	@Test
	public void aPackageOfTheListIsSharedToAChat() throws Exception {
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		weixin.signatures = new Signature[] {new Signature("308201")};
		// Installed before the app starts, so the share from the list passes the install check on
		// the first try.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		GridView icons = (GridView) ((ViewPager) main.findViewById(R.id.home_icon_vp)).getChildAt(0);
		icons.performItemClick(icons.getChildAt(3), 3, 3);// 搭配套餐
		Start.settle();
		DapeiTaocanActivity packages = Jobs.next(main);
		((ListView) packages.findViewById(R.id.depei_taocan_lv)).getChildAt(0).findViewById(R.id.item_dapeitaocan_share_iv).performClick();
		tap(popup().findViewById(R.id.pw_share_weixinf_ll));
		assertEquals(1, sdkRefusals());
	}
}
