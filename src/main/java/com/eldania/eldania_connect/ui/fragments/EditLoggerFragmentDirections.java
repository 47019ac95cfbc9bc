/*
 * Provides the navigation actions reachable from the edit-logger screen as static factories on a
 * class that cannot be instantiated. Each factory returns the matching global action from
 * NavGraphDirections for the about, help, contact or settings destination.
 */
package com.eldania.eldania_connect.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.eldania.eldania_connect.NavGraphDirections;

public class EditLoggerFragmentDirections {
  private EditLoggerFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalAboutFragment() {
    return NavGraphDirections.actionGlobalAboutFragment();
  }

  @NonNull
  public static NavDirections actionGlobalHelpFragment() {
    return NavGraphDirections.actionGlobalHelpFragment();
  }

  @NonNull
  public static NavDirections actionGlobalContactFragment() {
    return NavGraphDirections.actionGlobalContactFragment();
  }

  @NonNull
  public static NavDirections actionGlobalSettingsFragment() {
    return NavGraphDirections.actionGlobalSettingsFragment();
  }
}
