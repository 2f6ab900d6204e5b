/*
 * Registers a new technician or store-manager account, then signs into the Easemob chat service
 * and opens MainActivity. One click handler serves every control. It snapshots phone, password and
 * code into fields, then toggles the user-type pair or the agreement tick, requests an SMS code,
 * or submits. Submission needs, in order, a valid phone, a valid password, a non-empty code and a
 * ticked agreement, and sends phone, password, code and userType to REGISTER. Preferences are
 * written only inside the chat login's success callback, so a failed chat login leaves nothing
 * saved.
 */
package com.brarania.dzzsjs.activity.privacy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.brarania.dzzsjs.MyApplication;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.bean.RegisterInfo;
import com.brarania.dzzsjs.custom.swipe.ClearableEditText;
import com.brarania.dzzsjs.utils.CheckFormUtils;
import com.brarania.dzzsjs.utils.PreUtils;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private ClearableEditText mPhoneET;
    private ClearableEditText mPWDET;
    private EditText mSecCodeET;
    private Button mRegisterButton;
    private TextView mAgreementContent, mAgreementTV, mGetCodeTV, mTypeJSTV, mTypeDZTV;
    private RelativeLayout mTypeJSRL, mTypeDZRL;
    /**
     * Starts false and is inverted by each tap on the agreement text; registration is refused
     * while it is false.
     */
    private boolean agree = false;//勾选服务协议
    /**
     * Holds only "1" or "2" and is changed only by the two type rows; it is both sent on
     * registration and saved as "userType".
     */
    private String userType = "1";//注册人用户类别（接口参数） 1：技师 2：店长
    private String userPhone, password, secCode;//(接口参数)

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);

        mPhoneET = (ClearableEditText) findViewById(R.id.et_phone);
        mPWDET = (ClearableEditText) findViewById(R.id.et_pwd);
        mSecCodeET = (EditText) findViewById(R.id.et_security_code);
        mRegisterButton = (Button) findViewById(R.id.bt_register);
        mAgreementTV = (TextView) findViewById(R.id.tv_agreement);
        mGetCodeTV = (TextView) findViewById(R.id.tv_get_security_code);
        mAgreementContent = (TextView) findViewById(R.id.tv_agreement_content);
        mTypeJSTV = (TextView) findViewById(R.id.tv_type_js);
        mTypeDZTV = (TextView) findViewById(R.id.tv_type_dz);
        mTypeJSRL = (RelativeLayout) findViewById(R.id.rl_type_js);
        mTypeDZRL = (RelativeLayout) findViewById(R.id.rl_type_dz);

        initListener();
    }

    private void initListener() {
        mRegisterButton.setOnClickListener(this);
        mAgreementTV.setOnClickListener(this);
        mGetCodeTV.setOnClickListener(this);
        mAgreementContent.setOnClickListener(this);
        mTypeJSRL.setOnClickListener(this);
        mTypeDZRL.setOnClickListener(this);
    }

    /**
     * Nothing to load: user type and agreement start from their field defaults, and the phone is
     * not prefilled here.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Inputs are snapshotted on every click, including type and agreement taps, so
        // commitRegInfo and getSecCode see the current trimmed text.
        userPhone = mPhoneET.getText().toString().trim();
        password = mPWDET.getText().toString().trim();
        secCode = mSecCodeET.getText().toString().trim();

        switch (v.getId()) {
            case R.id.tv_get_security_code://获取验证码
                getSecCode();
                break;

            // Tapping the agreement content only refreshes the snapshots above; it changes neither
            // agree nor userType.
            case R.id.tv_agreement_content://查看协议（不改变用户类别）
                break;

            case R.id.rl_type_js://选择技师
                // Both branches leave the technician icon checked and the manager icon unchecked;
                // userType ends as "1" either way, and the test only decides whether it must be
                // assigned.
                if (userType.equals("1")) {
                    mTypeJSTV.setCompoundDrawables(UIUtils.getRoundDrawable(R.mipmap.bt_checked), null, null, null);
                    mTypeDZTV.setCompoundDrawables(UIUtils.getRoundDrawable(R.mipmap.bt_check), null, null, null);
                } else {
                    mTypeJSTV.setCompoundDrawables(UIUtils.getRoundDrawable(R.mipmap.bt_checked), null, null, null);
                    mTypeDZTV.setCompoundDrawables(UIUtils.getRoundDrawable(R.mipmap.bt_check), null, null, null);
                    userType = "1";
                }
                break;

            case R.id.rl_type_dz://选择店长
                // Mirror of the technician row: afterwards the manager icon is checked and
                // userType is "2", e.g. "1" becomes "2" and "2" stays "2".
                if (userType.equals("1")) {
                    mTypeJSTV.setCompoundDrawables(UIUtils.getRoundDrawable(R.mipmap.bt_check), null, null, null);
                    mTypeDZTV.setCompoundDrawables(UIUtils.getRoundDrawable(R.mipmap.bt_checked), null, null, null);
                    userType = "2";
                } else {
                    mTypeJSTV.setCompoundDrawables(UIUtils.getRoundDrawable(R.mipmap.bt_check), null, null, null);
                    mTypeDZTV.setCompoundDrawables(UIUtils.getRoundDrawable(R.mipmap.bt_checked), null, null, null);

                }
                break;

            case R.id.bt_register://注册
                commitRegInfo();
                break;

            case R.id.tv_agreement://协议
                // Passes the current flag, which setAgreementStatus inverts along with the tick
                // icon.
                setAgreementStatus(agree);
                break;
        }

    }

    /*修改协议同意状态*/
    private void setAgreementStatus(boolean agree) {
        // Example: agree false on entry becomes true with the checked tick; a second tap sets it
        // back to false with the empty tick.
        if (!agree) {
            this.agree = true;
            mAgreementTV.setCompoundDrawables(UIUtils.getRoundDrawable(R.mipmap.img_duigou_checked), null, null, null);
        } else {
            this.agree = false;
            mAgreementTV.setCompoundDrawables(UIUtils.getRoundDrawable(R.mipmap.img_duigou_check), null, null, null);
        }
    }

    /*获取验证码*/
    private void getSecCode() {
        if (CheckFormUtils.checkPhoneNum(userPhone)) {
            // This toast appears before the request goes out; a second toast follows when the
            // server reports success.
            UIUtils.showToast("获取验证码");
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


    /*提交注册信息*/
    private void commitRegInfo() {
        // The checks run in nested order, and the first failure stops submission, so the agreement
        // is checked only after phone, password and code pass.
        if (CheckFormUtils.checkPhoneNum(userPhone)) {
            if (CheckFormUtils.checkPassWord(password)) {
                if (checkSecCode()) {
                    if (checkAgreement(agree)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("userName", userPhone);
                        params.put("passWord", password);
                        params.put("code", secCode);
                        // The locally chosen userType is sent, either "1" or "2".
                        params.put("userType", userType);
                        RequestManager.request(Constants.REGISTER, RegisterInfo.class, params, new RequestManager.OnResponseListener<RegisterInfo>() {
                            // registerInfo is final so the chat callback below can read its key
                            // and company count after this method returns.
                            @Override
                            public void onResponse(final RegisterInfo registerInfo) {
                                // A non-zero status gives no message and no navigation.
                                if (registerInfo.getStatus() == 0) {
                                    //登陆聊天系统
                                    EMChatManager.getInstance().login(
                                            registerInfo.getHXUserName(),
                                            password,
                                            new EMCallBack() {
                                                @Override
                                                public void onSuccess() {

                                                    // Saving happens only here, after both server
                                                    // registration and chat login have succeeded; the
                                                    // user type saved is the local choice, whereas
                                                    // LoginActivity saves the server's value.
                                                    PreUtils.putString(getRunActivity(), "userPhone", userPhone);
                                                    PreUtils.putString(getRunActivity(), "passWord", PreUtils.passwordDigest(userPhone, password));
                                                    PreUtils.putString(getRunActivity(), "userKey", registerInfo.getKey());
                                                    PreUtils.putString(getRunActivity(), "userType", userType);
                                                    PreUtils.putString(getRunActivity(), "companyCount", registerInfo.getCompanyCount());
                                                    EMChatManager.getInstance().loadAllConversations();
                                                    MyApplication.refreshMap();
                                                    Intent intent = new Intent();
                                                    // A new account is sent to MainActivity's sub-screen
                                                    // 0.
                                                    intent.putExtra("jumpDir", 0);
                                                    intent.setClass(getRunActivity(), MainActivity.class);
                                                    startActivity(intent);
                                                    // finish drops the registration screen from the back
                                                    // stack.
                                                    finish();
                                                }

                                                @Override
                                                public void onError(int code, String message) {
                                                    // Server registration has already succeeded when
                                                    // this runs, yet nothing is saved and the user stays
                                                    // on this screen.
                                                    UIUtils.showToast("聊天系统登录失败" + message);
                                                }

                                                @Override
                                                public void onProgress(int progress, String status) {
                                                }
                                            });
                                }
                            }
                        }, new RequestManager.OnErrorListener<RegisterInfo>() {
                            @Override
                            public void onErrorResponse(VolleyError error, RegisterInfo registerInfo) {
                                if (registerInfo != null) {
                                    UIUtils.showToast(registerInfo.getMsg());
                                }
                            }
                        });
                    }
                }
            }
        }
    }


    /*检查是否同意协议*/
    private boolean checkAgreement(boolean agree) {
        // The flag is returned unchanged; the toast is the only effect when it is false.
        if (!agree) {
            UIUtils.showToast("请阅读用户协议并选择同意");
        }
        return agree;
    }

    /*检查填写的验证码是否为空*/
    private boolean checkSecCode() {
        // The input was trimmed, so a code made only of spaces counts as empty and blocks
        // submission.
        if (TextUtils.isEmpty(secCode)) {
            UIUtils.showToast("验证码不能为空");
            return false;
        }
        return true;
    }


}
