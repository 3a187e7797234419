package com.fendalor.uicomponents.share;

import android.app.Activity;

/**
 * An Application that knows which of its activities is in front, so a Context that is only the
 * application can still reach an Activity (see findActivity).
 */
public interface ApplicationWithCurrentActivity {
    Activity getCurrentActivity();
}
