/*
 * Builds full request URLs for the web service by putting API_BASE_URL before a relative path from
 * FendalorConstants and the version query from getVersionApp after it. The stored Context is read
 * only to choose between the pediatric and general docalerts carousel paths.
 */
package com.cymezo.core.fendalor.common;

import android.content.Context;

import com.cymezo.core.fendalor.common.utils.Utils;

public class FendalorWS {
    private Context context;

    public FendalorWS(Context context) {
        this.context = context;
    }

    public String getUrlTrazas(){
        return getUrlWebService(FendalorConstants.TRACKING_ANDROID);
    }

    public String getUrlWebService(String param){
        return FendalorConstants.API_BASE_URL + param + getVersionApp(false);
    }

    private String getUrlWebServiceNoVersion(String param){
        return FendalorConstants.API_BASE_URL + param;
    }

    public String getWsURLCarrousel() {
        // The pediatric path goes out without the version query: replace removes the exact text
        // that getUrlWebService appended.
        if(Utils.isFendalorPediatrico(context))
            return getUrlWebService(FendalorConstants.DOCALERTS_CARROUSEL_PEDIATRICO_URL_JSON).replace("?version=166", "");
        else
            return getUrlWebService(FendalorConstants.DOCALERTS_CARROUSEL_URL_JSON);
    }

    public String getBaseUrl() {
        return FendalorConstants.API_BASE_URL ;
    }

    private String getVersionApp(boolean isComplementVersionApp) {
        return  (isComplementVersionApp) ? "&version=166" : "?version=166";
    }
}
