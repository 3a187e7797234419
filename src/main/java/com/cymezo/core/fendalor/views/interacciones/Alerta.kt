/*
 * Holds an alert result as a flag and a type string, both empty by default.
 */
package com.cymezo.core.fendalor.views.interacciones

data class Alerta(val isMx: Boolean = false, val tipo: String = "")
