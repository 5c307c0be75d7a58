/*
 * Stand-in for the ad SDK's interstitial: it loads later on the main looper; shown, it is a
 * full-screen dialog of one colour.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd
	{
		private final Context context;
		private AdListener listener;
		private boolean loaded;

		public InterstitialAd(Context context)
			{
				this.context = context;
			}

		public void setAdUnitId(String adUnitId)
			{
			}

		public void setAdListener(AdListener listener)
			{
				this.listener = listener;
			}

		public void loadAd(AdRequest request)
			{
				new Handler(Looper.getMainLooper()).post(() -> {
					loaded = true;
					listener.onAdLoaded();
				});
			}

		public boolean isLoaded()
			{
				return loaded;
			}

		public void show()
			{
				loaded = false;
				View ad = new View(context);
				ad.setBackgroundColor(Color.MAGENTA);
				Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
				dialog.setContentView(ad);
				dialog.show();
			}
	}
