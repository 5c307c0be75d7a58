/* Stand-in for the ad SDK's banner: once loaded, one colour at its AdSize height. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
	{
		private AdSize adSize;

		public AdView(Context context)
			{
				super(context);
			}

		public void setAdUnitId(String adUnitId)
			{
			}

		public void setAdSize(AdSize adSize)
			{
				this.adSize = adSize;
			}

		/**
		 * Sizes the view at once, unlike the SDK's AdView, which loads its ad asynchronously.
		 */
		public void loadAd(AdRequest request)
			{
				setBackgroundColor(Color.YELLOW);
				setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
			}

		public void pause()
			{
			}

		public void resume()
			{
			}

		public void destroy()
			{
				setBackground(null);
				setMinimumHeight(0);
			}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
			{
				setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
						resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
			}
	}
