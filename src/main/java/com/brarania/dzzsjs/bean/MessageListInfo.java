/*
 * Holds a list of conversation entries. Each entry pairs a contact's profile strings (uid, chat
 * user name, nick name, photo, age and sex) with the last chat message and an unread count. The
 * entry class is Serializable on its own, and the list is stored and returned by reference.
 */
package com.brarania.dzzsjs.bean;

import com.easemob.chat.EMMessage;

import java.io.Serializable;
import java.util.List;

public class MessageListInfo extends BaseInfo {

	private List<MessageListEntity> messageList;

	public void setMessageList(List<MessageListEntity> messageList) {
		this.messageList = messageList;
	}

	public List<MessageListEntity> getMessageList() {
		return messageList;
	}

	public static class MessageListEntity implements Serializable {
		private String uid;
		private String HXUserName;
		
		private String nickName;
		private String photo;
		private String age;
		private String sex;
		
		/**
		 * Because this field is transient, Java serialization skips it. An entry restored from a
		 * stream has lastMessage null until it is set again.
		 */
		private transient EMMessage lastMessage;
		
		public String getHXUserName() {
			return HXUserName;
		}

		/**
		 * The parameter differs from the field only in the case of its first letter, so the plain
		 * assignment writes the field.
		 */
		public void setHXUserName(String hXUserName) {
			HXUserName = hXUserName;
		}

		public EMMessage getLastMessage() {
			return lastMessage;
		}

		public void setLastMessage(EMMessage lastMessage) {
			this.lastMessage = lastMessage;
		}

		/**
		 * Returns 0 for an entry whose count was never set, since int fields start at zero.
		 */
		public int getUnReaderCount() {
			return unReaderCount;
		}

		public void setUnReaderCount(int unReaderCount) {
			this.unReaderCount = unReaderCount;
		}

		private int unReaderCount;
		
		
		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getUid() {
			return uid;
		}

		public String getNickName() {
			return nickName;
		}

		public String getPhoto() {
			return photo;
		}

		public String getAge() {
			return age;
		}

		public String getSex() {
			return sex;
		}

	}
}
