package com.brarania.dzzsjs.bean;

/**
 * The answer to a photo upload: the id that deleting the photo sends as imageId.
 */
public class PhotoUploadInfo extends BaseInfo {

	private String imgId;

	public String getImgId() {
		return imgId;
	}

}
