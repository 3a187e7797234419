package com.cymezo.android.apps.id2.ui.home

/** Etiquetas de log de la portada. */
object FendalorApp {
    const val TAG_FEED_SECTION = "FeedSection"
}
