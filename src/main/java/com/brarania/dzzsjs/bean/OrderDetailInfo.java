/*
 * Holds one order's details: add time, client name, during, message, order number, order time and
 * project name as strings, plus a nullable Integer status and a list of marks. Times and durations
 * stay text, so any parsing or formatting is left to callers. Values are stored by reference
 * without checks.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

public class OrderDetailInfo extends BaseInfo {

	private String addTime;

	private String clientName;
	private String during;
	private String message;
	private String orderNum;
	private String orderTime;
	private String projectName;
	/**
	 * An Integer rather than an int, so a missing status reads as null. Unboxing it into an int
	 * without a null check throws NullPointerException.
	 */
	private Integer orderStatus;
	private List<MarkListEntity> markList;

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setDuring(String during) {
		this.during = during;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setMarkList(List<MarkListEntity> markList) {
		this.markList = markList;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getClientName() {
		return clientName;
	}

	public String getDuring() {
		return during;
	}

	public String getMessage() {
		return message;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getProjectName() {
		return projectName;
	}

	public List<MarkListEntity> getMarkList() {
		return markList;
	}

	/**
	 * Each mark pairs a content string with a count that is also a String, so a count of "3" must
	 * be parsed before it can be added.
	 */
	public static class MarkListEntity {
		private String content;
		private String count;

		public void setContent(String content) {
			this.content = content;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getContent() {
			return content;
		}

		public String getCount() {
			return count;
		}
	}

	/**
	 * These status accessors use the same Integer type as ChangeOrderStatusInfo's orderStatus, so
	 * a value can be passed between the two directly.
	 */
	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}
	

	
}
