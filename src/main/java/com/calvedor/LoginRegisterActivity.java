package com.calvedor;

import android.app.Activity;

public class LoginRegisterActivity extends Activity {
	public static final int LOGIN_OK = 100;
}
