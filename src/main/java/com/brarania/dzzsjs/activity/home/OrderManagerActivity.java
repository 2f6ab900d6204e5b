/*
 * Shows a strip of seven day tabs above a list of orders for the selected day. initView labels
 * each tab with a day of the month, counting from today, and wires each tab's click to move the
 * highlight and call changeData. initData requests the shop's orders. Its response goes to
 * initShowData, which relabels the tabs from the server's time strings and groups each day's
 * entries into rows of four in datas, and then changeData shows the selected day. Until that
 * response arrives, datas is null, so tab clicks only move the highlight.
 */
package com.brarania.dzzsjs.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.OrderManagerInfo;
import com.brarania.dzzsjs.ui.adapter.OrderManagerAdapter;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderManagerActivity extends BaseActivity {

    /**
     * The three arrays run in parallel, indexed 0 to 6 by tab, and each tab's FrameLayout stores
     * its own index as its tag.
     */
    private TextView[] tvs;
    private ImageView[] ivs;
    private FrameLayout[] fls;

    /**
     * Index of the highlighted tab, starting at 0 for today; it is also the key into datas.
     */
    private int mCurrentPos = 0;

    /**
     * Maps a day index (0 to 6) to that day's rows of four; it stays null until the first response
     * and is rebuilt whole on each response.
     */
    private Map<Integer, List<OrderEntity>> datas;

    private ListView mListView;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_order_manager);

        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setSelector(R.drawable.nothing);
        mListView.setDivider(null);

        fls = new FrameLayout[7];
        fls[0] = (FrameLayout) findViewById(R.id.fl_00);
        fls[1] = (FrameLayout) findViewById(R.id.fl_01);
        fls[2] = (FrameLayout) findViewById(R.id.fl_02);
        fls[3] = (FrameLayout) findViewById(R.id.fl_03);
        fls[4] = (FrameLayout) findViewById(R.id.fl_04);
        fls[5] = (FrameLayout) findViewById(R.id.fl_05);
        fls[6] = (FrameLayout) findViewById(R.id.fl_06);

        ivs = new ImageView[7];
        ivs[0] = (ImageView) findViewById(R.id.iv_00);
        ivs[1] = (ImageView) findViewById(R.id.iv_01);
        ivs[2] = (ImageView) findViewById(R.id.iv_02);
        ivs[3] = (ImageView) findViewById(R.id.iv_03);
        ivs[4] = (ImageView) findViewById(R.id.iv_04);
        ivs[5] = (ImageView) findViewById(R.id.iv_05);
        ivs[6] = (ImageView) findViewById(R.id.iv_06);

        tvs = new TextView[7];
        tvs[0] = (TextView) findViewById(R.id.tv_00);
        tvs[1] = (TextView) findViewById(R.id.tv_01);
        tvs[2] = (TextView) findViewById(R.id.tv_02);
        tvs[3] = (TextView) findViewById(R.id.tv_03);
        tvs[4] = (TextView) findViewById(R.id.tv_04);
        tvs[5] = (TextView) findViewById(R.id.tv_05);
        tvs[6] = (TextView) findViewById(R.id.tv_06);

        // Only the initial tab is highlighted here; the other tabs keep the colours and visibility
        // set in the layout.
        ivs[mCurrentPos].setVisibility(View.VISIBLE);
        tvs[mCurrentPos].setTextColor(UIUtils.getColor(R.color.order_red));

        for (int i = 0; i < 7; i++) {
            // Each pass takes a fresh Calendar offset by i days, so the label rolls over at month
            // end: on the 30th of a 31-day month, i = 2 gives 1.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, i);
            tvs[i].setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
            fls[i].setTag(i);
            fls[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set below is an Integer, and the cast unboxes it back to the tab
                    // index.
                    int postion = ((int) v.getTag());
                    // Clicking the tab that is already selected does nothing, so the list is not
                    // rebuilt.
                    if (mCurrentPos != postion) {
                        ivs[mCurrentPos].setVisibility(View.INVISIBLE);
                        tvs[mCurrentPos].setTextColor(UIUtils.getColor(R.color.gray));

                        ivs[postion].setVisibility(View.VISIBLE);
                        tvs[postion].setTextColor(UIUtils.getColor(R.color.order_red));

                        mCurrentPos = postion;

                        changeData(mCurrentPos);
                    }
                }
            });

        }

    }

    /**
     * Builds a new adapter for the given day each time instead of swapping data into the old one;
     * once initShowData has run, every key from 0 to 6 is present, possibly with an empty list.
     */
    public void changeData(int postion){
        if(datas != null){
            List<OrderEntity> datalist = datas.get(postion);
            OrderManagerAdapter adapter = new OrderManagerAdapter(mListView,datalist);
            mListView.setAdapter(adapter);
        }
    }

    @Override
    protected void initData() {

        RequestManager.request(Constants.SHOP_ORDER, OrderManagerInfo.class, new RequestManager.OnResponseListener<OrderManagerInfo>() {
            @Override
            public void onResponse(OrderManagerInfo orderManagerInfo) {
                initShowData(orderManagerInfo);
                // Shows whichever tab is selected now, which the user may have changed while the
                // request was pending.
                changeData(mCurrentPos);
            }
        });

    }

    private void initShowData(OrderManagerInfo orderManagerInfo) {
        // A new map on each response, so rows from an earlier response never mix with new ones.
        datas = new HashMap<>();

        List<OrderManagerInfo.TimeListEntity> timeList = orderManagerInfo.getTimeList();

        for (int i = 0; i < 7; i++) {
            List<OrderEntity> orderEntities= new ArrayList<>();
            datas.put(i, orderEntities);

            // The response must hold at least seven time entries, since index i reads them
            // directly.
            tvs[i].setText(timeList.get(i).getTime());

            List<OrderManagerInfo.TimeListEntity.ListEntity> list = timeList.get(i).getList();

            // Group the day's entries into rows of four
            for (int j = 0; j < list.size() + 3; j += 4) {
                OrderEntity orderEntity = new OrderEntity();
                // Stepping by 4 up to size + 3 yields ceil(size / 4) rows: with 6 entries, j = 0
                // fills all four slots, j = 4 fills entity0 and entity1, and j = 8 fails j < size
                // and breaks; with 0 entries the loop breaks at once and the day's list stays
                // empty.
                if (j < list.size()) {
                    orderEntity.entity0 = list.get(j);
                    if(j+1 < list.size()) {
                        orderEntity.entity1 = list.get(j+1);
                    }
                    if(j+2 < list.size()){
                        orderEntity.entity2 = list.get(j+2);
                    }
                    if(j+3 < list.size()){
                        orderEntity.entity3 = list.get(j+3);
                    }
                } else {
                    break;
                }
                orderEntities.add(orderEntity);
            }
        }

    }

    /**
     * One list row holding up to four entries. entity0 is always set by initShowData, and entity1
     * to entity3 stay null when the day runs out of entries.
     */
    public static class OrderEntity{
        OrderManagerInfo.TimeListEntity.ListEntity entity0;
        OrderManagerInfo.TimeListEntity.ListEntity entity1;
        OrderManagerInfo.TimeListEntity.ListEntity entity2;
        OrderManagerInfo.TimeListEntity.ListEntity entity3;

        public OrderManagerInfo.TimeListEntity.ListEntity getEntity0() {
            return entity0;
        }

        public OrderManagerInfo.TimeListEntity.ListEntity getEntity1() {
            return entity1;
        }

        public OrderManagerInfo.TimeListEntity.ListEntity getEntity2() {
            return entity2;
        }

        public OrderManagerInfo.TimeListEntity.ListEntity getEntity3() {
            return entity3;
        }
    }

}
