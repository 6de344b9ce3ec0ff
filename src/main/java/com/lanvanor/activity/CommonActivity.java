/*
 * A base screen that gives subclasses shared helpers. onCreate creates the popup helper and the
 * loading popup. initTips lays a loading and empty-state overlay over the content and must be
 * called after setContentView. Menu opens a shortcut popup to main tabs or the info screen, and
 * permission results are passed on to PermissionUtil.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.util.PermissionUtil;
import com.lanvanor.util.PopupWindowUtil;

/**
 * 界面的基类: 加载提示和无数据提示(initTips), 加载弹窗(pu, pw_loading), 标题栏右上角的快捷菜单(Menu),
 * 并把动态权限的申请结果转交给PermissionUtil.
 */
public class CommonActivity extends FragmentActivity {

	/** 加载中 */
	protected LinearLayout ll_load;
	protected TextView ll_load_tv;
	/** 无数据提示 */
	protected LinearLayout ll_no_hint;
	protected TextView tips_tv;
	/** 无数据时的按钮(如"去逛逛"), 默认隐藏 */
	protected TextView tips_tvs;
	protected PopupWindowUtil pu;
	protected PopupWindow pw_loading;
	private PopupWindow pw_menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before using pu or pw_loading.
		pu = new PopupWindowUtil(this);
		pw_loading = pu.loading();
	}

	/**
	 * 在setContentView之后调用. 把common_tips(加载提示和无数据提示, 默认隐藏)盖在内容上面.
	 */
	protected void initTips() {
		// The overlay is added last to the content FrameLayout, so it draws above the screen's own
		// layout.
		View tips = getLayoutInflater().inflate(R.layout.common_tips, null, false);
		((FrameLayout) findViewById(android.R.id.content)).addView(tips, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ll_load = (LinearLayout) tips.findViewById(R.id.ll_load);
		ll_load_tv = (TextView) tips.findViewById(R.id.ll_load_tv);
		ll_no_hint = (LinearLayout) tips.findViewById(R.id.ll_no_hint);
		tips_tv = (TextView) tips.findViewById(R.id.tips_tv);
		tips_tvs = (TextView) tips.findViewById(R.id.tips_tvs);
	}

	/**
	 * 标题栏右上角的菜单: 首页, 消息, 购物车, 我的
	 */
	protected void Menu(View v) {
		// The menu is built on the first call and reused on later ones.
		if (pw_menu == null) {
			View view = getLayoutInflater().inflate(R.layout.util_menu, null, false);
			View.OnClickListener onClick = new View.OnClickListener() {
				@Override
				public void onClick(View item) {
					// The menu is dismissed before navigation, so it is not left showing.
					pw_menu.dismiss();
					switch (item.getId()) {
					case R.id.util_menu_home_tv:
						toMain(1);
						break;
					case R.id.util_menu_info_tv:
						startActivity(new Intent(CommonActivity.this, InfoActivity.class));
						break;
					case R.id.util_menu_shopping_tv:
						toMain(3);
						break;
					case R.id.util_menu_my_tv:
						toMain(4);
						break;
					}
				}
			};
			view.findViewById(R.id.util_menu_home_tv).setOnClickListener(onClick);
			view.findViewById(R.id.util_menu_info_tv).setOnClickListener(onClick);
			view.findViewById(R.id.util_menu_shopping_tv).setOnClickListener(onClick);
			view.findViewById(R.id.util_menu_my_tv).setOnClickListener(onClick);
			pw_menu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			pw_menu.setFocusable(true);
			pw_menu.setOutsideTouchable(true);
			// A transparent background is set so a touch outside closes the menu.
			pw_menu.setBackgroundDrawable(new ColorDrawable(0));
		}
		pw_menu.showAsDropDown(v);
	}

	/**
	 * 回到主界面的某个标签(MainActivity按fragment_id切换)
	 */
	private void toMain(int fragmentId) {
		Intent intent = new Intent(this, MainActivity.class);
		// The tab to open is passed in the fragment_id extra.
		intent.putExtra("fragment_id", fragmentId);
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results are still passed to the superclass first, then forwarded.
		PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
