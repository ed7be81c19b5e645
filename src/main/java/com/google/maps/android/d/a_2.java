package com.google.maps.android.d;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Data structure for indexing points by coordinates.
 *
 * @param <T> the type of value stored in the tree.
 */
public class a_2<T extends b_2> {
    /**
     * Each node keeps items in c until it has children in d; after b() runs, c stays null and only
     * d holds items.
     */
    private final com.google.maps.android.b.a_2 a;
    private List<T> c;
    private List<a_2<T>> d = null;

    private final int b;

    /**
     * Creates a new quadtree with specified maximum bounds.
     */
    public a_2(final double minX, final double maxX, final double minY, final double maxY) {
        this(new com.google.maps.android.b.a_2(minX, maxX, minY, maxY));
    }

    private a_2(final double minX, final double maxX, final double minY, final double maxY, final int depth) {
        this(new com.google.maps.android.b.a_2(minX, maxX, minY, maxY), depth);
    }


    /**
     * Creates a new quadtree with specified maximum bounds.
     */
    public a_2(final com.google.maps.android.b.a_2 bounds) {
        this(bounds, 0);
    }


    private a_2(final com.google.maps.android.b.a_2 bounds, final int depth) {
        this.a = bounds;
        this.b = depth;
    }

    private void a(final double x, final double y, final T item) {
        if (d != null) {
            // Child order is fixed: 0 below a.e and a.f, 1 at or above a.e and below a.f, 2 below
            // a.e and at or above a.f, 3 at or above both. It must match the order in b().
            if (y < a.f) {
                if (x < a.e) {
                    d.get(0).a(x, y, item);
                } else {
                    d.get(1).a(x, y, item);
                }
            } else {
                if (x < a.e) {
                    d.get(2).a(x, y, item);
                } else {
                    d.get(3).a(x, y, item);
                }
            }
            return;
        }
        if (c == null) {
            c = new ArrayList<T>();
        }
        c.add(item);

        // The 51st item in a leaf splits it. Splitting stops at depth 40, so a leaf at that depth
        // keeps growing, and many items at one point cannot recurse without end.
        if (c.size() > 50 && b < 40) {
            b();
        }
    }

    private void a(final com.google.maps.android.b.a_2 bounds, final Collection<T> results) {
        if (!this.a.a(bounds)) {
            return;
        }
        if (d != null) {
            for (final a_2<T> quad : d) {
                quad.a(bounds, results);
            }
        } else if (c != null) {
            // When bounds.b accepts this node's whole bounds, the list is copied without testing
            // each item.
            if (bounds.b(this.a)) {
                results.addAll(c);
            } else {
                for (final T item : c) {
                    if (bounds.a(item.d())) {
                        results.add(item);
                    }
                }
            }
        }
    }

    /**
     * Split this quad into 4 children quads.
     */
    private void b() {
        // d is set before the items are reinserted, so each reinsert goes to a child and not back
        // into c.
        d = new ArrayList<a_2<T>>(4);
        d.add(new a_2(a.a, a.e, a.b, a.f, b + 1));
        d.add(new a_2(a.e, a.c, a.b, a.f, b + 1));
        d.add(new a_2(a.a, a.e, a.f, a.d, b + 1));
        d.add(new a_2(a.e, a.c, a.f, a.d, b + 1));

        final List<T> tmp = c;
        c = null;
        for (final T item : tmp) {
            this.a(item.d().a, item.d().b, item);
        }
    }

    public Collection<T> a(final com.google.maps.android.b.a_2 bounds) {
        final List<T> results = new ArrayList<T>();
        a(bounds, results);
        return results;
    }

    /**
     * Drops all children and items. Bounds and depth are kept.
     */
    public void a() {
        d = null;
        if (c != null) {
            c.clear();
        }
    }

    /**
     * Insert an item.
     */
    public void a(final T item) {
        final com.google.maps.android.b.b_2 point = item.d();
        // An item whose point a.a rejects is not stored, and no error is raised.
        if (a.a(point.a, point.b)) {
            this.a(point.a, point.b, item);
        }
    }
}
