/*
 * Holds a massagist's editable profile: photo, nick name, gender, age and employee number as
 * strings, plus a list of photo entries. Every value is stored and returned as given, so age and
 * employee number stay text. The photo list is the same list object the setter received, not a
 * copy, and a null list stays null.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

public class GetmassagistInfo extends BaseInfo {
	
		private String photo;
		private String nickName;
		private String gender;
		private String age;
		private String employeeNum;
		private List<PhotoListEntity> photoList;

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public void setEmployeeNum(String employeeNum) {
			this.employeeNum = employeeNum;
		}

		public void setPhotoList(List<PhotoListEntity> photoList) {
			this.photoList = photoList;
		}

		public String getPhoto() {
			return photo;
		}

		public String getNickName() {
			return nickName;
		}

		public String getGender() {
			return gender;
		}

		public String getAge() {
			return age;
		}

		public String getEmployeeNum() {
			return employeeNum;
		}

		public List<PhotoListEntity> getPhotoList() {
			return photoList;
		}

		/**
		 * Each photo entry keeps its number, image id and path as strings. This type is separate
		 * from the PhotoListEntity classes in MassagistInfo and ShopDataInfo, which use different
		 * field names.
		 */
		public static class PhotoListEntity {
			private String photoNo;
			private String imgId;
			private String imagePath;

			public void setPhotoNo(String photoNo) {
				this.photoNo = photoNo;
			}

			public void setImgId(String imgId) {
				this.imgId = imgId;
			}

			public void setImagePath(String imagePath) {
				this.imagePath = imagePath;
			}

			public String getPhotoNo() {
				return photoNo;
			}

			public String getImgId() {
				return imgId;
			}

			public String getImagePath() {
				return imagePath;
			}
		}


}
