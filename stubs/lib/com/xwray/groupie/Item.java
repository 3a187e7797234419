// Stand-in for Groupie's com.xwray.groupie.Item (not served): one row of a GroupAdapter, with its
// layout (also its view type), its binding, and how it compares with another item in a diff.
package com.xwray.groupie;

import android.view.View;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> {
    private static final AtomicLong ids = new AtomicLong();
    private final long id = ids.decrementAndGet();

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    public long getId() {
        return id;
    }

    public boolean isSameAs(Item<?> other) {
        return getLayout() == other.getLayout() && getId() == other.getId();
    }

    public boolean hasSameContentAs(Item<?> other) {
        return equals(other);
    }
}
