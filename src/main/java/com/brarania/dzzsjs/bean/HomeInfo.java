/*
 * Holds four strings, myScore, authStatus, showAuth and companyScore, with plain accessors. Scores
 * stay text, so any numeric comparison is left to the caller.
 */
package com.brarania.dzzsjs.bean;

public class HomeInfo extends BaseInfo{
	
	private String myScore;
	private String authStatus;
	/**
	 * Kept as a String rather than a boolean, so it holds whatever text it is given.
	 */
	private String showAuth;
	private String companyScore;
	
	
	public String getMyScore() {
		return myScore;
	}
	public void setMyScore(String myScore) {
		this.myScore = myScore;
	}
	public String getAuthStatus() {
		return authStatus;
	}
	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}
	public String getShowAuth() {
		return showAuth;
	}
	public void setShowAuth(String showAuth) {
		this.showAuth = showAuth;
	}
	public String getCompanyScore() {
		return companyScore;
	}
	public void setCompanyScore(String companyScore) {
		this.companyScore = companyScore;
	}
	
	
	

}
