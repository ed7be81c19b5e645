/*
 * Builds one pending FragmentTransaction through chained calls and sends it on commit. The first
 * operation opens the transaction lazily from the held FragmentManager, later ones add to the same
 * batch, and commitTransaction sends it and drops both the transaction and the manager. One shared
 * instance serves all callers: getInstance swaps it whenever a different manager is passed, and
 * because commit sets fmgr to null, the next getInstance always builds a fresh navigator, so a
 * navigator kept after commit has no manager left.
 */
package com.garterix.garterix.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;

import java.util.List;

public class FragmentNavigator {

    /**
     * Replacing it for a new manager leaves any uncommitted transaction on the old instance
     * without a commit.
     */
    private static FragmentNavigator instance;
    private FragmentManager fmgr;
    private FragmentTransaction transaction;
    private int enterAnim;
    private int exitAnim;

    private FragmentNavigator(FragmentManager fmgr) {
        this.fmgr = fmgr;
    }

    public static Fragment instantiateFragment(Context context, String name, Bundle extras) {
        return Fragment.instantiate(context, name, extras);
    }

    public static FragmentNavigator getInstance(FragmentManager fmgr) {
        if (instance == null || instance.fmgr != fmgr) {
            instance = new FragmentNavigator(fmgr);
        }
        instance.fmgr = fmgr;
        return instance;
    }

    @SuppressLint("CommitTransaction")
    private void beginTransaction() {
        // Reuses the open transaction, so every operation until commit lands in one batch.
        if (transaction == null) {
            transaction = fmgr.beginTransaction();
        }
    }

    public Fragment findOrInstantiate(Context context, Class<? extends Fragment> fragmentClass) {
        Fragment existingFragment = findFragment(fragmentClass);
        if (existingFragment == null) {
            // The new fragment is created but not added; callers still add or replace it to show
            // it.
            return instantiateFragment(context, fragmentClass.getName(), null);
        } else {
            return existingFragment;
        }
    }

    public Fragment findFragment(Class<? extends Fragment> fragmentClass) {
        List<Fragment> fragments = fmgr.getFragments();
        if (fragments != null) {
            for (Fragment existingFragment : fragments) {
                // Compares exact class names, so a subclass does not match; the first match in the
                // manager's list wins and null slots are skipped.
                if (existingFragment != null && existingFragment.getClass().getName().equals(fragmentClass.getName())) {
                    return existingFragment;
                }
            }
        }
        return null;
    }

    public FragmentNavigator setCustomAnimations(int enterAnim, int exitAnim) {
        beginTransaction();
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        // The same pair serves the pop animations; they apply only to operations added after this
        // call, so it comes before add, show or remove.
        transaction.setCustomAnimations(this.enterAnim, this.exitAnim, this.enterAnim, this.exitAnim);
        return this;
    }

    public FragmentNavigator addFragment(int containerId, Fragment fragment) {
        beginTransaction();
        // A fragment already placed in another container (id above zero and not containerId) is
        // shown, if added, before the add call.
        if (fragment.getId() > 0 && fragment.getId() != containerId) {
            showFragments(fragment);
        }
        transaction.add(containerId, fragment);
        return this;
    }

    /**
     * Shows the new fragment, adding it first if needed, and removes fragmentToRemove in the same
     * transaction.
     */
    public FragmentNavigator replaceFragment(int containerId, Fragment newFragment, Fragment fragmentToRemove) {
        beginTransaction();
        Fragment existingFragment = findFragment(newFragment.getClass());
        if (existingFragment != null) {
            showFragments(existingFragment);
        } else if (!newFragment.isAdded()) {
            addFragment(containerId, newFragment);
        }
        // showFragments filters on isAdded, so a fragment added just above in this pending
        // transaction is not shown here; the add itself displays it.
        showFragments(newFragment);
        // fragmentToRemove may be null; removeFragments skips nulls.
        removeFragments(fragmentToRemove);
        return this;
    }

    public FragmentNavigator removeFragments(Fragment... fragments) {
        beginTransaction();
        for (Fragment f : fragments) {
            if (f != null) {
                transaction.remove(f);
            }
        }
        return this;
    }

    public void commit() {
        // Allows state loss, so it does not throw after the activity saved its state, at the cost
        // of the change possibly being lost on restore.
        commitTransaction(true);
    }

    public void commitTransaction(boolean allowStateLoss) {
        // With no pending transaction nothing happens and the manager is kept.
        if (transaction != null) {
            if (allowStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                // Plain commit throws IllegalStateException when called after the activity's state
                // was saved.
                transaction.commit();
            }
            transaction = null;
            // Dropping the manager makes the next getInstance build a new navigator.
            fmgr = null;
        }
    }

    public FragmentNavigator hideFragments(Fragment... fragments) {
        beginTransaction();
        for (Fragment f : fragments) {
            // Every argument goes to hide as is; unlike showFragments there is no null or isAdded
            // filter.
            transaction.hide(f);
        }
        return this;
    }

    public FragmentNavigator showFragments(Fragment... fragments) {
        beginTransaction();
        for (Fragment f : fragments) {
            // Null and not-yet-added fragments are skipped.
            if (f != null && f.isAdded()) {
                transaction.show(f);
            }
        }
        return this;
    }
}
