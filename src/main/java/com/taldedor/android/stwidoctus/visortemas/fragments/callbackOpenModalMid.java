package com.taldedor.android.stwidoctus.visortemas.fragments;

import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;

/**
 * Callback para abrir un contenido en la ventana modal intermedia
 */
public interface callbackOpenModalMid {
    /**
     * Implementations open contentId in the middle modal window; tipo gives its content type.
     */
    void openModalMiddle(TIPO_CONTENIDO tipo, long contentId);
}
