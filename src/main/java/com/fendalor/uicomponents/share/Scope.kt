/*
 * Binds a coroutine scope to a dispatcher and a replaceable supervisor job, so coroutines launched
 * in it run on that dispatcher until destroyScope cancels them.
 */
package com.fendalor.uicomponents.share

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

interface Scope : CoroutineScope {

    val uiDispatcher: CoroutineDispatcher

    var job: Job

    override val coroutineContext: CoroutineContext
        get() = uiDispatcher + job

    /**
     * Must run before any launch, since Impl's lateinit job throws until it is set.
     */
    fun initScope() {
        job = SupervisorJob()
    }

    fun destroyScope() {
        job.cancel()
    }

    class Impl(override val uiDispatcher: CoroutineDispatcher) : Scope {

        override lateinit var job: Job
    }
}
