package com.cymezo.android.apps.id2.ui.multimedia.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The controller that the multimedia_video_full layout names; it is the topic viewer's, so that
 * FendalorVideoFullActivity finds it as its own.
 */
public class MyMediaController extends com.taldedor.android.stwidoctus.visortemas.views.MyMediaController {

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
