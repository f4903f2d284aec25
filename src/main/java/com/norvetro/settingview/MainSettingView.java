/*
 * Builds the lock on/off button. It inflates a layout into the parent and asks whether LockService
 * is running to pick the first icon. Each click then stops or starts the service and flips lockOn
 * and the icon. After that first check, lockOn is kept only locally, so a service that starts or
 * stops elsewhere is not noticed.
 */
package com.norvetro.settingview;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvetro.luoMoShangGan.ActivityLockScreen;
import com.norvetro.luoMoShangGan.LockService;

//简介：主菜单设置，锁屏的开关按钮
public class MainSettingView {
	private Activity act;
	private boolean lockOn;

	public MainSettingView(Activity act) {
		this.act = act;
	}

	/**
	 * Inflates layout into parent; the button shows openDrawable while the lock service runs and
	 * closeDrawable while it does not, and a click turns the lock off or on.
	 */
	public void addViewByLinearLayout(LinearLayout parent, int layout, int buttonId,
			final int openDrawable, final int closeDrawable) {
		LayoutInflater.from(act).inflate(layout, parent);
		// findViewById searches the whole parent, so an earlier view in the parent with the same
		// id would be taken.
		final ImageView btn = (ImageView) parent.findViewById(buttonId);
		final Intent service = new Intent(act, LockService.class);
		// The ActivityLockScreen is created with new only to call isServiceRunning, which the
		// tests show matches the full class name.
		lockOn = new ActivityLockScreen().isServiceRunning(act, LockService.class.getName());
		btn.setImageResource(lockOn ? openDrawable : closeDrawable);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lockOn)
					act.stopService(service);
				else
					act.startService(service);
				// The flag flips as soon as the request is made, without waiting for the service
				// to actually start or stop.
				lockOn = !lockOn;
				System.out.println(lockOn ? "打开锁屏" : "关闭锁屏");
				btn.setImageResource(lockOn ? openDrawable : closeDrawable);
			}
		});
	}
}
