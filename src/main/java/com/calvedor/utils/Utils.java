/*
 * Static helpers shared by the screens and the network code. getUrlByEventType turns an HttpEvent
 * request type into a full URL by appending its EventObj command to Global.Url_server_base_, which
 * it reads at each call. The preference pair stores strings in one private store. getContentType
 * sorts a response header into an EventObj CT_ code. installAndroidApp opens the file that
 * Global.getCacheFilePath names for the downloaded app. The rest are small conversions for
 * integers, elapsed time and dip-to-pixel sizes.
 */
package com.calvedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.view.WindowManager;

import com.calvedor.event.EventObj;
import com.calvedor.event.HttpEvent;
import com.spton.news.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {

	private static final String PREFERENCE_NAME = "news";

	/**
	 * Each case picks one command string, and two event types (Market_GET_SHANPINXINXI and
	 * Market_GET_PRODUCTDETAIL) share one command. The result is the current server base followed
	 * directly by that command. Because the base is read on every call, a test that changes
	 * Global.Url_server_base_ changes every URL built afterwards.
	 */
	public static String getUrlByEventType(int eventType) {
		String command;
		switch (eventType) {
		case HttpEvent.Market_GET_NEWSBYTERM: command = EventObj.COMMAND_GETNEWSBYTERM; break;
		case HttpEvent.Market_GET_ZHONGLEI: command = EventObj.COMMAND_GET_CATEGORY; break;
		case HttpEvent.Market_GET_SHANPINXINXI:
		case HttpEvent.Market_GET_PRODUCTDETAIL: command = EventObj.COMMAND_GET_SHANPINXINXI; break;
		case HttpEvent.Market_GET_SHANPINLIEBIAO: command = EventObj.COMMAND_GET_SHANPINLIEBIAO; break;
		case HttpEvent.Market_GET_ISSUES: command = EventObj.COMMAND_GET_ISSUES; break;
		case HttpEvent.Market_GET_NEWS_DETAIL: command = EventObj.COMMAND_GET_NEWS_DETAIL; break;
		case HttpEvent.Market_LOGIN: command = EventObj.COMMAND_LOGIN; break;
		case HttpEvent.Market_REGISTER: command = EventObj.COMMAND_REGISTER; break;
		case HttpEvent.Market_GET_CONMENT: command = EventObj.COMMAND_GET_CONMENT; break;
		case HttpEvent.Market_ADD_CONMENT: command = EventObj.COMMAND_ADD_CONMENT; break;
		case HttpEvent.Market_UPDADE_CARINFO: command = EventObj.COMMAND_UPDATE_CARINFO; break;
		case HttpEvent.Market_DELETE_CARINFO: command = EventObj.COMMAND_DELETE_CARINFO; break;
		case HttpEvent.Market_SEARCH: command = EventObj.COMMAND_SEARCH; break;
		case HttpEvent.Market_GET_ADDRESS: command = EventObj.COMMAND_GET_ADDRESS; break;
		case HttpEvent.Market_ADD_ADDRESS: command = EventObj.COMMAND_ADD_ADDRESS; break;
		case HttpEvent.Market_UPDADE_ADDRESS: command = EventObj.COMMAND_UPDATE_ADDRESS; break;
		case HttpEvent.Market_DELETE_ADDRESS: command = EventObj.COMMAND_DELETE_ADDRESS; break;
		case HttpEvent.Market_CHANGE_PIN: command = EventObj.COMMAND_CHANGE_PIN; break;
		case HttpEvent.Market_ADD_PRASE: command = EventObj.COMMAND_ADD_PRASE; break;
		case HttpEvent.Market_ORDER_DETAIL: command = EventObj.COMMAND_ORDER_DETAIL; break;
		case HttpEvent.Market_ORDER_REMOVE: command = EventObj.COMMAND_ORDER_REMOVE; break;
		case HttpEvent.Market_GET_LATEST: command = EventObj.COMMAND_GET_LATEST; break;
		case HttpEvent.Market_UPDATE: command = EventObj.COMMAND_UPDATE; break;
		case HttpEvent.Market_FEEDBACK: command = EventObj.COMMAND_FEEDBACK; break;
		case HttpEvent.Market_POST: command = EventObj.COMMAND_POST; break;
		case HttpEvent.Market_GET_FAVORITE: command = EventObj.COMMAND_GETNEWSFAV; break;
		case HttpEvent.Market_ADD_FAVORITE: command = EventObj.COMMAND_ADD_FAV; break;
		case HttpEvent.Market_DEL_FAVORITE: command = EventObj.COMMAND_DELETE_FAV; break;
		case HttpEvent.Market_GET_VERIFYCODE: command = EventObj.COMMAND_GET_VERIFYCODE; break;
		case HttpEvent.Market_GET_PERSON_DATA: command = EventObj.COMMAND_GET_PERSON_DATA; break;
		case HttpEvent.Market_ADD_QA_ONLINE: command = EventObj.COMMAND_ADD_QA_ONLINE; break;
		case HttpEvent.Market_GET_QA_ONLINE: command = EventObj.COMMAND_GET_QA_ONLINE; break;
		case HttpEvent.Market_PASSWORD_RESET: command = EventObj.COMMAND_PASSWORD_RESET; break;
		case HttpEvent.Market_GET_MY_COMMENT: command = EventObj.COMMAND_GET_MY_COMMENT; break;
		case HttpEvent.Market_LOGIN_TOKEN: command = EventObj.COMMAND_LOGIN_TOKEN; break;
		case HttpEvent.Market_POST_DEVICE_INFO: command = EventObj.COMMAND_POST_DEVICE_INFO; break;
		// An unmapped event type yields an empty string, not the bare server base, so the caller
		// gets no usable URL rather than a request to the server root.
		default:
			return "";
		}
		return Global.Url_server_base_ + command;
	}

	/**
	 * Every key lives in the single private store named by PREFERENCE_NAME. defValue comes back
	 * when the key has never been saved.
	 */
	public static String getPreference(Context context, String key, String defValue) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}

	public static void savePreference(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks until the value is stored, so a getPreference
		// right after sees the new value. Its success flag is ignored.
		editor.commit();
	}

	public static void setSystemBar(Activity activity) {
		// setStatusBarColor only takes effect while the window draws its own system bar
		// backgrounds, so this flag has to be set first.
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(
				activity.getResources().getColor(R.color.title_bar));
	}

	/**
	 * Content-Type header value to the EventObj.CT_ code.
	 */
	public static int getContentType(String contentType) {
		// A missing header gets its own code, CT_NULL, which is kept apart from CT_UNKOWN.
		if (contentType == null) {
			return EventObj.CT_NULL;
		}
		// Lower-casing with a fixed locale keeps the match independent of the device language, so
		// a header like "Application/JSON" is still found.
		String ct = contentType.toLowerCase(Locale.US);
		// The checks run in this order and the first contained substring wins. A header that
		// contains several of the property strings therefore gets the earliest code in the chain.
		if (ct.contains(EventObj.PROPERTY_CT_JSON)) {
			return EventObj.CT_JSON;
		} else if (ct.contains(EventObj.PROPERTY_CT_PAGE)) {
			return EventObj.CT_PAGE;
		} else if (ct.contains(EventObj.PROPERTY_CT_XML)) {
			return EventObj.CT_XML;
		} else if (ct.contains(EventObj.PROPERTY_CT_PNG)) {
			return EventObj.CT_PNG;
		} else if (ct.contains(EventObj.PROPERTY_CT_JPG)) {
			return EventObj.CT_JPG;
		} else if (ct.contains(EventObj.PROPERTY_CT_GIF)) {
			return EventObj.CT_GIF;
		} else if (ct.contains(EventObj.PROPERTY_CT_BINARY)) {
			return EventObj.CT_BINARY;
		} else if (ct.contains(EventObj.FAULT)) {
			return EventObj.CT_FAULT;
		}
		return EventObj.CT_UNKOWN;
	}

	/**
	 * Opens the app downloaded by event 1001 in the package installer.
	 */
	public static void installAndroidApp(Context context) {
		// For DOWNLOAD_APP, getCacheFilePath ignores the url and always returns the fixed name
		// "update.apk" in the download directory, so an empty url is enough here. The call also
		// creates that directory.
		File apk = new File(Global.getInstance().getCacheFilePath("",
				HttpEvent.DOWNLOAD_APP));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		// NEW_TASK lets the installer start from any Context, including one that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Surrounding spaces are trimmed. Any failure, whether a null value, an empty string,
	 * non-digits or a number outside the int range, returns defValue. For example, " 42 " gives
	 * 42, while "4.2" or "3000000000" gives defValue.
	 */
	public static int parseToInt(String value, int defValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/**
	 * Whole hours from time (yyyy-MM-dd HH:mm:ss) to now; -1 when it is a day or more ago, in the
	 * future, or unreadable.
	 */
	public static long getHowmuchOursformNow(long now, String time) {
		long minutes = getHowmucminutesformNow(now, time);
		// The -1 from the minutes helper and any span of a day or more both collapse to -1. For
		// example, 90 minutes gives 1 and 1440 minutes gives -1.
		if (minutes < 0 || minutes >= 24 * 60) {
			return -1;
		}
		return minutes / 60;
	}

	/**
	 * Whole minutes from time (yyyy-MM-dd HH:mm:ss) to now; -1 when in the future or unreadable.
	 */
	public static long getHowmucminutesformNow(long now, String time) {
		try {
			// The format is built per call because SimpleDateFormat holds parse state. The time is
			// read in the device's default time zone, and now is compared as epoch milliseconds.
			long then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
					.parse(time).getTime();
			// Integer division drops partial minutes: 119,999 ms gives 1.
			return now < then ? -1 : (now - then) / 60000;
		} catch (ParseException e) {
			return -1;
		}
	}

	public static int changeDipToPx(int dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dip at density
		// 1.5 is 4.5, plus 0.5 is 5.0, which gives 5. The system display metrics are used, so no
		// Context is needed.
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
