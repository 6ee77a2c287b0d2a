package com.calvedor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the manifest's launcher screen against the news server
 * stand-in and prints the texts it shows. Logs in first when -Dlogin=user:password is given.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTestSupport {

	@Test
	public void start() throws Exception {
		String login = System.getProperty("login");
		if (login != null) {
			login(login.split(":")[0], login.split(":")[1]);
		}
		Activity activity = startLauncher();
		waitUntil(() -> true);
		Thread.sleep(500);
		waitUntil(() -> true);
		System.out.println("== " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
