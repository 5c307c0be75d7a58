/*
 * Checks MainActivity's ads, cracked-copy warning, store links, quitting and lifecycle under
 * Robolectric. Each test launches an activity and drives it through call, which idles the main
 * looper so that work the activity posts has run before the assertions. The tests then inspect the
 * view tree, dialogs, started intents and logs. exitStatus wraps steps that call System.exit, so
 * the test JVM keeps running and the exit status can be asserted.
 */
package com.dradatia.realchessmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
	{
		/** A repackaged copy. */
		public static class Repackaged extends MainActivity
			{
				/**
				 * Only the package name differs from MainActivity, so the warning expected for
				 * this class follows from this name alone.
				 */
				@Override
				public String getPackageName()
					{
						return "com.example.copy";
					}
			}

		/** The banner, in the layer added last over the game's content. */
		static View banner(MainActivity activity)
			{
				// The content frame holds the game's view first and the ad layer last; the banner
				// is the first child of that last layer, so this lookup breaks if anything is
				// added after the ad layer.
				ViewGroup content = activity.findViewById(android.R.id.content);
				return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
			}

		/** Calls as the game does, then runs the message posted. */
		private static void call(Runnable publicMethod)
			{
				publicMethod.run();
				// Idling runs messages the call posted to the main looper, which the assertions
				// that follow rely on.
				shadowOf(Looper.getMainLooper()).idle();
			}

		/** Runs the step with System.exit trapped; gives the status it exited with, or -1. */
		private static int exitStatus(Runnable step)
			{
				// checkPermission allows everything, so only System.exit is blocked; checkExit
				// puts the status into the exception message, for example exit(0) becomes "0",
				// which the catch parses back.
				System.setSecurityManager(new SecurityManager()
					{
						@Override
						public void checkPermission(Permission permission)
							{
							}

						@Override
						public void checkExit(int status)
							{
								throw new SecurityException(String.valueOf(status));
							}
					});
				try
					{
						step.run();
						// -1 means the step returned without trying to exit.
						return -1;
					}
				catch (SecurityException e)
					{
						return Integer.parseInt(e.getMessage());
					}
				finally
					{
						// Removing the manager in finally keeps a failing step from blocking exits
						// in later tests.
						System.setSecurityManager(null);
					}
			}

		@Test
		public void launchAddsBannerOnTopAndShowsInterstitialWithoutWarning()
			{
				MainActivity activity = Robolectric.setupActivity(MainActivity.class);
				assertNull(ShadowAlertDialog.getLatestAlertDialog());
				ViewGroup content = activity.findViewById(android.R.id.content);
				// Two children: the game's view and the layer holding the banner.
				assertEquals(2, content.getChildCount());
				View banner = banner(activity);
				assertEquals(0, banner.getTop());
				assertEquals(50, banner.getHeight()); // AdSize.BANNER at mdpi, once its ad is loaded
				assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the interstitial
			}

		@Test
		public void repackagedCopyWarnsAndOkClosesWithAdsSetUp()
			{
				MainActivity activity = Robolectric.setupActivity(Repackaged.class);
				AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
				assertTrue(warning.isShowing());
				assertEquals("Warning", shadowOf(warning).getTitle());
				assertTrue(shadowOf(warning).getMessage().toString().startsWith("Cracked apk!"));
				// Even with the warning up, the banner is loaded and the interstitial is shown.
				assertEquals(50, banner(activity).getHeight());
				assertTrue(ShadowDialog.getLatestDialog().isShowing());
				// The warning's OK button is the neutral one; clicking it must finish the
				// activity.
				call(warning.getButton(DialogInterface.BUTTON_NEUTRAL)::performClick);
				assertTrue(activity.isFinishing());
			}

		@Test
		public void bannerCallsHideAndShowItOncePerState()
			{
				MainActivity activity = Robolectric.setupActivity(MainActivity.class);
				View banner = banner(activity);
				call(activity::DisableBannerAds);
				assertEquals(View.GONE, banner.getVisibility());
				call(activity::EnableBannerAds);
				assertEquals(View.VISIBLE, banner.getVisibility());
				// A second EnableBannerAds, after one that already showed the banner, must leave
				// the visibility alone, so it stays INVISIBLE.
				banner.setVisibility(View.INVISIBLE);
				call(activity::EnableBannerAds);
				assertEquals(View.INVISIBLE, banner.getVisibility());
			}

		@Test
		public void interstitialIsShownAtMostOnce()
			{
				MainActivity activity = Robolectric.setupActivity(MainActivity.class);
				// getLatestDialog still returning this dismissed dialog afterwards shows that no
				// new interstitial was opened.
				ShadowDialog.getLatestDialog().dismiss();
				call(activity::EnableInterstitialAds);
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}

		@Test
		public void rateAndMoreOpenTheMarket()
			{
				MainActivity activity = Robolectric.setupActivity(MainActivity.class);
				call(activity::RateApp);
				Intent rate = shadowOf(activity).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, rate.getAction());
				assertEquals("market://details?id=com.dradatia.realchessmaster", rate.getDataString());
				call(activity::More);
				Intent more = shadowOf(activity).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, more.getAction());
				assertEquals("market://search?q=pub:ExamplePublisher", more.getDataString());
				// With checkActivities on, startActivity throws ActivityNotFoundException when
				// nothing handles the intent, so the two calls below pass only if the activity
				// handles that exception.
				shadowOf(activity.getApplication()).checkActivities(true); // no app store: no crash
				call(activity::RateApp);
				call(activity::More);
			}

		@Test
		public void quitFinishesTellsTheGameAndExits()
			{
				MainActivity activity = Robolectric.setupActivity(MainActivity.class);
				// QuitAppQuery must exit with status 0.
				assertEquals(0, exitStatus(() -> call(activity::QuitAppQuery)));
				assertTrue(activity.isFinishing());
				// The stub logs game object, method and message joined by ", ", so this is the
				// quitgame message sent to Main Camera.
				assertEquals("Main Camera, Message, quitgame", ShadowLog.getLogsForTag("UnitySendMessage").get(0).msg);
			}

		@Test
		public void lifecycleReachesTheBannerAndDestroyExits()
			{
				ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
				View banner = banner(controller.get());
				// Pausing and resuming must leave the loaded banner at full height.
				controller.pause().resume();
				assertEquals(50, banner.getHeight());
				controller.pause().stop();
				assertEquals(0, exitStatus(controller::destroy));
				// The stub AdView's destroy clears the background, so null here shows that
				// destroying the activity also destroyed the banner.
				assertNull(banner.getBackground());
			}
	}
