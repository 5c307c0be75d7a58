/*
 * Drives MainActivity under Robolectric as a scripted session. play launches it, then invokes each
 * method named in the calls system property by reflection, idling the main looper after each so
 * posted work has run. show then prints what a user would see: banner visibility, any showing
 * warning or interstitial, the next started intent and whether the activity is finishing.
 */
package com.dradatia.realchessmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start: launches MainActivity, makes the calls in -Dcalls by name and prints what a user sees. */
@RunWith(RobolectricTestRunner.class)
public class Example
	{
		@Test
		public void play() throws Exception
			{
				MainActivity activity = Robolectric.setupActivity(MainActivity.class);
				// Sends android.util.Log output to standard out, so the game's logged messages
				// appear among the printed lines.
				ShadowLog.stream = System.out;
				System.out.println("launched as " + activity.getPackageName());
				show(activity);
				// The calls property must be set; a value such as "RateApp,More" runs those two
				// methods in that order.
				for (String name : System.getProperty("calls").split(","))
					{
						System.out.println("> " + name);
						try
							{
								// getMethod finds only public methods taking no arguments; an
								// exception thrown inside the call comes out wrapped and ends the
								// test.
								MainActivity.class.getMethod(name).invoke(activity);
								shadowOf(Looper.getMainLooper()).idle();
								show(activity);
							}
						catch (NoSuchMethodException e)
							{
								System.out.println("  no public method " + name + "(): skipped");
							}
					}
			}

		private static void show(MainActivity activity)
			{
				boolean visible = MainActivityTest.banner(activity).getVisibility() == View.VISIBLE;
				System.out.println("  banner " + (visible ? "VISIBLE" : "GONE"));
				AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
				if (warning != null && warning.isShowing())
					System.out.println("  warning: " + shadowOf(warning).getMessage());
				Dialog latest = ShadowDialog.getLatestDialog();
				if (latest != warning && latest.isShowing())
					System.out.println("  interstitial showing");
				// Each started intent is taken off the queue here, so it is printed only once.
				Intent opened = shadowOf(activity).getNextStartedActivity();
				if (opened != null)
					System.out.println("  opened " + opened.getAction() + " " + opened.getData());
				System.out.println("  finishing " + activity.isFinishing());
			}
	}
