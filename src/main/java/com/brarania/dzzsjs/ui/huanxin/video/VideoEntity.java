/*
 * Mutable holder for one video's title, ID, duration, file path and size.
 */
package com.brarania.dzzsjs.ui.huanxin.video;

public class VideoEntity {

	public String title;
	public int ID;
	public int duration;
	public String filePath;
	public int size;

}
