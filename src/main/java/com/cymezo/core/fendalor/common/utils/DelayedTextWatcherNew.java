package com.cymezo.core.fendalor.common.utils;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Debounce: onTextChanged() runs once, delayInMillis after the last edit whose text reached the
 * minimum length.
 */
public abstract class DelayedTextWatcherNew implements TextWatcher, Runnable {

    /** Handler de la escucha. */
    private Handler handler;
    /** Retraso hasta que se lanza. */
    private int delayInMillis;
    /** Texto mínimo para arrancar la búsqueda. */
    private int minimumAcceptedLength;

    public DelayedTextWatcherNew(int minimumAcceptedLength, int delayInMillis) {
        // A Handler built with no Looper posts to the creating thread, so construct this on the UI
        // thread.
        handler = new Handler();
        this.minimumAcceptedLength = minimumAcceptedLength;
        this.delayInMillis = delayInMillis;
    }


    @Override
    public final void afterTextChanged(Editable s) {
        final int length = s.length();

        // Shorter text cancels nothing, so a run already scheduled still fires.
        if (length < minimumAcceptedLength) {

        } else {
            // elimina todas las ejecuciones pendiente
            handler.removeCallbacks(this);
            // se vuelve a programar tras el retraso indicado
            handler.postDelayed(this, delayInMillis);
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void run() {
        onTextChanged();
    }

    /** Método con el cuerpo de la escucha. */
    protected abstract void onTextChanged();


}
