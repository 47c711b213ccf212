// Stand-in for okhttputils 2.6.x PersistentCookieStore: cookies kept in SharedPreferences.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** One preference per host: the set of its cookies in Set-Cookie form. */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = read(url.host());
        for (Cookie cookie : cookies) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                Cookie old = kept.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    kept.remove(i);
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                kept.add(cookie);
            }
        }
        Set<String> strings = new HashSet<>();
        for (Cookie cookie : kept) {
            // Each cookie is saved as its Set-Cookie text in one string set per host. okhttputils
            // instead stores hex-encoded serialized cookies under separate keys, so neither can
            // read preferences the other wrote.
            strings.add(cookie.toString());
        }
        cookiePrefs.edit().putStringSet(url.host(), strings).apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : read(url.host())) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    private List<Cookie> read(String host) {
        List<Cookie> cookies = new ArrayList<>();
        HttpUrl hostUrl = new HttpUrl.Builder().scheme("http").host(host).build();
        for (String string : cookiePrefs.getStringSet(host, new HashSet<String>())) {
            Cookie cookie = Cookie.parse(hostUrl, string);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
