/*
 * Collects stand-alone helpers: a dialer intent, Gson JSON conversion, WorkManager request
 * builders, date formatting, and mappings from numeric or text codes to drawable and color
 * resources. It also holds a Compose modifier that applies a branch on a condition. None of them
 * keeps state between calls.
 */
package com.cymezo.core.fendalor.common

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.ui.Modifier
import androidx.work.BackoffPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest

import com.cymezo.core.fendalor.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
 */
fun Context.makeCall(number: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:$number")
    startActivity(intent)
}

fun <T> toJson(data: T): String? = Gson().toJson(data)

inline fun <reified T> fromJson(data: String): T? {
    val gson = Gson()
    // The anonymous TypeToken subclass keeps the full reified type, so generic targets such as
    // List<Foo> keep their element type.
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(data, type)
}

inline fun <reified T : ListenableWorker> workRequest(): OneTimeWorkRequest {
    val request = OneTimeWorkRequest.Builder(T::class.java)
    // Linear backoff: a failed run retries after 10 s, then 20 s, 30 s and so on.
    request.setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
    return request.build()
}

/**
 * Defaults to one run every 24 hours, with the same backoff as workRequest.
 */
inline fun <reified T : ListenableWorker> workRequestPeriodic(
    interval: Long = 24,
    timeUnit: TimeUnit = TimeUnit.HOURS
): PeriodicWorkRequest {
    val request = PeriodicWorkRequest.Builder(T::class.java, interval, timeUnit)
    request.setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
    return request.build()
}

/**
 * Compares against today's day and month name in the default locale, ignoring the year, e.g. "05
 * March".
 */
fun String.isToday(): Boolean = SimpleDateFormat("dd MMMM")
    .format(Date(System.currentTimeMillis())) == this

/**
 * Treats the receiver as epoch milliseconds, formatted in the default locale and time zone.
 */
fun Long.toDate(format: String): String = SimpleDateFormat(format).format(Date(this))

// Maps an index header id to its icon
fun Int.resolveIcon(
    filledIcon: Boolean = false
): Int = when (this) {
    // filledIcon changes the result only for id 3 and for unmatched ids.
    3 -> if (filledIcon) R.drawable.ic_indicaciones else R.drawable.ic_indicaciones_outline
    4 -> R.drawable.ic_posologia
    6 -> R.drawable.ic_interacciones
    21 -> R.drawable.ic_interaccione
    7 -> R.drawable.ic_reacciones_adversas
    13 -> R.drawable.ic_contraindicaciones
    14 -> R.drawable.ic_precauciones
    500 -> R.drawable.ic_advertencias
    502 -> R.drawable.ic_farmacologia
    205 -> R.drawable.ic_embarazo_lactancia
    503 -> R.drawable.ic_epigrafe_otros
    501 -> R.drawable.ic_presentaciones_outline
    else -> if (!filledIcon) R.drawable.ic_presentaciones_outline else R.drawable.ic_presentaciones
}

/**
 * 12 has no named constant here; any unmatched type gets ic_presentaciones.
 */
fun Int.resolveSearchIcon(): Int = when (this) {
    TIPOLOGIA_PRINCIPIO_ACTIVO -> R.drawable.ic_principio_activo
    TIPOLOGIA_MEDICAMENTO -> R.drawable.ic_medicamento
    TIPOLOGIA_HERRAMIENTAS -> R.drawable.ic_calculadora
    TIPOLOGIA_ESPECIALIDAD -> R.drawable.tratamientos
    TIPOLOGIA_RETOS -> R.drawable.ic_caso_clinico
    TIPOLOGIA_COMBINACION_PAS -> R.drawable.ic_combinacion
    TIPOLOGIA_DOCALERTS -> R.drawable.ic_actualizacion_cientifica
    12 -> R.drawable.syringe
    else -> R.drawable.ic_presentaciones
}

/**
 * Maps 0, 1 and 2 to the green, yellow and red extended colors; any other value gets
 * light_content_mid.
 */
fun Int.resolveColorGravedad(): Int = when (this) {
    0 -> R.color.color_extended_green
    1 -> R.color.color_extended_yellow
    2 -> R.color.color_extended_red
    else -> R.color.light_content_mid
}

/**
 * Exact, case-sensitive match, so any other spelling falls through to ic_combinacion.
 */
fun String.resolveIconByType(): Int = when (this) {
    "principio activo" -> R.drawable.ic_principio_activo
    "medicamento" -> R.drawable.ic_medicamento
    else -> R.drawable.ic_combinacion
}

inline fun Modifier.conditional(
    condition: Boolean,
    modifierIfTrue: Modifier.() -> Modifier,
    noinline modifierIfFalse: (Modifier.() -> Modifier)? = null
): Modifier {
    return if (condition) {
        // The branch is built on an empty Modifier and appended with then, so it extends the
        // receiver's chain instead of replacing it.
        then(Modifier.modifierIfTrue())
    } else if (modifierIfFalse != null) {
        then(Modifier.modifierIfFalse())
    } else {
        // With a false condition and no alternative, the receiver is returned unchanged.
        this
    }
}

/**
 * Codes private to this file; resolveSearchIcon matches several of them.
 */
private const val TIPOLOGIA_PRINCIPIO_ACTIVO: Int = 0
private const val TIPOLOGIA_MEDICAMENTO = 1
private const val TIPOLOGIA_PATOLOGIAS = 2
private const val TIPOLOGIA_MULTIMEDIA = 3
private const val TIPOLOGIA_HERRAMIENTAS = 4
private const val TIPOLOGIA_ATC = 5
private const val TIPOLOGIA_ESPECIALIDAD = 6
private const val TIPOLOGIA_RETOS = 7
private const val TIPOLOGIA_COMBINACION_PAS = 8
private const val TIPOLOGIA_DOCALERTS = 9
private const val TIPOLOGIA_KCVIH = 11
