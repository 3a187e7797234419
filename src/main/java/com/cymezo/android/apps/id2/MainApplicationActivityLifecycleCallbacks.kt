package com.cymezo.android.apps.id2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * [MainApplicationActivityLifecycleCallbacks] es una clase que implementa [Application.ActivityLifecycleCallbacks]
 * para observar y manejar los eventos relacionados con el ciclo de vida de las actividades
 * en toda la aplicación.
 *
 * Esta clase es útil para realizar acciones específicas cuando se produce un cambio en el ciclo de vida
 * de las actividades, como cuando una actividad es creada, destruida, reanudada o pausada, y
 * también permite rastrear cuál es la actividad actualmente activa o en primer plano.
 *
 * Se utiliza principalmente para hacer un seguimiento de la actividad actual en la aplicación. También
 * puede usarse para manejar ciertas acciones o comportamientos dependiendo de la actividad que esté
 * activa en el momento.
 */
class MainApplicationActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Propiedad que almacena la actividad actualmente activa (en primer plano).
     * Se actualiza cuando una actividad se reanuda.
     */
    var currentActivity: Activity? = null

    /**
     * Se llama cuando una actividad es creada.
     * Este método no hace nada en esta implementación.
     *
     * @param activity La actividad que fue creada.
     * @param savedInstanceState El estado guardado de la actividad (si lo hay).
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Se llama cuando una actividad es reanudada.
     * Este método actualiza la propiedad [currentActivity] con la actividad actual.
     *
     * @param activity La actividad que fue reanudada.
     */
    override fun onActivityResumed(activity: Activity) {
        // currentActivity keeps referring to the last resumed activity after that activity pauses
        // or stops, until another activity resumes; it is reset to null when that activity is
        // destroyed.
        currentActivity = activity
    }

    /**
     * Se llama cuando una actividad es destruida.
     * Este método limpia [currentActivity] si apunta a la actividad destruida.
     *
     * @param activity La actividad que fue destruida.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    /**
     * Se llama cuando una actividad es pausada.
     * Este método no hace nada en esta implementación.
     *
     * @param activity La actividad que fue pausada.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Se llama cuando una actividad es iniciada (comienza a ser visible).
     * Este método no hace nada en esta implementación.
     *
     * @param activity La actividad que fue iniciada.
     */
    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Se llama cuando una actividad está siendo detenida (ya no es visible para el usuario).
     * Este método no hace nada en esta implementación.
     *
     * @param activity La actividad que fue detenida.
     */
    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Se llama cuando una actividad guarda su estado (normalmente cuando se detiene o se pausa).
     * Este método no hace nada en esta implementación.
     *
     * @param activity La actividad que guarda su estado.
     * @param outState El bundle donde se guarda el estado de la actividad.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
