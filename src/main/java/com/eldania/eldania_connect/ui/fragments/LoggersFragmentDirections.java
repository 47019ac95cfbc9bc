/*
 * Provides the navigation actions reachable from the loggers list as static factories on a class
 * that cannot be instantiated. Three of them are list actions leading to the pager, add and edit
 * screens. The other four return the global actions from NavGraphDirections.
 */
package com.eldania.eldania_connect.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.eldania.eldania_connect.NavGraphDirections;
import com.eldania.eldania_connect.R;

public class LoggersFragmentDirections {
  private LoggersFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLoggersFragmentToPagerFragment() {
    // LoggersFragment navigates with the raw action ids, such as
    // R.id.action_loggersFragment_to_pagerFragment, instead of these factories. Both name the same
    // action ids, and these factories add no arguments.
    return new ActionOnlyNavDirections(R.id.action_loggersFragment_to_pagerFragment);
  }

  @NonNull
  public static NavDirections actionLoggersFragmentToAddLoggerFragment() {
    return new ActionOnlyNavDirections(R.id.action_loggersFragment_to_addLoggerFragment);
  }

  @NonNull
  public static NavDirections actionLoggersFragmentToEditLoggerFragment() {
    return new ActionOnlyNavDirections(R.id.action_loggersFragment_to_editLoggerFragment);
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
