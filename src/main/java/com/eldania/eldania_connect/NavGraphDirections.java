/*
 * Static factories, one per global navigation action, each returning a NavDirections that carries
 * only that action's ID and no arguments.
 */
package com.eldania.eldania_connect;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NavGraphDirections {
  /**
   * The private constructor means the class is used only through its static methods.
   */
  private NavGraphDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalAboutFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_aboutFragment) ;
  }

  @NonNull
  public static NavDirections actionGlobalHelpFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_helpFragment) ;
  }

  @NonNull
  public static NavDirections actionGlobalContactFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_contactFragment) ;
  }

  @NonNull
  public static NavDirections actionGlobalSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_settingsFragment) ;
  }
}
