/*
 * One page of nearby users, each with a profile and a distance, all held as the strings Gson
 * reads.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

/**
 * 附近的用户，一页
 */
public class FuJinInfo extends BaseInfo {

	private List<UserListEntity> userList;

	public List<UserListEntity> getUserList() {
		return userList;
	}

	public static class UserListEntity {
		/**
		 * The nearby user's id.
		 */
		private String uid;
		private String nickName;
		/**
		 * "0" is female, anything else male.
		 */
		private String sex;
		/**
		 * Age as text, like the other fields.
		 */
		private String age;
		/**
		 * In km.
		 */
		private String distance;
		private String photo;

		public String getUid() {
			return uid;
		}

		public String getNickName() {
			return nickName;
		}

		public String getSex() {
			return sex;
		}

		public String getAge() {
			return age;
		}

		public String getDistance() {
			return distance;
		}

		public String getPhoto() {
			return photo;
		}
	}
}
