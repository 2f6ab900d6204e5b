/*
 * Adapter for a list that mixes title rows and selectable project rows. Base is an empty marker
 * type, and TiTle adds the header text. getView stores the row's position so that getHolder, which
 * receives none, can choose a title or content holder. getViewTypeCount and getItemViewTypeInner
 * give title rows their own view type, so recycled views are not mixed between the two kinds. A
 * content row toggles its checkbox on tap and writes the choice back into its entity.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.bean.MyProjectListInfo;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.MyProjectTiTleHolder;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.List;

public class MyProjectManagerAdapter extends DefaultAdapter<MyProjectManagerAdapter.Base> {
    /**
     * Written by getView just before it calls super.getView; outside that call it holds the last
     * row built.
     */
    private int mCurrentPosition;


    public MyProjectManagerAdapter(AbsListView absListView, List<Base> datas) {
        super(absListView, datas);
    }

    @Override
    protected BaseHolder getHolder() {
        // The item at the stored position decides the holder: TiTle gets MyProjectTiTleHolder,
        // anything else gets the content holder.
        Base groupInfo = getData().get(mCurrentPosition);
        if (groupInfo instanceof TiTle) {
            return new MyProjectTiTleHolder();
        } else {
            return new MyProjectContentHolder();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must be set before delegating, or getHolder would pick its type from the previous row.
        mCurrentPosition = position;
        return super.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        //多加一种布局 就是多一个类型
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewTypeInner(int position) {
        Base groupInfo = getData().get(position);
        if (groupInfo instanceof TiTle) {
            // A title row is one type above the base type. For example, if the base type is 0,
            // titles are 1 and content rows stay 0, which matches the one extra type counted in
            // getViewTypeCount.
            return super.getItemViewTypeInner(position) + 1;
        }
        return super.getItemViewTypeInner(position);
    }

    @Override
    public void onItemClickInner(int position) {
        super.onItemClickInner(position);
        List<Base> datas = getData();
        Base base = datas.get(position);
        // Title rows stop here after the base handling; content selection is handled by the
        // holder's own click listener.
        if (base instanceof TiTle) {
            return;
        }
    }


    public static class TiTle extends Base {
        String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class Base {
    }

    /**
     * Non-static inner holder whose view fields are filled by the generated ViewBinder.
     */
    public class MyProjectContentHolder extends BaseHolder<MyProjectListInfo.ProjectListEntity.ListEntity> {

        @Bind(R.id.project_name)
        TextView projectName;
        @Bind(R.id.project_duration)
        TextView projectDuration;
        @Bind(R.id.project_price)
        TextView projectPrice;
        @Bind(R.id.cb_check)
        CheckBox cbCheck;
        private FrameLayout layout;

        @Override
        protected View initView() {
            layout = (FrameLayout) UIUtils.inflate(R.layout.holder_my_project_content);
            // Binds the four annotated fields from the inflated layout; they stay null until this
            // runs.
            ButterKnife.bind(this, layout);
            return layout;
        }

        @Override
        protected void refreshView() {
            projectName.setText(data.getName());
            // Duration is shown with the suffix 分钟 (minutes) and price with 元 (yuan), e.g. 30
            // becomes "30分钟".
            projectDuration.setText(data.getDuring() + "分钟");
            projectPrice.setText(data.getPrice() + "元");
            // isSelect 0 shows unchecked; any other value shows checked.
            if (data.getIsSelect() == 0) {//没有被选中
                cbCheck.setChecked(false);
            } else {
                cbCheck.setChecked(true);
            }
            // Set on every refresh, so a recycled row's listener acts on the entity currently
            // bound to it.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox and isSelect change together: checked means 1, unchecked means
                    // 0. This keeps the choice when the row is redrawn.
                    if (cbCheck.isChecked()) {
                        cbCheck.setChecked(false);
                        data.setIsSelect(0);
                    } else {
                        cbCheck.setChecked(true);
                        data.setIsSelect(1);
                    }
                }
            });
        }

    }
}
