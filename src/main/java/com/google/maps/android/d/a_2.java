package com.google.maps.android.d;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Data structure for indexing points by coordinates.
 *
 * @param <T> the type of value stored in the tree.
 */
public class a_2<T extends com.google.maps.android.quadtree.PointQuadTree.Item> {
    /**
     * Each node keeps items in c until it has children in d; after b() runs, c stays null and only
     * d holds items.
     */
    private final com.google.maps.android.geometry.Bounds a;
    private List<T> c;
    private List<a_2<T>> d = null;

    private final int b;

    /**
     * Creates a new quadtree with specified maximum bounds.
     */
    public a_2(final double minX, final double maxX, final double minY, final double maxY) {
        this(new com.google.maps.android.geometry.Bounds(minX, maxX, minY, maxY));
    }

    private a_2(final double minX, final double maxX, final double minY, final double maxY, final int depth) {
        this(new com.google.maps.android.geometry.Bounds(minX, maxX, minY, maxY), depth);
    }


    /**
     * Creates a new quadtree with specified maximum bounds.
     */
    public a_2(final com.google.maps.android.geometry.Bounds bounds) {
        this(bounds, 0);
    }


    private a_2(final com.google.maps.android.geometry.Bounds bounds, final int depth) {
        this.a = bounds;
        this.b = depth;
    }

    private void a(final double x, final double y, final T item) {
        if (d != null) {
            // Child order is fixed: 0 below a.midX and a.midY, 1 at or above a.midX and below a.midY, 2 below
            // a.midX and at or above a.midY, 3 at or above both. It must match the order in b().
            if (y < a.midY) {
                if (x < a.midX) {
                    d.get(0).a(x, y, item);
                } else {
                    d.get(1).a(x, y, item);
                }
            } else {
                if (x < a.midX) {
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

    private void a(final com.google.maps.android.geometry.Bounds bounds, final Collection<T> results) {
        if (!this.a.intersects(bounds)) {
            return;
        }
        if (d != null) {
            for (final a_2<T> quad : d) {
                quad.a(bounds, results);
            }
        } else if (c != null) {
            // When bounds contains this node's whole bounds, the list is copied without testing
            // each item.
            if (bounds.contains(this.a)) {
                results.addAll(c);
            } else {
                for (final T item : c) {
                    if (bounds.contains(item.getPoint())) {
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
        d.add(new a_2(a.minX, a.midX, a.minY, a.midY, b + 1));
        d.add(new a_2(a.midX, a.maxX, a.minY, a.midY, b + 1));
        d.add(new a_2(a.minX, a.midX, a.midY, a.maxY, b + 1));
        d.add(new a_2(a.midX, a.maxX, a.midY, a.maxY, b + 1));

        final List<T> tmp = c;
        c = null;
        for (final T item : tmp) {
            this.a(item.getPoint().x, item.getPoint().y, item);
        }
    }

    public Collection<T> a(final com.google.maps.android.geometry.Bounds bounds) {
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
        final com.google.maps.android.geometry.Point point = item.getPoint();
        // An item whose point lies outside a is not stored, and no error is raised.
        if (a.contains(point.x, point.y)) {
            this.a(point.x, point.y, item);
        }
    }
}
