// Stand-in for the Baidu map SDK, in-process: no device, no network. Written from the app's callers.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Place search over a small data file instead of the map service: the class-path resource
 * "/places.json", a JSON array of {name, address, city, longitude, latitude}. searchInCity matches the
 * places of that city (a trailing 市 is ignored, so 杭州 and 杭州市 are one city) whose name or address
 * contains the keyword, and answers one page of them (pageNum 0-based, pageCapacity places) on the main
 * thread. A blank keyword finds nothing.
 */
public class PoiSearch {
    /** The class-path resource holding the places. */
    public static final String PLACES_RESOURCE = "/places.json";

    private static List<Place> places;

    private OnGetPoiSearchResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the searcher: its listener hears nothing more. */
    public void destroy() {
        listener = null;
    }

    /**
     * Starts a search; the answer goes to the listener on the main thread. Returns false (and answers
     * nothing) when no option was given.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) {
            return false;
        }
        final PoiResult result = search(option.mCity, option.mKeyword, option.mPageNum, option.mPageCapacity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener current = listener;
                if (current != null) {
                    current.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** The page of matches, worked out at once (what searchInCity answers). */
    static PoiResult search(String city, String keyword, int pageNum, int pageCapacity) {
        if (pageCapacity <= 0) {
            pageCapacity = 10;
        }
        if (pageNum < 0) {
            pageNum = 0;
        }
        List<PoiInfo> matches = new ArrayList<PoiInfo>();
        String wantedCity = normalizeCity(city);
        String word = keyword == null ? "" : keyword.trim();
        if (!word.isEmpty() && !wantedCity.isEmpty()) {
            int i = 0;
            for (Place place : loadPlaces()) {
                i++;
                if (!wantedCity.equals(normalizeCity(place.city))) {
                    continue;
                }
                boolean inName = place.name != null && place.name.contains(word);
                boolean inAddress = place.address != null && place.address.contains(word);
                if (inName || inAddress) {
                    PoiInfo info = new PoiInfo();
                    info.uid = "place-" + i;
                    info.name = place.name;
                    info.address = place.address;
                    info.city = place.city;
                    info.location = new LatLng(place.latitude, place.longitude);
                    matches.add(info);
                }
            }
        }
        int from = Math.min(matches.size(), pageNum * pageCapacity);
        int to = Math.min(matches.size(), from + pageCapacity);
        return new PoiResult(matches.subList(from, to));
    }

    private static String normalizeCity(String city) {
        if (city == null) {
            return "";
        }
        String c = city.trim();
        if (c.endsWith("市")) {
            c = c.substring(0, c.length() - 1);
        }
        return c;
    }

    private static synchronized List<Place> loadPlaces() {
        if (places == null) {
            InputStream in = PoiSearch.class.getResourceAsStream(PLACES_RESOURCE);
            if (in == null) {
                throw new IllegalStateException("stand-in map search: class-path resource " + PLACES_RESOURCE + " is missing");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                List<Place> loaded = new Gson().fromJson(reader, new TypeToken<List<Place>>() {
                }.getType());
                places = loaded == null ? Collections.<Place>emptyList() : loaded;
            } catch (IOException e) {
                throw new IllegalStateException("stand-in map search: cannot read " + PLACES_RESOURCE, e);
            }
        }
        return places;
    }

    /** One entry of places.json. */
    static class Place {
        String name;
        String address;
        String city;
        double longitude;
        double latitude;
    }
}
