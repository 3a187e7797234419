package com.taldedor.android.threeways.stwidoctus.tools;

/**
 * Interface que define un contenedor para los valores de devolución de cualquier objeto del proyecto y
 * que define una manera homogénea de los mismos.
 *
 */
public interface STWReturnValue {
    /**
     * Number lets each implementer return an integer or decimal result.
     */
    Number getReturnValue();
}
