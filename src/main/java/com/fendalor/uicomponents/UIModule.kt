/*
 * Registers one shared VideoCacheManager with Koin, built from the container's Context.
 */
package com.fendalor.uicomponents

import android.content.Context
import com.fendalor.uicomponents.home.data.VideoCacheManager
import com.fendalor.uicomponents.home.data.VideoCacheManagerImpl
import org.koin.dsl.module

val uiModule = module {
    single<VideoCacheManager> { VideoCacheManagerImpl(get<Context>()) }
}
