/*
 * Builds the settings screen: a ViewSurface preview, a menu from MainSettingView wired to the open
 * and close lock button drawables, and a banner ad. Whether the ad loads depends on the static
 * CacheMain.adFlag, which is set here before the ad is created. Back opens a confirmation dialog
 * whose positive button finishes the activity, and onDestroy releases the ad view.
 */
package com.norvetro.luoMoShangGan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.norvetro.fund.AdControl;
import com.norvetro.lockview.view.ViewSurface;
import com.norvetro.luoMoShangGan.data.CacheMain;
import com.norvetro.settingview.MainSettingView;

//简介：这是锁屏设置的Activity
public class LockScreenSetActivity extends Activity {
	private AdView adView;

	private ViewSurface viewSurface;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting);
		// CacheMain.adFlag is shared static state. It is forced true when testBool is set and
		// otherwise comes from AdControl.getAd. It must be decided here because the loadAd check
		// below reads it.
		if (CacheMain.testBool)
			CacheMain.adFlag = true;
		else 
			CacheMain.adFlag=AdControl.getAd(this, CacheMain.year, CacheMain.mon, (String)getText(R.string.waps_id),(String)getText(R.string.waps_pid));		
		// viewsurface布局
		LinearLayout linearLayoutMain = (LinearLayout) findViewById(R.id.surfaceViewLinearLayout);
		viewSurface = new ViewSurface(this);
		// -1, -1 equal MATCH_PARENT, so the ViewSurface fills the container in both dimensions.
		WindowManager.LayoutParams LP = new WindowManager.LayoutParams(-1, -1);
		linearLayoutMain.addView(viewSurface, LP);
		// 主菜单设置的LinearLayout
		LinearLayout mLinearLayoutMainMenuSetting = (LinearLayout) findViewById(R.id.linearLayoutMainMenuSetting);
		MainSettingView msv = new MainSettingView(this);
		msv.addViewByLinearLayout(mLinearLayoutMainMenuSetting,
				R.layout.main_menu_setting, R.id.btn_open_lock,
				R.drawable.lock_open_btn, R.drawable.lock_close_btn);
		// /宣传的linearLayout
		LinearLayout mLinearLayoutAD = (LinearLayout) findViewById(R.id.adMain);
		String myadID = (String) this.getText(R.string.waps_id);
		adView = new AdView(this, AdSize.BANNER, myadID);
		mLinearLayoutAD.addView(adView);
		// Initiate a generic request to load it with an ad
		if(CacheMain.adFlag)
		adView.loadAd(new AdRequest());
		ImageView adCloseBtn = (ImageView) findViewById(R.id.adCloseBtn);
		adCloseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击关闭按钮不做处理
			}
		});
	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only shows the dialog, and the method returns false without calling super for any
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("返回");
			popExit();
		}
		return false;
	}

	protected void onStop() {
		System.out.println("临时退出了这设置界面");
		super.onStop();
	}

	@Override
	protected void onResume() {
		System.out.println("重新启动activity---onResume");
		super.onResume();
	}

	public void popExit() {
		new AlertDialog.Builder(LockScreenSetActivity.this).setTitle("退出")
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button finishes the activity, and the negative button just
						// lets the dialog dismiss.
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// adView is always created in onCreate, so it exists here and is destroyed after the
		// activity's own teardown.
		adView.destroy();
	}
}
