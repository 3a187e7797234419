/*
 * Each edit cancels the pending callback and schedules a new one, so afterTextChangedDelayed runs
 * only once edits pause for delay ms.
 */
package com.cymezo.core.fendalor.common.utils;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Debounce: afterTextChangedDelayed() runs once, delay ms after the last edit.
 */
public abstract class DelayedTextWatcher implements TextWatcher {
    /**
     * A Handler built without a Looper uses the constructing thread's Looper, so the callback runs
     * on the thread that created the watcher.
     */
    private final Handler handler = new Handler();
    private final long delay;
    private Runnable pending;

    public DelayedTextWatcher(long delay) {
        this.delay = delay;
    }

    public abstract void afterTextChangedDelayed(Editable s);

    @Override
    public void afterTextChanged(final Editable s) {
        // Typing "abc" quickly cancels the runs for "a" and "ab", leaving one run delay ms after
        // "c".
        handler.removeCallbacks(pending);
        pending = () -> afterTextChangedDelayed(s);
        handler.postDelayed(pending, delay);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
