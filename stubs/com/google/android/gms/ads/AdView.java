/* Stand-in for Mobile Ads' banner view: an ad service is not rebuilt here, so it takes the request and shows nothing, with no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	// no ad is shown, so the banner takes no room
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		this.setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
	}

	/**
	 * Does nothing, unlike Mobile Ads, which fetches an ad over the network and reports to its
	 * listener.
	 */
	public void loadAd(AdRequest adRequest)
	{
	}
}
