/*
 * Runs a local HTTP server on a free port and points Global.Url_server_base_ at it. Request events
 * are sent through DirectConnectManager, and a main-looper handler records each reply by its event
 * type. The server logs each query with its method and body, holds "/slow" until a latch opens,
 * answers "/500" with status 500, returns the bytes "APK" for paths ending in ".apk", and returns
 * one JSON reply otherwise. The tests check the response class per command, failures,
 * interruption, and the app download and install.
 */
package com.calvedor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.*;

import com.calvedor.event.*;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.net.DirectHttp;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DirectConnectManagerTest {

	private HttpServer server;
	/**
	 * Server worker threads write this map concurrently.
	 */
	private final Map<String, String> seen = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Only the main-looper handler writes this map.
	 */
	private final Map<Integer, Object> got = new HashMap<Integer, Object>();
	private final CountDownLatch slow = new CountDownLatch(1);
	private final Context context = RuntimeEnvironment.getApplication();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			got.put(msg.what, msg.obj);
		}
	};

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
				// The "\A" delimiter reads the whole body as one token. An empty body is logged as
				// the method followed by a space.
				seen.put(ex.getRequestURI().getQuery(), ex.getRequestMethod() + " " + (in.hasNext() ? in.next() : ""));
				String path = ex.getRequestURI().getPath();
				try {
					if (path.equals("/slow")) slow.await();
				} catch (InterruptedException e) {
				}
				// The JSON uses single quotes, which org.json accepts.
				byte[] out = (path.endsWith(".apk") ? "APK"
						: "{'code':0,'msg':'好','nick_name':'n','header_pic':'h','token':'t'}").getBytes("UTF-8");
				ex.sendResponseHeaders(path.equals("/500") ? 500 : 200, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
		// This static base is used by every URL built afterwards in the process, including
		// getCacheFilePath callers and getUrlByEventType.
		Global.Url_server_base_ = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private int send(HttpEvent evt, String url) {
		evt.url_ = url;
		evt.mHandler = handler;
		// The returned request id is what an InterruptEvent needs to cancel the request.
		return DirectConnectManager.getInstance(2).dispatchMessage(evt, context);
	}

	private void waitFor(final int what) throws Exception {
		ServerTestSupport.waitUntil(() -> got.containsKey(what));
	}

	@Test
	public void eachCommandIsAnsweredWithItsResponseClass() throws Exception {
		// Each row pairs an event type with the response class it must produce. 1030 and 1032 get
		// the plain RspEvt.
		Object[][] table = { { 1004, RspNewsEvt.class }, { 1031, RspNewsEvt.class },
				{ 1005, RspCategoryEvt.class }, { 1008, RspGetIssuesEvt.class }, { 1010, RspNewsDetailEvt.class },
				{ 1011, RspLoginEvt.class }, { 1012, RspRegisterEvt.class }, { 1014, RspConmentInfosEvt.class },
				{ 1015, RspAddConmentEvt.class }, { 1017, RspDeleteCarInfoEvt.class },
				{ 1019, RspAddressInfosEvt.class }, { 1020, RspAddAddressInfoEvt.class },
				{ 1021, RspUpdateAddressInfoEvt.class }, { 1022, RspDeleteAddressInfoEvt.class },
				{ 1023, RspChangePinEvt.class }, { 1024, RspAddpriseEvt.class }, { 1025, RspOrderDetailEvt.class },
				{ 1026, RspOrderRemoveEvt.class }, { 1029, RspFeedbackEvt.class }, { 1033, RspDelFavEvt.class },
				{ 1034, RspGetVerifyCodeEvt.class }, { 1035, RspPersonDataEvt.class }, { 1036, RspAddQAEvt.class },
				{ 1037, RspGetQAEvt.class }, { 1038, RspPasswordResetEvt.class }, { 1039, RspGetMyCommentEvt.class },
				{ 1030, RspEvt.class }, { 1032, RspEvt.class } };
		for (Object[] row : table) {
			ReqEvt evt = new ReqEvt((Integer) row[0]);
			// Only the register request is sent as a POST with a JSON body. Every other request is
			// a GET with an empty body.
			if (evt.cmdType == 1012) {
				evt.httpMethod_ = DirectHttp.HttpMethod.POST;
				evt.requestData = "{\"user_name\":\"张三\"}";
			}
			send(evt, Utils.getUrlByEventType(evt.cmdType));
		}
		// All requests are sent before any reply is awaited, so they run concurrently.
		for (Object[] row : table) {
			waitFor((Integer) row[0]);
			assertEquals(row[1], got.get(row[0]).getClass());
		}
		assertEquals("POST {\"user_name\":\"张三\"}", seen.get("action=registUser"));
		assertEquals("GET ", seen.get("action=getIssues"));
		RspLoginEvt login = (RspLoginEvt) got.get(1011);
		assertTrue(login.isValidResult());
		assertEquals("好", login.getMsg());
		assertEquals("t", login.getToken());
		assertEquals("好", ((RspEvt) got.get(1030)).msg);
	}

	@Test
	public void failedRequestsReachTheHandlerInvalid() throws Exception {
		// Opening and then closing a socket leaves a port with no listener, so the connection is
		// refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		send(new ReqEvt(1011), Global.Url_server_base_ + "/500");
		send(new ReqEvt(1023), "http://127.0.0.1:" + closed.getLocalPort() + "/x");
		waitFor(1011);
		waitFor(1023);
		RspLoginEvt login = (RspLoginEvt) got.get(1011);
		assertFalse(login.isValidResult());
		// Both an HTTP 500 and a refused connection reach the handler as an invalid result with
		// code -1.
		assertEquals(-1, login.getResultCode());
		RspChangePinEvt pin = (RspChangePinEvt) got.get(1023);
		assertFalse(pin.isValidResult());
		assertEquals(-1, pin.getResultCode());
	}

	@Test
	public void interruptedRequestSendsNothing() throws Exception {
		// The slow request is cancelled by its id while the server still holds it. Once the latch
		// opens, a second "/slow" request returns at once and serves as a marker. After the marker
		// arrives, the sleep and the looper idle flush any late message, and the first reply must
		// not appear.
		int id = send(new ReqEvt(1011), Global.Url_server_base_ + "/slow");
		DirectConnectManager.getInstance(2).dispatchMessage(new InterruptEvent(id), context);
		slow.countDown();
		send(new ReqEvt(1029), Global.Url_server_base_ + "/slow");
		waitFor(1029);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(got.containsKey(1011));
	}

	@Test
	public void downloadedAppIsSavedAndInstalled() throws Exception {
		String url = Global.Url_server_base_ + "/news.apk";
		send(new ReqDownLoadAppEvt(), url);
		waitFor(1001);
		got.clear();
		// The app file name is fixed, so the second download overwrites the first.
		send(new ReqDownLoadAppEvt(), url); // a second download replaces the first
		waitFor(1001);
		String path = Global.getInstance().getCacheFilePath(url, 1001);
		HttpRspEvent rsp = (HttpRspEvent) got.get(1001);
		assertTrue(rsp.isValidResult());
		assertEquals(path, rsp.downLoadImgPath);
		assertEquals("APK", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
		// A finished app download starts the package installer on the saved file.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(path)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
