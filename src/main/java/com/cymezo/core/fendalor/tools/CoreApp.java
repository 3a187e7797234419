/*
 * Sets up process-wide services at application start and tracks whether the user has left the app.
 * onCreate stores a static application context and installs a Picasso singleton backed by a held
 * memory cache. It also initializes the Facebook SDK, the ViewPump font interceptor and the
 * notifications fetch schedule. Activities call startActivityTransitionTimer on pause and
 * stopActivityTransitionTimer on resume. If no resume arrives within four seconds, the timer task
 * reports the session length and sets wasInBackground, and the next stop pushes pending logs and
 * clears the flag.
 */
package com.cymezo.core.fendalor.tools;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.notifications.NotificationsHelper;
import com.facebook.FacebookSdk;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.sentry.android.core.performance.AppStartMetrics;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application class holding a static app context, the Picasso memory cache and the
 * background-detection timer that FendalorActivity drives from onPause and onResume.
 */
public class CoreApp extends MultiDexApplication {
    private final String TAG = CoreApp.class.getSimpleName();
    /**
     * Assigned in onCreate and read by the timer task, so it is null until the application has
     * been created.
     */
    private static Context context;
    public int value;
    public String inputId;
    private boolean goToUrl;
    private LruCache picassoLruCache;
    public boolean wasInBackground;
    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;
    /**
     * Milliseconds between a pause and the background report; a resume inside this window cancels
     * it. Example: pause then resume 1.5 s later sends nothing, while a resume after 5 s finds the
     * report already sent at 4 s.
     */
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 4000;

    public CoreApp(){
        value = 0;
        goToUrl = false;
    }

    @Override public void onCreate() {
        // Paired with onApplicationPostCreate at the end, so Sentry's app-start measurement spans
        // all of the setup below.
        AppStartMetrics.onApplicationCreate(this);

        super.onCreate();

        //Elimina desde el inicio el modo nocturno
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        CoreApp.context = getApplicationContext();

        // Kept in a field so clearPicassoCache empties the same cache the singleton uses.
        picassoLruCache = new LruCache(CoreApp.context);

        Picasso.Builder picassoBuilder = new Picasso.Builder(this);
        picassoBuilder.memoryCache(picassoLruCache);

        // Any failed load clears the whole memory cache, not just the entry for the failing URI.
        picassoBuilder.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso view, Uri uri, Exception e) {
                e.printStackTrace();
                clearPicassoCache();
            }
        });

        Picasso built = picassoBuilder.build();
        built.setIndicatorsEnabled(false);
        built.setLoggingEnabled(false);
        // Must run before anything calls Picasso.get, because Picasso refuses to replace a
        // singleton that already exists.
        Picasso.setSingletonInstance(built);

        FacebookSdk.sdkInitialize(getApplicationContext());

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Lato-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        NotificationsHelper.Companion.scheduleNotificationsFetch(this);

        AppStartMetrics.onApplicationPostCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override public void onTerminate() {
        super.onTerminate();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int valueorigin) {
        this.value = valueorigin;
    }

    public String getInputId() {
        return inputId;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public void setGoToUrl(boolean gourl) {
        this.goToUrl = gourl;
    }

    public boolean goToUrl() {
        return goToUrl;
    }

    /**
     * Exceptions are swallowed, so a call made before onCreate has built the cache does nothing.
     */
    public void clearPicassoCache(){
        try {
            picassoLruCache.clear();
        } catch (Exception ignored){}
    }

    /**
     * Each call builds a fresh Timer and task. The task checks under the application lock that it
     * is still the current task, so one replaced by a later start or cleared by stop returns
     * without effect, even if it was already waiting to run.
     */
    public synchronized void startActivityTransitionTimer() {
        this.mActivityTransitionTimer = new Timer();
        this.mActivityTransitionTimerTask = new TimerTask() {
            public void run() {
                synchronized (CoreApp.this) {
                if (mActivityTransitionTimerTask != this) return;
                // Once the flag is set, later tasks only set it again and send no second session
                // event.
                if(!wasInBackground) {
                    LogFendalor.d(TAG, "Me voy a background!");

                    long start = SettingsConstants.getSessionTimestamp(context);
                    // End time in seconds since the epoch. The start is whatever SettingsConstants
                    // last stored, which the activity resume path resets after a return from
                    // background.
                    long end = System.currentTimeMillis()/1000;

                    JSONObject variables = new JSONObject();
                    try {
                        variables.put("sessionStart", start);
                        variables.put("sessionEnd", end);
                    } catch (JSONException e) {
                    }

                    AnalyticsTracks analytics = new AnalyticsTracks(context);
                    analytics.sendTrazaEvent("/Tiempo de sesion", variables);

                }
                wasInBackground = true;
                }

            }
        };

        this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
                MAX_ACTIVITY_TRANSITION_TIME_MS);
    }


    /**
     * Cancels a pending background check. If the check already fired, it pushes queued analytics
     * logs, then clears the flag. Callers that need wasInBackground must read it before calling
     * this.
     */
    public synchronized void stopActivityTransitionTimer() {
        if (this.mActivityTransitionTimerTask != null) {
            this.mActivityTransitionTimerTask.cancel();
            this.mActivityTransitionTimerTask = null;
        }

        if (this.mActivityTransitionTimer != null) {
            // A cancelled Timer cannot be reused, which is why start always creates a new one.
            this.mActivityTransitionTimer.cancel();
        }

        if(wasInBackground){
            LogFendalor.d(TAG, "Volví de background!");

            AnalyticsTracks analyticsTracks = new AnalyticsTracks(context);
            analyticsTracks.tryPushLogs(true);
        }

        wasInBackground = false;
    }
}
