/*
 * Supplies one ViewPager page per string in the list: each page inflates the intro_frases layout,
 * shows its string in txt_frase and is added to the container, then removed again when the pager
 * drops it.
 */
package com.cymezo.android.apps.id2.ui.paginainicial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cymezo.android.apps.id2.R;

import java.util.ArrayList;

public class IntroAdapter extends PagerAdapter {
    private ArrayList<String> items = new ArrayList<String>();

    private Context context = null;

    public IntroAdapter(Context _context, ArrayList<String> _items) {
        items = _items;
        context = _context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        LayoutInflater li = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the page is attached only by the addView below. The same
        // view is returned as the page key.
        View v = li.inflate(R.layout.intro_frases, null);


        final String _frase = items.get(position);

        ((TextView)v.findViewById(R.id.txt_frase)).setText(_frase);

        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so a view belongs to a page only if it is that exact
        // object.
        return view == object;
    }
}
