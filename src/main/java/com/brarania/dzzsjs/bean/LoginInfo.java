/*
 * Holds four strings, key, userType, HXUserName and companyCount, with plain accessors. The
 * HXUserName accessors keep the field's capitals as they are. RegisterInfo carries the same fields
 * apart from userType.
 */
package com.brarania.dzzsjs.bean;

public class LoginInfo extends BaseInfo{
	
	private String key;
	private String userType;
	private String HXUserName;
	private String companyCount;
	
	
	public void setKey(String key) {
		this.key = key;
	}
	public String getKey() {
		return this.key;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setHXUserName(String HXUserName) {
		this.HXUserName = HXUserName;
	}
	public String getUserType() {
		return this.userType;
	}
	public String getHXUserName() {
		return this.HXUserName;
	}
	
	
	public void setCompanyCount(String companyCount) {
		this.companyCount = companyCount;
	}
	public String getCompanyCount() {
		return this.companyCount;
	}
	
	
	

}
