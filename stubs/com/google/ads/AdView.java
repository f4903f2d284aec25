package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

// Stand-in for the old AdMob SDK's banner, which no registry serves; no ad service is called.
// It shows nothing until loadAd, then a plain grey placeholder of the banner's size, until destroy.
public class AdView extends View {
	private final AdSize size;

	/**
	 * adUnitId is ignored, whereas the SDK uses it to choose which ads to request.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
		setBackgroundColor(Color.LTGRAY);
		setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
		setVisibility(VISIBLE);
	}

	public void destroy() {
		setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}
}
