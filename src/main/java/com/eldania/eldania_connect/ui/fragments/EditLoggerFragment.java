/*
 * Edit screen for one saved logger entry. The fields are filled from the ViewModel's edit
 * LiveData; LoggersFragment writes the matching edit values to Repository just before navigating
 * here. Save validates the form and passes a Logger carrying the stored id to viewModel.update.
 * Delete opens DeleteLoggerDialogFragment, whose confirmation calls back deleteLoggerConfirm. A
 * successful save, Cancel and a confirmed delete all end in finishAndResetEditValues, which
 * returns to the loggers list and blanks the edit values in Repository. The default-port switch
 * decides whether the port comes from the field or is fixed.
 */
package com.eldania.eldania_connect.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.eldania.eldania_connect.R;
import com.eldania.eldania_connect.data.Repository;
import com.eldania.eldania_connect.data.ViewModel;
import com.eldania.eldania_connect.data.database.Logger;
import com.eldania.eldania_connect.ui.fragments.dialogs.DeleteLoggerDialogFragment;
import com.eldania.eldania_connect.ui.widgets.CustomToast;

/**
 * Implements the dialog's listener because DeleteLoggerDialogFragment receives this fragment in
 * its constructor and reports a confirmed delete through deleteLoggerConfirm.
 */
public class EditLoggerFragment extends Fragment implements DeleteLoggerDialogFragment.DeleteLoggerListener {

    // Views
    private EditText editTextSiteName;
    private EditText editTextIPAddress;
    private EditText editTextPortNumber;
    private SwitchCompat switchCompatPortNumberDefault;
    private Button buttonSave;
    private Button buttonCancel;
    private Button buttonDelete;

    // ViewModel
    private ViewModel viewModel;

    // LifeCycle Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_logger, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Populate viewModel
        viewModel = new ViewModelProvider(this).get(ViewModel.class);

        // Assign views
        editTextSiteName = view.findViewById(R.id.edit_text_site_name_edit_logger);
        editTextIPAddress = view.findViewById(R.id.edit_text_ip_address_edit_logger);
        editTextPortNumber = view.findViewById(R.id.edit_text_port_number_edit_logger);
        switchCompatPortNumberDefault = view.findViewById(R.id.switch_compat_port_number_default_edit_logger);
        buttonSave = view.findViewById(R.id.button_save_edit_logger);
        buttonCancel = view.findViewById(R.id.button_cancel_edit_logger);
        buttonDelete = view.findViewById(R.id.button_delete_edit_logger);

