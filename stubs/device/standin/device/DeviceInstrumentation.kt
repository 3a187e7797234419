/*
 * Stand-in for the device's part at process start: Android creates the manifest's content providers (androidx.startup's
 * initialisers such as WorkManager's and the process lifecycle's, Firebase's, Sentry's, Facebook's, the file providers)
 * before Application.onCreate. Robolectric doesn't, so this shadow does it first, in the providers' init order, and
 * names the process after the package as Android does.
 * Each app start is a new process on a device; in one test JVM the process-wide singletons that the app's start
 * refuses to set twice (Koin, Picasso, WorkManager) are cleared first, as a new process would have them.
 * Named in src/test/resources/robolectric.properties, so tests and the launcher start the app alike.
 */
package standin.device

import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.work.impl.WorkManagerImpl
import com.squareup.picasso.Picasso
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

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
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, info)
        }
        app.onCreate()
    }
}
