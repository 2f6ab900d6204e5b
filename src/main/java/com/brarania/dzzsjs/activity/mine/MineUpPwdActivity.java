/*
 * Password-change form. On a tap of prl_mine_sign it reads the old password and the new one typed
 * twice, and sends oldPassword and newPassword to MODIFY_PWD only when both new entries match. A
 * successful response shows a toast and closes the screen; a mismatch only shows a toast and keeps
 * the form open.
 */
package com.brarania.dzzsjs.activity.mine;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.EditText;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class MineUpPwdActivity extends BaseActivity {


    private EditText yuanmima,xinmima,xinmimatwo;
    private PercentRelativeLayout prl_mine_sign;
    /**
     * Trimmed copies of the three fields, refreshed on each tap before the comparison.
     */
    private String yuan="",xin="",xint="";
    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_uppwd);
        yuanmima= (EditText) findViewById(R.id.yuanmima);
        xinmima= (EditText) findViewById(R.id.xinmima);
        xinmimatwo= (EditText) findViewById(R.id.xinmimatwo);
        prl_mine_sign= (PercentRelativeLayout) findViewById(R.id.prl_mine_sign);
        prl_mine_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yuan=yuanmima.getText().toString().trim();
                xin=xinmima.getText().toString().trim();
                xint=xinmimatwo.getText().toString().trim();
                // Only the two new-password entries are compared and the old password is sent as
                // typed; two empty entries count as matching, so the request is still sent.
                if(xin.equals(xint)){
                    Map<String,String> params=new HashMap<String, String>();
                    params.put("oldPassword",yuan);
                    params.put("newPassword",xin);
                    RequestManager.request(Constants.MODIFY_PWD, BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
                        @Override
                        public void onResponse(BaseInfo baseInfo) {
                            UIUtils.showTestToast("修改成功");
                            // Closes the form only from the success callback; on a mismatch the
                            // user stays here to correct the entries.
                            finish();
                        }
                    });
                }else {
                    UIUtils.showTestToast("两次输入的新密码不一致");
                }

            }
        });
    }

    @Override
    protected void initData() {

    }
}
