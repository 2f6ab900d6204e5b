/*
 * Lets the user pick a location and returns longitude, latitude and address extras to the caller.
 * initData shows any address passed in and starts a location client. Its callback fills in the
 * current address and coordinates when none was passed, and records the city. Then search()
 * creates the POI search and initListener wires the controls. A search from the keyboard or the
 * search label looks up POIs in the recorded city; tapping a result returns it with RESULT_OK, and
 * tapping the current-location row returns result code 11 if coordinates are known. onDestroy
 * stops the client and destroys the search.
 */
package com.brarania.dzzsjs.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.ui.adapter.DefaultAdapter;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.utils.MapTools;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.List;

public class ChangePositionActivity extends BaseActivity {

    /**
     * These keys are used both to read the incoming address and to write the returned result.
     */
    public static final String LONG = "LONG";
    public static final String LAT = "LAT";
    public static final String ADDRESS = "address";
    private ListView mLVPostion;
    private TextView mPostion;

    private LocationClient mClient;
    /**
     * Stays 0.0 unless the location callback runs with no address passed in; 0.0 for both
     * coordinates is treated as unknown.
     */
    private double longitude;
    private double latitude;
    private EditText mETSearch;
    private RelativeLayout current_location;
    private TextView mTVSearch;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_change_position);
        mLVPostion = (ListView) findViewById(R.id.lv_position);
        mPostion = (TextView) findViewById(R.id.tv_postion);
        mETSearch = (EditText) findViewById(R.id.et_search);
        mTVSearch = (TextView) findViewById(R.id.tv_search);
        current_location = (RelativeLayout) findViewById(R.id.current_location);
    }

    private void initListener() {
        current_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an address passed in, the callback never sets the coordinates, so this
                // click finishes without calling setResult.
                if (longitude != 0.0 && latitude != 0.0) {
                    Intent intent = new Intent();
                    intent.putExtra(LONG, longitude);
                    intent.putExtra(LAT, latitude);
                    intent.putExtra(ADDRESS, address);
                    // Result code 11 differs from the RESULT_OK used for list picks, so the caller
                    // can tell the current location from a chosen POI.
                    setResult(11, intent);

                }
                finish();

            }
        });
        mETSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    UIUtils.showTestToast("搜索");

                    // Falls back to a fixed city name until the location callback has set
                    // cityText, and always asks for the first results page.
                    mPoiSearch.searchInCity(new PoiCitySearchOption()
                            .city(cityText == null ? "北京" : cityText)
                            .keyword(mETSearch.getText().toString())
                            .pageNum(0));
                }
                // The keyboard is hidden after any editor action, not just search, and returning
                // false leaves the default handling in place.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mETSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });

        mTVSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showTestToast("搜索");

                mPoiSearch.searchInCity(new PoiCitySearchOption()
                        .city(cityText == null ? "北京" : cityText)
                        .keyword(mETSearch.getText().toString())
                        .pageNum(0));
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mETSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });

    }

    /**
     * Created in search(), which initData calls before initListener, so the listeners find it
     * already set.
     */
    private PoiSearch mPoiSearch = null;

    /**
     * initData overwrites this with the intent extra, which is null when the caller passed no
     * address.
     */
    private String address = "";

    private String cityText;

    public void search() {

        mPoiSearch = PoiSearch.newInstance();

        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
//                获取POI检索结果
                List<PoiInfo> pois = poiResult.getAllPoi();
                // The first result creates the adapter; later results replace its data in place.
                if (adapter == null) {
                    adapter = new PositionAdapter(mLVPostion, pois);
                    mLVPostion.setAdapter(adapter);
                } else {
                    adapter.setData(pois);
                    adapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // Any detail result is reported with a failure toast.
                UIUtils.showToast("查询失败");
            }
        });
    }

    private PositionAdapter adapter;

    @Override
    protected void initData() {
        // When an address is passed, it is shown and kept, and the location callback only records
        // the city.
        address = getIntent().getStringExtra(ADDRESS);
        if (!TextUtils.isEmpty(address)) {
            mPostion.setText(address);
        }

        mClient = new LocationClient(this);
        MapTools.getLocation(mClient, new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // An empty or null address is the signal to take the address and coordinates from
                // this fix.
                if (TextUtils.isEmpty(address)) {

                    address = bdLocation.getAddrStr();
                    mPostion.setText(address);
                    longitude = bdLocation.getLongitude();
                    latitude = bdLocation.getLatitude();

                }
                cityText = bdLocation.getCity();
            }
        });
        // The client starts after MapTools has been given the listener; search() then runs before
        // initListener so mPoiSearch exists.
        mClient.start();
        search();
        initListener();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stopping the client and dropping the reference ends location callbacks for this screen.
        mClient.stop();
        mClient = null;
        mPoiSearch.destroy();
    }


    private class PositionAdapter extends DefaultAdapter<PoiInfo> {
        public PositionAdapter(AbsListView listView, List<PoiInfo> positionInfos) {
            super(listView, positionInfos);
        }

        @Override
        public void onItemClickInner(int position) {
            super.onItemClickInner(position);
            // position indexes the adapter's current data, which the latest search has replaced.
            PoiInfo positionInfo = getData().get(position);
            Intent intent = new Intent();
            intent.putExtra(LONG, positionInfo.location.longitude);
            intent.putExtra(LAT, positionInfo.location.latitude);
            intent.putExtra(ADDRESS, positionInfo.address);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        protected BaseHolder getHolder() {
            return new PositionHolder();
        }
    }

    class PositionHolder extends BaseHolder<PoiInfo> {

        private TextView tv_postion;

        @Override
        protected View initView() {

            View view = UIUtils.inflate(R.layout.item_select_postion);
            tv_postion = (TextView) view.findViewById(R.id.tv_postion);

            return view;
        }

        @Override
        protected void refreshView() {
            // Each row shows only the POI's address, which is also what a pick returns.
            tv_postion.setText(data.address);

        }


    }
}
