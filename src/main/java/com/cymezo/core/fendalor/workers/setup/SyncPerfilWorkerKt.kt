/*
 * Holds the output-data key that SyncPerfilWorker sets to true after a successful sync.
 */
@file:JvmName("SyncPerfilWorkerKt")

package com.cymezo.core.fendalor.workers.setup

const val SYNC_RESULT = "syncResult"
