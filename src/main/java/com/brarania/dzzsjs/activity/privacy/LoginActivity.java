/*
 * Signs a user in with phone and password, then logs into the Easemob chat service before leaving
 * the screen. Each click copies the phone and password fields into userPhone and password.
 * Register and forgot-password open other screens, and jumpDir is passed on to ForgotPWDActivity.
 * login checks phone then password and posts them to LOGIN. On status 0 it saves phone, password
 * digest, key, user type and company count; only after the chat login succeeds does it load
 * conversations, route to MainActivity with jumpDir and refresh the application map.
 */
package com.brarania.dzzsjs.activity.privacy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.brarania.dzzsjs.MyApplication;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.LoginInfo;
import com.brarania.dzzsjs.custom.swipe.ClearableEditText;
import com.brarania.dzzsjs.utils.CheckFormUtils;
import com.brarania.dzzsjs.utils.PreUtils;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Same extra key that ForgotPWDActivity, ModifyPWDActivity and RegisterActivity read or write
     * as the literal "jumpDir".
     */
    private static final String JUMPDIR_NAME="jumpDir";//用作页面跳转

    private ClearableEditText mPhoneET;
    private ClearableEditText mPWDET;
    private Button mLoginButton;
    private TextView mRegisterTV, mForgotPWD;
    private String userPhone, password;//(接口参数)
    /**
     * Sub-screen index handed on to MainActivity after login; it is 0 when the launching intent
     * has no such extra.
     */
    private int jumpDir;//跳转到主界面的子Fragment

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);

        mPhoneET = (ClearableEditText) findViewById(R.id.et_phone);
        mPWDET = (ClearableEditText) findViewById(R.id.et_pwd);
        mLoginButton = (Button) findViewById(R.id.tv_login);
        mRegisterTV = (TextView) findViewById(R.id.tv_register);
        mForgotPWD = (TextView) findViewById(R.id.tv_forgot_pwd);

        initListener();
    }

    private void initListener() {
        mLoginButton.setOnClickListener(this);
        mRegisterTV.setOnClickListener(this);
        mForgotPWD.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        jumpDir = getIntent().getIntExtra(JUMPDIR_NAME, 0);
        // Prefills the phone saved by the last successful login or registration; the empty default
        // leaves the field blank.
        mPhoneET.setText(PreUtils.getString(this, "userPhone", ""));
    }

    @Override
    public void onClick(View v) {
        userPhone = mPhoneET.getText().toString().trim();
        password = mPWDET.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_register://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.tv_forgot_pwd://忘记密码
                Intent intent = new Intent();
                // Forwards the current jumpDir, so the reset screen receives the same destination
                // this screen was given.
                intent.putExtra(JUMPDIR_NAME, jumpDir);
                intent.setClass(this, ForgotPWDActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_login://登陆
                login();
                break;
        }
    }

    /*登陆，并跳转*/
    private void login() {
        if (CheckFormUtils.checkPhoneNum(userPhone)) {
            if (CheckFormUtils.checkPassWord(password)) {
                Map<String, String> params = new HashMap<>();
                // The phone is sent under "userName" here, while the reset and code requests send
                // it as "phone".
                params.put("userName", userPhone);
                params.put("passWord", password);
                RequestManager.request(Constants.LOGIN, LoginInfo.class, params, new RequestManager.OnResponseListener<LoginInfo>() {
                    @Override
                    public void onResponse(LoginInfo loginInfo) {
                        // A non-zero status is dropped with no message: nothing is saved and the
                        // screen stays as it is.
                        if (loginInfo.getStatus() == 0) {
                            // Preferences are written before the chat login starts, so they stay
                            // saved even if that login later fails.
                            PreUtils.putString(getRunActivity(), "userPhone", userPhone);
                            PreUtils.putString(getRunActivity(), "passWord", PreUtils.passwordDigest(userPhone, password));
                            PreUtils.putString(getRunActivity(), "userKey", loginInfo.getKey());
                            PreUtils.putString(getRunActivity(), "userType", loginInfo.getUserType());
                            PreUtils.putString(getRunActivity(), "companyCount", loginInfo.getCompanyCount());
                            //聊天系统登陆
                            EMChatManager.getInstance().login(loginInfo.getHXUserName(), password, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    EMChatManager.getInstance().loadAllConversations();
                                    // returnDir already calls finish, so refreshMap runs after
                                    // this activity has been asked to finish.
                                    returnDir(jumpDir);
                                    MyApplication.refreshMap();
                                }

                                @Override
                                public void onError(int code, String message) {
                                    // On chat failure the user stays here with the fields intact
                                    // and can tap login again.
                                    UIUtils.showToast("聊天系统登录失败" + message);
                                }

                                @Override
                                public void onProgress(int progress, String status) {
                                }
                            });
                        }
                    }
                }, new RequestManager.OnErrorListener<LoginInfo>() {
                    @Override
                    public void onErrorResponse(VolleyError error, LoginInfo loginInfo) {
                        if (loginInfo != null) {
                            UIUtils.showToast(loginInfo.getMsg());
                        }
                    }
                });
            }
        }
    }


    /*返回指定的界面*/
    private void returnDir(int jumpDir) {
        Intent intent = new Intent();
        intent.putExtra(JUMPDIR_NAME, jumpDir);
        // Values 0 to 3 all target MainActivity, which gets jumpDir as an extra; e.g. jumpDir 3
        // opens MainActivity carrying 3.
        switch (jumpDir) {
            case 0:
            case 1:
            case 2:
            case 3:
                intent.setClass(this, MainActivity.class);
                break;
        }
        startActivity(intent);
        // Finishing keeps the login screen out of the back stack once sign-in is complete.
        finish();
    }

}
