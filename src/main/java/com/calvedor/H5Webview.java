package com.calvedor;

import android.app.Activity;

public class H5Webview extends Activity {

}
