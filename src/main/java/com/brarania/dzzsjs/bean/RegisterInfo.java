/*
 * Holds key, HXUserName and companyCount as strings, which are the LoginInfo fields apart from
 * userType. Each value is stored and returned unchanged.
 */
package com.brarania.dzzsjs.bean;

public class RegisterInfo extends BaseInfo {
	
	private String key;
	private String HXUserName;
	private String companyCount;
	
	public void setKey(String key) {
		this.key = key;
	}
	public String getKey() {
		return key;
	}
	public void setHXUserName(String HXUserName) {
		this.HXUserName = HXUserName;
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
