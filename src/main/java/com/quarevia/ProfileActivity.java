package com.quarevia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.spton.news.R;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

/**
 * 个人资料: the stored nick name and avatar.
 */
public class ProfileActivity extends Activity {

	private TextView nick_name;
	private ImageView header_pic;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		nick_name = (TextView) findViewById(R.id.nick_name);
		header_pic = (ImageView) findViewById(R.id.header_pic);
		nick_name.setText(Utils.getPreference(this, "nick_name", ""));
		imageLoader.displayImage(Global.Url_server_base_ + "/" + Utils.getPreference(this, "header_pic", ""), header_pic);
	}
}
