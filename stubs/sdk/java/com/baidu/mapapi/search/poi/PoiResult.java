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

    PoiResult(List<PoiInfo> pois) {
        this.pois = Collections.unmodifiableList(new ArrayList<PoiInfo>(pois));
        this.error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** The places on this page, in the data file's order. */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
