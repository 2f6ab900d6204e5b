/*
 * Changes the signed-in user's password. The confirm click reads the old password, the new
 * password and its repeat, checks them with CheckFormUtils, and posts old and new to MODIFY_PWD.
 * On success it opens MainActivity with jumpDir 3 and finishes.
 */
package com.brarania.dzzsjs.activity.privacy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.custom.swipe.ClearableEditText;
import com.brarania.dzzsjs.utils.CheckFormUtils;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPWDActivity extends BaseActivity {
    private String oldPWD, newPWD, reNewPWD;
    private ClearableEditText mOldPWDET, mNewPWDET, mReNewPWDET;
    private Button mConfirmBt;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_modifypwd);

        mOldPWDET = (ClearableEditText) findViewById(R.id.et_old_password);
        mNewPWDET = (ClearableEditText) findViewById(R.id.et_new_password);
        mReNewPWDET = (ClearableEditText) findViewById(R.id.et_re_new_password);
        mConfirmBt = (Button) findViewById(R.id.bt_confirm);
    }

    @Override
    protected void initData() {
        // The listener is attached in initData, which relies on initView having already found
        // mConfirmBt.
        mConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPWD = mOldPWDET.getText().toString().trim();
                newPWD = mNewPWDET.getText().toString().trim();
                reNewPWD = mReNewPWDET.getText().toString().trim();
                // The old password must pass checkPassWord and the new pair must pass
                // checkPWDEqual; if either fails, nothing is sent.
                if (CheckFormUtils.checkPassWord(oldPWD)) {
                    if (CheckFormUtils.checkPWDEqual(newPWD, reNewPWD)) {
                        // Only the two passwords go into the request; no phone or key is added
                        // here.
                        Map<String, String> params = new HashMap<>();
                        params.put("oldPassword", oldPWD);
                        params.put("newPassword", newPWD);
                        RequestManager.request(Constants.MODIFY_PWD, BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
                            @Override
                            public void onResponse(BaseInfo baseInfo) {
                                UIUtils.showToast("密码修改成功");
                                Intent intent = new Intent();
                                // jumpDir 3 is one of the values that LoginActivity.returnDir also
                                // routes to MainActivity.
                                intent.putExtra("jumpDir", 3);
                                intent.setClass(getRunActivity(), MainActivity.class);
                                startActivity(intent);
                                // Finishing drops this form, so Back from MainActivity does not
                                // reopen it.
                                finish();
                            }
                        }, new RequestManager.OnErrorListener<BaseInfo>() {
                            @Override
                            public void onErrorResponse(VolleyError error, BaseInfo baseInfo) {
                                // Without a BaseInfo on the error, the failure shows no message.
                                if (baseInfo != null) {
                                    UIUtils.showToast(baseInfo.getMsg());
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
