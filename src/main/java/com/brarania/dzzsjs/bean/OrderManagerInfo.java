/*
 * Holds schedule data in two levels: a list of time groups, each with a time label and a list of
 * slots. Each slot carries a timeStamp string, an order count, and start and end times as longs.
 * All lists are stored by reference, and nested values are read through the group's getList.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

public class OrderManagerInfo extends BaseInfo {

	private List<TimeListEntity> timeList;

	public void setTimeList(List<TimeListEntity> timeList) {
		this.timeList = timeList;
	}

	public List<TimeListEntity> getTimeList() {
		return timeList;
	}

	public static class TimeListEntity {
		private String time;
		private List<ListEntity> list;

		public void setTime(String time) {
			this.time = time;
		}

		public void setList(List<ListEntity> list) {
			this.list = list;
		}

		public String getTime() {
			return time;
		}

		public List<ListEntity> getList() {
			return list;
		}

		public static class ListEntity {
			private String timeStamp;
			/**
			 * An int here but a String in OrderDetailInfo, so values need conversion between the
			 * two.
			 */
			private int orderNum;
			/**
			 * timeStart and timeEnd are primitive longs, so an unset bound reads as 0 rather than
			 * null. Nothing here checks that the end is not before the start.
			 */
			private long timeStart;
			
			public long getTimeEnd() {
				return timeEnd;
			}

			public void setTimeEnd(long timeEnd) {
				this.timeEnd = timeEnd;
			}

			public long getTimeStart() {
				return timeStart;
			}

			public void setTimeStart(long timeStart) {
				this.timeStart = timeStart;
			}

			private long timeEnd;

			public void setTimeStamp(String timeStamp) {
				this.timeStamp = timeStamp;
			}

			public void setOrderNum(int orderNum) {
				this.orderNum = orderNum;
			}

			public String getTimeStamp() {
				return timeStamp;
			}

			public int getOrderNum() {
				return orderNum;
			}
		}
	}
}
