/*
 * Carries one order status as a nullable Integer, so an absent status stays null instead of
 * becoming 0.
 */
package com.brarania.dzzsjs.bean;

public class ChangeOrderStatusInfo extends BaseInfo {
	

	private Integer orderStatus;

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	

}
