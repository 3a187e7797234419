/*
 * Declares two section title constants, and JvmName sets the Java facade class name.
 */
@file:JvmName("CalculadorasViewModelKt")

package com.cymezo.android.apps.id2.ui.tools

const val SECTION_FAV = "Favoritos"

const val SECTION_ALL = "Todas las herramientas"
