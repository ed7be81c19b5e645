/*
 * Supplies the filter pager's pages. Page 0 holds the ranges, page 1 the spinners, and pages 2 to
 * 4 checkbox layouts 0 to 2. Pages are cached through weak references, so getItem reuses a live
 * page and builds a new one after the old one has been collected. Only page 0 is offered until the
 * pager fragment's showMore is set.
 */
package com.garterix.garterix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.garterix.garterix.logging.ActivityUtils;

import java.lang.ref.WeakReference;

public class SearchFiltersPagerAdapter extends FragmentPagerAdapter {

    final SearchFiltersPagerFragment pagerFragment;

    /**
     * Keyed by page index; the weak references mean this cache never keeps a page alive.
     */
    public SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>(4);
    /**
     * Three pages in landscape, else four; a Russian locale always gets five, the only case
     * that reaches the third checkbox page.
     */
    int pageCount = 4;

    public SearchFiltersPagerAdapter(SearchFiltersPagerFragment pagerFragment, FragmentManager fragmentManager) {
        super(fragmentManager);

        this.pagerFragment = pagerFragment;

        if (ActivityUtils.isLandscape(pagerFragment.getResources())) {
            pageCount = 3;
        } else {
            pageCount = 4;
        }
        String lang = pagerFragment.getResources().getConfiguration().locale.getLanguage();
        // The language is compared in lower case.
        if ("ru".equals(lang.toLowerCase())) {
            pageCount = 5;
        }
    }

    @Override
    public Fragment getItem(int index) {
        Fragment pageFragment;
        // A missing entry and a cleared reference both lead to a new page.
        if (fragments.get(index) == null || fragments.get(index).get() == null) {
            pageFragment = createPage(index);
        } else {
            pageFragment = fragments.get(index).get();
        }

        return pageFragment;
    }

    @Override
    public int getCount() {
        // For example, a collapsed pager offers one page, while an expanded pager in portrait with
        // a non-Russian locale offers four.
        return pagerFragment.showMore ? pageCount : 1;
    }

    public Fragment createPage(int index) {
        Fragment pageFragment = null;
        // Tracked each time a page object is built, not each time one is reused.
        AnalyticsTracker.trackEvent(pagerFragment.getActivity(), "view", "filters", "Displaying filter page in position: " + index);
        switch (index) {
            case 0:
                pageFragment = Fragment.instantiate(pagerFragment.getActivity(), SearchFiltersRangeFragment.class.getName());
                break;
            case 1:
                pageFragment = Fragment.instantiate(pagerFragment.getActivity(), SearchFiltersSpinnersFragment.class.getName());
                break;
            case 2:
                pageFragment = new SearchFiltersCheckboxFragment().withPage(0);
                break;
            case 3:
                pageFragment = new SearchFiltersCheckboxFragment().withPage(1);
                break;
            case 4:
                pageFragment = new SearchFiltersCheckboxFragment().withPage(2);
                break;
            // Any other index caches a reference to null and returns null.
            default:
                break;
        }

        fragments.put(index, new WeakReference<>(pageFragment));

        return pageFragment;
    }

}
