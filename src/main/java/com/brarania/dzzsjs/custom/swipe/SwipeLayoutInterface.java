/*
 * Lets a swipeable layout be opened, closed and queried for status.
 */
package com.brarania.dzzsjs.custom.swipe;

public interface SwipeLayoutInterface {
    void open();
    void close();
    SwipeLayout.Status getCurrentStatus();
}
