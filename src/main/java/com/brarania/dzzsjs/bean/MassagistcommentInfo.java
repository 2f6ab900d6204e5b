/*
 * Rating answer for one technician: an overall score and three part scores, plus a list of
 * comments. Each comment repeats the same four score fields for its own rater, and adds the text
 * and time.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

/**
 * 技师评分：总分、三项分数和评论列表
 */
public class MassagistcommentInfo extends BaseInfo {

	/**
	 * Scores are text: the screen shows them as they come and parses score1-3 as floats for its
	 * rating bars.
	 */
	private String totalScore;
	private String score1;
	private String score2;
	private String score3;
	/**
	 * The comments as sent. Their scores are text, like the header's.
	 */
	private List<CommentListEntity> commentList;

	public String getTotalScore() {
		return totalScore;
	}

	public String getScore1() {
		return score1;
	}

	public String getScore2() {
		return score2;
	}

	public String getScore3() {
		return score3;
	}

	public List<CommentListEntity> getCommentList() {
		return commentList;
	}

	public static class CommentListEntity {
		private String nickName;
		/**
		 * One rater's total, followed by the same three part scores as the header.
		 */
		private String totalScore;
		private String score1;
		private String score2;
		private String score3;
		private String content;
		private String time;

		public String getNickName() {
			return nickName;
		}

		public String getTotalScore() {
			return totalScore;
		}

		public String getScore1() {
			return score1;
		}

		public String getScore2() {
			return score2;
		}

		public String getScore3() {
			return score3;
		}

		public String getContent() {
			return content;
		}

		public String getTime() {
			return time;
		}
	}
}
