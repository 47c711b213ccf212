// Stand-in for the Baidu search SDK's SuggestionSearch: answers from the places it holds (set by a test or the seed).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestionSearch {

    private static final List<SuggestionResult.SuggestionInfo> places = new ArrayList<>();

    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    /** The places every search answers from, replacing those held before. */
    public static void setPlaces(List<SuggestionResult.SuggestionInfo> newPlaces) {
        places.clear();
        places.addAll(newPlaces);
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the places whose key or address contains the keyword (ignoring case), only in the
     * option's city when citylimit is set, and hands them to the listener on the main thread.
     */
    public void requestSuggestion(SuggestionSearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.toLowerCase(Locale.ROOT);
        final List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo place : places) {
            boolean matches = contains(place.getKey(), keyword) || contains(place.getAddress(), keyword);
            boolean inCity = !option.cityLimit || (option.city != null && option.city.equals(place.getCity()));
            if (matches && inCity) {
                found.add(place);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(found));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }
}
