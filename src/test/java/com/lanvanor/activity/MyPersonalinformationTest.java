package com.lanvanor.activity;

import static com.lanvanor.activity.LoginTest.tap;
import static com.lanvanor.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.view.TitleView;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** J7: personal information: picture, sex and birthday through the pickers, nickname. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyPersonalinformationTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/** The wheels of the picker shown over the activity, left to right. */
	static List<NumberPicker> wheels(View view, List<NumberPicker> out) {
		if (view instanceof NumberPicker) {
			out.add((NumberPicker) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				wheels(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	static List<NumberPicker> wheels(Activity a) {
		return wheels(a.getWindow().getDecorView(), new ArrayList<NumberPicker>());
	}

	/** A picture in the app's Pictures folder, where the gallery looks. */
	static File picture(String name) throws Exception {
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File f = new File(dir, name);
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** In the gallery the activity opened, a tap on the first picture, handed back to the activity. */
	static void pickFirstPicture(Activity from) throws Exception {
		PictureSelectorActivity gallery = Jobs.next(from);
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0))
				.getChildAt(0);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(from).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(),
				shadowOf(gallery).getResultIntent());
		Start.settle();
	}

	@Test
	public void profileIsChangedThroughPickersAndTheNicknameScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		picture("head.png");
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		main.findViewById(R.id.main_tab_my_ll).performClick();
		Start.settle();
		main.findViewById(R.id.my_body_head_iv).performClick();
		MyPersonalinformationActivity info = Jobs.next(main);
		String texts = Jobs.texts(info);
		assertTrue(texts, texts.contains("13800138000") && texts.contains("小兰") && texts.contains("1992-03-08"));
		MallState.User user = server.state().userByPhone("13800138000");

		// sex: the first choice of the picker, 男
		tap(info, R.id.my_personalinformation_sex_ll);
		wheels(info).get(0).setValue(0);
		tap(info, R.id.pw_invoice_type_confirm_tv);
		assertEquals("保存成功", Jobs.toast());
		assertEquals("男", user.sex);

		// birthday through the date picker
		tap(info, R.id.my_personalinformation_day_ll);
		List<NumberPicker> date = wheels(info);
		date.get(0).setValue(1990);
		date.get(1).setValue(5);
		date.get(2).setValue(20);
		tap(info, R.id.pw_invoice_type_confirm_tv);
		assertEquals("保存成功", Jobs.toast());
		assertEquals("1990-05-20", user.birthday);

		// picture from the gallery, uploaded
		tap(info, R.id.my_personalinformation_head_ll);
		PopupWindow select = shadowOf(app).getLatestPopupWindow();
		select.getContentView().findViewById(R.id.pw_select_picture_select_tv).performClick();
		pickFirstPicture(info);
		assertEquals("保存成功", Jobs.toast());
		assertTrue(user.head, user.head.startsWith("http://images.example/upload/pic/"));
		assertTrue(server.state().uploads.containsKey(user.head.substring("http://".length())));

		// nickname
		tap(info, R.id.my_personalinformation_nickname_ll);
		MyNicknameActivity nick = Jobs.next(info);
		View save = ((TitleView) nick.findViewById(R.id.my_nickname_titleview)).findViewById(R.id.view_title_right_tv);
		save.performClick();
		assertEquals("请输入昵称", Jobs.toast());
		type(nick, R.id.my_nickname_et, "兰花草");
		save.performClick();
		Start.settle();
		assertEquals("保存成功", Jobs.toast());
		assertEquals("兰花草", user.nick);
		assertTrue(nick.isFinishing());
		assertTrue(Jobs.texts(info).contains("兰花草"));
	}
}
