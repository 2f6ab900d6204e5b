/*
 * Holds a shop's editable data: company name, work start and end times, phone, city name, address
 * and introduction as strings, plus a list of photo entries. Work times and phone stay text, so no
 * format or range is enforced here. The photo list is kept by reference and may be null.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

public class ShopDataInfo extends BaseInfo {

	private String companyName;
	/**
	 * Start and end times are independent strings, and nothing here checks that the end follows
	 * the start.
	 */
	private String workStartTime;
	private String workEndTime;
	private String phone;
	private String cityName;
	private String address;
	private String introduction;
	private List<PhotoListEntity> photoList;

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setWorkStartTime(String workStartTime) {
		this.workStartTime = workStartTime;
	}

	public void setWorkEndTime(String workEndTime) {
		this.workEndTime = workEndTime;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setPhotoList(List<PhotoListEntity> photoList) {
		this.photoList = photoList;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getWorkStartTime() {
		return workStartTime;
	}

	public String getWorkEndTime() {
		return workEndTime;
	}

	public String getPhone() {
		return phone;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAddress() {
		return address;
	}

	public String getIntroduction() {
		return introduction;
	}

	public List<PhotoListEntity> getPhotoList() {
		return photoList;
	}

	/**
	 * This entry has imgPath where GetmassagistInfo.PhotoListEntity has imagePath. The two are
	 * distinct types, so one cannot stand in for the other.
	 */
	public static class PhotoListEntity {
		private String imgId;
		private String photoNo;
		private String imgPath;

		public void setImgId(String imgId) {
			this.imgId = imgId;
		}

		public void setPhotoNo(String photoNo) {
			this.photoNo = photoNo;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public String getImgId() {
			return imgId;
		}

		public String getPhotoNo() {
			return photoNo;
		}

		public String getImgPath() {
			return imgPath;
		}
	}
}
