/*
 * Shows the GTAM welcome layout with a close button that finishes the activity. Each time it is
 * created, it adds one to the "gtamWellcomeSeen" counter in "appPreferences", the same key
 * GtamHomeActivity reads.
 */
package com.cymezo.android.apps.fendalor.gtam;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cymezo.core.fendalor.tools.FendalorActivity;

public class GtamWelcomeActivity extends FendalorActivity{
    Button closeButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_gtam);
        closeButton = (Button) findViewById(R.id.button_cerrar);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Suma uno al número de veces que se ha visto la introducción GTAM
        SharedPreferences appPreferences = getSharedPreferences("appPreferences", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first visit stores 1.
        int welcomeSeen = appPreferences.getInt("gtamWellcomeSeen", 0);
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putInt("gtamWellcomeSeen", welcomeSeen+1);
        // commit writes synchronously, so the new count is saved before onCreate returns.
        editor.commit();

    }

}
