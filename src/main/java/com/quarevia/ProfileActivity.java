package com.quarevia;

import android.app.Activity;

public class ProfileActivity extends Activity {

}
