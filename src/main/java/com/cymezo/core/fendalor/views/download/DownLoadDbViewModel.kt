/*
 * Exposes the database version check to the UI. getDbVersion passes the app name and both version
 * strings to the repository, then turns the returned flow of ApiCallState into LiveData collected
 * on the main dispatcher.
 */
package com.cymezo.core.fendalor.views.download

import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager

import com.cymezo.core.fendalor.api.responses.AppVersion
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.repository.DownloadDbRepository

import kotlinx.coroutines.Dispatchers

class DownLoadDbViewModel constructor(
    val repo : DownloadDbRepository,
    val workManager: WorkManager
): ViewModel() {

    fun getDbVersion(
        app: String,
        versionapp: String,
        versiondb: String
    ): LiveData<ApiCallState<AppVersion>> = repo.getDbVersion(app, versionapp, versiondb).asLiveData(Dispatchers.Main)


}
