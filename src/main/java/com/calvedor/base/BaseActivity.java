/*
 * Base activity whose setNightMode dims only its own window; creation just calls the platform's
 * onCreate.
 */
package com.calvedor.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class BaseActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	public void setNightMode(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// screenBrightness runs from 0 to 1 and overrides the system level for this window only.
		lp.screenBrightness = 0.1f ;
		getWindow().setAttributes(lp);
	}

}
