/*
 * String keys and numeric ids for the medication screen's buttons.
 */
package com.cymezo.core.fendalor.views.medicamentos

internal const val BTN_DOSIS = "dosis"
internal const val BTN_INTERACCIONES = "interacciones"
internal const val BTN_NOTAS = "notas"
internal const val BTN_CONSEJOS = "consejos_paciente"

internal const val ID_BTN_DOSIS = 20
/**
 * Each id is the previous plus one, so dosis 20, interacciones 21, consejos 22, notas 23,
 * laboratorio 24.
 */
internal const val ID_BTN_INTERACCIONES = ID_BTN_DOSIS + 1
internal const val ID_BTN_CONSEJOS = ID_BTN_INTERACCIONES + 1
internal const val ID_BTN_NOTAS = ID_BTN_CONSEJOS + 1
internal const val ID_BTN_LABORATORIO = ID_BTN_NOTAS + 1
