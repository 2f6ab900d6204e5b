/*
 * Loads a city list from GET_JS_AREA, shows it through CityListAdapter and returns the tapped
 * city's name to the caller in a "cityName" extra.
 */
package com.brarania.dzzsjs.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.CityInfo;
import com.brarania.dzzsjs.ui.adapter.CityListAdapter;
import com.brarania.dzzsjs.utils.RequestManager;

import java.util.List;

public class MineSelectCityActivity extends BaseActivity {

    private ListView mListView;
    private final int CITY_OK = 3;
    private Intent intent;
    private List<CityInfo.AreaListEntity> list;
    private CityListAdapter adapter;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_selectcity);
        mListView = (ListView) findViewById(R.id.lv_city);
    }

    @Override
    protected void initData() {
        // The adapter and click listener are attached only inside the response, so until it
        // arrives the list is empty and there is nothing to tap.
        RequestManager.request(Constants.GET_JS_AREA, CityInfo.class, new RequestManager.OnResponseListener<CityInfo>() {
            @Override
            public void onResponse(final CityInfo cityInfo) {
                list = cityInfo.getAreaList();
                adapter = new CityListAdapter(getRunActivity(), list);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intent = new Intent();
                        // Reads from the response captured by the callback, which is the same list
                        // handed to the adapter, so position indexes it directly.
                        intent.putExtra("cityName", cityInfo.getAreaList().get(position).getCityName());

                        // Result code 9, not RESULT_OK, marks a chosen city; the caller has to
                        // match 9 to read the "cityName" extra.
                        getRunActivity().setResult(9, intent);
                        finish();
                    }
                });
            }
        });
    }
}
