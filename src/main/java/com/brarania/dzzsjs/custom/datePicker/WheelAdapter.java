package com.brarania.dzzsjs.custom.datePicker;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

    /** Gets items count */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);

    /**
     * Gets maximum item length.
     *
     * @return the maximum item length
     */
    int getMaximumLength();
}
