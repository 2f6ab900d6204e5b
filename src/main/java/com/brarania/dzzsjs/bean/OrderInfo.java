/*
 * The technician's orders from the server. Each order holds the client, project, shop, a note and
 * a numeric status code, and only the status can be changed after Gson fills it.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

/**
 * 技师的订单列表
 */
public class OrderInfo extends BaseInfo {

	private List<OrderListEntity> orderList;

	public List<OrderListEntity> getOrderList() {
		return orderList;
	}

	public static class OrderListEntity {
		/**
		 * The order's own id, distinct from the client's uid below.
		 */
		private String id;
		/**
		 * The client's user id, sent as "uid" to open a chat.
		 */
		private String uid;
		private String orderTime;
		private String clientName;
		private String projectName;
		private String companyName;
		private String message;
		private String photo;
		/**
		 * 20 等待确认, 21 等待到店, 22/23 等待评价, 24/25 订单完成, 26 订单取消.
		 */
		private Integer status;

		public String getId() {
			return id;
		}

		public String getUid() {
			return uid;
		}

		public String getOrderTime() {
			return orderTime;
		}

		public String getClientName() {
			return clientName;
		}

		public String getProjectName() {
			return projectName;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getMessage() {
			return message;
		}

		public String getPhoto() {
			return photo;
		}

		public Integer getStatus() {
			return status;
		}

		/**
		 * Lets the status of an entry be changed in place after Gson has filled it.
		 */
		public void setStatus(Integer status) {
			this.status = status;
		}
	}
}
