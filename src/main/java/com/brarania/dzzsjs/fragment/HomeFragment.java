/*
 * Drives a home screen of entry tiles. The view is inflated and its fields bound, one request
 * fills the personal and shop scores, and tile listeners are attached according to stored
 * preferences. Clicks go through onClick, which first checks the stored company count and then
 * either opens the tapped tile's screen or sends the user to shop selection. Fields are unbound in
 * onDestroyView, which leaves them null until the next bind.
 */
package com.brarania.dzzsjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.home.DYManagerActivity;
import com.brarania.dzzsjs.activity.home.FuJinActivity;
import com.brarania.dzzsjs.activity.home.KHManagerActivity;
import com.brarania.dzzsjs.activity.home.MyScoreActivity;
import com.brarania.dzzsjs.activity.home.OrderManagerActivity;
import com.brarania.dzzsjs.activity.home.ProjectManagerActivity;
import com.brarania.dzzsjs.activity.mine.MineSelectShopActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.HomeInfo;
import com.brarania.dzzsjs.utils.PreUtils;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.rl_title)
    PercentRelativeLayout rlTitle;
    @Bind(R.id.rl_fujin)
    RelativeLayout rlFujin;
    @Bind(R.id.rl_order)
    RelativeLayout rlOrder;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.rl_my_sore)
    RelativeLayout rlMySore;
    @Bind(R.id.rl_dianyuan_manager)
    RelativeLayout rlDianyuanManager;
    @Bind(R.id.rl_project_manager)
    RelativeLayout rlProjectManager;
    @Bind(R.id.rl_kehu_manager)
    RelativeLayout rlKehuManager;
    @Bind(R.id.tv_shop_score)
    TextView tvShopScore;
    @Bind(R.id.rl_shop_sore)
    RelativeLayout rlShopSore;

    /**
     * Binds the fields to the inflated layout so that initData and initListener can use them.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        View view = UIUtils.inflate(R.layout.fragment_home);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initData() {

        // Both score texts are filled from a single request and only change when a response
        // arrives; one that comes after the view is gone (unbound) is dropped.
        RequestManager.request(Constants.HOME, HomeInfo.class, new RequestManager.OnResponseListener<HomeInfo>() {
            @Override
            public void onResponse(HomeInfo response) {
                // Only tvScore is checked because unbind clears both score fields together.
                if (tvScore == null) {
                    return;
                }
                tvScore.setText(response.getMyScore());
                tvShopScore.setText(response.getCompanyScore());

            }
        });

    }

    @Override
    protected void initListener() {
        // only user type "2" may use the management entries
        if (PreUtils.getString(getActivity(),"userType","").equals("2")) {
            rlProjectManager.setOnClickListener(this);
            rlKehuManager.setOnClickListener(this);
            rlOrder.setOnClickListener(this);
            rlDianyuanManager.setOnClickListener(this);
        }else {
            rlProjectManager.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.bg_rect_round_around_deep_gray));
            rlKehuManager.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.bg_rect_round_around_deep_gray));
            rlOrder.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.bg_rect_round_around_deep_gray));
            rlDianyuanManager.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.bg_rect_round_around_deep_gray));
        }
        // These two tiles respond for every user type.
        rlFujin.setOnClickListener(this);
        rlMySore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The company-count check comes before the tile switch. With any stored value other than
        // "1", such as a missing one read as "", every tile opens shop selection instead.
        if (checkCompanyCount(PreUtils.getString(getActivity(),"companyCount",""))){
            // An id with no matching case starts no activity.
            switch (view.getId()) {

                // Each case sets only the target class, so the Intent carries no extras.
                case R.id.rl_fujin:
                    intent.setClass(getActivity(), FuJinActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_order:
                    intent.setClass(getActivity(), OrderManagerActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_my_sore:
                    intent.setClass(getActivity(), MyScoreActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_dianyuan_manager:
                    intent.setClass(getActivity(), DYManagerActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_project_manager:
                    intent.setClass(getActivity(), ProjectManagerActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_kehu_manager:
                    intent.setClass(getActivity(), KHManagerActivity.class);
                    startActivity(intent);
                    break;
            }
        }else {
            intent.setClass(getActivity(), MineSelectShopActivity.class);
            startActivity(intent);
        }


    }
    /**
     * Only the exact string "1" passes; "01" and " 1" do not.
     */
    private boolean checkCompanyCount(String companyCount) {
      return companyCount.equals("1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view comes from the base class and is bound again here, so the fields point
        // into the view this method returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the superclass call sets all bound fields to null, which is the state
        // the response handler's null check relies on.
        ButterKnife.unbind(this);
    }
}
