/*
 * Builds the main menu with one launch button per calculator in the CALCULADORA enum, tagging each
 * button with its enum ordinal. On a click, the shared listener turns the tag back into the enum
 * constant and asks the host activity, through STWActivityCallback, to navigate there. The host
 * reference is captured in onAttach, so it must be set before any click can navigate.
 */
package com.taldedor.android.threeways.stwidoctus;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentBase;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.tools.STWActivityCallback;

public class FragmentMenuPrincipal extends Fragment {

    // TAG
    private static final String TAG = "FragmentMenuPrincipal";
    private static final boolean D = BuildConfig.DEBUG && false;

    private STWActivityCallback callbackNavigation;

    public FragmentMenuPrincipal() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement STWActivityCallback, the field stays null and clicks
            // then do nothing, because the listener catches the resulting exception.
            callbackNavigation = (STWActivityCallback)activity;
        } catch (ClassCastException ex) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_menu_principal, container, false);
        LinearLayout ll_botones = (LinearLayout)vista.findViewById(R.id.container_launch_buttons);

        // Creo los botones de cada calculadora y los inserto en el linearLayout
        for (CALCULADORA cal:CALCULADORA.values()) {
            // A calculator whose getInstance(null) returns null gets no button.
            STWFragmentBase fb = cal.getInstance(null);
            if (fb != null) {
                Button btn = (Button) inflater.inflate(R.layout.boton_launch_calculadora, ll_botones, false);
                btn.setText(cal.getNombre(getActivity()));
                // The ordinal is stored so the single shared listener can tell which calculator
                // was pressed; it is boxed as an Integer here and unboxed in onClick.
                btn.setTag(cal.ordinal());
                btn.setOnClickListener(listenerLaunchCalculadora);
                ll_botones.addView(btn);
            }
        }
        return vista;
    }

    private View.OnClickListener listenerLaunchCalculadora = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int pos = (int) v.getTag();
                // This works because values() keeps the same constant order as when the buttons
                // were built, so the ordinal indexes the same calculator.
                CALCULADORA cal = CALCULADORA.values()[pos];
                callbackNavigation.navegarA(cal, null);
            } catch (Exception ignored) { }
        }
    };


}
