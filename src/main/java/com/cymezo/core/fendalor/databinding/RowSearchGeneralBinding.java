/*
 * Binds the row_search_general layout, a RelativeLayout root whose seven children it exposes: two
 * TextViews, three ImageViews, a nested RelativeLayout and a LinearLayout. A row is made either by
 * inflate, which hands the inflated tree to bind, or by calling bind on an existing view. bind
 * locates every child once, in field order, and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * Binds the layout R.layout.row_search_general.
 */
public final class RowSearchGeneralBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field names follow the layout ids, so TextView01 and TextView02 keep the ids' capitalised
     * form, while capa_derecha becomes capaDerecha.
     */
    @NonNull
    public final TextView TextView01;

    @NonNull
    public final TextView TextView02;

    @NonNull
    public final ImageView advertencia;

    @NonNull
    public final ImageView aviso;

    /**
     * capa1 is a nested RelativeLayout found by id below the root; it is not the root itself,
     * which getRoot returns.
     */
    @NonNull
    public final RelativeLayout capa1;

    @NonNull
    public final LinearLayout capaDerecha;

    @NonNull
    public final ImageView icono;

    /**
     * Private so that instances come only from bind, which finds every argument in the same view
     * tree.
     */
    private RowSearchGeneralBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView TextView01,
            @NonNull TextView TextView02,
            @NonNull ImageView advertencia,
            @NonNull ImageView aviso,
            @NonNull RelativeLayout capa1,
            @NonNull LinearLayout capaDerecha,
            @NonNull ImageView icono
    ) {
        this.rootView = rootView;
        this.TextView01 = TextView01;
        this.TextView02 = TextView02;
        this.advertencia = advertencia;
        this.aviso = aviso;
        this.capa1 = capa1;
        this.capaDerecha = capaDerecha;
        this.icono = icono;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSearchGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSearchGeneralBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is inflated with attachToRoot false even when attaching, so inflate returns
        // the row root itself. Passing true would make it return the parent instead.
        int resource = R.layout.row_search_general;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSearchGeneralBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // A labelled block replaces seven nested ifs: each missing view breaks out with id set to
        // it, and falling out of the block means failure. For example, if aviso is missing,
        // TextView01, TextView02 and advertencia are found, id becomes R.id.aviso, and capa1,
        // capa_derecha and icono are never looked up.
        missingId: {
            id = R.id.TextView01;
            TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
            if (TextView01 == null) {
                break missingId;
            }

            id = R.id.TextView02;
            TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
            if (TextView02 == null) {
                break missingId;
            }

            id = R.id.advertencia;
            ImageView advertencia = ViewBindings.findChildViewById(rootView, id);
            if (advertencia == null) {
                break missingId;
            }

            id = R.id.aviso;
            ImageView aviso = ViewBindings.findChildViewById(rootView, id);
            if (aviso == null) {
                break missingId;
            }

            id = R.id.capa1;
            RelativeLayout capa1 = ViewBindings.findChildViewById(rootView, id);
            if (capa1 == null) {
                break missingId;
            }

            id = R.id.capa_derecha;
            LinearLayout capaDerecha = ViewBindings.findChildViewById(rootView, id);
            if (capaDerecha == null) {
                break missingId;
            }

            id = R.id.icono;
            ImageView icono = ViewBindings.findChildViewById(rootView, id);
            if (icono == null) {
                break missingId;
            }

            return new RowSearchGeneralBinding(
                    (android.widget.RelativeLayout) rootView,
                    TextView01,
                    TextView02,
                    advertencia,
                    aviso,
                    capa1,
                    capaDerecha,
                    icono
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
