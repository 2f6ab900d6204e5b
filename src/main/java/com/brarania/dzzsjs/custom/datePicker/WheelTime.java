/*
 * Holds the four wheels of a start and end time picker found inside one view and formats their
 * selections as HH:MM strings. setPicker must run before setCyclic or getTime, because setPicker
 * is what looks up the wheels. The owner also sets screenheight before calling setPicker, since
 * the text size is derived from that field.
 */
package com.brarania.dzzsjs.custom.datePicker;

import android.content.Context;
import android.view.View;

import com.brarania.dzzsjs.R;

public class WheelTime {

    private View view;
    private WheelView hour_start;
    private WheelView hour_end;
    private WheelView min_start;
    private WheelView min_end;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int screenheight;

    public WheelTime(View view) {
        super();
        this.view = view;
        setView(view);
    }


    /**
     * Each call finds the wheels again, gives them fresh 0-23 and 0-59 adapters and selects the
     * given items, so it can be repeated to reset the range.
     */
    public void setPicker(int hs, int ms, int he, int me) {
        Context context = view.getContext();
        hour_start = (WheelView) view.findViewById(R.id.hour_start);
        hour_start.setAdapter(new NumericWheelAdapter(0, 23));
        hour_start.setLabel(context.getString(R.string.hours));
        hour_start.setCurrentItem(hs);
        min_start = (WheelView) view.findViewById(R.id.min_start);
        min_start.setAdapter(new NumericWheelAdapter(0, 59));
        min_start.setLabel(context.getString(R.string.minutes));
        min_start.setCurrentItem(ms);

        hour_end = (WheelView) view.findViewById(R.id.hour_end);
        hour_end.setAdapter(new NumericWheelAdapter(0, 23));
        hour_end.setLabel(context.getString(R.string.hours));
        hour_end.setCurrentItem(he);
        min_end = (WheelView) view.findViewById(R.id.min_end);
        min_end.setAdapter(new NumericWheelAdapter(0, 59));
        min_end.setLabel(context.getString(R.string.minutes));
        min_end.setCurrentItem(me);

        // set text size relative to screen height
        int textSize = screenheight / 100 * 3;
        // Integer division happens first: a height of 1920 gives 1920 / 100 = 19, times 3 = 57,
        // and a height of 0 gives a size of 0.
        hour_start.TEXT_SIZE = textSize;
        hour_end.TEXT_SIZE = textSize;
        min_start.TEXT_SIZE = textSize;
        min_end.TEXT_SIZE = textSize;

    }

    public void setCyclic(boolean cyclic) {
        hour_start.setCyclic(cyclic);
        hour_end.setCyclic(cyclic);
        min_start.setCyclic(cyclic);
        min_end.setCyclic(cyclic);
    }

    /**
     * Each part under 10 gets a leading zero, so items 8 and 5 become 08:05. The array holds the
     * start time, then the end time.
     */
    public String[] getTime() {
        StringBuilder sb_start = new StringBuilder();
        if (hour_start.getCurrentItem() < 10)sb_start.append("0");
        sb_start.append(hour_start.getCurrentItem() ).append(":");
        if (min_start.getCurrentItem() < 10)sb_start.append("0");
        sb_start.append(min_start.getCurrentItem());
        String time_start = sb_start.toString();

        StringBuilder sb_end = new StringBuilder();
        if (hour_end.getCurrentItem() < 10)sb_end.append("0");
        sb_end.append(hour_end.getCurrentItem() ).append(":");
        if (min_end.getCurrentItem() < 10)sb_end.append("0");
        sb_end.append(min_end.getCurrentItem());
        String time_end = sb_end.toString();
        String[] times = {time_start, time_end};
        return  times;
    }
}
