/*
 * Holds one sponsored keyword row as read by SearchBannerDataSource.
 */
package com.cymezo.core.fendalor.model.db.ads;

/**
 * Keyword with additional attributes.
 */

public class KeywordMatch {
    public String keyword;
    public int len;
    public int showBanner;
    public int sendTraza;
}
