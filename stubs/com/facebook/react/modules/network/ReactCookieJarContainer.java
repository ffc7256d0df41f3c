/*
 * Stand-in for React Native's com.facebook.react.modules.network.ReactCookieJarContainer: the cookie jar
 * slot of the networking client. No jar is put in it here, so it keeps no cookies.
 */
package com.facebook.react.modules.network;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class ReactCookieJarContainer implements CookieJar {
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return Collections.emptyList();
    }
}
