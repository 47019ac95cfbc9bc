/*
 * Gives callers four global navigation actions, and each one returns the matching
 * NavGraphDirections action, so every destination is defined once at graph level.
 */
package com.eldania.eldania_connect.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.eldania.eldania_connect.NavGraphDirections;

public class AddLoggerFragmentDirections
{
    /**
     * Private, so the class is used only through its static methods.
     */
    private AddLoggerFragmentDirections ()
    {
    }

    @NonNull
    public static NavDirections actionGlobalAboutFragment ()
    {
        return NavGraphDirections.actionGlobalAboutFragment();
    }

    @NonNull
    public static NavDirections actionGlobalHelpFragment ()
    {
        return NavGraphDirections.actionGlobalHelpFragment();
    }

    @NonNull
    public static NavDirections actionGlobalContactFragment ()
    {
        return NavGraphDirections.actionGlobalContactFragment();
    }

    @NonNull
    public static NavDirections actionGlobalSettingsFragment ()
    {
        return NavGraphDirections.actionGlobalSettingsFragment();
    }
}
