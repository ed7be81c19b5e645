/*
 * Drives SearchActivity end to end under Robolectric. Each test launches it through the package's
 * launcher intent against an in-process SearchHub, then uses the form, filters, tabs, map and menu
 * as a user would and checks views, toasts and started intents. Hub replies arrive on other
 * threads, so the helpers pump the main looper. idle() runs a fixed 600 ms of looper time, and
 * waitUntil() alternates real sleeps with looper time until a condition holds. search() and
 * pickPlace() combine these into a full search, and results() and filters() find fragments through
 * FragmentNavigator.
 */
package com.garterix.garterix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;

import com.garterix.android.signalr.SignalRClient;
import com.garterix.garterix.googlesamples.FetchAddressIntentService;
import com.garterix.garterix.logging.DateFormatter;
import com.garterix.garterix.logging.FragmentNavigator;
import com.garterix.garterix.map.ClusterMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.garterix.hub.SearchHub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen's jobs, each started the way the launcher starts the app, with the stand-in
 * hub running in-process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {
    /**
     * Static, so a single hub serves every test in the class; the first launch() starts it and
     * nothing here stops it.
     */
    private static SearchHub hub;

    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void launch() throws Exception {
        if (hub == null) {
            hub = SearchHub.start(0);
        }
        // A fresh process: these singletons are built on the first context that asks for them.
        for (Class<?> singleton : new Class<?>[]{NetworkMonitor.class, GoogleApiClientHelper.class}) {
            // The private static field must be named exactly "instance"; if it is renamed, every
            // test here fails in setup with a reflection error wrapped in the thrown exception.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The property is set again on each launch, so a test that pointed it at a dead or silent
        // port does not affect the next test.
        System.setProperty("garterix.hub.url", hub.getUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest's launcher entry is still SearchActivity, so the tests start
        // the same screen a user reaches.
        assertEquals(SearchActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; visible() also makes its
        // window visible, which the isShown() checks depend on.
        controller = Robolectric.buildActivity(SearchActivity.class, launcher).setup().visible();
        activity = controller.get();
        idle();
    }

    @Test
    public void startsOnTheSearchForm() {
        SearchFormFragment form = activity.searchFormFragment;
        assertTrue(form.isVisible());
        for (View v : new View[]{form.placesAutocomplete, form.datesRangeText, form.guestsSpinner, form.searchButton}) {
            assertTrue(v.isShown());
        }
        // The dates field already has text before the user picks anything.
        assertFalse(form.datesRangeText.getText().toString().isEmpty());
        assertEquals(activity.getString(R.string.searchInWhere).toUpperCase(),
                activity.collapsingToolBarLayout.getTitle().toString());
        assertTrue(activity.imageCoverView.isShown());
        // The tabs stay hidden before any search; the search test below shows them appearing with
        // results.
        assertFalse(activity.tabsLayout.isShown());
    }

    @Test
    public void searchShowsResultsTitleTabsAndFab() {
        SearchFormFragment form = activity.searchFormFragment;
        form.datesRangeText.performClick();
        idle();
        // The calendar dialog is looked up by the tag "calendar" on the form's child fragment
        // manager, so that tag has to match the one the form uses.
        CalendarPickerDialogFragment picker =
                (CalendarPickerDialogFragment) form.getChildFragmentManager().findFragmentByTag("calendar");
        // The dates are relative to today so the range is always in the future: launched on the
        // 10th, check-in is the 13th and check-out the 15th.
        Calendar checkin = Calendar.getInstance();
        checkin.add(Calendar.DAY_OF_MONTH, 3);
        Calendar checkout = (Calendar) checkin.clone();
        checkout.add(Calendar.DAY_OF_MONTH, 2);
        picker.calendarView.selectRange(CalendarDay.from(checkin), CalendarDay.from(checkout));
        picker.getDialog().findViewById(R.id.positiveButton).performClick();
        idle();

        // Guests spinner position 1 becomes "2" in the request, as checked below.
        search("Lisb", 1);
        assertEquals(DateFormatter.formatIsoDate(checkin.getTime()), activity.searchController.getRequest().checkin);
        assertEquals(DateFormatter.formatIsoDate(checkout.getTime()), activity.searchController.getRequest().checkout);
        int found = results().adapter.getItemCount();
        assertTrue(found > 0);
        assertEquals("2", activity.searchController.getRequest().numOfGuests);
        // The title is the found count together with the place in upper case, filled into the
        // searchInFormatFound string.
        assertEquals(activity.getString(R.string.searchInFormatFound, found, "LISBON"),
                activity.collapsingToolBarLayout.getTitle().toString());
        RecyclerView grid = results().recyclerView;
        assertTrue(grid.isShown() && grid.getChildCount() > 0);
        assertTrue(activity.tabsLayout.isShown());
        assertEquals(View.VISIBLE, activity.searchFab.getVisibility());
    }

    @Test
    public void searchWithNoPlaceAsksWhere() {
        // No place was picked, so the click should only flag the field.
        activity.searchFormFragment.searchButton.performClick();
        idle();
        // The place field shows its error background; no request is sent.
        assertEquals(R.drawable.shape_edittext_error,
                shadowOf(activity.searchFormFragment.placesAutocomplete.getBackground()).getCreatedFromResId());
        // A null request shows that the click stopped before building or sending anything.
        assertEquals(null, activity.searchController.getRequest());
    }

    @Test
    public void cancelStopsARunningSearch() throws IOException {
        // a hub that takes the connection and never answers, so the search is still running at cancel
        try (ServerSocket silentHub = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("garterix.hub.url", "http://127.0.0.1:" + silentHub.getLocalPort());
            SearchFormFragment form = activity.searchFormFragment;
            pickPlace("Par");
            form.searchButton.performClick();
            // This is checked straight after the click, with no idling, so the search is known to
            // be running before cancel is pressed.
            assertTrue(activity.searchController.isSearching());
            assertEquals(View.VISIBLE, form.cancelSearchButton.getVisibility());
            form.cancelSearchButton.performClick();
            idle();
            assertFalse(activity.searchController.isSearching());
            assertTrue(form.searchButton.isShown());
            assertFalse(form.progressContainer.isShown());
            // After cancel, the form is back to its idle state: the search button shows and the
            // progress and cancel views are hidden.
            assertFalse(form.cancelSearchButton.isShown());
        }
    }

    @Test
    public void failedSearchShowsTheErrorPanel() {
        SearchFormFragment form = failSearch();
        assertTrue(activity.searchController.hasError());
        // While the error panel shows, it replaces the search button.
        assertFalse(form.searchButton.isShown());

        // The report button lives in the form's own view; clicking it shows a thanks toast and
        // dismisses the panel.
        form.getView().findViewById(R.id.btnReportProblems).performClick();
        idle();
        assertEquals(activity.getString(R.string.msg_report_thanks), ShadowToast.getTextOfLatestToast());
        assertFalse(form.errorView.isShown());
    }

    /** A search against a port where no hub listens, until the error panel shows. */
    private SearchFormFragment failSearch() {
        System.setProperty("garterix.hub.url", "http://127.0.0.1:9");
        SearchFormFragment form = activity.searchFormFragment;
        pickPlace("Par");
        form.searchButton.performClick();
        waitUntil(() -> form.errorView.isShown());
        return form;
    }

    @Test
    public void searchAgainAfterAnError() {
        SearchFormFragment form = failSearch();

        // The property points back at the running hub before the retry, so the retry can reach it.
        System.setProperty("garterix.hub.url", hub.getUrl());
        form.searchAgainButton.performClick();
        waitUntil(() -> activity.searchController.isCompleted());
        idle();
        assertTrue(results().adapter.getItemCount() > 0);
    }

    @Test
    public void tabsSwitchBetweenListAndMap() {
        search("Lisb", 0);
        // Tab 1 shows the map and tab 0 the list; both are swapped in the mapContainer slot that
        // shownResults() reads.
        activity.tabsLayout.getTabAt(1).select();
        idle();
        assertSame(activity.searchMapFragment, shownResults());
        assertTrue(activity.searchMapFragment.isVisible());

        activity.tabsLayout.getTabAt(0).select();
        idle();
        assertTrue(shownResults() instanceof SearchResultsFragment);
        // Back on the list, the map fragment is removed from the manager rather than only hidden.
        assertFalse(activity.searchMapFragment.isAdded());
    }

    @Test
    public void resultCardOpensDetails() {
        search("Lisb", 0);
        RecyclerView grid = results().recyclerView;
        grid.getChildAt(0).findViewById(R.id.itemClickContainer).performClick();
        // getNextStartedActivity returns the intent recorded by the click itself, so the card has
        // to start the activity during the click, before any idling.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchItemActivity.class.getName(), details.getComponent().getClassName());
        // The item is passed as a parcelable under "state.search.item"; comparing names checks
        // that the first card maps to adapter position 0.
        assertEquals(results().adapter.getItem(0).getName(),
                ((com.garterix.android.signalr.model.SearchResultItem)
                        details.getParcelableExtra("state.search.item")).getName());
    }

    @Test
    public void recreationKeepsTheSearch() {
        search("Lisb", 0);
        int found = results().adapter.getItemCount();
        activity.tabsLayout.getTabAt(1).select();
        idle();
        String title = activity.collapsingToolBarLayout.getTitle().toString();

        // recreate() runs the save, destroy and create cycle and returns a new activity instance,
        // so the field must be reassigned before further checks.
        activity = controller.recreate().get();
        idle();
        assertEquals(title, activity.collapsingToolBarLayout.getTitle().toString());
        assertEquals(1, activity.tabsLayout.getSelectedTabPosition());
        assertSame(activity.searchMapFragment, shownResults());
        // The picked place and the filters panel survive recreation, along with the title and the
        // selected Map tab.
        assertTrue(activity.searchFormFragment.hasSelectedPlace());
        assertTrue(filters().isVisible());

        activity.tabsLayout.getTabAt(0).select();
        idle();
        // The list shows the same count as before recreation.
        assertEquals(found, results().adapter.getItemCount());
    }

    @Test
    public void fabTogglesFormAndFilters() {
        search("Lisb", 0);
        assertTrue(filters().isVisible());
        // A completed search leaves the app bar collapsed, which decides what the next FAB click
        // does.
        assertFalse(activity.appBarLayout.isExpanded());
        activity.searchFab.performClick();
        idle();
        // While collapsed, the FAB only expands the app bar.
        assertTrue(activity.appBarLayout.isExpanded());
        assertTrue(filters().isVisible());

        // Once the app bar is expanded, each further click switches between the form and the
        // filters.
        activity.searchFab.performClick();
        idle();
        assertTrue(activity.searchFormFragment.isVisible());
        activity.searchFab.performClick();
        idle();
        assertTrue(filters().isVisible());
        assertFalse(activity.searchFormFragment.isVisible());
    }

    @Test
    public void filterChangeRefillsGridAndTitle() {
        search("Lisb", 0);
        // This Lisbon search returns three results, and a price range of 0 to 100 leaves two of
        // them.
        assertEquals(3, results().adapter.getItemCount());
        SearchFiltersRangeFragment range = rangePage();
        // The listener is called directly with the seek bar and its new bounds instead of a touch.
        // The grid is then polled with waitUntil until it shows two items.
        new PriceRangeChangeListener(range).onRangeSeekBarValuesChanged(range.priceRangeSeekBar, 0, 100);
        waitUntil(() -> results().adapter.getItemCount() == 2);
        assertEquals(2, results().recyclerView.getChildCount());
        // The title count follows the filtered total, not the full result count.
        assertEquals(activity.getString(R.string.searchInFormatFound, 2, "LISBON"),
                activity.collapsingToolBarLayout.getTitle().toString());
    }

    private SearchFiltersRangeFragment rangePage() {
        // Returns the last SearchFiltersRangeFragment among the pager's attached child fragments,
        // or null if none is attached.
        SearchFiltersRangeFragment range = null;
        for (Fragment page : filters().getChildFragmentManager().getFragments()) {
            if (page instanceof SearchFiltersRangeFragment) {
                range = (SearchFiltersRangeFragment) page;
            }
        }
        return range;
    }

    @Test
    public void distanceFilterWhileTheMapShowsRedrawsTheFilteredResults() {
        // Guests position 1 with Porto: this search gives 14 results in all, and waitUntil
        // confirms them by counting what the map draws.
        search("Port", 1);
        activity.tabsLayout.getTabAt(1).select();
        idle();
        SearchMapFragment map = activity.searchMapFragment;
        waitUntil(() -> drawnResults(map) == 14);
        activity.searchFab.performClick();
        idle();
        SearchFiltersRangeFragment range = rangePage();
        // Each row is {minimum km, maximum km, expected count}: 0–3 keeps 7, 0–50 keeps all 14,
        // and 3–10 keeps 5. A row passes only once both the map and the title show that count.
        for (int[] km : new int[][]{{0, 3, 7}, {0, 50, 14}, {3, 10, 5}}) {
            new DistanceRangeChangeListener(range).onRangeSeekBarValuesChanged(range.distanceRangeSeekBar, km[0], km[1]);
            waitUntil(() -> drawnResults(map) == km[2] && activity.collapsingToolBarLayout.getTitle().toString()
                    .equals(activity.getString(R.string.searchInFormatFound, km[2], "PORTO")));
            // After each filter pass the target pin at the map centre is still drawn.
            assertTrue(drawnMarkers(map).stream().anyMatch(pin -> pin.getPosition().equals(map.getCenter())));
        }
        // Picks a drawn marker that belongs to the cluster manager's single-item marker
        // collection, not a cluster or the pin, so clicking it opens the info window for one
        // result.
        Marker result = drawnMarkers(map).stream()
                .filter(marker -> map.clusterManager.getMarkerCollection().getMarkers().contains(marker)).findFirst().get();
        assertTrue(map.clusterManager.onMarkerClick(result));
        // The info window must show the item at the clicked marker's position.
        waitUntil(() -> map.infoWindow.isShowing() && map.infoWindow.item.getLatLng().equals(result.getPosition()));

        // Off the Map tab, a filter pass and a new search are drawn when the Map tab shows again.
        activity.tabsLayout.getTabAt(0).select();
        idle();
        // 0–3 km again gives 7, this time seen first in the list while the map is hidden.
        new DistanceRangeChangeListener(range).onRangeSeekBarValuesChanged(range.distanceRangeSeekBar, 0, 3);
        waitUntil(() -> results().adapter.getItemCount() == 7);
        activity.tabsLayout.getTabAt(1).select();
        // Switching to the Map tab draws the filtered seven.
        waitUntil(() -> drawnResults(map) == 7);
        activity.tabsLayout.getTabAt(0).select();
        // Up to three FAB clicks, checked after each, until the form is visible; how many are
        // needed depends on the app bar and panel state left by the steps above.
        for (int i = 0; i < 3 && !activity.searchFormFragment.isVisible(); i++) {
            activity.searchFab.performClick();
            idle();
        }
        // Guests position 3 starts a new search, so the map has to redraw the new total in full
        // rather than the filtered seven.
        search("Port", 3);
        // The total is read from the controller instead of being hard-coded, so the checks hold
        // for whatever the hub returns for this request.
        int found = activity.searchController.getResultItems().size();
        assertEquals(activity.getString(R.string.searchInFormatFound, found, "PORTO"),
                activity.collapsingToolBarLayout.getTitle().toString());
        activity.tabsLayout.getTabAt(1).select();
        waitUntil(() -> drawnResults(map) == found);
        assertTrue(drawnMarkers(map).stream().anyMatch(pin -> pin.getPosition().equals(map.getCenter())));
    }

    /** What the map stand-in draws, the target pin among them. */
    private static List<Marker> drawnMarkers(SearchMapFragment map) {
        // Reads GoogleMap's private "markers" field by reflection, so this depends on that field's
        // name and on it holding a list of markers.
        return (List<Marker>) field(GoogleMap.class, "markers", map.map);
    }

    /** Results drawn on the map: a cluster's size per cluster marker, one per other marker but the target pin. */
    private static int drawnResults(SearchMapFragment map) {
        // The renderer is read from ClusterMapFragment's private "renderer" field so each marker
        // can be matched back to its cluster.
        DefaultClusterRenderer<?> renderer = (DefaultClusterRenderer<?>) field(ClusterMapFragment.class, "renderer", map);
        int drawn = 0;
        for (Marker marker : drawnMarkers(map)) {
            Cluster<?> cluster = renderer.getCluster(marker);
            // For example, a 5-item cluster, two single markers and the centre pin give 5 + 1 + 1
            // + 0 = 7.
            drawn += cluster != null ? cluster.getSize() : marker.getPosition().equals(map.getCenter()) ? 0 : 1;
        }
        return drawn;
    }

    private static Object field(Class<?> owner, String name, Object of) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(of);
        } catch (ReflectiveOperationException e) {
            // Any missing field or access failure is rethrown as an AssertionError, so it shows up
            // as a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchAgainFromTheFormStartsWithClearedFilters() {
        search("Port", 1);
        // The more-filters button opens the pager page that holds the property type spinner.
        filters().moreFiltersButton.performClick();
        idle();
        // Selecting property type 3 narrows the list below the full result count, which the wait
        // checks.
        propertySpinner().setSelection(3);
        waitUntil(() -> results().adapter.getItemCount() < activity.searchController.getResultItems().size());

        // Two clicks are needed: the first expands the app bar and the second swaps the filters
        // for the form, as fabTogglesFormAndFilters shows.
        activity.searchFab.performClick();
        idle();
        activity.searchFab.performClick();
        idle();
        assertTrue(activity.searchFormFragment.isVisible());
        search("Port", 3);
        // Guests position 3 becomes "4" in the request.
        assertEquals("4", activity.searchController.getRequest().numOfGuests);
        int found = activity.searchController.getResultItems().size();
        waitUntil(() -> results().adapter.getItemCount() == found);
        assertEquals(activity.getString(R.string.searchInFormatFound, found, "PORTO"),
                activity.collapsingToolBarLayout.getTitle().toString());
        assertTrue(filters().isVisible());
        // After the new search the property spinner is back at position 0, and the list shows
        // every result.
        assertEquals(0, propertySpinner().getSelectedItemPosition());
    }

    private AppCompatSpinner propertySpinner() {
        // Page 1 of the filters pager holds the spinner; its view must already be created, since
        // getView() is called on it directly.
        return filters().pagerAdapter.getItem(1).getView().findViewById(R.id.propertyTypeSpinner);
    }

    @Test
    public void emptyResultsShowTextWithLinksAndFeedbackThanksOnce() throws InterruptedException {
        // This search gives no results, which brings up the empty view.
        search("Toky", 0);
        SearchResultsFragment list = results();
        assertEquals(0, list.adapter.getItemCount());
        assertTrue(list.emptyView.isShown());
        Spanned text = (Spanned) list.emptyTextView.getText();
        // The empty text contains at least one link span.
        assertTrue(text.getSpans(0, text.length(), URLSpan.class).length > 0);

        View feedback = list.getView().findViewById(R.id.btnFeedback);
        feedback.performClick();
        idle();
        assertEquals(activity.getString(R.string.msg_feedback_thanks), ShadowToast.getTextOfLatestToast());
        feedback.performClick();
        idle();
        // A second click right after the first shows no new toast, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
        // After 3.1 s of real sleep, a third click shows the too-many-requests message instead of
        // thanks, for two toasts in all.
        Thread.sleep(3100);
        feedback.performClick();
        idle();
        assertEquals(activity.getString(R.string.msg_error_too_much_requests), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void helpMenuAndBlogButton() {
        shadowOf(activity).clickMenuItem(R.id.helpMenu);
        idle();
        // The help item opens the info dialog, found under the tag "tag.dialog.info".
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag.dialog.info"));

        activity.findViewById(R.id.btnBlog).performClick();
        idle();
        Intent blog = shadowOf(activity).getNextStartedActivity();
        // The blog address reaches the started activity as the "extra.url" string extra.
        assertEquals("http://blog.example", blog.getStringExtra("extra.url"));
    }

    @Test
    public void homeExpandsToTheFormAndTitleCollapses() {
        search("Lisb", 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(activity.appBarLayout.isExpanded());
        assertTrue(activity.searchFormFragment.isVisible());

        // Tapping the title area collapses the app bar again.
        activity.findViewById(R.id.titleClickContainer).performClick();
        idle();
        assertFalse(activity.appBarLayout.isExpanded());
    }

    @Test
    public void backExpandsThenGoesToTheFormThenExits() {
        search("Lisb", 0);
        // Back presses step through three states: the first expands the app bar with the filters
        // still shown, the second shows the form, and only the third finishes the activity.
        activity.onBackPressed();
        idle();
        assertTrue(activity.appBarLayout.isExpanded());
        assertTrue(filters().isVisible());
        activity.onBackPressed();
        idle();
        assertTrue(activity.searchFormFragment.isVisible());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheNetworkMessageAndTheStatusItemOpensSettings() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the network list are cleared, then the connectivity
        // broadcast makes listeners check again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).clearAllNetworks();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        MenuItem status = activity.toolbar.getMenu().findItem(R.id.statusMenu);
        assertTrue(status.isVisible());
        assertEquals(activity.getString(R.string.no_internet_connection), status.getTitle().toString());

        pickPlace("Lisb");
        activity.searchFormFragment.searchButton.performClick();
        // The toast is read straight after the click, before any idling, so the network check runs
        // during the click and no search starts.
        assertEquals(activity.getString(R.string.msg_check_network), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.searchController.isSearching());

        shadowOf(activity).clickMenuItem(R.id.statusMenu);
        // The status item opens the wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backCancelsARunningSearch() {
        pickPlace("Par");
        // No looper time runs between this click and the back press, so the search is still
        // running when back is pressed.
        activity.searchFormFragment.searchButton.performClick();
        assertTrue(activity.searchController.isSearching());
        activity.onBackPressed();
        idle();
        assertFalse(activity.searchController.isSearching());
        // Back cancels the search and keeps the activity open instead of finishing it.
        assertFalse(activity.isFinishing());
        assertTrue(activity.searchFormFragment.searchButton.isShown());
    }

    @Test
    public void voiceInputFillsThePlaceField() {
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "recognizer";
        recognizer.serviceInfo.name = "Recognizer";
        // The recognizer is registered before recreate() so the form built by the new activity
        // finds a speech recognizer.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        activity = controller.recreate().get();
        idle();
        SearchFormFragment form = activity.searchFormFragment;
        form.voiceInputButton.performClick();
        Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Lisbon", "Lisburn")));
        // Of the two heard results, the first one fills the place field.
        shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, heard);
        idle();
        assertEquals("Lisbon", form.placesAutocomplete.getText().toString());
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void typedPlaceWithNoSuggestionIsGeocodedAndSearched() {
        // The geocoder shadow matches "Cascais" by locality, ignoring case.
        OneAddressGeocoder.address = address("Cascais", "Cascais, Portugal", 38.6979, -9.4215);
        SearchFormFragment form = activity.searchFormFragment;
        form.placesAutocomplete.setText("Cascais");
        idle();
        // The adapter has no suggestion for this text, so the search has to resolve the place
        // through the address service.
        assertEquals(0, form.placesAdapter.getCount());
        form.searchButton.performClick();
        // The address service is run by hand here; otherwise the search would never get its
        // coordinates.
        runStartedService();
        waitUntil(() -> activity.searchController.isCompleted());
        idle();
        int found = results().adapter.getItemCount();
        assertTrue(found > 0);
        assertEquals(activity.getString(R.string.searchInFormatFound, found, "CASCAIS"),
                activity.collapsingToolBarLayout.getTitle().toString());
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void currentLocationPrefillsTitleAndForm() {
        OneAddressGeocoder.address = address("Lisbon", "Rua Augusta, Lisbon", 38.7100, -9.1370);
        // Permission, an enabled GPS provider and a fresh last-known fix are all set up before the
        // screen resumes.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.7100);
        here.setLongitude(-9.1370);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Coming back to the screen attaches the Play services client again, which asks for the address.
        controller.pause().stop().start().resume();
        runStartedService();
        // The title and the form use the address line, not the locality.
        assertEquals(activity.getString(R.string.searchInFormat, "Rua Augusta, Lisbon"),
                activity.collapsingToolBarLayout.getTitle().toString());
        assertEquals("Rua Augusta, Lisbon", activity.searchFormFragment.getPlaceName());
    }

    @Test
    public void myLocationOnTheMapAsksForLocationAndCentresOnTheSearch() {
        search("Lisb", 0);
        activity.tabsLayout.getTabAt(1).select();
        idle();
        SearchMapFragment map = activity.searchMapFragment;
        map.getView().findViewById(R.id.btnMyLocation).performClick();
        idle();
        // The first permission asked for is fine location.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // The click collapses the app bar.
        assertFalse(activity.appBarLayout.isExpanded());
        // Before permission is granted, the camera is centred on the search's latitude to within
        // 1e-6.
        assertEquals(activity.searchController.getRequest().location.lat,
                map.map.getCameraPosition().target.latitude, 1e-6);

        shadowOf(activity.getApplication()).grantPermissions(asked);
        // The grant is fed back directly with request code 0, as the system would after the
        // permission dialog.
        activity.onRequestPermissionsResult(0, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(map.map.isMyLocationEnabled());
    }

    /** Picks the first suggestion for the typed text, as a tap on the dropdown does. */
    private void pickPlace(String typed) {
        SearchFormFragment form = activity.searchFormFragment;
        form.placesAutocomplete.setText(typed);
        // Suggestions arrive asynchronously, so the count is polled before position 0 is clicked
        // through the field's own item listener.
        waitUntil(() -> form.placesAdapter.getCount() > 0);
        form.placesAutocomplete.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Picking a suggestion resolves the place asynchronously, so hasSelectedPlace is polled as
        // well.
        waitUntil(form::hasSelectedPlace);
    }

    private void search(String typed, int guestsPosition) {
        SearchFormFragment form = activity.searchFormFragment;
        pickPlace(typed);
        form.guestsSpinner.setSelection(guestsPosition);
        form.searchButton.performClick();
        // A non-null request straight after the click shows the form accepted the input;
        // searchWithNoPlaceAsksWhere shows it stays null without a place.
        assertNotNull(activity.searchController.getRequest());
        waitUntil(() -> activity.searchController.isCompleted());
        idle();
    }

    /** The list fragment, found as SearchActivity finds it after a recreation. */
    private SearchResultsFragment results() {
        // The list fragment is looked up through FragmentNavigator by class, so it is still found
        // after recreation or tab switches.
        return (SearchResultsFragment) FragmentNavigator.getInstance(activity.getSupportFragmentManager())
                .findFragment(SearchResultsFragment.class);
    }

    private SearchFiltersPagerFragment filters() {
        return (SearchFiltersPagerFragment) FragmentNavigator.getInstance(activity.getSupportFragmentManager())
                .findFragment(SearchFiltersPagerFragment.class);
    }

    /** Plays Android's part: the last address-lookup service started handles its intent. */
    private void runStartedService() {
        Intent started = null;
        // Drains the queue of started services and keeps only the last; if no service was started,
        // started stays null.
        for (Intent next; (next = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            started = next;
        }
        // The service is built and its intent handled on this thread, then idle() delivers its
        // result to the activity.
        Robolectric.buildIntentService(FetchAddressIntentService.class, started).create().handleIntent();
        idle();
    }

    private static Address address(String locality, String line, double lat, double lng) {
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /** A Geocoder that knows one address. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Static, so each test sets the single address before the code under test geocodes.
         */
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Any coordinates return the same address.
            return Collections.singletonList(address);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Name lookups match only the locality, ignoring case: "cascais" matches, while "Lisb"
            // gets an empty list.
            return name.equalsIgnoreCase(address.getLocality())
                    ? Collections.singletonList(address) : Collections.<Address>emptyList();
        }
    }

    /** The fragment in the list/map container. */
    private Fragment shownResults() {
        // This is the slot the list and the map take turns in.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mapContainer);
    }

    private static void idle() {
        // Each call runs 600 ms of looper time, so posted work and delays up to that length run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the main looper while the hub answers on other threads, until done or 20 s. */
    private void waitUntil(BooleanSupplier done) {
        // At most 400 passes of 50 ms real sleep, each followed by 100 ms of looper time: about 20
        // s of wall clock and 40 s of looper clock.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        SignalRClient client = activity.searchController;
        // On a timeout the message reports the client's searching flag, error flag and result
        // count, which tells a stuck search from a failed one.
        assertTrue("timed out; searching " + client.isSearching() + ", error " + client.hasError()
                + ", results " + client.getResultItems().size(), done.getAsBoolean());
    }
}
