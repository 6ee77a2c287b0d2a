package com.quarevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.spton.news.R;
import com.welnovel.news.wxapi.WXEntryActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BigImageWxEntryTest {

	@Test
	public void pagerOpensAtPageAndLoadsThroughImageLoader() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class)
				.putExtra("images", "[\"http://img.example/a.png\",\"http://img.example/b.png\",\"http://img.example/c.png\"]")
				.putExtra("page", 2);
		BigImageActivity activity = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.ad_view)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		Set<String> loading = new HashSet<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) pager.getChildAt(i));
			loading.add(key.substring(0, key.lastIndexOf('_')));
		}
		Set<String> expected = new HashSet<String>();
		expected.add("http://img.example/b.png");
		expected.add("http://img.example/c.png");
		assertEquals(expected, loading);
	}

	@Test
	public void wxEntryFinishes() {
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
