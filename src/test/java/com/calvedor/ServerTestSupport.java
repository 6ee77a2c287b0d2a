package com.calvedor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import newsserver.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts a fresh news server stand-in for each test and points the app at it: Url_server_base_
 * for the app's requests, the JVM proxy for the two screens that name fixed hosts.
 */
public abstract class ServerTestSupport {

	protected NewsServer server;

	@Before
	public void startServer() {
		server = NewsServer.start(0);
		Global.Url_server_base_ = server.baseUrl();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Starts the activity the manifest names as the launcher.
	 */
	protected static Activity startLauncher() throws Exception {
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/**
	 * Runs the main looper until the condition holds (answers come from background threads).
	 */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Logs in at the server and keeps what the login screen keeps.
	 */
	protected void login(String userName, String password) throws Exception {
		InputStream in = new URL(server.baseUrl() + "/wp-admin/web/index.php?action=login&username="
				+ userName + "&password=" + password).openStream();
		JSONObject rsp = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		Utils.savePreference(context(), Global.TOKEN_CHAOTAO, rsp.getString("token"));
		Utils.savePreference(context(), "nick_name", rsp.getString("nick_name"));
		Utils.savePreference(context(), "header_pic", rsp.getString("header_pic"));
	}
}
