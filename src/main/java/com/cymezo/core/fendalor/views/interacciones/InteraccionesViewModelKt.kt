@file:JvmName("InteraccionesViewModelKt")

package com.cymezo.core.fendalor.views.interacciones

/**
 * Constants for interaction severity levels
 */

const val MAXIMO_SEVERIDAD_LEVE = 3
/**
 * These are both upper bounds and map keys. They must stay ascending and different from 1.
 */
const val MAXIMO_SEVERIDAD_MODERADA = 6
const val MAXIMO_SEVERIDAD_GRAVE = 10
