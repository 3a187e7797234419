/*
 * Asks the config repository for the database update status, records the online version and check
 * time with AppVersionChecker, then builds a DbCheckModel for the caller. Each update entry is
 * flattened into a string map so the model can carry the hotfix list. The comparison in
 * processDBData reads the saved version only after saveLastOnlineDBVersion and setLastCheckDDBB
 * have run.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

import com.cymezo.core.fendalor.api.reponses.VersionDbResponse
import com.cymezo.core.fendalor.common.settings.AppVersionChecker
import com.cymezo.core.fendalor.domain.profile.DbCheckModel
import com.cymezo.core.fendalor.domain.profile.IConfigRepository
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class CheckDBVersionUseCase(
    val configRepository: IConfigRepository,
    val versionChecker: AppVersionChecker
) : BackgroundExecutingUseCase<Unit, DbCheckModel>() {
    override suspend fun executeInBackground(request: Unit): DbCheckModel {
        var responseUpdate = ArrayList<HashMap<String,String>>()

        val updateResponse = configRepository.getBdUpdate()

        val requiresdbupgrade = updateResponse.requiresdbupgrade
        val versiondb = updateResponse.versiondb

        // A null or empty update list leaves the hotfix list empty instead of failing.
        if (updateResponse.update != null && updateResponse.update.isNotEmpty()) {
            for (update in updateResponse.update) {
                val hashMap: HashMap<String, String> =
                    HashMap<String, String>()
                hashMap["version_origen"] = update.version_origen
                hashMap["version_destino"] = update.version_destino
                hashMap["url"] = update.url
                hashMap["changed"] = update.changed
                responseUpdate.add(hashMap)
            }
        }

        versionChecker.saveLastOnlineDBVersion(versiondb, requiresdbupgrade)
        versionChecker.setLastCheckDDBB()

        return processDBData(updateResponse,responseUpdate)
    }

    private fun processDBData(
        updateResponse: VersionDbResponse,
        filesUpdateDB: ArrayList<HashMap<String, String>>
    ): DbCheckModel {
        val checkModel = DbCheckModel()

        val versionDBInLocalStorage = versionChecker.getSavedVersionDB()
        val dataMap: MutableMap<String, String> = LinkedHashMap<String, String>()

        // Versions are compared ignoring case, so "2.1A" and "2.1a" count as already current.
        if (!updateResponse.versiondb.equals(versionDBInLocalStorage, ignoreCase = true)) {
            checkModel.sqlHotfixes = filesUpdateDB
            // Only a requiresdbupgrade of exactly "0" or "1" marks an update as needed; any other
            // value sets shouldUpdate to false.
            checkModel.shouldUpdate =
                listOf("0", "1").contains(
                    updateResponse.requiresdbupgrade
                )
        } else {
            // When the versions match, sqlHotfixes and shouldUpdate are not set here.
            checkModel.updated = true
        }

        // The six server fields are copied in this fixed order, which the LinkedHashMap keeps for
        // anyone iterating data.
        dataMap["existsappupgrade"] = updateResponse.existsappupgrade
        dataMap["requiresappupgrade"] = updateResponse.requiresappupgrade
        dataMap["requiresdbupgrade"] = updateResponse.requiresdbupgrade
        dataMap["uri"] = updateResponse.uri
        dataMap["versiondb"] = updateResponse.versiondb
        dataMap["versionapp"] = updateResponse.versionapp

        checkModel.data = dataMap
        return checkModel
    }

}
