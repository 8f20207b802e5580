/*
 * Slides an app content view sideways to reveal or hide a menu view behind it. startAnimation
 * picks the direction from menuOut, stores the final layout bounds in animParams, and registers
 * this object as the listener of a 100 ms TranslateAnimation. onAnimationEnd then flips menuOut,
 * hides the menu if it just closed, and moves the app view to the stored bounds for real. A dimmed
 * overlay inside the app view is shown while the menu is open, and a touch on it slides the menu
 * closed. The menu view lives in a static field, so all instances share whichever menu was passed
 * in last.
 */
package com.melnovan.app.util.slide;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.melnovan.app.R;

public class SlideAnimation implements Animation.AnimationListener {
	private boolean appearListFlag;
	private Activity context;
	private View app = null;
	private static View menu = null;
	private boolean menuOut = false;
	private SlideAnimation slideManegerObject = null;
	private TextView blackBackGroundTV = null;
	static class AnimParams {
		int left;
		int top;
		int right;
		int bottom;

		void init(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}

	/**
	 * Target bounds of the app view, computed in startAnimation and applied in layoutApp. A view
	 * animation only shifts the drawing, even with fill-after, so the view must be laid out at
	 * these bounds to actually stay there.
	 */
	private AnimParams animParams = new AnimParams();
	private TitleBarController titleBarControllerObj;

	
	
	public SlideAnimation(){}
	public SlideAnimation(Activity context, View menu, View app,
			int textViewResourceId) {
		this.context = context;
		SlideAnimation.menu = menu;
		this.app = app;
		titleBarControllerObj = new TitleBarController(this.context, SlideAnimation.menu,
				textViewResourceId);
		blackBackGroundTV = (TextView) app.findViewById(R.id.blackBackground);
		onClickBlackBackground();
	}

	private void onClickBlackBackground() {
		blackBackGroundTV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the dimmed overlay while the menu is open slides it closed, once, as it
				// goes down. Returning false leaves the touch unconsumed, so the empty click listener
				// below still receives it.
				if (menuOut == true && event.getAction() == MotionEvent.ACTION_DOWN) {
					setMenuOut(true);
					startAnimation();
				}
				return false;
			}
		});
		blackBackGroundTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	void layoutApp(boolean menuOut) {
		app.layout(animParams.left, animParams.top, animParams.right,
				animParams.bottom);
		// Drops the fill-after translation after the real layout. Without this the offset would be
		// drawn on top of the new position, doubling the shift.
		app.clearAnimation();
	}

	public void onAnimationEnd(Animation animation) {
		// menuOut changes only here, after the animation finishes. A second startAnimation call
		// within the 100 ms still sees the old value and animates the same direction again.
		menuOut = !menuOut;
		if (!menuOut) {
			menu.setVisibility(View.GONE);
		}
		layoutApp(menuOut);
	}

	public void onAnimationRepeat(Animation animation) {
		System.out.println("onAnimationRepeat");
	}

	public void onAnimationStart(Animation animation) {
		System.out.println("onAnimatioStart");
	}

	public void startAnimation() {
		titleBarControllerObj.getMenuList().setVisibility(View.VISIBLE);
		appearListFlag = true;
		slideManegerObject = this;
		TranslateAnimation anim = null;
		int w = app.getMeasuredWidth();
		int h = app.getMeasuredHeight();
		// The menu takes 70% of the width. Example: width 1000 gives left 700 and paddingValue
		// 300; opening translates by 700 and lays the app out at 700..1700.
		int left = (int) (app.getMeasuredWidth() * 0.7);
		int paddingValue = app.getMeasuredWidth() - left;
		if (!menuOut) {
			anim = new TranslateAnimation(0, left, 0, 0);
			menu.setVisibility(View.VISIBLE);
			animParams.init(left, 0, left + w, h);
			// Right padding of paddingValue (300 in the example) keeps the menu content inside the
			// 700 px strip that the shifted app view leaves uncovered.
			setViewWidth(menu, paddingValue, appearListFlag);
			blackBackGroundTV.setVisibility(View.VISIBLE);
		} else {
			// The app view is already laid out at x = left, so translating by -left brings it back
			// to 0 before it is re-laid at 0..w.
			anim = new TranslateAnimation(0, -left, 0, 0);
			animParams.init(0, 0, w, h);
			blackBackGroundTV.setVisibility(View.INVISIBLE);
		}
		anim.setDuration(100);
		anim.setAnimationListener(slideManegerObject);
		anim.setFillAfter(true);
		app.startAnimation(anim);
	}

	public void startRightAnimation() {

	}

	
	
	/**
	 * Pads the right side when the flag is true, otherwise the left. startAnimation always passes
	 * true.
	 */
	private void setViewWidth(final View view, final int paddingValue,
			final boolean appearListFlag) {
		if (appearListFlag)
			view.setPadding(0, 0, paddingValue, 0);
		else
			view.setPadding(paddingValue, 0, 0, 0);
	}

	public boolean isMenuOut() {
		return menuOut;
	}

	public void setMenuOut(boolean menuOut) {
		this.menuOut = menuOut;
	}

	public void setBlackInvisible() {
		blackBackGroundTV.setVisibility(View.GONE);
	}

	public TitleBarController getTitleBarControllerObj() {
		return titleBarControllerObj;
	}
	public void setTitleBarControllerObj(
			TitleBarController titleBarControllerObj) {
		this.titleBarControllerObj = titleBarControllerObj;
	}
}
