/*
 * Shows a fixed alert dialog saying the GPS module is not fitted, built the same way as the
 * channel B dialog.
 */
package com.eldania.eldania_connect.ui.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class LocationDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireContext throws IllegalStateException when the fragment is detached, so the dialog
        // can only be built while the fragment is hosted.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("GPS module not fitted");
        builder.setMessage("Contact Northfield Instruments to upgrade V9000.");
        return builder.create();
    }
}
