/*
 * Puts the current user's nickname and avatar into views, using values read through PreUtils. Both
 * methods are static and share one image loader and one set of display options, built when the
 * class loads with image ID 0 and disk caching on.
 */
package com.brarania.dzzsjs.ui.huanxin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.ImageLoaderUtils;
import com.brarania.dzzsjs.utils.PreUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserUtils {
	

	// 图片加载器
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	// 图片显示设置
	protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();

	/**
	 * 设置当前用户昵称
	 */
	public static void setCurrentUserNick(TextView tv_usernick) {
		String nickName = PreUtils.getNickName();
		// The TextView is left as it is when the stored nickname is null or empty or the view is
		// null, so any text it already shows stays.
		if (!TextUtils.isEmpty(nickName) && tv_usernick != null){
			tv_usernick.setText(nickName);
		}
	}

	/**
	 * 设置当前用户头像
	 */
	public static void setCurrentUserAvatar(Context context,ImageView imageView) {
		String photoUrl = PreUtils.getPhtoUrl();
		imageLoader.displayImage(photoUrl, imageView,
				displayImageOptions, new AnimateFirstDisplayListener());
		
	}

}
