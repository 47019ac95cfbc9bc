/*
 * Supplies navigation directions for the contact screen by handing each global action request
 * straight to NavGraphDirections, so this screen can reach the about, help, contact and settings
 * destinations.
 */
package com.eldania.eldania_connect.ui.fragments;

import androidx.navigation.NavDirections;

import com.eldania.eldania_connect.NavGraphDirections;

public class ContactFragmentDirections {
  /**
   * Private so no instances are made; callers use only the static methods.
   */
  private ContactFragmentDirections() {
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
