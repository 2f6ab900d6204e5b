/*
 * Holds photo and name strings for both sides of a chat, a user and a massagist, plus the
 * massagist id, each stored and returned unchanged with no checks. It is Serializable, but if
 * BaseInfo is not, the Java rules apply: BaseInfo's fields are not written, and restoring an
 * object needs an accessible no-arg constructor on BaseInfo.
 */
package com.brarania.dzzsjs.bean;

import java.io.Serializable;

public class ChatInfo extends BaseInfo implements Serializable{
	
	private String userPhoto;
	private String userHxName;
	private String nickName;
	private String massagistPhoto;
	private String massagistHxName;
	/**
	 * The id is kept as a String, so nothing here parses it or checks that it is numeric.
	 */
	private String massagistId;
	
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	public void setUserHxName(String userHxName) {
		this.userHxName = userHxName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setMassagistPhoto(String massagistPhoto) {
		this.massagistPhoto = massagistPhoto;
	}
	public void setMassagistHxName(String massagistHxName) {
		this.massagistHxName = massagistHxName;
	}
	public void setMassagistId(String massagistId) {
		this.massagistId = massagistId;
	}
	
	public String getUserPhoto() {
		return userPhoto;
	}
	public String getUserHxName() {
		return userHxName;
	}
	public String getNickName() {
		return nickName;
	}
	public String getMassagistPhoto() {
		return massagistPhoto;
	}
	public String getMassagistHxName() {
		return massagistHxName;
	}
	public String getMassagistId() {
		return massagistId;
	}
	
	
	
	

}
