package com.calvedor;

import android.app.Activity;

public class NewsDetailActivity extends Activity {

}
