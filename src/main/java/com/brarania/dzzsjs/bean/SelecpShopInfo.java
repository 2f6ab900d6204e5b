/*
 * Shop search answer: the matching shops, each with the id, name and address the server sent.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

/**
 * 搜索到的店铺；没有结果时companyList为null
 */
public class SelecpShopInfo extends BaseInfo {

	private List<CompanyListEntity> companyList;

	public List<CompanyListEntity> getCompanyList() {
		return companyList;
	}

	public static class CompanyListEntity {
		/**
		 * The shop's id, as text.
		 */
		private String id;
		private String name;
		private String address;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}
	}
}
