package com.brarania.dzzsjs.bean;

import java.util.List;

/**
 * 粉丝列表
 */
public class FansInfo extends BaseInfo {

	private List<FunsListEntity> funsList;

	public List<FunsListEntity> getFunsList() {
		return funsList;
	}

	public static class FunsListEntity {
		/**
		 * The fan's user id, sent as "uid" to open a chat.
		 */
		private String id;
		private String photo;
		private String nickName;
		private String time;

		public String getId() {
			return id;
		}

		public String getPhoto() {
			return photo;
		}

		public String getNickName() {
			return nickName;
		}

		public String getTime() {
			return time;
		}
	}
}
