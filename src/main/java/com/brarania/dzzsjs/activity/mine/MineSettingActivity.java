/*
 * Settings screen that wires three rows to click handling: changing the password opens
 * ModifyPWDActivity, the update row only shows a toast, and logout clears the stored user key
 * before returning to LoginActivity.
 */
package com.brarania.dzzsjs.activity.mine;

import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.privacy.LoginActivity;
import com.brarania.dzzsjs.activity.privacy.ModifyPWDActivity;
import com.brarania.dzzsjs.utils.PreUtils;
import com.brarania.dzzsjs.utils.UIUtils;

public class MineSettingActivity extends BaseActivity implements View.OnClickListener {

    private PercentRelativeLayout prl_mine_exitsign;
    /**
     * Only rl_setting_pwd and rl_select_updata from this line are looked up and given listeners in
     * initView.
     */
    private RelativeLayout rl_setting_feedback_js,rl_setting_pwd,rl_select_updata,rl_setting_about;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_setting);
        prl_mine_exitsign= (PercentRelativeLayout) findViewById(R.id.prl_mine_exitsign);
        rl_setting_pwd= (RelativeLayout) findViewById(R.id.rl_setting_pwd);
        rl_select_updata = (RelativeLayout) findViewById(R.id.rl_select_updata);
        initListener();
    }

    public void initListener() {
        prl_mine_exitsign.setOnClickListener(this);
        rl_setting_pwd.setOnClickListener(this);
        rl_select_updata.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_pwd:
                Intent in =new Intent(getRunActivity(),ModifyPWDActivity.class);
                startActivity(in);
                break;
            case R.id.rl_select_updata:
                // Only a toast is shown; no update request is made here.
                UIUtils.showTestToast("检查");
                break;
            case R.id.prl_mine_exitsign:
                UIUtils.showTestToast("退出登录");
                // Logout stores an empty userKey rather than removing the key, then opens
                // LoginActivity and finishes this screen so Back does not return to it.
                PreUtils.putString(getRunActivity(),"userKey","");
                startActivity(new Intent(getRunActivity(), LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
