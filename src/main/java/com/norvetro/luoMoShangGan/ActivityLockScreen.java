/*
 * Shows a full-screen, title-less lock screen. onCreate records the display size, re-enables the
 * keyguard, fills the layout with a ViewSurface, and after one second switches the window to a
 * system alert window through a Handler. Touches go to the ViewSurface and Back is swallowed. The
 * activity finishes itself whenever it is stopped. isServiceRunning is a standalone helper that
 * scans running services by class name.
 */
package com.norvetro.luoMoShangGan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.norvetro.lockview.view.ViewSurface;

import java.util.List;

//简介：这是锁屏界面的class
public class ActivityLockScreen extends Activity {
	public int screenWidth, screenHeight;
	private ViewSurface viewSurface;
	private Handler handler;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建一个无标题栏全屏的窗体
		Log.i("LockScreen", "初始化锁屏");
		// 获取屏幕的宽高
		WindowManager wm = this.getWindowManager();
		Display dis = wm.getDefaultDisplay();
		screenWidth = dis.getWidth();
		screenHeight = dis.getHeight();

		// requestWindowFeature has to run before setContentView below, because the framework
		// rejects window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
		kl.reenableKeyguard();

		this.setContentView(R.layout.lock_screen);
		// 锁屏主界面linearLayout
		LinearLayout linearLayoutMain = (LinearLayout) findViewById(R.id.surfaceViewLinearLayout);
		viewSurface = new ViewSurface(this);
		LinearLayout.LayoutParams LP2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayoutMain.addView(viewSurface, LP2);
		handler = new Handler();
		// The window type change is deferred 1000 ms through closeHomesRunnable instead of being
		// done directly here.
		handler.postDelayed(closeHomesRunnable, 1000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is handed to the ViewSurface first, and the default handling then decides
		// the return value.
		viewSurface.OnTouch(event);
		return super.onTouchEvent(event);
	}

	private Runnable closeHomesRunnable = new Runnable() {
		@Override
		public void run() {
			closeHomes();
		}
	};

	public void onStop() {
		System.out.println("暂停");
		super.onStop();
		// Finishing in onStop means the lock screen is closed each time it leaves view, instead of
		// being kept in the back stack.
		finish();
	}

	public void onDestroy() {
		System.out.println("销毁");
		super.onDestroy();
		finish();
	}
	public void onRestart() {
		System.out.println("重新启动锁屏onRestart");
		super.onRestart();
	}
	@Override
	protected void onResume() {
		System.out.println("重新启动锁屏onResume");
		super.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home only logs and falls through to return false, while Back returns true and consumes
		// the event so it does not close the activity.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			System.out.println("点击home");

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("点击返回");
			return true;
		}
		return false;
	}
	private void closeHomes() {
		// params is the window's current attributes object; only its type is changed, and setType
		// then applies it to the window.
		LayoutParams params = getWindow().getAttributes();
		// 把窗口类型改为系统提示窗口
		params.type = LayoutParams.TYPE_SYSTEM_ALERT;
		getWindow().setType(params.type);

	}

	/**
	 * True only if a running service's class name equals className exactly. Only the first 30
	 * running services are checked. A null className throws.
	 */
	public boolean isServiceRunning(Activity act, String className) {
		boolean ret = false;
		ActivityManager activityManager = (ActivityManager) act
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			if (className.equals(serviceList.get(i).service.getClassName())) {
				ret = true;
				break;
			}
		}
		return ret;
	}

}
