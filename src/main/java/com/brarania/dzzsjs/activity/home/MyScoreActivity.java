/*
 * Shows one staff member's rating summary and comment list. initData reads the id from the intent
 * and requests the comments. It writes the total and three sub-scores as text and feeds the
 * sub-scores to three RatingBars. It then lists the comments through PingJiaAdapter, whose rows
 * come from PingJiaHolder. The empty view and the comment block swap visibility depending on
 * whether any comment came back.
 */
package com.brarania.dzzsjs.activity.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.MassagistcommentInfo;
import com.brarania.dzzsjs.ui.adapter.DefaultAdapter;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.PingJiaHolder;
import com.brarania.dzzsjs.utils.RequestManager;

import java.util.HashMap;
import java.util.List;

/**
 * 我的评分
 */
public class MyScoreActivity extends BaseActivity {

	/**
	 * Intent extra key that callers use to pass the staff id as an int.
	 */
	public static final String MASSAGISTID = "massagistId";
	private LinearLayout ll_empty,ll_comment;
	private ListView mListView;

	private int massagistId;
	private TextView mTotalScore;
	private TextView mZhuanyScore;
	private TextView mTaidScore;
	private TextView mHuanjScore;

	private RatingBar mZhuanyeRT;
	private RatingBar mTaidRT;
	private RatingBar mHuanjRT;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_score);
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		mListView = (ListView) findViewById(R.id.list_view);

		mTotalScore = (TextView) findViewById(R.id.tv_zt_score);
		mZhuanyScore = (TextView) findViewById(R.id.zhuanye_score);
		mTaidScore = (TextView) findViewById(R.id.taidu_score);
		mHuanjScore = (TextView) findViewById(R.id.huanjing_score);

		mZhuanyeRT = (RatingBar) findViewById(R.id.zhuanye_rating);
		mTaidRT = (RatingBar) findViewById(R.id.taidu_rating);
		mHuanjRT = (RatingBar) findViewById(R.id.huanjing_rating);
	}

	@Override
	protected void initData() {
		// If the extra is missing this yields 0, which is still sent as "0" in the request.
		massagistId = getIntent().getIntExtra(MASSAGISTID, 0);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("massagistId", "" + massagistId);

		RequestManager.request(Constants.JS_COMMENT_LIST,
				MassagistcommentInfo.class, params,
				new RequestManager.OnResponseListener<MassagistcommentInfo>() {
					@Override
					public void onResponse(MassagistcommentInfo baseInfo) {

						mTotalScore.setText(baseInfo.getTotalScore());
						mZhuanyScore.setText(baseInfo.getScore1());
						mTaidScore.setText(baseInfo.getScore2());
						mHuanjScore.setText(baseInfo.getScore3());

						// The score strings must parse as floats. Text like "4.5" becomes a rating
						// of 4.5, while non-numeric text makes Float.parseFloat throw
						// NumberFormatException inside the callback.
						mZhuanyeRT.setRating(Float.parseFloat(baseInfo.getScore1()));
						mTaidRT.setRating(Float.parseFloat(baseInfo.getScore2()));
						mHuanjRT.setRating(Float.parseFloat(baseInfo.getScore3()));

						List<MassagistcommentInfo.CommentListEntity> datas = baseInfo
								.getCommentList();
						PingJiaAdapter adapter = new PingJiaAdapter(mListView, datas);
						mListView.setAdapter(adapter);
						
						// The two blocks are always toggled together, so after the response
						// exactly one of the empty view and the comment block is visible.
						if(datas.size() > 0){
							ll_empty.setVisibility(View.INVISIBLE);
							ll_comment.setVisibility(View.VISIBLE);
						}else{
							ll_empty.setVisibility(View.VISIBLE);
							ll_comment.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	/**
	 * Only supplies the row holder; all binding lives in PingJiaHolder.
	 */
	private class PingJiaAdapter extends
			DefaultAdapter<MassagistcommentInfo.CommentListEntity> {

		public PingJiaAdapter(AbsListView listView,
				List<MassagistcommentInfo.CommentListEntity> datas) {
			super(listView, datas);
		}

		@Override
		protected BaseHolder getHolder() {
			return new PingJiaHolder();
		}

	}

}
