/*
 * Keeps a receiver for screen-off broadcasts registered for as long as the service lives, from
 * onCreate to onDestroy. Each screen-off starts ActivityLockScreen.
 */
package com.norvetro.luoMoShangGan;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

//简介：锁屏服务，关屏时打开锁屏界面
public class LockService extends Service {
	private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("LockService", "屏幕关闭，打开锁屏");
			Intent lock = new Intent(context, ActivityLockScreen.class);
			// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lock);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("LockService", "锁屏服务启动");
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		Log.i("LockService", "锁屏服务停止");
		// After this, screen-offs no longer open the lock screen.
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; the service is only started and stopped.
		return null;
	}
}
