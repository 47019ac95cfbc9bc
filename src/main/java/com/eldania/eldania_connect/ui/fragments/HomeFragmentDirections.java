/*
 * Provides the navigation actions reachable from the home screen as static factories on a class
 * that cannot be instantiated. Three of them are home-screen actions leading to the loggers, help
 * and contact screens. The other four return the global actions from NavGraphDirections.
 */
package com.eldania.eldania_connect.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.eldania.eldania_connect.NavGraphDirections;
import com.eldania.eldania_connect.R;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHomeFragmentToLoggersFragment() {
    // ActionOnlyNavDirections wraps only the action id with an empty argument bundle, so the
    // target screens receive no arguments from these actions.
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_loggersFragment);
  }

  @NonNull
  public static NavDirections actionHomeFragmentToHelpFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_helpFragment);
  }

  @NonNull
  public static NavDirections actionHomeFragmentToContactFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_contactFragment);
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
