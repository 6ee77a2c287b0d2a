package com.calvedor;

import android.app.Activity;

public class VideoDetailActivity extends Activity {

}
