package com.cymezo.android.apps.id2.ui.home

import com.cymezo.android.apps.id2.domain.use_cases.feed.FeedTypeDomain

/** Clave estable de cada elemento del feed. */
private val feedTypeKey = FeedTypeDomain::key
