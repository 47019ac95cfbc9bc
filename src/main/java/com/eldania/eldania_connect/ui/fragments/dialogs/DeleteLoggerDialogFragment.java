/*
 * Confirmation dialog built with AlertDialog that calls its listener's single method when the user
 * presses the positive button. The caller supplies the listener through the constructor and
 * decides what to delete.
 */
package com.eldania.eldania_connect.ui.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks before a saved logger is deleted; only the Delete button tells the listener.
 */
public class DeleteLoggerDialogFragment extends DialogFragment {

    public interface DeleteLoggerListener {
        void deleteLoggerConfirm();
    }

    /**
     * The listener is set once, through the constructor, and is called at most once per button
     * press.
     */
    private final DeleteLoggerListener listener;

    public DeleteLoggerDialogFragment(DeleteLoggerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, so the dialog can only be built
        // once it is added.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Delete V9000");
        builder.setMessage("Remove this V9000 from the list?");
        // AlertDialog closes itself after any button press, so the listener only has to act on the
        // choice.
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.deleteLoggerConfirm();
            }
        });
        // With no listener on Cancel, the dialog just closes and deleteLoggerConfirm is never
        // called.
        builder.setNegativeButton("Cancel", null);
        return builder.create();
    }
}
