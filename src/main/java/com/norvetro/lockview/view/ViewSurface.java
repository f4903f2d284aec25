/*
 * Draws a slide-to-unlock screen on a SurfaceView and finishes the host activity when the handle
 * is dragged far enough. The surface callback draws once when the surface exists, and every later
 * redraw comes from OnTouch. OnTouch is not View's onTouchEvent, so it sees events only when a
 * caller passes them on. handleX and downX persist between events, so an ACTION_DOWN must come
 * before the MOVE and UP that measure from it.
 */
package com.norvetro.lockview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

//简介：锁屏视图，把手滑过一半宽度就解锁
public class ViewSurface extends SurfaceView implements SurfaceHolder.Callback {
	private Activity act;
	private Paint paint = new Paint();
	// 把手离起点的距离，按下时手指的位置
	private float handleX, downX;

	public ViewSurface(Context context) {
		super(context);
		// Any Context that is not an Activity makes this cast throw ClassCastException; act is
		// kept so a successful slide can call finish.
		act = (Activity) context;
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		draw();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	// 画背景、滑条和把手
	private void draw() {
		Canvas canvas = getHolder().lockCanvas();
		// lockCanvas gives null while the surface is missing, such as before surfaceCreated or
		// after it is destroyed, so drawing is skipped instead of failing.
		if (canvas == null)
			return;
		// With a view 720 wide and 1280 high, r is 60 and the bar's centre line is at y 960, so
		// the bar runs from 930 to 990.
		float r = getWidth() / 12f, y = getHeight() * 3 / 4f;
		canvas.drawColor(Color.rgb(20, 30, 60));
		paint.setColor(Color.GRAY);
		canvas.drawRect(0, y - r / 2, getWidth(), y + r / 2, paint);
		paint.setColor(Color.WHITE);
		// The centre starts r from the left edge, so at handleX 0 the circle just touches the
		// edge.
		canvas.drawCircle(r + handleX, y, r, paint);
		getHolder().unlockCanvasAndPost(canvas);
	}

	public void OnTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging left of the down point clamps to 0, so the handle never leaves the left
			// end.
			handleX = Math.max(0, event.getX() - downX);
			draw();
			break;
		case MotionEvent.ACTION_UP:
			// The distance is measured from the down point, not from the handle; on a 720-wide
			// view the finger must travel at least 360 to unlock.
			if (event.getX() - downX >= getWidth() / 2f) {
				Log.i("LockScreen", "解锁");
				act.finish();
			} else {
				handleX = 0;
				draw();
			}
			break;
		}
	}
}
