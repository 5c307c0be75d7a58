/* Stand-in for the ad SDK's AdListener: the ad's callbacks, each doing nothing unless overridden. */
package com.google.android.gms.ads;

public abstract class AdListener
	{
		public void onAdLoaded()
			{
			}

		public void onAdClosed()
			{
			}

		public void onAdFailedToLoad(int error)
			{
			}

		public void onAdLeftApplication()
			{
			}

		public void onAdOpened()
			{
			}
	}
