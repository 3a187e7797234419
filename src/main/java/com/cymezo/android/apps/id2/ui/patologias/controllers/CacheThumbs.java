/*
 * Keeps downloaded thumbnail image bytes in a process-wide table keyed by URL, holding at most 200
 * entries after each insert. getThumb answers from the table when the URL is present and refreshes
 * that entry's timestamp. Otherwise it downloads PNG or JPEG data asynchronously, stores it and
 * reports it through the listener. When an insert pushes the size past the limit, the entry with
 * the oldest timestamp is dropped, so entries that are rarely read are evicted first.
 */
package com.cymezo.android.apps.id2.ui.patologias.controllers;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Enumeration;
import java.util.Hashtable;

public class CacheThumbs {


    /**
     * Eviction runs only once the size exceeds this value, so each put leaves at most 200 entries.
     */
    private static final int MAX_SIZE = 200;

    /**
     * Static, so every caller shares one cache; each Hashtable method is synchronized on its own.
     */
    private static Hashtable<String, DataThumb> cacheThumbs = new Hashtable<String, DataThumb>();


    public static void getThumb(String urlthumb, final CacheThumbsListener listener) {


        // A hit calls the listener at once on the calling thread, while a miss calls it later from
        // the HTTP callback.
        if (cacheThumbs.containsKey(urlthumb)) {

            hasFetchedAThumb(urlthumb,getCache(urlthumb), listener);
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            // The handler accepts only these two content types.
            String[] allowedTypes = new String[]{"image/png","image/jpeg"};

            client.get(urlthumb, new BinaryHttpResponseHandler(allowedTypes) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

                    // A null body stores nothing and calls neither listener method.
                    if(binaryData != null) {
                        putCache(urlthumb, binaryData);
                        hasFetchedAThumb(urlthumb,binaryData,listener);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] binaryData, Throwable error) {
                    if(listener!=null) listener.hasErrorAThumb(urlthumb);
                }

            });
        }
    }

    private static void hasFetchedAThumb(String urlthumb, byte[] b, CacheThumbsListener listener) {
        if(listener!=null) listener.hasFetchedAThumb(urlthumb,b);
    }

    private synchronized static void putCache(String id, byte[] b) {

        cacheThumbs.put(id, new DataThumb(System.currentTimeMillis(), b));

        // A linear scan finds the smallest timestamp, which is the entry least recently stored or
        // read. For example, the 201st insert removes that one entry and brings the size back to
        // 200. On equal times the first key enumerated wins, because the comparison is strict.
        if (cacheThumbs.size() > MAX_SIZE) {
            Enumeration<String> iterator = cacheThumbs.keys();
            long lastTime = Long.MAX_VALUE;
            String removeUrl = null;
            while (iterator.hasMoreElements()) {
                String urlCanditate = iterator.nextElement();
                if(cacheThumbs.containsKey(urlCanditate)) {
                    DataThumb thumb = cacheThumbs.get(urlCanditate);
                    if (thumb.getTime() < lastTime) {
                        lastTime = thumb.getTime();
                        removeUrl = urlCanditate;
                    }
                }
            }
            if (removeUrl != null && cacheThumbs.containsKey(removeUrl)) {
                cacheThumbs.remove(removeUrl);
            }
        }
    }



    /**
     * The caller must have checked that the key is present; touching the time keeps a hit entry
     * from being evicted soon.
     */
    private static byte[] getCache(String id) {
        cacheThumbs.get(id).setTime(System.currentTimeMillis());
        return cacheThumbs.get(id).getFileData();
    }

}
