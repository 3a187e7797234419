/*
 * Supplies the pages of a swipeable docalert carousel, where each page is a
 * DocalertCarrouselFragment built from the alert id and image id at the same index of two parallel
 * lists. The page count comes from the alert id list alone, but fragments and titles exist only
 * for positions 0 to 4, so the image list needs an entry for every alert position used.
 * FragmentStatePagerAdapter calls getItem when it has to create a page and getPageTitle to label
 * it.
 */
package com.cymezo.core.fendalor.views.docalerts.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.views.docalerts.DocalertCarrouselFragment;

import java.util.ArrayList;

/**
 * Referencias Docalerts Pager View
 */

public class DocalertPagerAdapter extends FragmentStatePagerAdapter {

    private Context ctxt=null;//Obtiene el contexto activo del proceso
    /**
     * Alert ids in page order; its size is the page count. The constructor replaces this default
     * with the caller's list reference, so later changes to that list show up here without any
     * copy.
     */
    private ArrayList<Integer> idsDocalerts = new ArrayList<Integer>();
    private ArrayList<Integer> idsImagenes = new ArrayList<>();

    //Construir el adaptador
    public DocalertPagerAdapter(Context ctx, FragmentManager fm, ArrayList<Integer> ids, ArrayList<Integer> imgs) {
        super(fm);
        this.ctxt = ctx;
        this.idsDocalerts = ids;
        this.idsImagenes = imgs;
    }

    @Override
    public int getCount() {
        return this.idsDocalerts.size();
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment rootFragment =null;
        // Positions 0 to 4 all make the same call, using the position both as the list index and
        // as a fragment argument. Any exception, such as an index past the end of either list, is
        // logged and the method falls through to return null. Every other position also reaches
        // the final return with null.
        if (position == 0) {
            try {
                rootFragment = DocalertCarrouselFragment.newInstance(idsDocalerts.get(position),position,idsImagenes.get(position));
                return rootFragment;
            } catch (Exception e) {
                LogFendalor.e("DocalertPagerAdapter", "error en adapter", e);
            }
        } else if (position == 1) {
            try {
                rootFragment = DocalertCarrouselFragment.newInstance(idsDocalerts.get(position),position,idsImagenes.get(position));
                return rootFragment;
            } catch (Exception e) {
                LogFendalor.e("DocalertPagerAdapter", "error en adapter", e);
            }
        } else if (position == 2) {
            try {
                rootFragment = DocalertCarrouselFragment.newInstance(idsDocalerts.get(position),position,idsImagenes.get(position));
                return rootFragment;
            } catch (Exception e) {
                LogFendalor.e("DocalertPagerAdapter", "error en adapter", e);
            }
        } else if (position == 3) {
            try {
                rootFragment = DocalertCarrouselFragment.newInstance(idsDocalerts.get(position),position,idsImagenes.get(position));
                return rootFragment;
            } catch (Exception e) {
                LogFendalor.e("DocalertPagerAdapter", "error en adapter", e);
            }
        } else if (position == 4) {
            try {
                rootFragment = DocalertCarrouselFragment.newInstance(idsDocalerts.get(position),position,idsImagenes.get(position));
                return rootFragment;
            } catch (Exception e) {
                LogFendalor.e("DocalertPagerAdapter", "error en adapter", e);
            }
        }
        return rootFragment;

    }

    @Override
    public String getPageTitle(int position) {
        // Labels follow a fixed five-page set: position 2 gives "Alerta 3 de 5", and any position
        // outside 0 to 4 gets plain "Alerta".
        String title = null;
        if (position == 0) {
            title = "Alerta 1 de 5";
            return title;
        } else if (position == 1) {
            title = "Alerta 2 de 5";
            return title;
        } else if (position == 2) {
            title = "Alerta 3 de 5";
            return title;
        } else if (position == 3) {
            title = "Alerta 4 de 5";
            return title;
        } else if (position == 4) {
            title = "Alerta 5 de 5";
            return title;
        }
        return "Alerta";
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
