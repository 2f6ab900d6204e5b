/*
 * Answer for one time slot of the shop's schedule: the orders booked in it, each with client
 * details, project, time, a photo and a nickName.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

/**
 * 店家排班中一个时段的订单
 */
public class ShopOrderListInfo extends BaseInfo {

	private List<OrderListEntity> orderList;

	public List<OrderListEntity> getOrderList() {
		return orderList;
	}

	public static class OrderListEntity {
		private String photo;
		private String orderTime;
		private String clientName;
		/**
		 * The phone is kept as a string, so it reads exactly as the server sent it.
		 */
		private String clientPhone;
		private String projectName;
		private String nickName;

		public String getPhoto() {
			return photo;
		}

		public String getOrderTime() {
			return orderTime;
		}

		public String getClientName() {
			return clientName;
		}

		public String getClientPhone() {
			return clientPhone;
		}

		public String getProjectName() {
			return projectName;
		}

		public String getNickName() {
			return nickName;
		}
	}
}
