package com.calvedor.utils;

import android.content.res.Resources;
import android.os.Environment;

import com.calvedor.event.EventObj;
import com.calvedor.event.HttpEvent;

import java.io.File;

public class Global {

	/**
	 * Server root, without a trailing "/": the command paths of EventObj are appended to it.
	 */
	public static String Url_server_base_ = "http://localhost:8080";

	// preference keys
	public static final String TOKEN_CHAOTAO = "token";
	public static final String SEARCH_HISTORY = "search_history";

	private static Global sInstance = null;

	public int screenAllWidth_;

	public static Global getInstance() {
		if (sInstance == null) {
			sInstance = new Global();
		}
		return sInstance;
	}

	private Global() {
		screenAllWidth_ = Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * The downloaded app always has one name, so it can be installed from there; an image is named
	 * after its url.
	 */
	public String getCacheFilePath(String url, int eventType) {
		File dir = new File(Environment.getExternalStorageDirectory(),
				EventObj.SYSTEM_DIRECTORY_DATA_DOWNLOAD);
		dir.mkdirs();
		String name = eventType == HttpEvent.DOWNLOAD_APP ? "update.apk"
				: Integer.toHexString(url.hashCode());
		return new File(dir, name).getPath();
	}
}
