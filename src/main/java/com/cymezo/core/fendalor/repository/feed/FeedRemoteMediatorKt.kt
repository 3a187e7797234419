/*
 * Holds the fixed start URL that every refresh loads first.
 */
@file:JvmName("FeedRemoteMediatorKt")

package com.cymezo.core.fendalor.repository.feed

const val initialUrl = "https://app.service.example/api/content-feed"
