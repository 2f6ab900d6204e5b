package com.brarania.dzzsjs.bean;

import java.util.List;

/**
 * 客户列表
 */
public class KehuInfo extends BaseInfo {

	private List<CustomerListEntity> customerList;

	public List<CustomerListEntity> getCustomerList() {
		return customerList;
	}

	public static class CustomerListEntity {
		/**
		 * Snake case, unlike the nickName of the other lists.
		 */
		private String nick_name;
		private String photo;

		public String getNick_name() {
			return nick_name;
		}

		public String getPhoto() {
			return photo;
		}
	}
}
