/*
 * Screen that inflates the About layout and fills in one text view with the app name and its build
 * version.
 */
package com.eldania.eldania_connect.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eldania.eldania_connect.BuildConfig;
import com.eldania.eldania_connect.R;

/**
 * Shows the app's name and version.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textViewVersion = view.findViewById(R.id.text_view_version_about);
        // The build values come from the generated BuildConfig. For example, VERSION_NAME 1.2 with
        // VERSION_CODE 7 makes the second line read "Version 1.2 (7)".
        textViewVersion.setText(getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME
                + " (" + BuildConfig.VERSION_CODE + ")");
    }
}
