/*
 * Holds one verifyId string, which is stored and returned unchanged, null included.
 */
package com.brarania.dzzsjs.bean;

public class ClaimCreateverInfo extends BaseInfo{
	
	private String verifyId;

	public void setVerifyId(String verifyId) {
		this.verifyId = verifyId;
	}

	public String getVerifyId() {
		return verifyId;
	}

}
