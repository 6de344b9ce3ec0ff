/*
 * Inflates the title-bar layout into itself and offers setters for the title and for the
 * right-side text and icon. Each setter works on a view looked up once in the constructor. The
 * back view's click finds the hosting activity through the context chain and finishes it;
 * subclasses can reach back_tv to replace that action.
 */
package com.lanvanor.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvanor.mall.R;

/**
 * 标题栏:左侧返回(默认关闭所在的Activity),中间标题,右侧文字和右侧图标(默认隐藏,showText/showImageView显示).
 */
public class TitleView extends RelativeLayout {

	protected TextView back_tv;
	private TextView title_tv;
	private TextView right_tv;
	private ImageView right_iv;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot is true, so the layout's views become children of this RelativeLayout.
		LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
		// A background set by layout attributes is kept; white is used only when none is set.
		if (getBackground() == null) {
			setBackgroundColor(Color.WHITE);
		}
		back_tv = (TextView) findViewById(R.id.view_title_back);
		title_tv = (TextView) findViewById(R.id.view_title_text);
		right_tv = (TextView) findViewById(R.id.view_title_right_tv);
		right_iv = (ImageView) findViewById(R.id.view_title_right_iv);
		back_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回:关闭标题栏所在的Activity
				Context c = getContext();
				// Unwraps ContextWrapper layers until an Activity appears; if none is found, the
				// click does nothing.
				while (!(c instanceof Activity) && c instanceof ContextWrapper) {
					c = ((ContextWrapper) c).getBaseContext();
				}
				if (c instanceof Activity) {
					((Activity) c).finish();
				}
			}
		});
	}

	public void setTitleText(String text) {
		title_tv.setText(text);
	}

	public void setRightText(String text) {
		right_tv.setText(text);
	}

	public void showText(boolean show) {
		// GONE frees the space instead of leaving a blank area.
		right_tv.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setRightTextListener(OnClickListener listener) {
		right_tv.setOnClickListener(listener);
	}

	public void showImageView(boolean show) {
		right_iv.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setImageView(int resId) {
		right_iv.setImageResource(resId);
	}

	/**
	 * 右侧图标的宽高,单位px
	 */
	public void setImageViewWidthandHeight(int width, int height) {
		// The existing params are changed so the layout's RelativeLayout rules stay;
		// setLayoutParams then asks for a new layout.
		ViewGroup.LayoutParams params = right_iv.getLayoutParams();
		params.width = width;
		params.height = height;
		right_iv.setLayoutParams(params);
	}

	public void setRightIvListener(OnClickListener listener) {
		right_iv.setOnClickListener(listener);
	}
}
