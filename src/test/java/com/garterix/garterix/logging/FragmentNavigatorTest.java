/*
 * Robolectric test of FragmentNavigator on a bare AppCompatActivity, using android.R.id.content as
 * the container. A fragment placed with replaceFragment is added and shown, and a second
 * replaceFragment that names the first one removes it. hideFragments hides a fragment. A later
 * replace for a class already present shows the existing instance and does not add the new one.
 * getInstance is called for each step with the same FragmentManager.
 */
package com.garterix.garterix.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentNavigatorTest {

    /**
     * Two separate classes let findFragment tell the fragments apart by class. They are public
     * static with a default constructor so the framework can instantiate them.
     */
    public static class ListFragment extends Fragment {
    }

    public static class MapFragment extends Fragment {
    }

    /**
     * executePendingTransactions applies what was just committed, so the assertions that follow
     * see the result.
     */
    private void commit(FragmentManager fm, FragmentNavigator navigator) {
        navigator.commit();
        fm.executePendingTransactions();
    }

    @Test
    public void replaceShowsTheNewFragmentAndRemovesTheOther() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        int container = android.R.id.content;

        Fragment list = new ListFragment();
        commit(fm, FragmentNavigator.getInstance(fm).replaceFragment(container, list, null));
        assertTrue(list.isAdded());
        assertFalse(list.isHidden());

        Fragment map = FragmentNavigator.getInstance(fm).findOrInstantiate(activity, MapFragment.class);
        // The third argument names the fragment to take out; list must no longer be added after
        // this commit.
        commit(fm, FragmentNavigator.getInstance(fm).replaceFragment(container, map, list));
        assertTrue(map.isAdded());
        assertFalse(map.isHidden());
        assertFalse(list.isAdded());
        assertSame(map, FragmentNavigator.getInstance(fm).findFragment(MapFragment.class));
        assertNull(FragmentNavigator.getInstance(fm).findFragment(ListFragment.class));

        commit(fm, FragmentNavigator.getInstance(fm).hideFragments(map));
        assertTrue(map.isHidden());
        // the fragment found by its class is shown again, not added twice
        commit(fm, FragmentNavigator.getInstance(fm).replaceFragment(container, new MapFragment(), null));
        assertFalse(map.isHidden());
        assertSame(map, FragmentNavigator.getInstance(fm).findFragment(MapFragment.class));
    }
}
