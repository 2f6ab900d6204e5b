/*
 * Wraps a time-range picker in a full-width popup. The constructor inflates the layout, tags the
 * submit and cancel buttons, and hands the picker view to a WheelTime, which owns the four hour
 * and minute wheels. Callers may reset the wheels with setTime or showAtLocation. A submit click
 * passes the start and end strings from WheelTime.getTime to the registered listener before the
 * popup closes.
 */
package com.brarania.dzzsjs.custom.datePicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brarania.dzzsjs.R;

public class TimePopupWindow extends PopupWindow implements View.OnClickListener {
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR
    }
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private OnTimeSelectListener timeSelectListener;
    private View btnSubmit, btnCancel;
    private View rootView;
    WheelTime wheelTime;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the popup a background so that, with outside touch enabled below, a tap outside it
        // can close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        rootView = LayoutInflater.from(context).inflate(R.layout.pw_time, null);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        View timepickerview = rootView.findViewById(R.id.timepicker);
        // The context must be an Activity or this cast fails. screenheight is set before setPicker
        // because setPicker sizes the text from it.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        wheelTime = new WheelTime(timepickerview);
        wheelTime.screenheight = screenInfo.getHeight();
        // The default range selects items 8 and 0 for the start wheels and 16 and 0 for the end
        // wheels.
        wheelTime.setPicker(8, 0, 16, 0);
        setContentView(rootView);
    }

    public void setTime(int hs, int ms, int he, int me) {
        wheelTime.setPicker(hs, ms, he, me);
    }

    public void showAtLocation(View parent, int gravity, int hs, int ms, int he, int me) {
        wheelTime.setPicker(hs, ms, he, me);
        update();
        super.showAtLocation(parent, gravity, 0, 0);
    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        // Any tag other than cancel counts as submit, and the popup closes whether or not a
        // listener is set.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelect(wheelTime.getTime());
            }
            dismiss();
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String[] times);
    }
}
