package com.cymezo.core.fendalor.views.download

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.core.fendalor.common.utils.DBUtils
import com.cymezo.core.fendalor.domain.use_cases.profile.CheckDBVersionUseCase
import com.cymezo.core.fendalor.workers.db_update.DbUpdateWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.device.Device
import standin.server.StandInServer
import java.io.File

/** Catalogue update: the server's SQL fixes applied by the background update; the first-run sync. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * Opens the installed catalogue on each call and closes it through use. A statement starting
     * with SELECT returns the first column of the first row, or null when no row matches. Any
     * other statement is executed and yields null. The prefix check is case-sensitive, so a
     * lowercase select would be executed rather than queried.
     */
    private fun Device.catalogue(sql: String, vararg args: String): String? =
        SQLiteDatabase.openDatabase(File(DBUtils.getInstallationDirectory(app), "db.db").path, null, 0).use { db ->
            if (sql.startsWith("SELECT")) db.rawQuery(sql, args).use { if (it.moveToFirst()) it.getString(0) else null } else db.execSQL(sql).let { null }
        }

    /**
     * Writes the version only when one is given, using commit so it is stored before the read. It
     * then reads the version back, so savedVersion("283010") returns "283010". Called with no
     * argument it only reads, giving null if nothing is stored.
     */
    private fun Device.savedVersion(version: String? = null): String? = app.getSharedPreferences("versionPrefs", 0).let { p ->
        version?.let { p.edit().putString("savedVersionDb", it).commit() }
        p.getString("savedVersionDb", null)
    }

    /** The installed catalogue is 283010 (the fix undone): the background update gets the server's SQL fix and runs it. */
    @Test
    fun actualizacionEnSegundoPlanAplicaLasCorreccionesSql() {
        val device = startToHome()
        device.savedVersion("283010")
        // Deleting text 8 and its heading link undoes what the 283010-to-283011 fix adds, so its
        // rows coming back show that the fix ran.
        device.catalogue("DELETE FROM texto WHERE id = 8")
        device.catalogue("DELETE FROM principioactivo_has_epigrafe WHERE texto_id = 8")
        // as the settings' background-update button enqueues it
        WorkManager.getInstance(device.app).enqueue(OneTimeWorkRequest.Builder(DbUpdateWorker::class.java).build())
        device.settle()
        assertEquals("283011", device.savedVersion())
        assertTrue(device.catalogue("SELECT texto FROM texto WHERE id = 8")!!.contains("dosis máxima"))
        assertEquals("8", device.catalogue("SELECT epigrafe_id FROM principioactivo_has_epigrafe WHERE texto_id = 8"))
        // the same fix through the catalogue check's SQL service
        device.savedVersion("283010")
        device.catalogue("DELETE FROM texto WHERE id = 8")
        device.catalogue("DELETE FROM principioactivo_has_epigrafe WHERE texto_id = 8")
        // The service takes a list of maps, each holding a fix file's URL and the version it leads
        // to. One entry here takes 283010 to 283011.
        device.app.startService(Intent(device.app, ExecuteSQLsentencesService::class.java).putExtra("filesUpdateDB",
            arrayListOf(hashMapOf("url" to "https://api.medinfo.example/files/hotfix/hotfix-283010-283011.sql", "version_destino" to "283011"))))
        device.settle()
        assertEquals("283011", device.savedVersion())
        assertTrue(device.catalogue("SELECT texto FROM texto WHERE id = 8")!!.contains("dosis máxima"))

        // a catalogue download that fails (no such zip on the server) leaves no database marked as downloaded
        device.app.startService(Intent(device.app, DownloadDBService::class.java)
            .putExtra("appData", hashMapOf("uri" to "https://api.medinfo.example/files/db/db-283012.zip", "versiondb" to "283012")))
        device.settle()
        // A not-equals check allows any earlier value or the empty default; it only requires that
        // the failed 283012 download was not recorded as present.
        assertNotEquals("283012", device.app.getSharedPreferences("versionPrefs", 0).getString("versionSDcardDB", ""))
        device.app.startService(Intent(device.app, DownloadDBService::class.java)
            .putExtra("appData", hashMapOf("uri" to "https://api.medinfo.example/files/db/db-283011.zip", "versiondb" to "283011")))
        device.settle()
        assertTrue(device.app.getSharedPreferences("versionPrefs", 0).getBoolean("downloadDB", false)) // one that succeeds does

        // the catalogue check's data for the download screen: the server's app version under "versionapp"
        val check = runBlocking { KoinJavaComponent.get<CheckDBVersionUseCase>(CheckDBVersionUseCase::class.java).executeInBackground(Unit) }
        assertEquals(listOf("283011", "2.8.4"), listOf(check.data["versiondb"], check.data["versionapp"]))
    }

    /** What the setup's workers stored after the sign-in: profile, sponsor accesses, doc alerts, HTML5 tools. */
    @Test
    fun laPrimeraSincronizacionGuardaPerfilAccesosAlertasYHerramientas() {
        val device = startToHome()
        val login = device.app.getSharedPreferences("loginPrefs", 0)
        assertTrue(login.getString("especialidad_pri", "")!!.contains("Medicina familiar y comunitaria"))
        assertEquals("ES-MAD", login.getString("idCalendario", ""))
        assertEquals("Guía de tratamiento antimicrobiano", device.app.getSharedPreferences("appPreferences", 0).getString("gtam_texto", ""))
        assertEquals("15", device.app.getSharedPreferences("versionPrefs", 0).getString("herramientasHtml5", ""))
        assertTrue(File(device.app.getExternalFilesDir(null), "html5-tools").isDirectory)
        // The local database is opened read-only, and every alert title is collected by stepping
        // the cursor until moveToNext returns false.
        val titles = SQLiteDatabase.openDatabase(device.app.getDatabasePath("local.db").path, null, SQLiteDatabase.OPEN_READONLY)
            .use { db -> db.rawQuery("SELECT title FROM docalerts", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() } }
        assertTrue(titles.toString(), titles.contains("Nueva vacuna frente al virus respiratorio sincitial"))
    }
}
