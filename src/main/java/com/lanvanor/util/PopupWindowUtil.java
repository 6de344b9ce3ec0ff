/*
 * Builds full-screen loading pop-ups over an activity and shows or hides pop-ups centred on its
 * window. Both loading variants share loadingWindow and differ only in the label. The caller keeps
 * the returned window and passes it to OpenNewPopWindow and later to DismissPopWindow.
 */
package com.lanvanor.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.mall.R;

/**
 * 弹窗: 生成加载窗口, 打开和关闭弹窗
 */
public class PopupWindowUtil {

	private Activity activity;

	public PopupWindowUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 加载窗口(铺满屏幕, 请求期间挡住点击; 返回键关闭它)
	 */
	public PopupWindow loading() {
		return loadingWindow("加载中...");
	}

	/**
	 * 上传时的加载窗口
	 */
	public PopupWindow uploading() {
		return loadingWindow("上传中...");
	}

	private PopupWindow loadingWindow(String text) {
		View view = activity.getLayoutInflater().inflate(R.layout.util_loading, null, false);
		((TextView) view.findViewById(R.id.util_loading_tv)).setText(text);
		PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the back key goes to this window; the background is colour 0, fully
		// transparent, so the layout keeps its own look.
		pw.setFocusable(true);
		pw.setOutsideTouchable(false);
		pw.setBackgroundDrawable(new ColorDrawable(0));
		return pw;
	}

	/**
	 * 在屏幕中间打开弹窗; parent为空(如没有获得焦点的控件)时以整个窗口为准
	 */
	public void OpenNewPopWindow(PopupWindow pw, View parent) {
		// A null window, or one already showing, is ignored, so a second open during the same
		// request does nothing.
		if (pw == null || pw.isShowing()) {
			return;
		}
		if (parent == null) {
			parent = activity.getWindow().getDecorView();
		}
		pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * 关闭弹窗
	 */
	public void DismissPopWindow(PopupWindow pw) {
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
		}
	}
}
