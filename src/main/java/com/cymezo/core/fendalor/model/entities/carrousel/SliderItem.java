/*
 * Carousel item that pairs an image URL and a click URL with a payload object, from which its
 * title, subtitle, bitmap and default image id are read. Each derived getter checks whether the
 * payload is a DocAlert or a Banner and delegates to it. A null payload or any other type gives
 * null, or 0 for the image id.
 */
package com.cymezo.core.fendalor.model.entities.carrousel;

import android.graphics.Bitmap;

import com.cymezo.core.fendalor.model.entities.ads.Banner;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;

public class SliderItem {

    private String imageUrl;
    private String clickUrl;
    private Object dataObject;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public Object getDataObject() {
        return dataObject;
    }

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    public String getTitle() {
        if (dataObject != null) {
            if (dataObject instanceof DocAlert) {
                return ((DocAlert) dataObject).getTitle();
            } else if (dataObject instanceof Banner) {
                return ((Banner) dataObject).getTitle();
            }
        }

        return null;
    }

    public String getSubtitle() {
        if (dataObject != null) {
            if (dataObject instanceof DocAlert) {
                // For a DocAlert, the subtitle is its publishing value rather than a separate
                // subtitle field.
                return ((DocAlert) dataObject).getPublishing();
            } else if (dataObject instanceof Banner) {
                return ((Banner) dataObject).getSubtitle();
            }
        }

        return null;
    }

    public Bitmap getBitmap() {
        if (dataObject != null) {
            if (dataObject instanceof DocAlert) {
                return ((DocAlert) dataObject).getBitmap();
            } else if (dataObject instanceof Banner) {
                return ((Banner) dataObject).getBitmap();
            }
        }

        return null;
    }

    /**
     * Only a DocAlert supplies a default image id; a Banner or any other payload gives 0.
     */
    public int getIdImagDefault() {
        if (dataObject != null && dataObject instanceof DocAlert) {
            return ((DocAlert) dataObject).getIdImagDefault();
        } else {
            return 0;
        }
    }
    /**
     * Returns false only for a Banner whose title and subtitle are both empty; a Banner with
     * either text, a DocAlert, a null payload or any other type gives true.
     */
    public boolean showCapaGris() {
        if (dataObject instanceof Banner) {
            Banner banner = (Banner) dataObject;
            if (isEmpty(banner.getTitle()) && isEmpty(banner.getSubtitle()))
                return false;
        }

        return true;
    }

    /**
     * Null and "" count as empty; a string made only of spaces does not.
     */
    private boolean isEmpty(String value) {
        return !(value != null && !value.isEmpty());
    }
}
