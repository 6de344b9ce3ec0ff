package com.lanvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/** J36: the help centre from the service tab, its questions, and feedback with a picture. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyCustomerserviceActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	private MyCustomerserviceActivity openHelp() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		main.findViewById(R.id.main_tab_service_ll).performClick();
		Start.settle();
		main.findViewById(R.id.service_help_ll).performClick();
		return Jobs.next(main);
	}

	private MyFeedbackActivity openFeedback() throws Exception {
		MyCustomerserviceActivity help = openHelp();
		help.findViewById(R.id.view_title_right_tv).performClick();
		return Jobs.next(help);
	}

	/** The phone's gallery holds one picture; the album is opened from the feedback screen's "add" cell and the picture taken. */
	private static void pickPicture(MyFeedbackActivity feedback) throws Exception {
		final File png = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "broken_rose.png");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor images = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
				images.addRow(new Object[] {png.getPath()});
				return images;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		GridView cells = feedback.findViewById(R.id.my_feedback_gv);
		cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
		PopupWindow source = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		source.getContentView().findViewById(R.id.pw_select_picture_select_tv).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
		CommonImageSelectedActivity album = Robolectric.buildActivity(CommonImageSelectedActivity.class, pick.intent)
				.setup().get();
		Start.settle();
		GridView images = album.findViewById(R.id.common_image_selected_gv);
		images.getAdapter().getView(0, null, images).performClick();
		album.findViewById(R.id.view_title_right_tv).performClick();
		shadowOf(feedback).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
	}

	@Test
	public void helpCentreShowsTheQuestionsOfTheChosenCategoryAndOneAnswer() throws Exception {
		MyCustomerserviceActivity help = openHelp();
		String shown = Jobs.texts(help);
		assertTrue(shown, shown.contains("购物指南") && shown.contains("配送与售后") && shown.contains("支持哪些支付方式"));
		assertFalse(shown, shown.contains("鲜花多久能送到"));

		RecyclerView tags = help.findViewById(R.id.my_customerservice_rv);
		tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_customerservice_rv_ll).performClick();
		Start.settle();
		shown = Jobs.texts(help);
		assertTrue(shown, shown.contains("鲜花多久能送到") && shown.contains("收到的花有损坏怎么办"));
		assertFalse(shown, shown.contains("支持哪些支付方式"));

		ListView questions = help.findViewById(R.id.my_customerservice_lv);
		questions.getAdapter().getView(1, null, questions).findViewById(R.id.item_customerservice_ll).performClick();
		MyCustomerserviceDetailsActivity answer = Jobs.next(help);
		shown = Jobs.texts(answer);
		assertTrue(shown, shown.contains("收到的花有损坏怎么办") && shown.contains("签收后24小时内拍照申请退款，客服核实后退回。"));
	}

	@Test
	public void feedbackWithAPictureReachesTheMall() throws Exception {
		MyFeedbackActivity feedback = openFeedback();
		feedback.findViewById(R.id.my_feedback_type_tv).performClick();
		feedback.findViewById(R.id.pw_invoice_type_confirm_tv).performClick();
		((EditText) feedback.findViewById(R.id.my_feedback_et)).setText("收到的玫瑰有两枝折断了");
		pickPicture(feedback);
		((EditText) feedback.findViewById(R.id.my_feedback_phone_et)).setText("13800138000");
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		Start.settle();

		assertEquals("提交反馈成功", Jobs.toast());
		assertTrue(feedback.isFinishing());
		MallState.Feedback sent = server.state().feedbacks.get(0);
		assertEquals("功能建议", sent.stype);
		assertEquals("收到的玫瑰有两枝折断了", sent.scontent);
		assertTrue(sent.imglist, server.state().uploads.containsKey(sent.imglist.replace("http://", "")));
	}

	@Test
	public void feedbackSaysWhatIsMissingAndShowsTheMallsRefusal() throws Exception {
		MyFeedbackActivity feedback = openFeedback();
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		assertEquals("请选择反馈类型", Jobs.toast());
		feedback.findViewById(R.id.my_feedback_type_tv).performClick();
		feedback.findViewById(R.id.pw_invoice_type_confirm_tv).performClick();
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		assertEquals("请输入问题和意见", Jobs.toast());
		((EditText) feedback.findViewById(R.id.my_feedback_et)).setText("配送太慢");
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		assertEquals("请选择图片", Jobs.toast());
		pickPicture(feedback);
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		assertEquals("请输入手机号码", Jobs.toast());
		EditText phone = feedback.findViewById(R.id.my_feedback_phone_et);
		phone.setText("1380013800");
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		assertEquals("请输入11位数字手机号码", Jobs.toast());

		// eleven characters pass the screen; the mall refuses what is not a phone number
		phone.setText("2380013800a");
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		Start.settle();
		assertEquals("手机号码格式不正确", Jobs.toast());
		assertFalse(feedback.isFinishing());
		assertTrue(server.state().feedbacks.isEmpty());
	}
}
