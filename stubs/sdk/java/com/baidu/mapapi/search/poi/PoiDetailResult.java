// Stand-in for the Baidu map SDK, in-process: no device, no network. Written from the app's callers.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Details of one place. The stand-in never makes a detail search, so this only exists for the listener. */
public class PoiDetailResult extends SearchResult {
    public PoiDetailResult() {
        error = ERRORNO.RESULT_NOT_FOUND;
    }
}
