/*
 * Starts whatever activity the manifest names as the launcher, with no login saved, and checks
 * that it is PersonActivity. It also checks that the screen shows the login label and zero
 * favourite, comment and score counts.
 */
package com.calvedor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.spton.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends ServerTestSupport {

	@Test
	public void launcherStartsLoggedOut() throws Exception {
		Activity activity = startLauncher();
		assertEquals(PersonActivity.class, activity.getClass());
		assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.login)).getText().toString());
		assertEquals("0", ((TextView) activity.findViewById(R.id.keep)).getText().toString());
		assertEquals("0", ((TextView) activity.findViewById(R.id.comment)).getText().toString());
		assertEquals("0", ((TextView) activity.findViewById(R.id.score)).getText().toString());
	}
}
