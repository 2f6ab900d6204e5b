/*
 * Holds a massagist profile as strings: photo, nick name, sex, age, order total, score, employee
 * number, introduction, allowOrder and company name. It also holds a tag list and a photo list.
 * Counts and scores stay text, so callers must parse them and handle null or non-numeric values.
 * Both lists are stored by reference, and a null list is kept as null.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

public class MassagistInfo extends BaseInfo{
	
	private String photo;
	private String nickName;
	private String sex;
	private String age;
	private String totalOrder;
	private String score;
	private String employeeNum;
	private String introduction;
	/**
	 * Text rather than a boolean, so any value it is given is kept as is.
	 */
	private String allowOrder;
	private String companyName;
	/**
	 * Each tag is wrapped in a TagListEntity with a single content string rather than held as a
	 * plain string.
	 */
	private List<TagListEntity> tagList;
	private List<PhotoListEntity> photoList;

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setTotalOrder(String totalOrder) {
		this.totalOrder = totalOrder;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setEmployeeNum(String employeeNum) {
		this.employeeNum = employeeNum;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setAllowOrder(String allowOrder) {
		this.allowOrder = allowOrder;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setTagList(List<TagListEntity> tagList) {
		this.tagList = tagList;
	}

	public void setPhotoList(List<PhotoListEntity> photoList) {
		this.photoList = photoList;
	}

	public String getPhoto() {
		return photo;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getTotalOrder() {
		return totalOrder;
	}

	public String getScore() {
		return score;
	}

	public String getEmployeeNum() {
		return employeeNum;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getAllowOrder() {
		return allowOrder;
	}

	public String getCompanyName() {
		return companyName;
	}

	public List<TagListEntity> getTagList() {
		return tagList;
	}

	public List<PhotoListEntity> getPhotoList() {
		return photoList;
	}

	public static class TagListEntity {
		private String content;

		public void setContent(String content) {
			this.content = content;
		}

		public String getContent() {
			return content;
		}
	}

	/**
	 * This photo entry has a url field, unlike the PhotoListEntity classes in GetmassagistInfo and
	 * ShopDataInfo, which keep a path. The classes share a simple name but are unrelated types, so
	 * one cannot stand in for another.
	 */
	public static class PhotoListEntity {
		private String photoNo;
		private String url;

		public String getPhotoNo() {
			return photoNo;
		}

		public void setPhotoNo(String photoNo) {
			this.photoNo = photoNo;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
	
	
}
