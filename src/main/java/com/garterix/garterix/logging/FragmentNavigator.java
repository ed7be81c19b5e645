package com.garterix.garterix.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.af;
import android.support.v4.app.as;
import android.support.v4.app.v;

import java.util.List;

/**
 * Batches fragment operations into one pending transaction, begun lazily and dropped on commit.
 */
public class FragmentNavigator {

    private static FragmentNavigator instance;
    private af fmgr;
    private as transaction;
    private int enterAnim;
    private int exitAnim;

    private FragmentNavigator(af fmgr) {
        this.fmgr = fmgr;
    }

    public static v instantiateFragment(Context context, String name, Bundle extras) {
        return v.a(context, name, extras);
    }

    /**
     * Single shared instance, rebuilt whenever a different fragment manager is passed in.
     */
    public static FragmentNavigator getInstance(af fmgr) {
        if (instance == null || instance.fmgr != fmgr) {
            instance = new FragmentNavigator(fmgr);
        }
        instance.fmgr = fmgr;
        return instance;
    }

    @SuppressLint("CommitTransaction")
    private void beginTransaction() {
        if (transaction == null) {
            transaction = fmgr.a();
        }
    }

    public v findOrInstantiate(Context context, Class<? extends v> fragmentClass) {
        v existingFragment = findFragment(fragmentClass);
        if (existingFragment == null) {
            return instantiateFragment(context, fragmentClass.getName(), null);
        } else {
            return existingFragment;
        }
    }

    public v findFragment(Class<? extends v> fragmentClass) {
        List<v> fragments = fmgr.d();
        if (fragments != null) {
            for (v existingFragment : fragments) {
                // Matches by class name, so the first fragment of that class wins.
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
        transaction.a(this.enterAnim, this.exitAnim, this.enterAnim, this.exitAnim);
        return this;
    }

    public FragmentNavigator addFragment(int containerId, v fragment) {
        beginTransaction();
        // A fragment already tied to another container id is shown before being added.
        if (fragment.i() > 0 && fragment.i() != containerId) {
            showFragments(fragment);
        }
        transaction.a(containerId, fragment);
        return this;
    }

    /**
     * Hides the new fragment after adding it, and removes fragmentToRemove in the same
     * transaction.
     */
    public FragmentNavigator replaceFragment(int containerId, v newFragment, v fragmentToRemove) {
        beginTransaction();
        v existingFragment = findFragment(newFragment.getClass());
        if (existingFragment != null) {
            hideFragments(existingFragment);
        } else if (!newFragment.q()) {
            addFragment(containerId, newFragment);
        }
        hideFragments(newFragment);
        removeFragments(fragmentToRemove);
        return this;
    }

    public FragmentNavigator removeFragments(v... fragments) {
        beginTransaction();
        for (v f : fragments) {
            if (f != null) {
                transaction.b(f);
            }
        }
        return this;
    }

    public void commit() {
        commitTransaction(true);
    }

    /**
     * After committing, both transaction and manager are cleared; obtain the navigator again via
     * getInstance before further use.
     */
    public void commitTransaction(boolean allowStateLoss) {
        if (transaction != null) {
            if (allowStateLoss) {
                transaction.b();
            } else {
                transaction.a();
            }
            transaction = null;
            fmgr = null;
        }
    }

    /**
     * Unlike show and remove, nulls are not skipped here.
     */
    public FragmentNavigator hideFragments(v... fragments) {
        beginTransaction();
        for (v f : fragments) {
            transaction.c(f);
        }
        return this;
    }

    public FragmentNavigator showFragments(v... fragments) {
        beginTransaction();
        for (v f : fragments) {
            if (f != null && f.q()) {
                transaction.a(f);
            }
        }
        return this;
    }
}
