/*
 * Exercises the personal-information screen of the seeded user, going through each editor in turn
 * and checking both the toast and the field saved on the server's user record. Sex and birthday
 * are set through picker popups, the head picture through a gallery pick followed by an upload,
 * and the nickname on its own screen, whose result shows up back on the info screen. Permissions
 * and a picture file are prepared before the screen opens, so the picture flow can run without
 * prompts.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.choose;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.picture;
import static com.lanvanor.Jobs.selectPicture;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.type;
import static com.lanvanor.Jobs.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.NumberPicker;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.view.TitleView;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Personal information: picture, sex and birthday through the pickers, nickname. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyPersonalinformationTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// The static login fields are cleared so that this test logs in fresh through fromMyTab.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	@Test
	public void profileIsChangedThroughPickersAndTheNicknameScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Storage and camera are granted up front, so the picture flow does not stop at a
		// permission request.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		// Puts a picture file in the app's pictures folder, for the gallery pick below to find.
		picture(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "head.png");
		MyPersonalinformationActivity info = fromMyTab(server.state(), "13800138000", R.id.my_body_head_iv);
		String texts = Jobs.texts(info);
		assertTrue(texts, texts.contains("13800138000") && texts.contains("小兰") && texts.contains("1992-03-08"));
		// The same user object is read after every save, so each assertion sees what the server
		// stored.
		MallState.User user = server.state().userByPhone("13800138000");

		// sex: the first choice of the picker, 男
		tap(info, R.id.my_personalinformation_sex_ll);
		choose(info, "男");
		assertEquals("保存成功", Jobs.toast());
		assertEquals("男", user.sex);

		// birthday through the date picker
		tap(info, R.id.my_personalinformation_day_ll);
		// The wheels are year, month and day in that order, so 1990, 5 and 20 are saved as
		// 1990-05-20.
		List<NumberPicker> date = wheels(info);
		date.get(0).setValue(1990);
		date.get(1).setValue(5);
		date.get(2).setValue(20);
		tap(info, R.id.pw_invoice_type_confirm_tv);
		assertEquals("保存成功", Jobs.toast());
		assertEquals("1990-05-20", user.birthday);

		// picture from the gallery, uploaded
		tap(info, R.id.my_personalinformation_head_ll);
		selectPicture(info);
		assertEquals("保存成功", Jobs.toast());
		assertTrue(user.head, user.head.startsWith("http://images.example/upload/pic/"));
		assertTrue(server.state().uploads.containsKey(user.head.substring("http://".length())));

		// nickname
		tap(info, R.id.my_personalinformation_nickname_ll);
		MyNicknameActivity nick = Jobs.next(info);
		// The save button lives inside the TitleView, so it is found through that view.
		View save = ((TitleView) nick.findViewById(R.id.my_nickname_titleview)).findViewById(R.id.view_title_right_tv);
		save.performClick();
		// Saving an empty nickname is refused before any request is sent.
		assertEquals("请输入昵称", Jobs.toast());
		type(nick, R.id.my_nickname_et, "兰花草");
		save.performClick();
		Start.settle();
		assertEquals("保存成功", Jobs.toast());
		assertEquals("兰花草", user.nick);
		// A successful save finishes the nickname screen, and the info screen shows the new name
		// without reopening.
		assertTrue(nick.isFinishing());
		assertTrue(Jobs.texts(info).contains("兰花草"));
	}
}
