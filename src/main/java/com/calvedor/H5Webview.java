package com.calvedor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.spton.news.R;

/**
 * Loads the page of the intent's data URL; the extra "title" is the title.
 */
public class H5Webview extends Activity {

	private TextView taskbar_text;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5_webview);
		taskbar_text = (TextView) findViewById(R.id.taskbar_text);
		taskbar_text.setText(getIntent().getStringExtra("title"));
		webview = (WebView) findViewById(R.id.webview);
		webview.loadUrl(getIntent().getDataString());
	}
}
