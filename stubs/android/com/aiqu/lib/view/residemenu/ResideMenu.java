// Stand-in for the side menu library (com.aiqu.lib, not available here; AndroidResideMenu's API):
// attachToActivity puts the activity's window content over a background holding the menu items.
// Opening a side shrinks the content and moves it aside to show that side's items; a tap on the
// moved content closes it. A horizontal swipe over a third of the width opens the side it reveals,
// unless that side's swipe is disabled.
package com.aiqu.lib.view.residemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ResideMenu extends FrameLayout {
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	private final ImageView background;
	private final LinearLayout[] menus = new LinearLayout[2];
	private final boolean[] swipeDisabled = new boolean[2];
	private View content;
	private OnMenuListener listener;
	private float scale = 0.5f;
	private int openSide = -1;
	private boolean eatGesture;
	private float downX;
	private float downY;

	public ResideMenu(Context context) {
		super(context);
		background = new ImageView(context);
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		for (int side = 0; side < 2; side++) {
			menus[side] = new LinearLayout(context);
			menus[side].setOrientation(LinearLayout.VERTICAL);
			menus[side].setVisibility(View.GONE);
			addView(menus[side], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_VERTICAL | (side == DIRECTION_LEFT ? Gravity.LEFT : Gravity.RIGHT)));
		}
	}

	/** Attaches the menu to the activity, under its window content. */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this, 0);
	}

	/** Adds an item to the menu of the given side. */
	public void addMenuItem(ResideMenuItem item, int direction) {
		menus[direction].addView(item);
	}

	/** Opens the menu of the given side. */
	public void openMenu(int direction) {
		openSide = direction;
		menus[direction].setVisibility(View.VISIBLE);
		menus[1 - direction].setVisibility(View.GONE);
		int width = getWidth();
		content.setPivotX(direction == DIRECTION_LEFT ? width : 0);
		content.setPivotY(getHeight() / 2f);
		content.setScaleX(scale);
		content.setScaleY(scale);
		content.setTranslationX((direction == DIRECTION_LEFT ? 1 : -1) * width * 0.4f);
		if (listener != null) {
			listener.openMenu();
		}
	}

	/** Closes the open menu. */
	public void closeMenu() {
		if (openSide < 0) {
			return;
		}
		menus[openSide].setVisibility(View.GONE);
		openSide = -1;
		content.setScaleX(1);
		content.setScaleY(1);
		content.setTranslationX(0);
		if (listener != null) {
			listener.closeMenu();
		}
	}

	/** Whether a menu is open. */
	public boolean isOpened() {
		return openSide >= 0;
	}

	public void setBackground(int resId) {
		background.setImageResource(resId);
	}

	public void setMenuListener(OnMenuListener listener) {
		this.listener = listener;
	}

	/** How much the content shrinks while a menu is open (1 = not at all). */
	public void setScaleValue(float scale) {
		this.scale = scale;
	}

	public void setSwipeDirectionDisable(int direction) {
		swipeDisabled[direction] = true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			Rect shown = new Rect();
			content.getHitRect(shown);
			eatGesture = isOpened() && shown.contains((int) downX, (int) downY);
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (eatGesture) {
				eatGesture = false;
				closeMenu();
				return true;
			}
			int side = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
			if (!isOpened() && Math.abs(dx) > getWidth() / 3f && Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& !swipeDisabled[side] && menus[side].getChildCount() > 0) {
				openMenu(side);
			}
			break;
		}
		return eatGesture || super.dispatchTouchEvent(ev);
	}

	/** Told after a menu has opened or closed. */
	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}
}
