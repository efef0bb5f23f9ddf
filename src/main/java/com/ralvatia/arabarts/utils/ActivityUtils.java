/*
 * Puts fragments into an activity's container and uses the fragment class name as the back-stack
 * name. Both methods first try to pop back to an existing entry with that name; only when there is
 * none do they add or replace, commit and return true.
 */
package com.ralvatia.arabarts.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * This provides methods to help Activities load their UI.
 */
public class ActivityUtils {

    /**
     * The {@code fragmentToAdd} is added to the {@code FrameLayout} with id {@code frameLayoutID}.
     *
     */
    public static Boolean addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                                @NonNull Fragment fragmentToAdd,
                                                int frameLayoutID, Boolean addToBackStack) {
        // With flags 0, the pop stops just above the named entry, leaving that fragment on top,
        // and the method returns false without adding anything. A fragment added without the back
        // stack leaves no such entry, so a later call adds another copy.
        if (!fragmentManager.popBackStackImmediate(fragmentToAdd.getClass().getName(), 0)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameLayoutID, fragmentToAdd);
            if (addToBackStack)
                transaction.addToBackStack(fragmentToAdd.getClass().getName()).commit();
            else
                transaction.commit();
            return true;
        }
        return false;
    }

    /**
     * The {@code fragment} is replaced to the {@code FrameLayout} with id {@code frameLayoutID}.
     *
     */
    public static boolean replaceFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                                    @NonNull Fragment fragment,
                                                    int frameLayoutID, Boolean addToBackStack) {
        if (!fragmentManager.popBackStackImmediate(fragment.getClass().getName(), 0)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes every fragment in that container before adding this one.
            transaction.replace(frameLayoutID, fragment);
            if (addToBackStack)
                transaction.addToBackStack(fragment.getClass().getName()).commit();
            else
                transaction.commit();
            return true;
        }
        return false;
    }

}
