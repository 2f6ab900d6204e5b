package com.brarania.dzzsjs.bean;

/**
 * Every answer of the server: status 0 is success, any other status is a refusal whose text is
 * msg. The answer classes extend it and Gson fills them.
 */
public class BaseInfo {

	private int status;
	private String msg;

	public BaseInfo() {
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

}
