/*
 * Shows the details of one search result. The item, and after recreation the shared search
 * request, are restored from saved state or taken from the launching intent. Views are then bound
 * and filled from the item and the application's shared client: photos, price, logo, description,
 * titles and a row of amenity chips. The embedded info fragment gets the same item through a
 * direct field write. Taps either move through the photos or open the item's page in a web view
 * activity, and every touch passes through a gesture controller before normal dispatch.
 */
package com.garterix.garterix;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garterix.android.signalr.model.Amenities;
import com.garterix.android.signalr.model.SearchRequest;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.garterix.fragments.InfoDialogFragment;
import com.garterix.garterix.gesture.GestureController;
import com.garterix.garterix.logging.ActivityUtils;
import com.garterix.garterix.logging.Logger;
import com.garterix.garterix.support.design.AnAppBarLayout;
import com.garterix.garterix.web.WebviewActivity;
import com.garterix.garterix.widget.AmenityTextView;
import com.garterix.garterix.widget.LoadingAnimator;
import com.garterix.garterix.widget.SlideImageSwitcher;
import com.wefika.flowlayout.FlowLayout;

public class SearchItemActivity extends BaseActivity {
    @Bind(R.id.bookFabAlternative)
    protected FloatingActionButton bookFabAlternative;
    /**
     * The item being shown. It is set at the start of onCreate before any view is filled and
     * written out again in onSaveInstanceState, so every other method assumes it is non-null.
     */
    SearchResultItem searchItem;
    /**
     * Created only at the very end of onCreate, and dereferenced on every touch in
     * dispatchTouchEvent.
     */
    private GestureController touchDispatcher;
    @Bind(R.id.appbar)
    protected AnAppBarLayout appBarLayout;
    @Bind(R.id.collapsingCoverLayout)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.icon)
    protected SlideImageSwitcher photoView;
    @Bind(R.id.anim_toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.price)
    protected TextView priceView;
    @Bind(R.id.textShortInfo)
    protected TextView shortInfoTextView;
    @Bind(R.id.description)
    protected TextView descriptionView;
    @Bind(R.id.logo)
    protected ImageView logoView;
    @Bind(R.id.generalFlow)
    protected FlowLayout generalFlowLayout;
    @Bind(R.id.amenitiesFlow)
    protected FlowLayout amenitiesFlowLayout;
    /**
     * Built when the field is initialized, using this activity, and attached to the alternative
     * floating button in onCreate.
     */
    private View.OnClickListener bookClickListener = new VendorsPageClickListener(this);
    @Bind(R.id.itemInfoNestedScroll)
    protected NestedScrollView itemInfoNestedScrollView;
    boolean isBooking = false;
    boolean photosExpanded;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture controller sees every touch first. Its result is ignored and the event still
        // goes through normal dispatch, so child views keep receiving it.
        touchDispatcher.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.btnNext)
    public void nextPhoto(View view) {
        // Animations on both arrow buttons are cleared, not just on the tapped one, so neither
        // keeps animating after the user has interacted.
        findViewById(R.id.btnNext).clearAnimation();
        findViewById(R.id.btnPrev).clearAnimation();
        photoView.slideToNext(0, new LoadingAnimator(view));
        // After manual navigation the automatic slideshow is turned off, so it does not move away
        // from the photo the user chose.
        photoView.setSlideShowEnabled(false);
        AnalyticsTracker.trackEvent(this, "view", "photos", "View next photo");
    }

    @OnClick(R.id.btnPrev)
    public void prevPhoto(View view) {
        findViewById(R.id.btnNext).clearAnimation();
        findViewById(R.id.btnPrev).clearAnimation();
        photoView.slideToPrevious(0, new LoadingAnimator(view));
        photoView.setSlideShowEnabled(false);
        AnalyticsTracker.trackEvent(this, "view", "photos", "View previous photo");
    }

    @OnClick(R.id.btnBook)
    public void book(View view) {
        // The book button and the alternative floating button both end up opening the same vendor
        // page.
        openVendorsPage(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackScreen(this, "SearchItemActivity");
        ActivityUtils.setTaskColor(this, getResources().getColor(R.color.background_light));
        // A non-null bundle means the activity is being recreated. The item and the request come
        // back under the same keys written in onSaveInstanceState, and the request is pushed into
        // the shared client so the price lookup below reads it. On a fresh start only the item
        // comes from the intent, and the client's current request is used as it is.
        if (savedInstanceState != null) {
            searchItem = savedInstanceState.getParcelable("state.search.item");
            SearchRequest request = savedInstanceState.getParcelable("state.search.request");
            GarterixApplication.signalRClientFrom(this).setRequest(request);
        } else {
            searchItem = getIntent().getParcelableExtra("state.search.item");
        }
        setContentView(R.layout.activity_search_item);
        // The fragment can be looked up only after setContentView. It receives the item by a plain
        // field write, and its map callback allows for that field still being null.
        SearchItemInfoFragment itemInfoFragment = (SearchItemInfoFragment) getSupportFragmentManager().findFragmentById(R.id.searchItemInfoFragment);
        itemInfoFragment.searchItem = searchItem;
        Amenities amenities = ((GarterixApplication) getApplication()).getSignalRClient().getAmenities();
        // Binding must follow setContentView because the binder looks up required views by id and
        // fails on any id the layout lacks.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        photoView.setClickable(true);
        String[] urls = searchItem.getImagesArray();
        photoView.setImageUrls(urls);
        // Both arrows are shown only when there is more than one photo. One URL hides them both;
        // three URLs show them both.
        ViewUtils.setVisibilityForIds(urls.length > 1, this, R.id.btnPrev);
        ViewUtils.setVisibilityForIds(urls.length > 1, this, R.id.btnNext);
        SearchRequest request = GarterixApplication.signalRClientFrom(priceView.getContext()).getRequest();
        // The displayed total depends on the length of stay in the shared request. For example, a
        // 5-day stay passes 5 to getDisplayPrice, and the result is formatted as a USD string.
        int priceAmount = searchItem.getDisplayPrice(request.getDaysOfStay());
        priceView.setText(getString(R.string.priceFormatUsd, priceAmount));
        logoView.setImageResource(searchItem.getVendor().resId);
        // The description is rendered as HTML. A null or empty description hides the view instead
        // of leaving a blank block.
        if (!TextUtils.isEmpty(searchItem.getDescription())) {
            descriptionView.setText(Html.fromHtml(searchItem.getDescription()));
        } else {
            ViewUtils.hide(descriptionView);
        }
        // The name is set on both the toolbar and the collapsing layout so the title shows in both
        // expanded and collapsed states.
        toolbar.setTitle(searchItem.getName());
        collapsingToolbarLayout.setTitle(searchItem.getName());
        Runnable runnable = new ToolbarRefreshRunnable(this);
        // The toolbar refresh is not run inline. It is posted to run 400 ms later on the UI
        // thread.
        toolbar.postDelayed(runnable, 400);
        float dimension = getResources().getDimension(R.dimen.amenityHeight);
        // The width wraps the content, and the height is the fixed amenity dimension. This one
        // params object is shared by every chip added below.
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, (int) dimension);
        // The 3 dp margin is converted to pixels and truncated by the int cast; at density 2.0 it
        // becomes 6 px.
        int verticalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        int horizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        String shortInfo = searchItem.getShortInfo(this, R.plurals.rooms, R.plurals.bathrooms);
        shortInfoTextView.setText(shortInfo);
        // A null amenity value skips the whole section. Otherwise every check reads the same value
        // and adds at most one chip, always in this fixed order, so the chip order never depends
        // on the data.
        if (searchItem.getAmeneties() != null) {
            int searchResultAmenities = searchItem.getAmeneties();
            if (amenities.hasHeating(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_heating, R.string.searchFilterCheckHeating), layoutParams);
            }
            if (amenities.hasBalcony(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_balcony, R.string.searchFilterCheckBalcony), layoutParams);
            }
            if (amenities.hasElevator(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_elevator, R.string.searchFilterCheckElevator), layoutParams);
            }
            if (amenities.hasFireplace(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_fireplace, R.string.searchFilterCheckFireplace), layoutParams);
            }
            if (amenities.hasHottub(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_hottub, R.string.searchFilterCheckHottub), layoutParams);
            }
            if (amenities.hasAirconditioning(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_airconditioner, R.string.searchFilterCheckAC), layoutParams);
            }
            if (amenities.hasInternet(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_internet, R.string.searchFilterCheckInternet), layoutParams);
            }
            if (amenities.hasKitchen(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_kitchen, R.string.searchFilterCheckKitchen), layoutParams);
            }
            if (amenities.hasLaundry(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_laundry, R.string.searchFilterCheckLaundry), layoutParams);
            }
            if (amenities.hasMicrowave(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_microwave, R.string.searchFilterCheckMicrowave), layoutParams);
            }
            // This is the only inverted check. The smoking chip appears when the no-smoking test
            // fails.
            if (!amenities.hasNosmoking(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_smoking, R.string.searchFilterSmoking), layoutParams);
            }
            if (amenities.hasPets(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_pets, R.string.searchFilterPets), layoutParams);
            }
            if (amenities.hasParking(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_parking, R.string.searchFilterCheckParking), layoutParams);
            }
            if (amenities.hasPool(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_pool, R.string.searchFilterCheckPool), layoutParams);
            }
            if (amenities.hasTv(searchResultAmenities)) {
                amenitiesFlowLayout.addView(new AmenityTextView(this, R.drawable.icon_tv, R.string.searchFilterCheckTv), layoutParams);
            }
        }
        bookFabAlternative.setOnClickListener(bookClickListener);
        // Raises the logo above its siblings in drawing order so the cover photo does not hide it.
        findViewById(R.id.logo).bringToFront();
        appBarLayout.setAutoExpand(false);
        appBarLayout.setScrollable(true);
        // Created last, after the app bar settings above, and passed this activity twice.
        touchDispatcher = new ExpandPhotosAction(this, this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.helpMenu: {
                // The help item opens info dialog 1. Every item, handled or not, still falls
                // through to the superclass.
                InfoDialogFragment.showInfoDialog(this, 1);
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Immersive mode is applied only in landscape and only on API 19 or later; portrait is
        // left unchanged.
        if (ActivityUtils.isLandscape(getResources())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ActivityUtils.applyImmersive(this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or a recreated activity would get nulls
        // back.
        outState.putParcelable("state.search.item", searchItem);
        outState.putParcelable("state.search.request", GarterixApplication.signalRClientFrom(this).getRequest());
    }

    public void openVendorsPage(View view) {
        // The item's URL is logged and then handed to the web view activity under the extra
        // "extra.url".
        final String url = searchItem.getUrl();
        Logger.info("SearchItemActivity", "Open page: " + url);
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra.url", url);
        startActivity(intent);
    }
}
