package com.garterix.garterix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garterix.android.signalr.SearchFilterListener;
import com.garterix.android.signalr.filter.SearchFilter;
import com.garterix.garterix.logging.ActivityUtils;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Pager of filter pages; the shared search filter lives in the application's SignalR client, so
 * every page reads and writes the same object.
 */
public class SearchFiltersPagerFragment extends Fragment implements SearchFilterProvider {

    SearchFiltersPagerAdapter pagerAdapter;

    @Bind(R.id.titlePageIndicator)
    CirclePageIndicator circlePageIndicator;

    @Bind(R.id.viewPager)
    ViewPager filtersViewPager;

    @Bind(R.id.moreFiltersButton)
    Button moreFiltersButton;

    boolean showMore = false;

    private int currentPage = 0;
    private SearchFilterListener filterListener;
    private boolean resetFilters = false;

    /**
     * Only the index of the current item is compared, so showing all filters from page 0 moves the
     * pager to page 1 and leaves other pages in place.
     */
    final void showAllFilters() {
        showMore = true;
        pagerAdapter.notifyDataSetChanged();
        // The indicator is attached again after the adapter call so it picks up the new page
        // count.
        circlePageIndicator.setViewPager(filtersViewPager);

        AnimationHelper.hideAnimated(moreFiltersButton, R.anim.fade_out);
        AnimationHelper.showAnimated(circlePageIndicator, R.anim.fade_in);

        if (currentPage == 0) {
            filtersViewPager.setCurrentItem(1);
        }
        AnalyticsTracker.trackEvent(getActivity(), "view", "filters", "Displaying all filters");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_filters_pager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public SearchFilter getSearchFilter() {
        return ((GarterixApplication) getActivity().getApplication()).getSignalRClient().getFilter();
    }

    public void setFilterListener(SearchFilterListener listener) {
        this.filterListener = listener;
    }

    /**
     * Nothing is sent while no listener is set.
     */
    @Override public void notifyFilterChanged() {
        if (filterListener != null) {
            filterListener.applyFilter(((GarterixApplication) getActivity().getApplication()).getSignalRClient().getFilter());
        }
    }

    /**
     * Leaves the flag false only when every page reports a successful reset; a null adapter also
     * clears it. A pager taken off the screen has no pages: the flag stays set and the reset runs
     * when it shows again.
     */
    @Deprecated
    public void updateResetFlag() {
        resetFilters = !isAdded();
        if (pagerAdapter != null && isAdded()) {
            // The flag stays set while any page fails to reset its filters.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (!((SearchFiltersBaseFragment) pagerAdapter.getItem(i)).resetFilters()) {
                    resetFilters = true;
                    break;
                }
            }
        }
    }

    /**
     * The adapter's fragment list is cleared here, so no page fragment is held past this point.
     */
    @Override public void onDetach() {
        super.onDetach();
        // Null when the fragment is removed before its activity was created (SearchActivity's
        // recreation).
        if (pagerAdapter != null) pagerAdapter.fragments.clear();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here rather than at inflation, so the restore step below depends
        // on this running first.
        pagerAdapter = new SearchFiltersPagerAdapter(this, getChildFragmentManager());
        filtersViewPager.setAdapter(pagerAdapter);
        circlePageIndicator.setViewPager(filtersViewPager);
        moreFiltersButton.setOnClickListener(new SearchFiltersPagerClickListener(this));

    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Falls back to page 0 when the pager is already unbound.
        outState.putInt("state.current.item", filtersViewPager != null ? filtersViewPager.getCurrentItem() : 0);
        outState.putBoolean("state.show.more", showMore);
        outState.putBoolean("shouldResetFilters", resetFilters);
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Landscape shows fewer pages, so a saved index past its last page (for example 3 of 4
            // pages) becomes 2 outside Russian.
            currentPage = savedInstanceState.getInt("state.current.item");
            // An index past the last page is stepped back unless the locale is Russian.
            if (ActivityUtils.isLandscape(getResources())) {
                if (currentPage >= pagerAdapter.pageCount && !"ru".equals(getResources().getConfiguration().locale.getLanguage())) {
                    --currentPage;
                }
            }
            showMore = savedInstanceState.getBoolean("state.show.more");
            resetFilters = savedInstanceState.getBoolean("shouldResetFilters");
        }

        // Runs before the saved page is applied, so its jump to page 1 is overridden by the
        // restored index.
        if (showMore) {
            showAllFilters();
        }

        pagerAdapter.notifyDataSetChanged();
        filtersViewPager.setCurrentItem(currentPage);

        // A reset that failed before saving is tried again once the pages exist.
        if (resetFilters) {
            updateResetFlag();
        }
    }
}