        // Set up listeners
        switchCompatPortNumberDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This listener is attached before the observers below. When the switch observer
                // changes the switch state, it also runs here and clears the port field. Calling
                // setChecked with the state the switch already has does not fire it.
                switchCheckedChanged(b);
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                editLogger();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                cancelLogger();
            }
        });
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                deleteLogger();
            }
        });

        // Set values on views
        final Observer<String> editTextSiteNameObserver = new Observer<String>() {
            @Override public void onChanged(String s) { editTextSiteName.setText(s); }
        };
        final Observer<String> editTextIpAddressObserver = new Observer<String>() {
            @Override public void onChanged(String s) { editTextIPAddress.setText(s); }
        };
        final Observer<String> editTextPortNumberObserver = new Observer<String>() {
            @Override public void onChanged(String s) { editTextPortNumber.setText(s); }
        };
        final Observer<Boolean> switchObserver = new Observer<Boolean>() {
            @Override public void onChanged(Boolean b) { switchCompatPortNumberDefault.setChecked(b); }
        };
        // The observers are bound to the view lifecycle, so they stop touching the widgets once
        // the view is destroyed and are added again on the next onViewCreated.
        viewModel.getEditLoggerEditTextSiteName().observe(getViewLifecycleOwner(), editTextSiteNameObserver);
        viewModel.getEditLoggerEditTextIpAddress().observe(getViewLifecycleOwner(), editTextIpAddressObserver);
        viewModel.getEditLoggerEditTextPortNumber().observe(getViewLifecycleOwner(), editTextPortNumberObserver);
        viewModel.getEditLoggerSwitchIsDefault().observe(getViewLifecycleOwner(), switchObserver);

    }

    // Logger management methods
    private void switchCheckedChanged(boolean b) {
        // Each toggle empties the field. Turning the switch off leaves an empty port, which
        // editLogger rejects until a number is typed. Turning it on disables the field, because
        // the saved port then comes from the switch.
        editTextPortNumber.setText("");
        if (b) {
            editTextPortNumber.setHint("(Default)");
        } else {
            editTextPortNumber.setHint("Port Number...");
        }
        editTextPortNumber.setEnabled(!b);
    }

    /**
     * Trims the site name, IP address and port text, then works out the port from the switch and
     * the field. It saves only when the name and address are non-empty and the port is within 1 to
     * 65535. For example, with the switch off, "8080" saves port 8080. With "70000" or "abc", the
     * error toast appears and the screen stays open with the input kept.
     */
    private void editLogger() {
        // Assign values
        int id = viewModel.getEditLoggerId();
        String siteName = editTextSiteName.getText().toString().trim();
        String ipAddress = editTextIPAddress.getText().toString().trim();
        boolean isDefault = switchCompatPortNumberDefault.isChecked();
        int portNumber;
        // An empty port with the switch off maps to 0, and 0 is used as the "invalid" marker in
        // the check below; so does an entry that parseInt cannot read. Values outside 1 to 65535
        // fail it too.
        if (!isDefault && editTextPortNumber.getText().toString().trim().isEmpty()) {
            portNumber = 0;
        } else if (isDefault) {
            // With the switch on, the field text is ignored and the fixed port 19560 is saved
            // together with isDefault true.
            portNumber = 19560;
        } else {
            try {
                portNumber = Integer.parseInt(editTextPortNumber.getText().toString().trim());
            } catch (NumberFormatException e) {
                portNumber = 0;
            }
        }

        // Create Logger profile and update data
        if (siteName.isEmpty() || ipAddress.isEmpty() || portNumber < 1 || portNumber > 65535) {
            CustomToast.makeToast(getContext(), "Please enter a valid Site Name, IP Address and Port Number", Toast.LENGTH_SHORT);
        } else {
            Logger logger = new Logger(siteName, ipAddress, portNumber, isDefault);
            // The new Logger gets the id fetched at the top of the method, so viewModel.update
            // receives the edited values under the id of the entry opened for editing.
            logger.setId(id);
            viewModel.update(logger);
            CustomToast.makeToast(getContext(), "V9000 edited", Toast.LENGTH_SHORT);
            finishAndResetEditValues();
        }
    }

    private void cancelLogger() {
        finishAndResetEditValues();
    }

    private void deleteLogger() {
        // The dialog is shown on the child fragment manager with this fragment as its listener.
        // Nothing is removed until the dialog calls deleteLoggerConfirm.
        new DeleteLoggerDialogFragment(this).show(getChildFragmentManager(), "DIALOG_DELETE_LOGGER");
    }

    private void finishAndResetEditValues() {
        // popBackStack with inclusive false removes every destination above loggersFragment and
        // leaves the list on top. The edit values are then reset directly on Repository: id -1,
        // empty strings and the switch off. This leaves no values from this entry behind for the
        // next visit.
        NavHostFragment.findNavController(this).popBackStack(R.id.loggersFragment, false);
        Repository.getInstance().setEditLoggerId(-1);
        Repository.getInstance().setEditLoggerEditTextSiteName("");
        Repository.getInstance().setEditLoggerEditTextIpAddress("");
        Repository.getInstance().setEditLoggerEditTextPortNumber("");
        Repository.getInstance().setEditLoggerSwitchIsDefault(false);
    }

    // Interface methods
    @Override public void deleteLoggerConfirm() {
        // Assign values
        int id = viewModel.getEditLoggerId();

        // Remove Logger profile and delete data
        Logger logger = new Logger("", "", 0, false);
        // Only the id of this Logger comes from the stored entry; the other fields are blank
        // placeholders. The same object goes to update and then to delete, followed by the toast
        // and the shared reset path.
        logger.setId(id);
        viewModel.update(logger);
        viewModel.delete(logger);
        CustomToast.makeToast(getContext(), "V9000 removed", Toast.LENGTH_SHORT);
        finishAndResetEditValues();
    }
}
