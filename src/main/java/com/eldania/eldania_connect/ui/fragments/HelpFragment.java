package com.eldania.eldania_connect.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eldania.eldania_connect.R;

/**
 * A few lines on adding a logger and connecting to it.
 */
public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The help text lives wholly in the layout.
        return inflater.inflate(R.layout.fragment_help, container, false);
    }
}
