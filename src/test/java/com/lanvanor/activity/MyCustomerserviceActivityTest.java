/*
 * Robolectric tests of the help centre and feedback screens, reached from the service tab of
 * MainActivity started as 13800138000. openFeedback builds on openHelp, because feedback opens
 * from the help screen's title button. The help test switches category through the RecyclerView
 * and follows one question to its answer. The feedback tests fill the form step by step, meeting
 * each local refusal in turn, then check what the server stored.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.pickPicture;
import static com.lanvanor.Jobs.startOn;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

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

/** The help centre from the service tab, its questions, and feedback with a picture. */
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

	/**
	 * Starts the main screen on the service tab and returns the activity that its help row starts.
	 */
	private MyCustomerserviceActivity openHelp() throws Exception {
		MainActivity main = startOn(server.state(), "13800138000", R.id.main_tab_service_ll);
		main.findViewById(R.id.service_help_ll).performClick();
		return Jobs.next(main);
	}

	/**
	 * Feedback is reached only through the help screen, via the right-hand text of its title.
	 */
	private MyFeedbackActivity openFeedback() throws Exception {
		MyCustomerserviceActivity help = openHelp();
		help.findViewById(R.id.view_title_right_tv).performClick();
		return Jobs.next(help);
	}

	@Test
	public void helpCentreShowsTheQuestionsOfTheChosenCategoryAndOneAnswer() throws Exception {
		MyCustomerserviceActivity help = openHelp();
		String shown = Jobs.texts(help);
		// On opening, the first category's questions show and the second category's do not.
		assertTrue(shown, shown.contains("购物指南") && shown.contains("配送与售后") && shown.contains("支持哪些支付方式"));
		assertFalse(shown, shown.contains("鲜花多久能送到"));

		RecyclerView tags = help.findViewById(R.id.my_customerservice_rv);
		// findViewHolderForAdapterPosition returns a holder only for a laid-out item. Position 1
		// is the second category.
		tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_customerservice_rv_ll).performClick();
		Start.settle();
		shown = Jobs.texts(help);
		assertTrue(shown, shown.contains("鲜花多久能送到") && shown.contains("收到的花有损坏怎么办"));
		assertFalse(shown, shown.contains("支持哪些支付方式"));

		ListView questions = help.findViewById(R.id.my_customerservice_lv);
		// Building row 1 through the adapter reaches the second question without scrolling, and
		// clicking it opens the answer screen.
		questions.getAdapter().getView(1, null, questions).findViewById(R.id.item_customerservice_ll).performClick();
		MyCustomerserviceDetailsActivity answer = Jobs.next(help);
		shown = Jobs.texts(answer);
		assertTrue(shown, shown.contains("收到的花有损坏怎么办") && shown.contains("签收后24小时内拍照申请退款，客服核实后退回。"));
	}

	@Test
	public void feedbackWithAPictureReachesTheMall() throws Exception {
		MyFeedbackActivity feedback = openFeedback();
		feedback.findViewById(R.id.my_feedback_type_tv).performClick();
		// Opening the type popup and confirming it straight away keeps its preselected type, which
		// the server stores as 功能建议.
		feedback.findViewById(R.id.pw_invoice_type_confirm_tv).performClick();
		type(feedback, R.id.my_feedback_et, "收到的玫瑰有两枝折断了");
		pickPicture(feedback, (GridView) feedback.findViewById(R.id.my_feedback_gv));
		type(feedback, R.id.my_feedback_phone_et, "13800138000");
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		Start.settle();

		assertEquals("提交反馈成功", Jobs.toast());
		assertTrue(feedback.isFinishing());
		MallState.Feedback sent = server.state().feedbacks.get(0);
		assertEquals("功能建议", sent.stype);
		assertEquals("收到的玫瑰有两枝折断了", sent.scontent);
		// With the scheme removed, the feedback's image URL must be a key in the server's uploads.
		// This shows the feedback points at a picture the server received.
		assertTrue(sent.imglist, server.state().uploads.containsKey(sent.imglist.replace("http://", "")));
	}

	@Test
	public void feedbackSaysWhatIsMissingAndShowsTheMallsRefusal() throws Exception {
		MyFeedbackActivity feedback = openFeedback();
		// Each submit stops at the first missing field: type, content, picture, phone, then phone
		// length. Filling one field brings the next refusal forward.
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		assertEquals("请选择反馈类型", Jobs.toast());
		feedback.findViewById(R.id.my_feedback_type_tv).performClick();
		feedback.findViewById(R.id.pw_invoice_type_confirm_tv).performClick();
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		assertEquals("请输入问题和意见", Jobs.toast());
		type(feedback, R.id.my_feedback_et, "配送太慢");
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		assertEquals("请选择图片", Jobs.toast());
		pickPicture(feedback, (GridView) feedback.findViewById(R.id.my_feedback_gv));
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		assertEquals("请输入手机号码", Jobs.toast());
		EditText phone = feedback.findViewById(R.id.my_feedback_phone_et);
		// Ten digits fail the local eleven-digit check.
		phone.setText("1380013800");
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		assertEquals("请输入11位数字手机号码", Jobs.toast());

		// eleven characters pass the screen; the mall refuses what is not a phone number
		phone.setText("2380013800a");
		// The server's refusal comes back as a toast. The screen stays open and no feedback is
		// stored.
		feedback.findViewById(R.id.my_feedback_confirm_tv).performClick();
		Start.settle();
		assertEquals("手机号码格式不正确", Jobs.toast());
		assertFalse(feedback.isFinishing());
		assertTrue(server.state().feedbacks.isEmpty());
	}
}
