package com.calvedor.tool;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.spton.news.R;

public class Options {

	/**
	 * List images: a placeholder while loading, for an empty url and on failure.
	 */
	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.small_image_holder_listpage)
				.showImageForEmptyUri(R.drawable.small_image_holder_listpage)
				.showImageOnFail(R.drawable.small_image_holder_listpage)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
