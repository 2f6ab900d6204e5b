/*
 * Searches shops by the text in an edit box and shows matches in a list, with an empty-state
 * layout when the server returns no list. A search runs once on start, then again on the search
 * button or any editor action. Both paths go through getShopList, which copies the trimmed text
 * into content before paramsGetShop builds the request. The add button opens
 * MinePerfectShopDataActivity instead.
 */
package com.brarania.dzzsjs.activity.mine;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.SelecpShopInfo;
import com.brarania.dzzsjs.ui.adapter.SelectShopAdapter;
import com.brarania.dzzsjs.utils.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineSelectShopActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_select_shop_content;
    private ListView mListView;
    private TextView tv_mine_search;
    public Button tv_mine_addshop;
    /**
     * Search text sent as "content"; getShopList refreshes it from the edit box before every
     * request.
     */
    private String content = "";
    private LinearLayout ll_mine_select_shop_null;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_replaceshop);
        mListView = (ListView) findViewById(R.id.lv_mine_replaceshop);
        tv_mine_search = (TextView) findViewById(R.id.tv_mine_search);
        tv_mine_addshop = (Button) findViewById(R.id.tv_mine_addshop);
        et_select_shop_content = (EditText) findViewById(R.id.et_select_shop_content);
        ll_mine_select_shop_null = (LinearLayout) findViewById(R.id.ll_mine_select_shop_null);
        initListener();
    }

    public void initListener() {
        tv_mine_search.setOnClickListener(this);
        tv_mine_addshop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_search:
                getShopList();
                break;
            case R.id.tv_mine_addshop:
                // Passes "toShopType" = "addShop" to MinePerfectShopDataActivity; this screen is
                // not finished and stays underneath.
                Intent in = new Intent(getRunActivity(), MinePerfectShopDataActivity.class);
                in.putExtra("toShopType", "addShop");
                startActivity(in);
                break;
            default:
                break;
        }
    }


    /*
     *请求门店选择
     */
    public void getShopList() {
        // Read first so that paramsGetShop, called on the next line, sees the current text.
        content = et_select_shop_content.getText().toString().trim();
        RequestManager.request(Constants.SEARCH_SHOP, SelecpShopInfo.class, paramsGetShop(), new RequestManager.OnResponseListener<SelecpShopInfo>() {
            @Override
            public void onResponse(SelecpShopInfo selecpShopInfo) {
                List<SelecpShopInfo.CompanyListEntity> companyList = selecpShopInfo.getCompanyList();
                // Only a null list shows the empty placeholder; a non-null empty list shows the
                // list view with no rows.
                if (companyList == null) {
                    ll_mine_select_shop_null.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    ll_mine_select_shop_null.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // A new adapter is built for each search, replacing the previous results.
                    mListView.setAdapter(new SelectShopAdapter(mListView, companyList));
                }
            }
        });

    }

    /**
     * Relies on content having been set beforehand; called alone, it sends the last search text.
     */
    public Map<String, String> paramsGetShop() {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        return params;
    }

    @Override
    protected void initData() {
        // The first load runs before the user types, so it sends an empty content string.
        getShopList();
        et_select_shop_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                content = et_select_shop_content.getText().toString().trim();
                getShopList();
                // Returning true marks every editor action as handled, so each one, the IME search
                // or done key included, triggers a search.
                return true;
            }
        });
    }
}
