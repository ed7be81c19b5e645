package com.google.maps.android.d;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Data structure for indexing points by coordinates.
 *
 * @param <T> the type of value stored in the tree.
 */
public class PointQuadTree<T extends com.google.maps.android.quadtree.PointQuadTree.Item> {
    /**
     * Each node keeps items in mItems until it has children in mChildren; after split() runs,
     * mItems stays null and only mChildren holds items.
     */
    private final com.google.maps.android.geometry.Bounds mBounds;
    private List<T> mItems;
    private List<PointQuadTree<T>> mChildren = null;

    private final int mDepth;

    /**
     * Creates a new quadtree with specified maximum bounds.
     */
    public PointQuadTree(final double minX, final double maxX, final double minY, final double maxY) {
        this(new com.google.maps.android.geometry.Bounds(minX, maxX, minY, maxY));
    }

    private PointQuadTree(final double minX, final double maxX, final double minY, final double maxY, final int depth) {
        this(new com.google.maps.android.geometry.Bounds(minX, maxX, minY, maxY), depth);
    }


    /**
     * Creates a new quadtree with specified maximum bounds.
     */
    public PointQuadTree(final com.google.maps.android.geometry.Bounds bounds) {
        this(bounds, 0);
    }


    private PointQuadTree(final com.google.maps.android.geometry.Bounds bounds, final int depth) {
        this.mBounds = bounds;
        this.mDepth = depth;
    }

    private void insert(final double x, final double y, final T item) {
        if (mChildren != null) {
            // Child order is fixed: 0 below mBounds.midX and mBounds.midY, 1 at or above mBounds.midX
            // and below mBounds.midY, 2 below mBounds.midX and at or above mBounds.midY, 3 at or above
            // both. It must match the order in split().
            if (y < mBounds.midY) {
                if (x < mBounds.midX) {
                    mChildren.get(0).insert(x, y, item);
                } else {
                    mChildren.get(1).insert(x, y, item);
                }
            } else {
                if (x < mBounds.midX) {
                    mChildren.get(2).insert(x, y, item);
                } else {
                    mChildren.get(3).insert(x, y, item);
                }
            }
            return;
        }
        if (mItems == null) {
            mItems = new ArrayList<T>();
        }
        mItems.add(item);

        // The 51st item in a leaf splits it. Splitting stops at depth 40, so a leaf at that depth
        // keeps growing, and many items at one point cannot recurse without end.
        if (mItems.size() > 50 && mDepth < 40) {
            split();
        }
    }

    private void search(final com.google.maps.android.geometry.Bounds bounds, final Collection<T> results) {
        if (!this.mBounds.intersects(bounds)) {
            return;
        }
        if (mChildren != null) {
            for (final PointQuadTree<T> quad : mChildren) {
                quad.search(bounds, results);
            }
        } else if (mItems != null) {
            // When bounds contains this node's whole bounds, the list is copied without testing
            // each item.
            if (bounds.contains(this.mBounds)) {
                results.addAll(mItems);
            } else {
                for (final T item : mItems) {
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
    private void split() {
        // mChildren is set before the items are reinserted, so each reinsert goes to a child and
        // not back into mItems.
        mChildren = new ArrayList<PointQuadTree<T>>(4);
        mChildren.add(new PointQuadTree<T>(mBounds.minX, mBounds.midX, mBounds.minY, mBounds.midY, mDepth + 1));
        mChildren.add(new PointQuadTree<T>(mBounds.midX, mBounds.maxX, mBounds.minY, mBounds.midY, mDepth + 1));
        mChildren.add(new PointQuadTree<T>(mBounds.minX, mBounds.midX, mBounds.midY, mBounds.maxY, mDepth + 1));
        mChildren.add(new PointQuadTree<T>(mBounds.midX, mBounds.maxX, mBounds.midY, mBounds.maxY, mDepth + 1));

        final List<T> tmp = mItems;
        mItems = null;
        for (final T item : tmp) {
            this.insert(item.getPoint().x, item.getPoint().y, item);
        }
    }

    public Collection<T> search(final com.google.maps.android.geometry.Bounds bounds) {
        final List<T> results = new ArrayList<T>();
        search(bounds, results);
        return results;
    }

    /**
     * Drops all children and items. Bounds and depth are kept.
     */
    public void clear() {
        mChildren = null;
        if (mItems != null) {
            mItems.clear();
        }
    }

    /**
     * Insert an item.
     */
    public void add(final T item) {
        final com.google.maps.android.geometry.Point point = item.getPoint();
        // An item whose point lies outside mBounds is not stored, and no error is raised.
        if (mBounds.contains(point.x, point.y)) {
            this.insert(point.x, point.y, item);
        }
    }
}
