/*
 * Stand-in for the device's part at process start: Android creates the manifest's content providers (androidx.startup's
 * initialisers such as WorkManager's and the process lifecycle's, Firebase's, Sentry's, Facebook's, the file providers)
 * before Application.onCreate. Robolectric doesn't, so this shadow does it first, in the providers' init order, and
 * names the process after the package as Android does.
 * Each app start is a new process on a device; in one test JVM the process-wide singletons that the app's start
 * refuses to set twice (Koin and koin-compose's default, Picasso, WorkManager, androidx.startup's record of what it ran), and the app's own process-wide instances (its open databases,
 * REST client, Flutter engines and bridge, each made once for the process's context) are cleared first, as a new process has them.
 * Named in src/test/resources/robolectric.properties, so tests and the launcher start the app alike.
 */
package standin.device

import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.runtime.CompositionLocal
import androidx.work.impl.WorkManagerImpl
import com.cymezo.android.apps.id2.ui.FlutterBridge
import io.flutter.embedding.engine.FlutterEngineCache
import com.squareup.picasso.Picasso
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

private val singletons = mapOf(
    "androidx.startup.AppInitializer" to "sInstance",
    "com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase" to "instance",
    "com.cymezo.core.fendalor.model.db.DatabaseManager" to "instance mDatabaseHelper",
    "com.cymezo.core.fendalor.model.db.DatabaseManagerLocal" to "instance mDatabaseHelper",
    "com.cymezo.core.fendalor.model.db.MySQLiteHelper" to "mInstance",
    "com.cymezo.core.fendalor.model.FendalorRestClient" to "instance",
    "com.cymezo.android.apps.fendalor.gtam.io.db.DatabaseManagerGtam" to "instance",
    "com.cymezo.android.apps.fendalor.gtam.io.db.GtamSQLiteHelper" to "mInstance",
    "com.cymezo.android.apps.fendalor.acne.io.db.DatabaseManagerAcne" to "instance",
    "com.cymezo.android.apps.fendalor.acne.io.db.AcneSQLiteHelper" to "mInstance",
    "com.cymezo.android.apps.fendalor.vacunas.io.db.DatabaseManagerVacunas" to "instance",
    "com.cymezo.android.apps.fendalor.vacunas.io.db.VacunasSQLiteHelper" to "mInstance",
)

@Implements(Instrumentation::class)
class DeviceInstrumentation : ShadowInstrumentation() {
    @Implementation
    protected fun callApplicationOnCreate(app: Application) {
        // Android names the process after the package when the manifest names none (WorkManager runs work only there)
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        // a device always has a keyboard (the calculators' inputs read its name)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
            "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME")
        stopKoin()
        // koin-compose keeps the first Koin it saw as its composition locals' default: a new process looks it up again
        for ((local, default) in listOf<Pair<CompositionLocal<*>, () -> Any>>(LocalKoinApplication to { GlobalContext.get() },
                LocalKoinScope to { GlobalContext.get().scopeRegistry.rootScope }))
            CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }.set(local,
                Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java).newInstance(default))
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        for ((name, fields) in singletons) {
            val cls = Class.forName(name)
            for (f in fields.split(' ')) cls.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
        }
        // a new process has no Flutter engines, and the bridge's one instance (a final field) is a new one
        (FlutterEngineCache::class.java.getDeclaredField("engines").apply { isAccessible = true }.get(FlutterEngineCache.getInstance()) as MutableMap<*, *>).clear()
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val field = FlutterBridge::class.java.getDeclaredField("singleton")
        unsafe.javaClass.getMethod("putObject", Any::class.java, Long::class.java, Any::class.java).invoke(unsafe,
            unsafe.javaClass.getMethod("staticFieldBase", java.lang.reflect.Field::class.java).invoke(unsafe, field),
            unsafe.javaClass.getMethod("staticFieldOffset", java.lang.reflect.Field::class.java).invoke(unsafe, field), FlutterBridge())
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, info)
        }
        app.onCreate()
    }
}
