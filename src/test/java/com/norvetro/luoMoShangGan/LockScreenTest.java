/*
 * Runs the app under Robolectric and checks the settings screen, when ads show, the back-key exit
 * dialog, the lock button and LockService, the screen-off receiver, the lock activity's window and
 * slide-to-unlock. CacheMain's static fields outlive each test in the same process, so resetCache
 * puts testBool and year back after every test. Several tests reach the real first screen through
 * AppStart.launch.
 */
package com.norvetro.luoMoShangGan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.ads.AdView;
import com.norvetro.fund.AdControl;
import com.norvetro.lockview.view.ViewSurface;
import com.norvetro.luoMoShangGan.data.CacheMain;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so this captures year before that test changes it.
	 */
	private final int year = CacheMain.year;

	@After
	public void resetCache() {
		// mon is never changed here, so only testBool and year are restored.
		CacheMain.testBool = false;
		CacheMain.year = year;
	}

	private static View child(Activity activity, int id) {
		// Takes the first child of a container, because the checked views are placed inside these
		// containers.
		return ((ViewGroup) activity.findViewById(id)).getChildAt(0);
	}

	@Test
	public void launcherOpensSettingsWithPreviewLockButtonAndAdArea() throws Exception {
		Activity activity = AppStart.launch();
		assertTrue(activity instanceof LockScreenSetActivity);
		assertTrue(child(activity, R.id.surfaceViewLinearLayout) instanceof ViewSurface);
		assertTrue(activity.findViewById(R.id.btn_open_lock).isShown());
		assertTrue(child(activity, R.id.adMain) instanceof AdView);
	}

	@Test
	public void adIsRequestedOnlyWhenAdFlagIsSetAndGoesWithTheActivity() throws Exception {
		CacheMain.testBool = true;
		// With the start year at 9999 the date check in AdControl.getAd fails, so adFlag being
		// true here rests on testBool alone.
		CacheMain.year = 9999;
		ActivityController<LockScreenSetActivity> controller = Robolectric.buildActivity(LockScreenSetActivity.class).setup();
		assertTrue(CacheMain.adFlag);
		View banner = child(controller.get(), R.id.adMain);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Destroying the activity hides the stub banner, which only its destroy does, so this
		// shows that the activity passes destroy on to the ad.
		controller.pause().stop().destroy();
		assertEquals(View.GONE, banner.getVisibility());

		CacheMain.testBool = false;
		// year is still 9999 and testBool is now false, so nothing turns adFlag on.
		Activity activity = AppStart.launch();
		assertFalse(CacheMain.adFlag);
		assertEquals(View.GONE, child(activity, R.id.adMain).getVisibility());
	}

	@Test
	public void adsStartFromTheGivenMonthAndNeedBothIds() {
		Calendar now = Calendar.getInstance();
		int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1;
		assertTrue(AdControl.getAd(null, y, m, "id", "pid"));
		// In December m+1 is 13, and y*12+13 equals next year's January, so the start month is
		// still in the future.
		assertFalse(AdControl.getAd(null, y, m + 1, "id", "pid"));
		// A blank pid alone refuses, even though the date check would pass.
		assertFalse(AdControl.getAd(null, y, m, "id", ""));
	}

	private static AlertDialog pressBack(Activity activity) {
		// Calls onKeyDown directly rather than dispatching the key, and then takes whatever dialog
		// was shown last.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void backAsksToExitAndOnlyConfirmFinishes() throws Exception {
		Activity activity = AppStart.launch();
		pressBack(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The click's follow-up work may be posted to the main looper, so the looper is run before
		// isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		pressBack(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	private void setRunningService(String className) {
		RunningServiceInfo info = new RunningServiceInfo();
		info.service = new ComponentName(app, className);
		// Replaces the whole list of running services that ActivityManager reports, so only this
		// one entry is seen.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(info));
	}

	private void assertShows(ImageView button, int drawable) {
		// Each load makes a new Drawable, but loads of the same resource share a constant state,
		// so that is what is compared.
		assertEquals(app.getDrawable(drawable).getConstantState(), button.getDrawable().getConstantState());
	}

	@Test
	public void lockButtonShowsTheServiceStateAndTurnsItOffAndOn() throws Exception {
		setRunningService(LockService.class.getName());
		ImageView button = (ImageView) AppStart.launch().findViewById(R.id.btn_open_lock);
		assertShows(button, R.drawable.lock_open_btn);
		button.performClick();
		// getNextStoppedService takes the entry off the queue, so a later check sees only newer
		// stops.
		assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertShows(button, R.drawable.lock_close_btn);
		button.performClick();
		assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertShows(button, R.drawable.lock_open_btn);
	}

	@Test
	public void runningServiceStartsTheLockScreenWhenTheScreenGoesOff() {
		ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
		// The broadcast is delivered on the main looper, so nothing happens until it idles.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityLockScreen.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Destroying the service unregisters its receiver, so the second screen-off must start no
		// activity.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void lockScreenIsFullScreenKeepsBackBecomesAlertAndFinishesOnStop() {
		ActivityController<ActivityLockScreen> controller = Robolectric.buildActivity(ActivityLockScreen.class).setup();
		ActivityLockScreen activity = controller.get();
		assertTrue(activity.getWindow().hasFeature(android.view.Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View surface = child(activity, R.id.surfaceViewLinearLayout);
		// Because the surface fills the window width, the display width used in
		// longSlideUnlocksAndShortSlideDoesNot stands for the view width.
		assertEquals(activity.getWindow().getDecorView().getWidth(), surface.getWidth());
		// The event is null, so these keys must be handled without reading it.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_HOME, null));
		// The window type is checked only after the looper's clock moves one second ahead, so
		// tasks delayed up to then have already run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, activity.getWindow().getAttributes().type);
		// Stopping is enough to finish the lock screen; destroy is never called.
		controller.pause().stop();
		assertTrue(activity.isFinishing());
	}

	private static boolean slide(float distance) {
		ActivityLockScreen activity = Robolectric.buildActivity(ActivityLockScreen.class).setup().get();
		// All three events share one time, since the unlock decision only reads x.
		long t = SystemClock.uptimeMillis();
		// On a display 480 wide, 0.6 gives a slide of 288, which reaches half the width (240),
		// while 0.4 gives 192, which does not.
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + distance, 400, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + distance, 400, 0));
		return activity.isFinishing();
	}

	@Test
	public void longSlideUnlocksAndShortSlideDoesNot() {
		int width = app.getResources().getDisplayMetrics().widthPixels;
		assertTrue(slide(width * 0.6f));
		assertFalse(slide(width * 0.4f));
	}

	@Test
	public void serviceCountsAsRunningOnlyByItsExactClassName() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		setRunningService(LockService.class.getName());
		// A bare ActivityLockScreen is enough here, since only the passed activity is used for the
		// lookup.
		assertTrue(new ActivityLockScreen().isServiceRunning(activity, LockService.class.getName()));
		// A short name fails because the match is on the full class name.
		assertFalse(new ActivityLockScreen().isServiceRunning(activity, "LockService"));
	}
}
