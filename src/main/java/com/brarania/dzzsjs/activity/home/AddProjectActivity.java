/*
 * Provides a form for adding a project. Three type labels act as a single choice, and three text
 * fields give the name, duration and price. addProject checks the fields, posts them with the
 * chosen type to Constants.SHOP_PROJECT_ADD through RequestManager, and on a response shows a
 * dialog to either add another project or leave. Views are bound in initView before the listeners
 * are attached.
 */
package com.brarania.dzzsjs.activity.home;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;

public class AddProjectActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.zul)
    TextView zul;
    @Bind(R.id.anmo)
    TextView anmo;
    @Bind(R.id.spa)
    TextView spa;
    @Bind(R.id.et_project_name)
    EditText etProjectName;
    @Bind(R.id.et_project_duration)
    EditText etProjectDuration;
    @Bind(R.id.et_project_price)
    EditText etProjectPrice;
    /**
     * Starts at "1"; onClick sets "1" for zul, "2" for anmo and "3" for spa.
     */
    private String projectType = "1"; // 项目类型


    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_project);
        // Must come before iniitListener, because the bound fields are null until then.
        ButterKnife.bind(this);
        iniitListener();
    }

    private void iniitListener() {
        zul.setOnClickListener(this);
        anmo.setOnClickListener(this);
        spa.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    public void addProject(View v) {
        String name = etProjectName.getText().toString();
        String duration = etProjectDuration.getText().toString();
        String price = etProjectPrice.getText().toString();
        // Checks in order and reports only the first empty field; TextUtils.isEmpty tests length
        // only, so a value of " " passes.
        if (TextUtils.isEmpty(name)) {
            UIUtils.showToast("项目名称不能为空");
        } else if (TextUtils.isEmpty(duration)) {
            UIUtils.showToast("持续时间不能为空");
        } else if (TextUtils.isEmpty(price)) {
            UIUtils.showToast("价格不能为空");
        } else {

            // Values are sent exactly as typed; duration and price are not checked to be numbers
            // here.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("projectName", name);
            map.put("projectType", projectType);
            map.put("during", duration);
            map.put("price", price);
            // The callback does not look inside the returned BaseInfo; any response leads to the
            // dialog.
            RequestManager.request(Constants.SHOP_PROJECT_ADD, BaseInfo.class, map, new RequestManager.OnResponseListener<BaseInfo>() {
                @Override
                public void onResponse(BaseInfo baseInfo) {
                    // Set before the dialog, so it holds whether the user continues or exits.
                    setResult(RESULT_CANCELED);
                    addProjectFinish();

                }
            });
        }
    }

    // 添加完成提示 是否继续添加时弹出 点击继续返回该页面 点击退出时关闭该页面
    private void addProjectFinish() {
        final Dialog dialog = new Dialog(this,R.style.dialog);
        View view =  UIUtils.inflate(R.layout.dialog_add_project);
        dialog.setContentView(view);
        dialog.show();
        TextView tvContinue = (TextView) view.findViewById(R.id.tv_continue);
        TextView tvBack = (TextView) view.findViewById(R.id.tv_back);
//        继续
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing only dismisses the dialog, so the fields keep their previous text.
                dialog.dismiss();
            }
        });
        // 退出
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭该页面
                dialog.dismiss();

                AddProjectActivity.this.finish();
            }
        });


    }

    @Override
    public void onClick(View v) {
        // The disabled label marks the current choice; after any click exactly one of the three is
        // disabled.
        switch (v.getId()) {
            case R.id.zul:
                zul.setEnabled(false);
                anmo.setEnabled(true);
                spa.setEnabled(true);
                projectType = "1";
                break;
            case R.id.anmo:
                zul.setEnabled(true);
                anmo.setEnabled(false);
                spa.setEnabled(true);
                projectType = "2";
                break;
            case R.id.spa:
                zul.setEnabled(true);
                anmo.setEnabled(true);
                spa.setEnabled(false);
                projectType = "3";
                break;

        }
    }
}
