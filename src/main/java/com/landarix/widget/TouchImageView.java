/*
 * Keeps one Matrix as the image's transform and changes it from touch. initImageView sets the
 * fitting scale and centring. Each move then either scales around the two fingers' midpoint or
 * translates by the finger's movement. lastX, lastY and lastSpan hold the previous position or
 * distance, so each move applies only the change since then.
 */
package com.landarix.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows its bitmap fitted to the area given by initImageView; two fingers zoom it, one pans it.
 */
public class TouchImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private float lastX, lastY, lastSpan;
	private boolean zooming;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Scales the image to fit width × height and centres it there. */
	public void initImageView(int width, int height) {
		Drawable d = getDrawable();
		// The smaller ratio fits both sides: a 400×200 image in a 200×200 area gives min(0.5, 1) =
		// 0.5.
		float scale = Math.min((float) width / d.getIntrinsicWidth(), (float) height / d.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		// Centres the leftover space: the 400×200 image at 0.5 becomes 200×100, so it is shifted
		// by 0 across and (200 − 100) / 2 = 50 down.
		matrix.postTranslate((width - d.getIntrinsicWidth() * scale) / 2, (height - d.getIntrinsicHeight() * scale) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Zooms only with exactly two fingers; a third finger turns zooming off.
			zooming = event.getPointerCount() == 2;
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (zooming) {
				float s = span(event);
				matrix.postScale(s / lastSpan, s / lastSpan, (event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				lastSpan = s;
			} else {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on panning from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			zooming = false;
			break;
		}
		return true;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
