package com.garterix.garterix;

import android.os.Bundle;

/**
 * Test host: a BaseActivity holding the filters pager the way the search screen does, and the
 * fragment manager the calendar dialog is shown on.
 */
public class FiltersHostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SearchFiltersPagerFragment()).commitNow();
        }
    }

    SearchFiltersPagerFragment pager() {
        return (SearchFiltersPagerFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
