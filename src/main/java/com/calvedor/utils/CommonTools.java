/*
 * Shows a short toast from a message string or a string resource id; either call needs a thread
 * with a Looper, normally the main thread.
 */
package com.calvedor.utils;

import android.content.Context;
import android.widget.Toast;

public class CommonTools {

	public static void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
