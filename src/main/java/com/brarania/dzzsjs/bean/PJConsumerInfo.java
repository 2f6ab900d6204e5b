package com.brarania.dzzsjs.bean;

import java.util.List;

/**
 * 评价顾客：订单的顾客信息和可选的标签
 */
public class PJConsumerInfo extends BaseInfo {

	private String clientName;
	private String message;
	private String orderTime;
	private List<MarkListEntity> markList;

	public String getClientName() {
		return clientName;
	}

	public String getMessage() {
		return message;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public List<MarkListEntity> getMarkList() {
		return markList;
	}

	public static class MarkListEntity {
		/**
		 * A String: the screen keeps it as a view tag and casts it back to String.
		 */
		private String id;
		private String content;

		public String getId() {
			return id;
		}

		public String getContent() {
			return content;
		}
	}
}
