/*
 * Six data-less constants, told apart only by name() and ordinal().
 */
package com.taldedor.android.threeways.stwidoctus.enumeraciones;

public enum TIPOS_ARVS
{
    ITIAN,
    ITINAN,
    IP,
    INHIBIDORES_FUSION,
    INHIBIDORES_CCR5,
    INHIBIDORES_INTEGRASA
}
