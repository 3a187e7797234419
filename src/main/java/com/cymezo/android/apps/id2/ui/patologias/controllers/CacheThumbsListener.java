/*
 * Callback for CacheThumbs: it receives either the image bytes or the failed URL.
 */
package com.cymezo.android.apps.id2.ui.patologias.controllers;

public interface CacheThumbsListener {

    void hasFetchedAThumb(String url, byte[] b);

    void hasErrorAThumb(String url);


}
