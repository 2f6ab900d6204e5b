/*
 * Builds Universal Image Loader display options. The one-argument and no-argument forms both pass
 * through to the full form with disk caching on. The no-argument form uses 0 as the image ID.
 */
package com.brarania.dzzsjs.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderUtils {
	
	public static DisplayImageOptions getDisplayImageOptions(int imageID){
		return getDisplayImageOptions(imageID, true);
	}
	public static DisplayImageOptions getDisplayImageOptions(){
		return getDisplayImageOptions(0, true);	
		}
	/**
	 * All options are fixed except the fail/empty-URI image and disk caching. The empty-URI image
	 * is set twice, and the later call, with imageID, is the value kept.
	 */
	public static DisplayImageOptions getDisplayImageOptions(int imageID,boolean isDiskCache){
		// 图片设置选项
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(0)// url为空的默认图片
				.showImageOnFail(imageID) // 图片加载失败的默认图片
				.showImageForEmptyUri(imageID) // url爲空的默认图片
				.resetViewBeforeLoading(true) // 加载图片前重置ImageView
				.cacheOnDisk(isDiskCache) // 本地缓存(SD卡)
				.cacheInMemory(true) // 使用内存缓存
				.imageScaleType(ImageScaleType.EXACTLY) // 变换图片
				.bitmapConfig(Bitmap.Config.RGB_565) // 解码图像使用RGB_565
				.considerExifParams(true) // 考虑jpeg图像的Exif信息
				.displayer(new FadeInBitmapDisplayer(0)) // 图片加载出来渐现
				.build();
		
		return options;
		}

}
