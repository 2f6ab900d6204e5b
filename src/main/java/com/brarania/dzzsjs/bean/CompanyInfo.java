/*
 * Holds companyCount as text rather than a number, so callers parse it themselves.
 */
package com.brarania.dzzsjs.bean;

public class CompanyInfo extends BaseInfo{
	
	private String companyCount;

	public String getcompanyCount() {
		return companyCount;
	}

	public void setcompanyCount(String companyCount) {
		this.companyCount = companyCount;
	}
	
	

}
