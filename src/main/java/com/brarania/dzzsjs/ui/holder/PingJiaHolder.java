/*
 * Shows one review row: initView caches seven text views from item_pingjia and refreshView writes
 * the review's nickname, total score, three sub-scores, content and time into them.
 */
package com.brarania.dzzsjs.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.bean.MassagistcommentInfo;
import com.brarania.dzzsjs.utils.UIUtils;

public class PingJiaHolder extends BaseHolder<MassagistcommentInfo.CommentListEntity> {

    private TextView mNum;
    private TextView mTotalScore;
    private TextView mZhuanyeScore;
    private TextView mWeishengScore;
    private TextView mTaiduScore;
    private TextView mDes;
    private TextView mDate;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_pingjia);
        mNum = (TextView) view.findViewById(R.id.tv_num);
        mTotalScore = (TextView) view.findViewById(R.id.tv_total_score);
        mZhuanyeScore = (TextView) view.findViewById(R.id.tv_zhuanye);
        mWeishengScore = (TextView) view.findViewById(R.id.tv_weisheng);
        mTaiduScore = (TextView) view.findViewById(R.id.tv_taidu);
        mDes = (TextView) view.findViewById(R.id.tv_des);
        mDate = (TextView) view.findViewById(R.id.tv_date);
        return view;
    }

    @Override
    protected void refreshView() {
        // mNum holds the reviewer's nickname, not a count.
        mNum.setText(data.getNickName());
        mTotalScore.setText(data.getTotalScore());
        // Score1, Score2 and Score3 go to the zhuanye, weisheng and taidu views in that order;
        // swapping them would mislabel the sub-scores.
        mZhuanyeScore.setText(data.getScore1());
        mWeishengScore.setText(data.getScore2());
        mTaiduScore.setText(data.getScore3());
        mDes.setText(data.getContent());
        mDate.setText(data.getTime());
    }
}
