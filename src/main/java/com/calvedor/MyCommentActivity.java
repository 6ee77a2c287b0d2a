package com.calvedor;

import android.app.Activity;

public class MyCommentActivity extends Activity {

}
