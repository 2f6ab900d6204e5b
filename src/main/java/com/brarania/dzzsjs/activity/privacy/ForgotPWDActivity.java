/*
 * Resets a forgotten password using a phone number, a new password and an SMS code. The phone
 * field is prefilled from preferences. Each click first copies all three inputs into userPhone,
 * password and secCode, so the request methods read those fields rather than the views. The "get
 * code" action posts only the phone to GET_SEC_CODE. The confirm action checks phone, password and
 * a non-empty code in that order, then posts all three to FORGOT_PWD; on success it saves a digest
 * of the new credentials under "passWord", opens LoginActivity and finishes.
 */
package com.brarania.dzzsjs.activity.privacy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.custom.swipe.ClearableEditText;
import com.brarania.dzzsjs.utils.CheckFormUtils;
import com.brarania.dzzsjs.utils.PreUtils;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码界面
 */
public class ForgotPWDActivity extends BaseActivity implements View.OnClickListener {
    private ClearableEditText mPhoneET;
    private ClearableEditText mPWDET;
    private EditText mSecCodeET;
    private Button mConfirmButton;
    private TextView mGetCodeTV;
    private String userPhone, password, secCode;//(接口参数)
    /**
     * Read from the launching intent's "jumpDir" extra and 0 when the extra is absent;
     * LoginActivity forwards its own value here.
     */
    private int jumpDir;//跳转到主界面的子fragment

    @Override
    protected void initView() {
        setContentView(R.layout.activity_forgotpwd);

        mPhoneET = (ClearableEditText) findViewById(R.id.et_phone);
        mPWDET = (ClearableEditText) findViewById(R.id.et_password);
        mSecCodeET = (EditText) findViewById(R.id.et_security_code);
        mConfirmButton = (Button) findViewById(R.id.bt_confirm);
        mGetCodeTV = (TextView) findViewById(R.id.tv_get_security_code);

        initListener();
    }

    private void initListener() {
        mConfirmButton.setOnClickListener(this);
        mGetCodeTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With the null default and no saved phone, setText(null) leaves the field empty; this
        // writes into mPhoneET, so initView must already have found it.
        String localPhone = PreUtils.getString(this, "userPhone", null);
        mPhoneET.setText(localPhone);
        //接收跳转到主界面的界面
        jumpDir = getIntent().getIntExtra("jumpDir", 0);
    }

    @Override
    public void onClick(View v) {
        // All three inputs are snapshotted on every click, so getSecCode and commit use what was
        // on screen at that moment; trim drops surrounding spaces, e.g. " 138 " becomes "138".
        userPhone = mPhoneET.getText().toString().trim();
        password = mPWDET.getText().toString().trim();
        secCode = mSecCodeET.getText().toString().trim();

        switch (v.getId()) {
            case R.id.tv_get_security_code://获取验证码
                getSecCode();
                break;

            case R.id.bt_confirm://确定提交
                commit();
                break;
        }

    }

    /*提交服务器重置密码*/
    private void commit() {
        // Each check stops the chain when it fails, so no request is sent unless phone, password
        // and a non-empty code all pass.
        if (CheckFormUtils.checkPhoneNum(userPhone)) {
            if (CheckFormUtils.checkPassWord(password)) {
                if (checkSecCode()) {
                    // The keys phone, passWord and code are sent as written; this request names
                    // the phone "phone", while login sends it as "userName".
                    Map<String, String> params = new HashMap<>();
                    params.put("phone", userPhone);
                    params.put("passWord", password);
                    params.put("code", secCode);
                    RequestManager.request(Constants.FORGOT_PWD, BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
                        @Override
                        public void onResponse(BaseInfo baseInfo) {
                            //密码重置成功跳转到登陆界面
                            UIUtils.showToast("密码已重置");
                            // Overwrites the "passWord" preference that LoginActivity and
                            // RegisterActivity also write, so the saved digest follows the new
                            // password.
                            PreUtils.putString(getRunActivity(), "passWord", PreUtils.passwordDigest(userPhone, password));
                            startActivity(new Intent(getRunActivity(), LoginActivity.class));
                            // Finishing removes this screen, so Back from the login screen does
                            // not return to the reset form.
                            finish();
                        }
                    }, new RequestManager.OnErrorListener<BaseInfo>() {
                        @Override
                        public void onErrorResponse(VolleyError error, BaseInfo baseInfo) {
                            // When no BaseInfo comes with the error, the failure shows no message;
                            // only a server-supplied message is toasted.
                            if (baseInfo != null) {
                                UIUtils.showToast(baseInfo.getMsg());
                            }
                        }
                    });
                }
            }
        }
    }

    /*获取验证码*/
    private void getSecCode() {
        // Only the phone is checked and sent here; the password and code fields play no part in
        // requesting a code.
        if (CheckFormUtils.checkPhoneNum(userPhone)) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", userPhone);
            RequestManager.request(Constants.GET_SEC_CODE, BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
                @Override
                public void onResponse(BaseInfo baseInfo) {
                    UIUtils.showToast("验证码已发送");
                }
            }, new RequestManager.OnErrorListener<BaseInfo>() {
                @Override
                public void onErrorResponse(VolleyError error, BaseInfo baseInfo) {
                    if (baseInfo != null) {
                        UIUtils.showToast(baseInfo.getMsg());
                    }
                }
            });

        }
    }

    /*检查填写的验证码是否为空*/
    private boolean checkSecCode() {
        // TextUtils.isEmpty treats both null and "" as empty; because the value was trimmed, a
        // code made only of spaces is also rejected.
        if (TextUtils.isEmpty(secCode)) {
            UIUtils.showToast("验证码不能为空");
            return false;
        }
        return true;
    }


    /*返回指定的界面*/
    private void returnDir(int jumpDir) {
        Intent intent = new Intent();
        intent.putExtra("jumpDir", jumpDir);
        switch (jumpDir) {
            case 0:
            case 1:
            case 2:
            case 3:
                intent.setClass(this, MainActivity.class);
                break;
        }
        startActivity(intent);
    }
}
