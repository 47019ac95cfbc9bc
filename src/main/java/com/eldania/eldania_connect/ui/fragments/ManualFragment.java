package com.eldania.eldania_connect.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * A page that PagerFragment.buildListFragments lists first; nothing more is known of it, so it
 * shows nothing.
 */
public class ManualFragment extends Fragment {
}
