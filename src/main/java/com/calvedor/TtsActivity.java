package com.calvedor;

import android.app.Activity;
import android.widget.TextView;

public class TtsActivity extends Activity {
	public static TtsActivity TtsActivityIns;

	public void getNewsDetailDataFromServer(String id) {
	}

	public void setRightText(TextView textView) {
	}

	public void resetRightText() {
	}
}
