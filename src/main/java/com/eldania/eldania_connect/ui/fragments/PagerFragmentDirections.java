/*
 * Each method returns the app-wide navigation action of the same name from NavGraphDirections, so
 * this screen reaches the about, help, contact and settings screens through the shared graph
 * actions rather than its own.
 */
package com.eldania.eldania_connect.ui.fragments;

import androidx.navigation.NavDirections;

import com.eldania.eldania_connect.NavGraphDirections;

public class PagerFragmentDirections {
  private PagerFragmentDirections() {
  }

  public static NavDirections actionGlobalAboutFragment() {
    return NavGraphDirections.actionGlobalAboutFragment();
  }

  public static NavDirections actionGlobalHelpFragment() {
    return NavGraphDirections.actionGlobalHelpFragment();
  }

  public static NavDirections actionGlobalContactFragment() {
    return NavGraphDirections.actionGlobalContactFragment();
  }

  public static NavDirections actionGlobalSettingsFragment() {
    return NavGraphDirections.actionGlobalSettingsFragment();
  }
}
