package com.brarania.dzzsjs.custom.datePicker;

import java.util.Locale;

/**
 * Wheel adapter of the whole numbers min..max, each written with at least two digits ("08").
 * Item index 0 is min.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private static final String FORMAT = "%02d";

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    /**
     * Returns null for an index outside 0..getItemsCount() - 1.
     */
    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return String.format(Locale.US, FORMAT, minValue + index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        int maxLen = String.format(Locale.US, FORMAT, maxValue).length();
        int minLen = String.format(Locale.US, FORMAT, minValue).length();
        return Math.max(maxLen, minLen);
    }
}
