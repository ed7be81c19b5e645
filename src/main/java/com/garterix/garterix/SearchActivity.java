/*
 * Runs the vacation rental search screen. A form fragment supplies place, dates and guest count, which
 * become a SearchRequest sent through the application-wide SignalRClient. Results stream back
 * through the SearchSubscriber callbacks and fill a list fragment and a map fragment, switched by
 * two tabs. Filtering is handed to a SearchFilterHandlerThread, which calls back into
 * onFilterThreadMessage (message 0) and onMainThreadMessage (messages 1 and 2). The client's state (empty,
 * searching, completed, error) outlives the activity, so onCreate rebuilds the UI from it through
 * restoreSearchState. Phones and tablets differ in how the form and filter fragments are placed.
 */
package com.garterix.garterix;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.garterix.android.signalr.SearchFilterListener;
import com.garterix.android.signalr.SearchSubscriber;
import com.garterix.android.signalr.SignalRClient;
import com.garterix.android.signalr.filter.SearchFilter;
import com.garterix.android.signalr.model.SearchRequest;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.garterix.fragments.InfoDialogFragment;
import com.garterix.garterix.googlesamples.FetchAddressIntentService;
import com.garterix.garterix.logging.ActivityUtils;
import com.garterix.garterix.logging.DateFormatter;
import com.garterix.garterix.logging.FragmentNavigator;
import com.garterix.garterix.logging.Logger;
import com.garterix.garterix.support.design.ACollapsingToolBarLayout;
import com.garterix.garterix.support.design.ACoordinatorLayout;
import com.garterix.garterix.support.design.AnAppBarLayout;
import com.garterix.garterix.support.design.CheckableFloatingActionButton;
import com.garterix.garterix.widget.ConnectivityMenuItem;
import com.garterix.garterix.widget.EmptyTabListener;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        SearchFilterListener, SearchSubscriber,FilterCriteriaChecker, OnItemClickListener, ApiConnectedListener {

    @Bind(R.id.searchFab)
    protected CheckableFloatingActionButton searchFab;

    @Bind(R.id.tabs)
    protected TabLayout tabsLayout;

    @Bind(R.id.logoView)
    protected View logoView;

    @Bind(R.id.collapsingToolbar)
    protected ACollapsingToolBarLayout collapsingToolBarLayout;

    @Bind(R.id.coordinatorLayout)
    protected ACoordinatorLayout coordinatorLayout;

    @Bind(R.id.appbar)
    protected AnAppBarLayout appBarLayout;

    @Bind(R.id.anim_toolbar)
    protected Toolbar toolbar;

    @Bind(R.id.toolbarProgress)
    protected ProgressBar toolbarProgress;

    @Bind(R.id.imageCover)
    protected ImageView imageCoverView;

    /**
     * List and map fragments share R.id.mapContainer; showListTab and showMapTab swap one for the
     * other.
     */
    private SearchResultsFragment searchResultsFragment;
    SearchMapFragment searchMapFragment;

    /**
     * On phones these two share R.id.topContainer and are swapped by showSearchForm and
     * showFilters.
     */
    private SearchFiltersPagerFragment searchFiltersFragment;
    SearchFormFragment searchFormFragment;

    private FragmentManager fragmentManager;

    /**
     * Time in ms of the last title refresh, set by onResults and onNext; used to throttle
     * onNext to one update per 500 ms.
     */
    private long lastUpdateTime;
    /**
     * Set when filter message 1 arrives and subtracted at message 2 to log the elapsed
     * milliseconds.
     */
    private long filterStartTime = 0L;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why onResume and onStart check it before
     * use.
     */
    private ConnectivityMenuItem statusMenuWidget;
    private EmptyTabListener tabSelectedListener = new AppBarSlideListener(this);

    /**
     * Taken from the application object in onCreate, so the request, results and search state
     * survive activity recreation.
     */
    SignalRClient searchController;
    /**
     * Started in onCreate before any path that calls requestFilter, and stopped in onDestroy.
     */
    private SearchFilterHandlerThread filterThread;

    @OnClick(R.id.btnBlog)
    public void openBlog() {
        Navigator.openBlog(this);
    }

    /**
     * Rebuilds the two tabs, list at index 0 and map at index 1. A saved tab is reselected only
     * when the client already holds results and has received its first batch; otherwise the tabs
     * stay as they are.
     */
    private void setupTabs(Bundle savedInstanceState) {

        tabsLayout.removeAllTabs();
        tabsLayout.addTab(tabsLayout.newTab().setText(R.string.tab_list), 0);
        tabsLayout.addTab(tabsLayout.newTab().setText(R.string.tab_map), 1);

        if (!searchController.isEmpty() && searchController.hasReceivedFirstBatch()) {

            int activeTab = 0;

            // The key matches the one written in onSaveInstanceState; it defaults to the list tab.
            if (savedInstanceState != null) {
                activeTab = savedInstanceState.getInt("state.tab.index", 0);
            }

            tabsLayout.getTabAt(activeTab).select();

            // Both result fragments are removed first so that only the selected one is added back
            // by showListTab or showMapTab.
            FragmentNavigator.getInstance(fragmentManager)
                    .removeFragments(searchResultsFragment)
                    .commit();

            FragmentNavigator.getInstance(fragmentManager)
                    .removeFragments(searchMapFragment)
                    .commit();
            // The removals must be done before the selected one is looked up and added back.
            fragmentManager.executePendingTransactions();

            if (activeTab == 0)
                showListTab(false);
            else
                showMapTab(false);

            ViewUtils.show(tabsLayout);
        }

        // The listener is attached after the programmatic selection above, so restoring a tab does
        // not reach tabSelectedListener.
        tabsLayout.setOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Starts a new search. A null request, which buildSearchRequest returns when place or
     * coordinates are missing, shows a toast and does nothing more. No network sets the status
     * widget to state 0 and also returns.
     */
    private void performSearch(SearchRequest searchRequest) {

        if (searchRequest == null) {
            Toast.makeText(this, R.string.msg_select_location, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkMonitor.getInstance(this).isConnected()) {
            statusMenuWidget.setState(0);
            Toast.makeText(this, R.string.msg_check_network, Toast.LENGTH_SHORT).show();
            return;
        }

        // Old filters and results are cleared before the new request is stored, so nothing from
        // the previous search is merged into this one.
        resetSearch();

        searchController.setRequest(searchRequest);


        searchResultsFragment.setListener(this);
        searchMapFragment.updateTargetMarker(new LatLng(searchRequest.location.lat, searchRequest.location.lng));

        searchController.search(searchRequest);

        // Gives the filter the request's point as a Location, built from the same lat/lng used for
        // the map marker.
        Location requestLocation = new Location("");
        requestLocation.setLatitude(searchRequest.location.lat);
        requestLocation.setLongitude(searchRequest.location.lng);

        searchController.getFilter().setLocation(requestLocation);

        if (isTablet()) {
            FragmentNavigator.getInstance(fragmentManager)
                    .removeFragments(searchFiltersFragment)
                    .commit();
        }

        searchFormFragment.showLoading();

        FragmentNavigator.getInstance(fragmentManager)
                .showFragments(searchMapFragment)
                .commit();

        // The result fragments are faded out until results arrive; refreshResultsView brings the
        // list back.
        FragmentNavigator.getInstance(fragmentManager)
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .removeFragments(searchMapFragment, searchResultsFragment)
                .commit();

        ViewUtils.hideAll(tabsLayout, searchFab);
        searchFab.setCheckedSilent(false);

        // The app bar stays fixed during a search; refreshResultsView turns scrolling back on
        // unless the map tab is selected.
        appBarLayout.setScrollable(false);

        updateTitle();

        AnalyticsTracker.trackEvent(this, "activity", "search", searchRequest.toString());

    }

    /**
     * Puts the map into mapContainer in place of the list; when animated it slides in from the
     * right.
     */
    void showMapTab(boolean animate) {

        FragmentNavigator navigator = FragmentNavigator.getInstance(getSupportFragmentManager());

        if (animate)
            navigator.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

        navigator.replaceFragment(R.id.mapContainer, searchMapFragment, searchResultsFragment);
        navigator.commit();
    }

    void showListTab(boolean animate) {
        FragmentNavigator navigator = FragmentNavigator.getInstance(getSupportFragmentManager());

        if (animate)
          navigator.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        navigator.replaceFragment(R.id.mapContainer, searchResultsFragment, searchMapFragment);
        navigator.commit();
    }

    /**
     * Reads the area from the current request, so it must only run once a request has been set.
     */
    private void updateResultsTitle(int itemsCount) {
        String location = searchController.getRequest().location.area;
        String title = getString(R.string.searchInFormatFound, itemsCount, location);
        collapsingToolBarLayout.setTitle(title);
        toolbar.setTitle(title);
    }

    void setAppBarExpanded(boolean expanded) {
        appBarLayout.setExpanded(expanded, true);
    }

    /**
     * Home button handler: always expands the app bar, and only when no search is running also
     * shows the form and syncs the FAB's checked state to the expansion.
     */
    final void expandMainLayout() {

        AnalyticsTracker.trackEvent(this, "view", "home", "Expand main layout by clicking on Home button");

        setAppBarExpanded(true);

        if (!searchController.isSearching()) {
            showSearchForm();
            searchFab.setCheckedSilent(appBarLayout.isExpanded());
        }

    }

    /**
     * The address result arrives later through SearchActivityLocationCallback.
     */
    private void lookupCurrentLocation() {

        FetchAddressIntentService.fetchAddress(this,
                new SearchActivityLocationCallback(this));
    }

    /**
     * Returns null unless the form has a non-empty place name and a LatLng. Dates are sent as ISO
     * strings and the guest count as text, e.g. 2 guests becomes "2".
     */
    private SearchRequest buildSearchRequest() {
        LatLng latLng = searchFormFragment.getPlaceLatLng();
        SearchRequest searchRequest = null;

        String place = searchFormFragment.getPlaceName();

        if (!TextUtils.isEmpty(place) && latLng != null) {

            SearchRequest.Location location = new SearchRequest.Location(place, latLng.latitude, latLng.longitude);

            searchRequest = new SearchRequest(location,
                    DateFormatter.formatIsoDate(searchFormFragment.getCheckInDate()),
                    DateFormatter.formatIsoDate(searchFormFragment.getCheckOutDate()),
                    String.valueOf(searchFormFragment.getGuestCount()));

        }
        return searchRequest;
    }

    /**
     * Rebuilds the UI from the client's state. A stored request restores the marker and form
     * place. If results exist they fill both fragments; a completed search also shows the tabs,
     * the filters and a filter pass. With no results the form is shown with the FAB checked.
     */
    private void restoreSearchState() {

        SearchRequest searchRequest = searchController.getRequest();

        if (searchRequest != null) {
            LatLng point = new LatLng(searchRequest.location.lat, searchRequest.location.lng);
            searchMapFragment.updateTargetMarker(point);
            searchFormFragment.setPlace(point, searchRequest.location.area);
        }

        searchResultsFragment.setListener(this);

        if (searchController.isSearching()) {
            showSearchForm();
        }

        if (!searchController.isEmpty()) {

            searchResultsFragment.addAll(searchController.getFilteredItems());
            searchMapFragment.addItems(searchController.getFilteredItems());

            // Tabs, FAB and filters are offered only once the search has completed; a tablet with
            // a search still running keeps the form.
            if (searchController.isCompleted()) {

                ViewUtils.show(tabsLayout);

                if (isPhone()) {
                    ViewUtils.animateShowOrHide(true, searchFab, R.anim.translate_fab);
                }

                showFilters();
                searchFiltersFragment.setFilterListener(this);
                filterThread.requestFilter();

            } else if (isTablet()) {
                showSearchForm();
            }



            if (isTablet()) {
                FragmentNavigator.getInstance(fragmentManager)
                        .hideFragments(searchFiltersFragment)
                        .commit();
            }

            // An error keeps the error state visible and, on tablets, takes the filters fragment
            // away; otherwise the FAB is left unchecked.
            if (searchController.hasError()) {
                showErrorState();
                if (isTablet())
                    FragmentNavigator.getInstance(fragmentManager)
                            .removeFragments(searchFiltersFragment)
                            .commit();
            } else {
                searchFab.setCheckedSilent(false);
            }
        } else {
            showSearchForm();
            searchFab.setCheckedSilent(true);

            if (isTablet()) {
                FragmentNavigator.getInstance(fragmentManager)
                        .removeFragments(searchFiltersFragment)
                        .commit();
            }
        }
    }

    /**
     * Stops the current search by marking it complete in the client, keeping any partial results.
     */
    private void cancelSearch() {

        searchController.onSearchComplete();

        searchFormFragment.hideProgress();

        // Tabs and FAB are shown only if some results arrived, and the FAB is checked to match.
        ViewUtils.setVisibilityMulti(!searchController.isEmpty(), true, tabsLayout, searchFab);
        searchFab.setCheckedSilent(!searchController.isEmpty());

        if (!searchController.isEmpty()) {
            // The list is refilled only when searchResultsFragment.isAdded() holds, before switching to
            // the list tab and rebuilding the rest of the state.
            if (searchResultsFragment.isAdded()) {
                searchResultsFragment.addAll(searchController.getFilteredItems());
            }
            showListTab(false);
            restoreSearchState();
        } else {
            ViewUtils.hide(tabsLayout);
            FragmentNavigator.getInstance(fragmentManager)
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    .removeFragments(searchResultsFragment, searchMapFragment)
                    .commit();
        }
    }

    /**
     * Acts only on phones, and only when searchFormFragment.isVisible() is false; it slides the form into
     * topContainer in place of the filters. On tablets it does nothing.
     */
    final void showSearchForm() {

        if (!searchFormFragment.isVisible() && isPhone()) {
           FragmentNavigator.getInstance(getSupportFragmentManager())
                   .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                   .replaceFragment(R.id.topContainer, searchFormFragment, searchFiltersFragment)
                   .commit();
        }
    }

    /**
     * On phones it slides the filters into topContainer in place of the form; on tablets it hides
     * the filters fragment instead.
     */
    final void showFilters() {

        if (!searchFiltersFragment.isVisible()) {
            if (isPhone()) {
               FragmentNavigator.getInstance(getSupportFragmentManager())
                       .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                       .replaceFragment(R.id.topContainer, searchFiltersFragment, searchFormFragment)
                       .commit();
            }
            else {
                FragmentNavigator.getInstance(fragmentManager)
                    .hideFragments(searchFiltersFragment)
                    .commit();
            }
        }
    }

    /**
     * Shows the tabs, then returns early if the activity is finishing or fragmentManager.isDestroyed()
     * holds. Otherwise it switches to the list tab and loads the filtered items.
     */
    private void refreshResultsView() {

        if (!ViewUtils.areAllVisible(tabsLayout)) {
            AnimationHelper.showAnimated(tabsLayout, R.anim.fade_in);
        }

        // Index 1 is the map tab, where the app bar is not scrollable.
        appBarLayout.setScrollable(tabsLayout.getSelectedTabPosition() != 1);

        if (ActivityUtils.isFinishingOrDestroyed(this))
            return;

        if (fragmentManager != null && fragmentManager.isDestroyed())
            return;

        showListTab(false);
        tabsLayout.getTabAt(0).select();

        searchResultsFragment.addAll(searchController.getFilteredItems());


    }

    /**
     * Clears the filters, the search state and the displayed results.
     * */
    private void resetSearch() {
        searchFiltersFragment.updateResetFlag();
        searchController.reset();
        searchMapFragment.refreshMarkers();
        searchResultsFragment.clearResults();
    }

    /**
     * Chooses between three titles. With no request the title is the upper-cased "where" prompt.
     * With area "Porto", 0 items and the search still running, it is the searchInFormat text with
     * "PORTO". With 12 items, or once the search has completed even with 0 items, it is the found
     * text with the count and "PORTO".
     */
    private void updateTitle() {
        String title;

        SearchRequest searchRequest = searchController.getRequest();

        if (searchRequest == null || searchRequest.location == null) {
            title = getString(R.string.searchInWhere).toUpperCase();
        } else {
            String place = searchRequest.location.area;
            int itemCount = searchResultsFragment.adapter.getItemCount();

            if (itemCount > 0 || searchController.isCompleted())
                title = getString(R.string.searchInFormatFound, itemCount, place.toUpperCase());
            else
                title = getString(R.string.searchInFormat, place.toUpperCase());
        }

        collapsingToolBarLayout.setTitle(title);
        toolbar.setTitle(title);

    }

    /**
     * Expands the app bar and brings back the form so its error can be seen, with the FAB checked.
     */
    private void showErrorState() {
        setAppBarExpanded(true);
        showSearchForm();
        searchFab.setCheckedSilent(true);
    }

    /**
     * The cancel button stops the search and expands the app bar; every other click clears the
     * form's errors and starts a search from the form's current values.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCancelSearch) {
            cancelSearch();
            setAppBarExpanded(true);
            AnalyticsTracker.trackEvent(this, "activity", "cancel", "Cancel search");
            return;
        }

        searchFormFragment.clearErrors();
        performSearch(buildSearchRequest());

    }

    /**
     * Opens SearchItemActivity with the adapter item at the clicked position.
     */
    @Override
    public void onItemClick(View v, int position) {

        View parent = (View) v.getParent();

        View shared = parent.findViewById(R.id.collapsingCoverLayout);

        Navigator.startActivityWithTransition(this, SearchItemActivity.class,
                searchResultsFragment.adapter.getItem(position));
    }


    /**
     * The passed filter is not read; the client's own filter is reapplied, and only when there are
     * results, no running search and no error.
     */
    @Override
    public void applyFilter(SearchFilter searchFilter) {
        if (!searchController.isEmpty() && !searchController.isSearching()
                && !searchController.hasError()) {
            filterThread.requestFilter();
        }
    }

    /**
     * UI-side filter messages: 1 marks the start time and 2 pushes the filtered items into list
     * and map and refreshes the title. Every id, including unknown ones, returns true.
     */
    @Override
    public boolean onMainThreadMessage(int msgId) {

        // 1: filtering is about to start, 2: filtering has finished
        switch (msgId) {
            case 1:
                Logger.debug("MainActivity", "Start filtering: prepare UI");
                filterStartTime = System.currentTimeMillis();
                break;
            case 2:
                Logger.debug("MainActivity", "Finish filtering: prepare UI [time spent: "
                        + (System.currentTimeMillis() - filterStartTime) + "ms]");

                AnalyticsTracker.trackEvent(this, "activity", "filter",
                        "Applied filter: " + searchController.getFilter().toString() + " with "
                                + searchController.getFilteredItems().size() + " results");

                searchResultsFragment.addAll(searchController.getFilteredItems());
                searchMapFragment.addItems(searchController.getFilteredItems());
                updateTitle();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Background filter message 0 returns whether applyFilterIfChanged reported a change; any
     * other id returns false.
     */
    @Override
    public boolean onFilterThreadMessage(int msgId) {

        boolean updateUI = false;

        // 0: apply the filter in the background
        switch (msgId) {
            case 0:
                Logger.debug("MainActivity", "Start filtering: background operation");
                updateUI = searchController.applyFilterIfChanged();
                break;
            default:
                return false;
        }

        return updateUI;
    }

    /**
     * Collapses the app bar from the title, but only while the tabs are visible, that is while
     * results are shown.
     */
    @OnClick(R.id.titleClickContainer)
    public void collapseAppBar() {

        if (ViewUtils.areAllVisible(tabsLayout)) {
            AnalyticsTracker.trackEvent(this, "activity", "title", "Expand view by clicking on title");
            setAppBarExpanded(false);

        }
    }

    /**
     * A current-location lookup runs only when there are no results, so a restored search keeps
     * its place.
     */
    @Override
    public void onApiConnected() {
        if (searchController.isEmpty()) {
            lookupCurrentLocation();
        }
    }

    /**
     * Throttles title updates as items stream in. With the last update at 1000 ms, an item at 1300
     * is skipped (300 < 500), while one at 1600 updates the title and moves lastUpdateTime to
     * 1600.
     */
    @Override
    public void onNext(SearchResultItem item) {

        if ((System.currentTimeMillis() - lastUpdateTime) >= 500
                && ActivityUtils.isEnabled()) {
            lastUpdateTime = System.currentTimeMillis();
            updateTitle();
        }
    }

    /**
     * Handles the end of a search unless the activity is going away. No results brings back the
     * form and expanded app bar. Results without an error show the filters and run a filter pass.
     * An error only removes the filters fragment on tablets. Tabs, and on phones the FAB, are then
     * revealed if there are results.
     */
    @Override
    public void onCompleted() {

        if (!ActivityUtils.isFinishingOrDestroyed(this)) {

            updateTitle();

            // Records an event with the area, coordinates, total result count and filtered count.
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("SearchResults")
                    .putCustomAttribute("Area", searchController.getRequest().location.area)
                    .putCustomAttribute("LatLng", searchController.getRequest().location.latLngString())
                    .putCustomAttribute("Total", searchController.getResultItems().size())
                    .putCustomAttribute("Display", searchController.getFilteredItems().size()));

            if (searchController.isEmpty()) {
                showSearchForm();
                setAppBarExpanded(true);
                if (isTablet()) {
                    FragmentNavigator.getInstance(fragmentManager)
                            .removeFragments(searchFiltersFragment)
                            .commit();
                }
            } else if (!searchController.hasError()) {
                showFilters();

                filterThread.requestFilter();

                if (isTablet()) {
                    FragmentNavigator.getInstance(fragmentManager)
                            .hideFragments(searchFiltersFragment)
                            .commit();
                }
            } else if (isTablet()) {
                FragmentNavigator.getInstance(fragmentManager)
                        .removeFragments(searchFiltersFragment)
                        .commit();
            }

            if (!ViewUtils.areAllVisible(searchFab) && !searchController.isEmpty()) {
                if (isPhone()) {
                    AnimationHelper.showAnimated(searchFab, R.anim.translate_fab);
                }
            }

            if (!ViewUtils.areAllVisible(tabsLayout) && !searchController.isEmpty()
                    ) {
                AnimationHelper.showAnimated(tabsLayout, R.anim.fade_in);
            }

            // The toolbar progress bar is animated out only if it is showing.
            AnimationHelper.hideAnimated(toolbarProgress, R.anim.toolbar_scale_out);

        }
    }

    /**
     * Shows the error state; tabs and FAB remain only if earlier results exist, and tablets always
     * hide the FAB.
     */
    @Override
    public void onError(Throwable throwable) {
        if (!ActivityUtils.isFinishingOrDestroyed(this)) {
            showErrorState();
            ViewUtils.setVisibilityMulti(!searchController.isEmpty(), true, tabsLayout, searchFab);
            if (isTablet()) {
                ViewUtils.hide(searchFab);
            }
            AnimationHelper.hideAnimated(toolbarProgress, R.anim.toolbar_scale_out);
        }
    }

    /**
     * First batch handling: collapses the app bar, shows the list, shows the toolbar progress bar
     * once collapsed, and titles with this batch's size. lastUpdateTime is reset so onNext
     * waits 500 ms before overwriting that title.
     */
    @Override
    public void onResults(List<SearchResultItem> searchResultItems) {

        if (!ActivityUtils.isFinishingOrDestroyed(this)) {
            setAppBarExpanded(false);
            refreshResultsView();

            if (!ViewUtils.areAllVisible(toolbarProgress)
                    && !appBarLayout.isExpanded()
                    ) {
                AnimationHelper.showAnimated(toolbarProgress, R.anim.toolbar_scale_in);
            }

            updateResultsTitle(searchResultItems.size());

            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Back press steps: a collapsed app bar is expanded first. When searchFormFragment.isVisible() holds,
     * back cancels a running search, dismisses an error, or exits. Otherwise it returns to the
     * form, restoring its progress state if a search is still running.
     */
    @Override
    public void onBackPressed() {

        if (!appBarLayout.isExpanded()) {
            setAppBarExpanded(true);
        } else if (searchFormFragment.isVisible()) {

            if (searchController.isSearching()) {
                AnalyticsTracker.trackEvent(this, "activity", "back", "Cancel search with back");
                cancelSearch();
            } else if (searchController.hasError() && searchFormFragment.hasError()) {
                AnalyticsTracker.trackEvent(this, "activity", "back", "Back from error view");
                searchController.clearState();
                searchFormFragment.dismissError();
            } else {
                AnalyticsTracker.trackEvent(this, "activity", "back", "Back to exit");

                super.onBackPressed();
            }
        } else {

            AnalyticsTracker.trackEvent(this, "activity", "back", "Back to search form");

            showSearchForm();
            searchFab.setCheckedSilent(true);

            if (isPhone()) {
                ViewUtils.show(tabsLayout);
                AnimationHelper.showAnimated(searchFab, R.anim.rotate_left_180);
            }

            if (searchController.isSearching()) {
                searchFormFragment.showProgressState();
            }
        }

    }


    /**
     * Setup order matters. Views must be bound before the toolbar is used. The fragments are found
     * or created, so existing ones are reused after recreation. The filter thread is started
     * before restoreSearchState can request a filter. Subscriptions to the client are made only
     * after the UI is rebuilt.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AnalyticsTracker.trackScreen(this, "SearchActivity");

        ActivityUtils.setTaskColor(this, getResources().getColor(R.color.background_light));

        fragmentManager = getSupportFragmentManager();

        searchController = ((GarterixApplication) getApplication()).getSignalRClient();

        setContentView(R.layout.activity_search_coordinator);

        ButterKnife.bind(this);

        // use the toolbar as the action bar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new SearchClickListener(this));

        // mutate() keeps the tint on this progress drawable from changing other users of the same
        // drawable.
        toolbarProgress.getIndeterminateDrawable().mutate().setColorFilter(
                getResources().getColor(R.color.logoIcon), PorterDuff.Mode.SRC_IN);

        searchFormFragment = (SearchFormFragment) FragmentNavigator.getInstance(fragmentManager)
                    .findOrInstantiate(this, SearchFormFragment.class);
        searchFormFragment.setClickListener(this);

        searchFiltersFragment = (SearchFiltersPagerFragment) FragmentNavigator.getInstance(fragmentManager)
                .findOrInstantiate(this, SearchFiltersPagerFragment.class);
        searchFiltersFragment.setFilterListener(this);

        filterThread = new SearchFilterHandlerThread(this);
        filterThread.start();

        searchResultsFragment = (SearchResultsFragment) FragmentNavigator.getInstance(fragmentManager)
                .findOrInstantiate(this, SearchResultsFragment.class);

        searchMapFragment = (SearchMapFragment)
                FragmentNavigator.getInstance(fragmentManager)
                        .findOrInstantiate(this, SearchMapFragment.class);

        searchMapFragment.setClickListener(new SearchMapClickListener(this));

        setupTabs(savedInstanceState);

        appBarLayout.addListener(new ToolbarProgressListener(this));

        // On phones the form and filters start detached; showSearchForm and showFilters add one of
        // them back into topContainer.
        if (isPhone()) {
            FragmentNavigator.getInstance(fragmentManager)
                    .removeFragments(searchFormFragment)
                    .commit();

            FragmentNavigator.getInstance(fragmentManager)
                    .removeFragments(searchFiltersFragment)
                    .commit();
            // Done now, so that showSearchForm or showFilters below adds one of them back.
            fragmentManager.executePendingTransactions();
        }

        // After recreation the app bar is scrollable and the full state is restored. On a fresh
        // start, results still held by the client are restored too, titled with the adapter's
        // count; otherwise the empty form is shown.
        if (savedInstanceState != null) {

            appBarLayout.setScrollable(true);

            restoreSearchState();
            updateTitle();
        } else {
            appBarLayout.setScrollable(false);

            if (!searchController.isEmpty()) {
                restoreSearchState();
                updateResultsTitle(searchResultsFragment.adapter.getItemCount());
            } else {
                updateTitle();
                showSearchForm();
                if (isTablet()) {
                    FragmentNavigator.getInstance(fragmentManager)
                            .removeFragments(searchFiltersFragment)
                            .commit();
                }
            }
        }

        searchFab.setOnCheckedChangeListener(new ViewSwitchListener(this));

        // The activity and all three fragments receive search events; onDestroy removes every
        // subscriber.
        searchController.subscribe(this);
        searchController.subscribe(searchFormFragment);
        searchController.subscribe(searchResultsFragment);
        searchController.subscribe(searchMapFragment);

        // The cover image is loaded only when visible, with CoverFadeListener as the load
        // callback.
        if (ViewUtils.areAllVisible(imageCoverView)) {
            com.squareup.picasso.Picasso.with(this)
                    .load(R.drawable.back_android)
                    .into(imageCoverView,
                            new CoverFadeListener(this));
        }

    }

    /**
     * Creates the connectivity widget and registers it with NetworkMonitor here, because the menu
     * item exists only after inflation.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_home, menu);

        menu.findItem(R.id.helpMenu).getIcon().mutate().setColorFilter(
                getResources().getColor(R.color.colorPrimaryDark),
                PorterDuff.Mode.SRC_IN);

        statusMenuWidget = new ConnectivityMenuItem(this, menu.findItem(R.id.statusMenu));
        statusMenuWidget.updateState();

        // listen for network events
        NetworkMonitor.getInstance(this).addListener(statusMenuWidget);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stops the filter thread and drops all subscribers of the shared client, so callbacks do not
     * reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        filterThread.stopFilter();

        searchController.unsubscribeAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                expandMainLayout();
                break;

            // After the widget's action, a non-zero state either looks up the current location
            // (form shown and expanded, or no results) or switches to the map tab and centres it
            // on the request's point.
            case R.id.statusMenu:
                statusMenuWidget.performAction();

                if (statusMenuWidget.getState() != 0) {
                    // look up the current location while the search form is shown or there are no results
                    if ((searchFormFragment.isVisible() && appBarLayout.isExpanded())
                            || searchController.isEmpty()) {
                        lookupCurrentLocation();
                    } else if (tabsLayout.getVisibility() == View.VISIBLE
                            && tabsLayout.getTabCount() > 0) {

                        tabsLayout.getTabAt(1).select();
                        SearchRequest request = searchController.getRequest();
                        if (request != null)
                            searchMapFragment.animateToCoordinates(request.location.lat, request.location.lng);

                    }
                }

                break;

            case R.id.helpMenu:
                InfoDialogFragment.showInfoDialog(this, 1);
                break;

            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reacts only when exactly two permissions come back, fine location first and coarse second,
     * both granted; the request code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (permissions.length == 2
                && Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[0])
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permissions[1])
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                ) {
            AnalyticsTracker.trackEvent(this, "activity", "location", "Location permission granted");
            searchMapFragment.enableMyLocation();
            lookupCurrentLocation();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Immersive mode is applied only in landscape on KitKat or later.
        if (ActivityUtils.isLandscape(getResources()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ActivityUtils.applyImmersive(this);
        }

        if (statusMenuWidget != null)
            statusMenuWidget.updateState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Written under the same key that setupTabs reads on recreation.
        outState.putInt("state.tab.index", tabsLayout.getSelectedTabPosition());

    }

    /**
     * Paired with onStop: the network listener and Google API helper attach here and detach there.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (statusMenuWidget != null)
            NetworkMonitor.getInstance(this).addListener(statusMenuWidget);

        GoogleApiClientHelper.getInstance(this).attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        NetworkMonitor.getInstance(this).removeListener(statusMenuWidget);
        GoogleApiClientHelper.getInstance(this).detach();
    }


}
