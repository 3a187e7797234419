/*
 * Builds the rows of a navigation drawer list from NavDrawerItem objects of three kinds: plain
 * menu entries, header rows and section labels, with getView choosing the builder from each item's
 * type. The header shows the stored user photo, name and speciality. Its photo, edit and invite
 * controls push profile or sharing fragments into R.id.container through the FragmentManager given
 * at construction, then tell the hosting activity to select row 0. Holders tagged on the views
 * carry child references; section and header rows reuse recycled views, while item rows are
 * inflated fresh on each call.
 */
package com.cymezo.android.apps.id2.ui.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.CircleTransform;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.notifications.NotificationsHelper;
import com.cymezo.core.fendalor.views.perfil.CompartirFragment;
import com.cymezo.core.fendalor.views.perfil.CompartirFragmentLegacy;
import com.cymezo.core.fendalor.views.perfil.PerfilUsuario;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Used only by the header click handlers, which target R.id.container through it.
     */
    private FragmentManager fm;
    /**
     * Chooses which sharing fragment the invite button opens.
     */
    private boolean newTheme;

    /**
     * context must be an AbstractNavDrawerActivity: the header click handlers cast it to call
     * selectItem(0) after each commit. isNewTheme picks CompartirFragment over
     * CompartirFragmentLegacy.
     */
    public NavDrawerAdapter(Context context, int textViewResourceId,
                            NavDrawerItem[] objects, FragmentManager fm, boolean isNewTheme) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fm = fm;
        this.newTheme = isNewTheme;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // These type codes must agree with getItemViewType: 1 builds a menu entry, 2 the header,
        // and any other value a section.
        final NavDrawerItem menuItem = getItem(position); // Recupera elemento
        if (menuItem.getType() == 1) {
            return getItemView(convertView, parent, menuItem); // Devuelve
            // elemento
        } else if (menuItem.getType() == 2) {
            return getHeaderView(convertView, parent, menuItem); // Devuelve
            // header
        } else {
            return getSectionView(convertView, parent, menuItem); // Devuelve
            // sección
        }
    }

    /**
     * Ignores convertView and inflates on every call. Destacado and plain entries share view type
     * 1, so a recycled view could have the other layout.
     */
    public View getItemView(View convertView, ViewGroup parentView,
                            NavDrawerItem navDrawerItem) {
        NavMenuItem menuItem = (NavMenuItem) navDrawerItem;

        NavMenuItemHolder navMenuItemHolder = null;

        View view;

        if (menuItem.isDestacado()){
            view = inflater.inflate(R.layout.navdrawer_item_destacado, parentView, false);

            // The red circle exists only in the destacado layout. It shows only for the entry
            // labelled exactly "Buzón de notificaciones" when its pending count is above 0; for
            // example, 3 pending shows it and 0 hides it.
            FrameLayout circleAlert = (FrameLayout) view.findViewById(R.id.view_alert_red_circle);

            if (menuItem.getLabel().equals("Buzón de notificaciones")) {
                int unread = NotificationsHelper.Companion.getPendingNotificationsNumber(context);
                if (unread > 0) {
                    circleAlert.setVisibility(View.VISIBLE);
                }else {
                    circleAlert.setVisibility(View.GONE);
                }
            }else {
                circleAlert.setVisibility(View.GONE);
            }
        }else {
            view = inflater.inflate(R.layout.navdrawer_item, parentView, false);
        }

        TextView labelView = (TextView) view.findViewById(R.id.navmenuitem_label);
        ImageView iconView = (ImageView) view.findViewById(R.id.navmenuitem_icon);

        // Creación del holder del elemento
        navMenuItemHolder = new NavMenuItemHolder();
        navMenuItemHolder.labelView = labelView;
        navMenuItemHolder.iconView = iconView;

        view.setTag(navMenuItemHolder);


        // Carga de datos en el holder
        navMenuItemHolder.labelView.setText(menuItem.getLabel());
        // getIcon must return a drawable resource id, since it goes straight to setImageResource.
        navMenuItemHolder.iconView.setImageResource(menuItem.getIcon());

        return view;
    }

    public View getSectionView(View convertView, ViewGroup parentView,
                               NavDrawerItem navDrawerItem) {
        NavMenuSection menuSection = (NavMenuSection) navDrawerItem;

        View view;
        NavMenuSectionHolder navMenuSectionHolder = null;

        // Si el elemento es nuevo necesitamos recuperar las vistas del
        // inflater
        if (convertView == null) {
            // Fresh rows are inflated and tagged with a holder. Recycled rows arrive carrying that
            // tag from an earlier call, because the list only hands back views of the same type.
            view = inflater.inflate(R.layout.navdrawer_section, parentView,
                    false);
            TextView labelView = (TextView) view
                    .findViewById(R.id.navmenusection_label);

            // Creamos el holder para la sección del menú
            navMenuSectionHolder = new NavMenuSectionHolder();
            navMenuSectionHolder.labelView = labelView;

            view.setTag(navMenuSectionHolder);

        } else {
            view = convertView;
        }

        // Reached only for recycled rows, where convertView and view are the same object and the
        // holder comes from the tag set when the row was first built.
        if (navMenuSectionHolder == null) {
            navMenuSectionHolder = (NavMenuSectionHolder) convertView.getTag();
        }

        // Carga de datos en el holder
        navMenuSectionHolder.labelView.setText(menuSection.getLabel());

        return view;
    }

    public View getHeaderView(View convertView, ViewGroup parentView,
                              NavDrawerItem navDrawerItem) {
        NavMenuHeader navMenuHeader = (NavMenuHeader) navDrawerItem;

        View view;
        NavMenuHeaderHolder navMenuHeaderHolder = null;

        // Si el elemento es nuevo necesitamos recuperar las vistas del
        // inflater
        if (convertView == null) {
            // Click listeners are attached only when the header is first inflated. A recycled
            // header keeps them, and they read fm, context and newTheme at click time.
            view = inflater.inflate(R.layout.navdrawer_header, parentView, false);

            // Recuperamos los elementos de la vista del menú
            TextView nameView = (TextView) view.findViewById(R.id.header_dr_name);
            TextView specialityView = (TextView) view.findViewById(R.id.header_dr_speciality);
            ImageView photoView = (ImageView) view.findViewById(R.id.header_dr_photo);

            // Tapping the photo opens the profile fragment with from=/Vertical in its arguments.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();

                    Bundle bundle = new Bundle();
                    bundle.putString("from", "/Vertical");

                    Fragment perfil = new PerfilUsuario();
                    perfil.setArguments(bundle);

                    Fragment lastFragment = fm.findFragmentById(R.id.container);

                    // replace drops whatever currently fills the container, and add is used when
                    // the container is empty.
                    if (lastFragment != null) {
                       fragmentTransaction.replace(R.id.container, perfil);
                    } else{
                        fragmentTransaction.add(R.id.container, perfil);
                    }

                    // addToBackStack(null) lets Back undo this transaction. After the commit, the
                    // handler casts context to AbstractNavDrawerActivity to select row 0, so a
                    // context of any other type throws ClassCastException.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    ((AbstractNavDrawerActivity) context).selectItem(0);
                }
            });

            LinearLayout btn = (LinearLayout) view.findViewById(R.id.btn_inivitar);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentTransaction fragmentTransaction = fm.beginTransaction();

                    Bundle bundle = new Bundle();
                    bundle.putString("from", "/Vertical");

                    // The legacy fragment is created first and is swapped for CompartirFragment
                    // when newTheme is set.
                    Fragment compartir = new CompartirFragmentLegacy();
                    if (newTheme) {
                        compartir = new CompartirFragment();
                    }
                    compartir.setArguments(bundle);

                    Fragment lastFragment = fm.findFragmentById(R.id.container);

                    if (lastFragment != null) {
                        fragmentTransaction.replace(R.id.container, compartir);
                    } else{
                        fragmentTransaction.add(R.id.container, compartir);
                    }

                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    ((AbstractNavDrawerActivity) context).selectItem(0);
                }
            });

            // The edit icon does exactly what the photo tap does: same PerfilUsuario fragment,
            // same arguments, same back-stack entry.
            ImageView btnEdit = (ImageView) view.findViewById(R.id.header_edit_perfil);
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentTransaction fragmentTransaction = fm.beginTransaction();

                    Bundle bundle = new Bundle();
                    bundle.putString("from", "/Vertical");

                    Fragment perfil = new PerfilUsuario();
                    perfil.setArguments(bundle);

                    Fragment lastFragment = fm.findFragmentById(R.id.container);

                    if (lastFragment != null) {
                        fragmentTransaction.replace(R.id.container, perfil);
                    } else{
                        fragmentTransaction.add(R.id.container, perfil);
                    }

                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    ((AbstractNavDrawerActivity) context).selectItem(0);
                }
            });

            // Creamos el holder para la sección del menú
            navMenuHeaderHolder = new NavMenuHeaderHolder();
            navMenuHeaderHolder.nameView = nameView;
            navMenuHeaderHolder.specialityView = specialityView;
            navMenuHeaderHolder.photoView = photoView;

            view.setTag(navMenuHeaderHolder);
        } else {
            view = convertView;
        }

        if (navMenuHeaderHolder == null) {
            navMenuHeaderHolder = (NavMenuHeaderHolder) view.getTag();
        }

        // Copied into a local because the Picasso callbacks are anonymous classes and
        // navMenuHeaderHolder is reassigned, so it cannot be captured.
        final ImageView finalPhotoView = navMenuHeaderHolder.photoView;
        String photoUser = SettingsConstants.getPhotoUser(context);
        // An empty stored photo goes straight to the default drawable. Otherwise a file named by
        // Utils.getFileName(photoUser) in the app's private files directory is preferred over
        // loading photoUser itself.
        if (!photoUser.equals("")) {
            File file = context.getFileStreamPath(Utils.getFileName(photoUser));
            // When that file is missing, Picasso loads photoUser directly. Both branches fall back
            // to default_user on error, and every image passes through CircleTransform.
            if (!file.exists() || file == null) {
                Picasso.with(context).load(photoUser).transform(new CircleTransform()).into(navMenuHeaderHolder.photoView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Picasso.with(context).load(R.drawable.default_user).
                                transform(new CircleTransform()).into(finalPhotoView);
                    }
                });
            } else {
                Picasso.with(context).load(file).transform(new CircleTransform()).into(navMenuHeaderHolder.photoView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Picasso.with(context).load(R.drawable.default_user).
                                transform(new CircleTransform()).into(finalPhotoView);
                    }
                });
            }
        } else {
            Picasso.with(context).load(R.drawable.default_user).
                    transform(new CircleTransform()).into(navMenuHeaderHolder.photoView);
        }


        // The speciality line is the resource string, a space and the stored speciality; for
        // example, a resource of Especialista and a stored Cardiología give "Especialista
        // Cardiología".
        String especialidad = SettingsConstants.getEspecialidad(context);

        String especialStr = context.getResources().getString(R.string.ID_4100_especialista);

        // Carga de datos en el holder
        navMenuHeaderHolder.nameView.setText(navMenuHeader.getName());
        navMenuHeaderHolder.specialityView.setText(especialStr + " " + especialidad);

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires each value to lie between 0 and getViewTypeCount() - 1, that is 0 to
        // 2, and recycles convertView only between rows of equal type.
        return getItem(position).getType();
    }

    @Override
    public boolean isEnabled(int position) {
        // Each item reports its own enabled state, which the list uses to decide whether that row
        // can be clicked.
        return getItem(position).isEnabled();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every type getItemViewType can return: item, header and section.
        return 3;
    }

    /**
     * Holds the label view of a section row so recycled rows skip findViewById.
     */
    private class NavMenuSectionHolder {
        private TextView labelView;
    }

    private static class NavMenuItemHolder {
        private TextView labelView;
        private ImageView iconView;
    }

    /**
     * Child views of the header row, found once at inflation and read back from the tag on reuse.
     */
    private class NavMenuHeaderHolder {
        private TextView nameView;
        private TextView specialityView;
        private ImageView photoView;
    }
}
