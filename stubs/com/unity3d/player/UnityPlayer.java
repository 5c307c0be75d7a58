/* Stand-in for the Unity engine's UnityPlayer: with no game here, a message is only logged. */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
	{
		public static void UnitySendMessage(String gameObject, String methodName, String message)
			{
				Log.i("UnitySendMessage", gameObject + ", " + methodName + ", " + message);
			}
	}
