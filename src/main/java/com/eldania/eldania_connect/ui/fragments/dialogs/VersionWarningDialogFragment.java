package com.eldania.eldania_connect.ui.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Says that the connected logger sends no live data. The pager makes it non-cancelable, so OK is
 * the way out: it tells the listener and closes the dialog.
 */
public class VersionWarningDialogFragment extends DialogFragment {

    public interface VersionWarningListener {
        void versionWarningConfirm();
    }

    private final VersionWarningListener listener;

    public VersionWarningDialogFragment(VersionWarningListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Version warning");
        builder.setMessage("This V9000 sends no live data: its firmware is too old. Update the V9000 to see live data and to operate it.");
        // AlertDialog dismisses itself after a button's listener runs, so the listener does not
        // need to close it.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.versionWarningConfirm();
            }
        });
        // There is no other button, so with cancel turned off, OK is the user's one way out.
        return builder.create();
    }
}
