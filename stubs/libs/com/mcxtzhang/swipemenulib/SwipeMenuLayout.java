/*
 * Stand-in for the outside library SwipeDelMenuLayout (com.mcxtzhang.swipemenulib), written for
 * this project from its callers: a list row for layout XML. Its first child is the row's content
 * and fills the width; the other children are the menu, laid out to the right of it. A horizontal
 * swipe to the left opens the menu, to the right closes it; on release the row settles open or
 * closed, whichever is nearer. A tap on the content of an open row closes it.
 */
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SwipeMenuLayout extends ViewGroup {

	private final int touchSlop;
	private final Scroller scroller;
	private int menuWidth;
	private float downX, downY, lastX;
	private boolean dragging;

	public SwipeMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (getChildCount() > 0) {
			View content = getChildAt(0);
			measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = content.getMeasuredHeight();
		}
		menuWidth = 0;
		for (int i = 1; i < getChildCount(); i++) {
			View menu = getChildAt(i);
			if (menu.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = menu.getLayoutParams();
			int childWidth = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
			menu.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			menuWidth += menu.getMeasuredWidth();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = ev.getY();
				dragging = false;
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				startDrag(ev);
				break;
			case MotionEvent.ACTION_UP:
				// 打开时点内容区域: 收起并吃掉这次点击
				if (getScrollX() > 0 && !dragging && ev.getX() < getWidth() - getScrollX()) {
					settle(false);
					return true;
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// 按下的位置已在 onInterceptTouchEvent 里记下
				return true;
			case MotionEvent.ACTION_MOVE:
				startDrag(ev);
				if (dragging) {
					int x = (int) (getScrollX() + lastX - ev.getX());
					scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
				}
				lastX = ev.getX();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 拖动后停在较近的一边; 没拖动时点在内容上就收起
				settle(dragging ? getScrollX() > menuWidth / 2
						: getScrollX() > 0 && ev.getX() >= getWidth() - getScrollX());
				dragging = false;
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}

	/** 横向移动超过阈值且多于纵向时开始拖动 */
	private void startDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
			dragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void settle(boolean open) {
		int target = open ? menuWidth : 0;
		scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			invalidate();
		}
	}
}
