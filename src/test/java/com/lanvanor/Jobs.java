package com.lanvanor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.LoginCodeLoginActivity;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Runs a job as a user does: starts the app logged in, follows the screens it opens, reads what they show. */
public final class Jobs {
	private Jobs() {
	}

	/** Starts the app as the launcher does, with the account of the phone logged in by its saved token. */
	public static MainActivity startAs(MallState state, String phone) throws Exception {
		saveToken(state.login(state.userByPhone(phone)));
		return launch().get();
	}

	/** Starts MainActivity from the launcher intent and lets its calls answer; its controller. */
	public static ActivityController<MainActivity> launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		Start.settle();
		return app;
	}

	/** Saves the token where the app keeps it at login, for its next start. */
	public static void saveToken(String token) {
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("TOKEN", token).commit();
	}

	/** The token the app saved at its last login, null when none. */
	public static String savedToken() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("TOKEN", null);
	}

	/** The app started as startAs does, on the tab tapped. */
	public static MainActivity startOn(MallState state, String phone, int tab) throws Exception {
		MainActivity main = startAs(state, phone);
		tap(main, tab);
		return main;
	}

	/** The screen the my tab's entry opens, in the app started as startAs does. */
	public static <T extends Activity> T fromMyTab(MallState state, String phone, int entry) throws Exception {
		MainActivity main = startOn(state, phone, R.id.main_tab_my_ll);
		main.findViewById(entry).performClick();
		return next(main);
	}

	/** The SMS login screen the my tab opens in the app started logged out. */
	public static LoginCodeLoginActivity loginScreen() throws Exception {
		MainActivity main = launch().get();
		main.findViewById(R.id.main_tab_my_ll).performClick();
		return next(main);
	}

	/** The screen the activity started last, built with the intent the app started it with, its calls answered. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** The screen built with the intent the app starts it with, its calls answered. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		Start.settle();
		return activity;
	}

	/** The screen opened with the extras (name, value, ...), the account of the phone logged in (null: nobody). */
	public static <T extends Activity> T openAs(MallState state, String phone, Class<T> screen, String... extras)
			throws Exception {
		if (phone != null) {
			GlobalParams.TOKEN = state.login(state.userByPhone(phone));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(screen, intent);
	}

	/** Runs the main looper until the condition holds (20 s at most): the stand-in answers on other threads. */
	public static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	/** The intent of the screen the activity started (others, e.g. permission requests, skipped), null when none. */
	public static Intent started(Activity from, Class<?> screen) throws Exception {
		Intent[] found = new Intent[1];
		until(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
				found[0] = i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Hands the result of the screen opened for a result back to the screen that opened it. */
	public static void returnTo(Activity screen, Activity opened) throws Exception {
		shadowOf(screen).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(),
				shadowOf(opened).getResultIntent());
		Start.settle();
	}

	/** The visible texts of the activity's window, one a line. */
	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The visible texts under the view, one a line. */
	public static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		Start.visibleTexts(view, texts);
		return texts.toString();
	}

	/** The text of the view with the id under root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the activity's view with the id. */
	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of the latest toast. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The first view under root whose text is the text, a shown one before one not shown; null when none. */
	public static TextView withText(View root, String text) {
		TextView shown = withText(root, text, true);
		return shown != null ? shown : withText(root, text, false);
	}

	private static TextView withText(View root, String text, boolean shown) {
		if (root instanceof TextView && (root.isShown() || !shown) && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) root).getChildAt(i), text, shown);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the view and lets the app answer. */
	public static void tap(View view) throws Exception {
		view.performClick();
		Start.settle();
	}

	/** Taps the activity's view with the id and lets the app answer. */
	public static void tap(Activity activity, int id) throws Exception {
		tap(activity.findViewById(id));
	}

	/** Taps the shown text as a user does: its nearest clickable view, or its row of a list. */
	public static void tap(Activity activity, String text) throws Exception {
		View v = withText(activity.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no " + text + " in\n" + texts(activity));
		}
		while (!v.hasOnClickListeners()) {
			ViewParent p = v.getParent();
			if (p instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p;
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				Start.settle();
				return;
			}
			v = (View) p;
		}
		tap(v);
	}

	/** Types the text into the activity's field with the id. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The texts of every row of the list as its adapter makes them, one a line. */
	public static String rowTexts(AdapterView<?> list) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return texts.toString();
	}

	/** The texts of the list's rows as its adapter makes them, one row a line. */
	public static String rows(AdapterView<?> list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('\n');
		}
		return out.toString();
	}

	/** The row of the list showing the text, as its adapter makes it. */
	public static View row(AdapterView<?> list, String text) {
		return list.getAdapter().getView(place(list, text), null, list);
	}

	/** The row of the screen's list with the id showing the text, as its adapter makes it. */
	public static View row(Activity screen, int list, String text) {
		return row((AdapterView<?>) screen.findViewById(list), text);
	}

	/** Taps the row of the list showing the text and lets the app answer. */
	public static void tapRow(AdapterView<?> list, String text) throws Exception {
		int i = place(list, text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Start.settle();
	}

	/** The screen that the row showing the text of the screen's list with the id opens. */
	public static <T extends Activity> T openRow(Activity screen, int list, String text) throws Exception {
		tapRow((AdapterView<?>) screen.findViewById(list), text);
		return next(screen);
	}

	private static int place(AdapterView<?> list, String text) {
		String[] shown = rows(list).split("\n");
		for (int i = 0; i < shown.length; i++) {
			if (shown[i].contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row shows " + text + " in\n" + rows(list));
	}

	/** The pop-up window shown last. */
	public static PopupWindow popupWindow() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The content of the pop-up window shown last, which is showing. */
	public static View popup() {
		PopupWindow pop = popupWindow();
		assertTrue("no pop-up shown", pop != null && pop.isShowing());
		return pop.getContentView();
	}

	/** The text of the dialog pop-up shown last. */
	public static String dialogText() {
		return text(popup(), R.id.pw_common_dialog_box);
	}

	/** Taps the confirm button of the dialog pop-up shown last and lets the app answer; the text it showed. */
	public static String confirm() throws Exception {
		String text = dialogText();
		tap(popup().findViewById(R.id.pw_common_dialog_box_confirm_tv));
		return text;
	}

	/** Types the digits into the pay-password boxes of the pop-up shown last and lets the app answer. */
	public static void payPassword(String digits) throws Exception {
		ViewGroup boxes = popup().findViewById(R.id.pw_paypasssword_et);
		for (int i = 0; i < boxes.getChildCount(); i++) {
			if (boxes.getChildAt(i) instanceof EditText) {
				((EditText) boxes.getChildAt(i)).setText("");
				((EditText) boxes.getChildAt(i)).setText(digits);
			}
		}
		Start.settle();
	}

	/** The wheels of the picker shown over the activity, left to right. */
	public static List<NumberPicker> wheels(Activity activity) {
		return wheels(activity.getWindow().getDecorView(), new ArrayList<NumberPicker>());
	}

	private static List<NumberPicker> wheels(View view, List<NumberPicker> out) {
		if (view instanceof NumberPicker) {
			out.add((NumberPicker) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			wheels(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}

	/** Turns the wheel of the picker shown over the screen to the choice and confirms it. */
	public static void choose(Activity screen, String choice) throws Exception {
		List<NumberPicker> wheels = wheels(screen);
		assertFalse("no picker shown", wheels.isEmpty());
		NumberPicker wheel = wheels.get(0);
		int value = Arrays.asList(wheel.getDisplayedValues()).indexOf(choice);
		assertTrue("no " + choice + " in the picker", value >= 0);
		wheel.setValue(value);
		tap(((View) wheel.getParent().getParent()).findViewById(R.id.pw_invoice_type_confirm_tv));
	}

	/** Picks in the area picker the activity's view opens: province, city, district; the provinces it listed. */
	public static String pickArea(Activity activity, int areaView, String... names) throws Exception {
		tap(activity, areaView);
		PopupWindow picker = popupWindow();
		AdapterView<?> areas = picker.getContentView().findViewById(R.id.pw_select_address_lv);
		String provinces = rows(areas);
		for (String name : names) {
			tapRow(areas, name);
		}
		assertFalse(picker.isShowing());
		return provinces;
	}

	/** The phone's gallery as MediaStore answers it: the pictures the test put there. */
	public static class Gallery extends ContentProvider {
		public static final List<String> pictures = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			for (String p : pictures) {
				cursor.addRow(new Object[] {p});
			}
			return cursor;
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
	}

	/** A small picture file of the phone in the folder; its path. */
	public static String picture(File dir, String name) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffcc3366);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	/** Picks the gallery's one picture for the grid: its "add" cell, the album choice, the app's album screen. */
	public static void pickPicture(Activity screen, GridView grid) throws Exception {
		Gallery.pictures.clear();
		Gallery.pictures.add(picture(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "wilted_lily.png"));
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		tap(popup().findViewById(R.id.pw_select_picture_select_tv));
		Activity album = next(screen);
		GridView images = album.findViewById(R.id.common_image_selected_gv);
		images.getAdapter().getView(0, null, images).performClick();
		album.findViewById(R.id.view_title_right_tv).performClick();
		returnTo(screen, album);
	}

	/** Picks the first picture of the phone through the album choice of the pop-up shown last and the selector. */
	public static void selectPicture(Activity from) throws Exception {
		popup().findViewById(R.id.pw_select_picture_select_tv).performClick();
		PictureSelectorActivity gallery = next(from);
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0))
				.getChildAt(0);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		returnTo(from, gallery);
	}

	/** The stand-in's order with the id, null when none. */
	public static MallState.Order order(MallState state, String norder_id) {
		for (MallState.Order o : state.orders) {
			if (o.norder_id.equals(norder_id)) {
				return o;
			}
		}
		return null;
	}
}
