/*
 * An image view that zooms with a pinch and pans with one finger by editing one Matrix, which it
 * applies through the MATRIX scale type. Each pinch step's factor is clamped so the running zoom
 * stays between 1 and maxZoom. Dragging pans only while the view is zoomed in and no pinch is in
 * progress.
 */
package com.melnovan.app.activity.aboutUs;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An image view that zooms with two fingers, up to its maximum zoom, and pans with one.
 */
public class TouchImageView extends ImageView {

	private Matrix matrix = new Matrix();
	private float maxZoom = 3f;
	private float zoom = 1f;
	private PointF last = new PointF();
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the step so the zoom lands within 1 to maxZoom. With zoom 2.5 and max 3,
				// a factor of 1.5 becomes 3/2.5 = 1.2, giving zoom 3. A factor of 0.3 becomes
				// 1/2.5 = 0.4, giving zoom 1.
				float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), maxZoom / zoom));
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scaleDetector.onTouchEvent(event);
				if (event.getAction() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
					matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
					setImageMatrix(matrix);
				}
				// Updated on every event, including the first touch down, so each move is measured
				// from the previous finger position.
				last.set(event.getX(), event.getY());
				return true;
			}
		});
	}

	/**
	 * Applies from the next pinch step, whose clamp brings a zoom above the new maximum down to
	 * that maximum or below.
	 */
	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}
}
