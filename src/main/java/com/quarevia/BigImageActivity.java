/*
 * Shows a set of images in a swipeable ImageCycleView, opened at a chosen page. The intent carries
 * the images as a JSON array string under "images" and the start index under "page". The view
 * hands each image URL back through the listener, which loads it with the shared ImageLoader.
 */
package com.quarevia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.spton.news.R;

import org.json.JSONArray;
import org.json.JSONException;

public class BigImageActivity extends Activity{
	private ImageCycleView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_activity_bigimage);
		JSONArray images=null;
		String imagejson=getIntent().getStringExtra("images");
		// If the extra is not valid JSON, the exception is only printed and images stays null when
		// it is passed to the view.
		try {
			images=new JSONArray(imagejson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// With no "page" extra, the view opens on the first image (index 0).
		int page=getIntent().getIntExtra("page",0);
		mAdView=(ImageCycleView) findViewById(R.id.ad_view);
		mAdView.setImageResources(images, page,mAdCycleViewListener);
	}
   /**
    * Image clicks are ignored; displayImage is the only callback with work, and it lets
    * ImageLoader fetch and draw the URL.
    */
   private ImageCycleView.ImageCycleViewListener mAdCycleViewListener= new ImageCycleView.ImageCycleViewListener(){
	@Override
	public void onImageClick(int position, View imageView) {
		
	}

	@Override
	public void displayImage(String imageURL, ImageView imageView) {
		ImageLoader.getInstance().displayImage(imageURL, imageView);
	}
	   
   };
}
