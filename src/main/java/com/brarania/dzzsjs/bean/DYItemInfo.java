/*
 * Server answer listing technicians, each with its profile values as text and a list of tags. Gson
 * fills the nested lists, and each tag carries only its text.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

/**
 * 店员列表
 */
public class DYItemInfo extends BaseInfo {

	private List<MassagistListEntity> massagistList;

	public List<MassagistListEntity> getMassagistList() {
		return massagistList;
	}

	public static class MassagistListEntity {
		private String id;
		/**
		 * Kept as the text the server sent, not as a number.
		 */
		private String score;
		private String nickName;
		private String photo;
		/**
		 * "0" is female, anything else male.
		 */
		private String sex;
		private String age;
		/**
		 * This technician's tags, each wrapped in a TagListEntity.
		 */
		private List<TagListEntity> tagList;

		public String getId() {
			return id;
		}

		public String getScore() {
			return score;
		}

		public String getNickName() {
			return nickName;
		}

		public String getPhoto() {
			return photo;
		}

		public String getSex() {
			return sex;
		}

		public String getAge() {
			return age;
		}

		public List<TagListEntity> getTagList() {
			return tagList;
		}

		public static class TagListEntity {
			private String content;

			public String getContent() {
				return content;
			}
		}
	}
}
