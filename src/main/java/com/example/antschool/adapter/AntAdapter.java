/*
 * Base class for the app's list adapters. It keeps the context and an inflater built from that
 * context, along with the shared ImageLoader instance and default display options that subclasses
 * pass to displayImage.
 */
package com.example.antschool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;

import com.example.xingandroid.adapter.XingBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rwjh.gui.R;

/**
 * 列表适配器的基类：在 XingBaseAdapter（mList、loadNextPage）之上给子类 context、mInflater、
 * 图片加载器 mLoader 和默认的图片配置 displayImageOptions（子类可以替换）。
 */
public abstract class AntAdapter<T> extends XingBaseAdapter<T> {

	protected Context context;
	protected LayoutInflater mInflater;
	protected ImageLoader mLoader = ImageLoader.getInstance();
	/**
	 * Shows the icon drawable while an image loads, when the URI is empty and when loading fails.
	 * Images are cached in memory and on disk and decoded as RGB_565, which has no alpha channel
	 * and uses two bytes per pixel.
	 */
	protected DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon)
			.showImageForEmptyUri(R.drawable.icon)
			.showImageOnFail(R.drawable.icon)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public AntAdapter(Context context) {
		super(context);
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}
}
