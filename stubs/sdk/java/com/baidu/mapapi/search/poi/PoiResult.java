// Stand-in for the Baidu map SDK, in-process: no device, no network. Written from the app's callers.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of a city search. getAllPoi() is never null: with nothing found it is empty and error is
 * RESULT_NOT_FOUND.
 */
public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois;
    private final int currentPageNum;
    private final int currentPageCapacity;
    private final int totalPoiNum;
    private final int totalPageNum;

    PoiResult(List<PoiInfo> pois, int currentPageNum, int currentPageCapacity, int totalPoiNum, int totalPageNum) {
        this.pois = Collections.unmodifiableList(new ArrayList<PoiInfo>(pois));
        this.currentPageNum = currentPageNum;
        this.currentPageCapacity = currentPageCapacity;
        this.totalPoiNum = totalPoiNum;
        this.totalPageNum = totalPageNum;
        this.error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** The places on this page, in the data file's order. */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    /** 0-based. */
    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getCurrentPageCapacity() {
        return currentPageCapacity;
    }

    /** Matches over all pages. */
    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }
}
