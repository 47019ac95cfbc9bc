/*
 * Form for adding a logger with a site name, an IP address and a port, where a switch selects the
 * default port. Save validates the input, inserts a Logger through the ViewModel and pops back to
 * the loggers list. Cancel pops back without saving. Toggling the switch clears the port field and
 * enables the field only when a custom port is wanted.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.eldania.eldania_connect.R;
import com.eldania.eldania_connect.data.ViewModel;
import com.eldania.eldania_connect.data.database.Logger;
import com.eldania.eldania_connect.ui.widgets.CustomToast;

public class AddLoggerFragment extends Fragment
{
    private ViewModel viewModel;

    private EditText editTextSiteName;
    private EditText editTextIPAddress;
    private EditText editTextPortNumber;
    private SwitchCompat switchCompatPortNumberDefault;
    private Button buttonSave;
    private Button buttonCancel;

    public AddLoggerFragment ()
    {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_logger, container, false);
    }

    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment by ViewModelProvider(this); it is used only for insert.
        viewModel = new ViewModelProvider(this).get(ViewModel.class);

        editTextSiteName = view.findViewById(R.id.edit_text_site_name_add_logger);
        editTextIPAddress = view.findViewById(R.id.edit_text_ip_address_add_logger);
        editTextPortNumber = view.findViewById(R.id.edit_text_port_number_add_logger);
        switchCompatPortNumberDefault = view.findViewById(R.id.switch_compat_port_number_default_add_logger);
        buttonSave = view.findViewById(R.id.button_save_add_logger);
        buttonCancel = view.findViewById(R.id.button_cancel_add_logger);

        // The switch is checked before its listener is attached, so the listener does not fire,
        // and switchCheckedChanged is called by hand to set the initial hint and disabled state.
        switchCompatPortNumberDefault.setChecked(true);
        switchCheckedChanged(true);

        switchCompatPortNumberDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton compoundButton, boolean isChecked)
            {
                switchCheckedChanged(isChecked);
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                addLogger();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                cancelLogger();
            }
        });
    }

    /**
     * Clears the port text on every toggle, so a typed port is lost when the switch is flipped on
     * and back off.
     */
    private void switchCheckedChanged (boolean isChecked)
    {
        editTextPortNumber.setText("");
        if (isChecked)
        {
            editTextPortNumber.setHint("(Default)");
        }
        else
        {
            editTextPortNumber.setHint("Port Number...");
        }
        editTextPortNumber.setEnabled(!isChecked);
    }

    private void addLogger ()
    {
        String siteName = editTextSiteName.getText().toString().trim();
        String ipAddress = editTextIPAddress.getText().toString().trim();
        // The switch state is read here and later stored in the Logger, so the record keeps
        // whether the default port was used.
        boolean isPortNumberDefault = switchCompatPortNumberDefault.isChecked();
        int portNumberInt;

        // 0 stands for "no port": an empty field or unparsable text both end up as 0 and fail the
        // check below, as do values outside 1 to 65535.
        if (!isPortNumberDefault && editTextPortNumber.getText().toString().trim().isEmpty())
        {
            portNumberInt = 0;
        }
        else if (isPortNumberDefault)
        {
            // With the switch on, any text in the port field is ignored and the default port is
            // used.
            portNumberInt = 19560;
        }
        else
        {
            try
            {
                // The text is trimmed because parseInt rejects surrounding spaces; a leading sign
                // is accepted, so "+80" gives 80 and passes the range check.
                portNumberInt = Integer.parseInt(editTextPortNumber.getText().toString().trim());
            }
            catch (NumberFormatException e)
            {
                // unparsable port is treated as missing
                portNumberInt = 0;
            }
        }

        // The site name and IP address are only checked for being non-empty after trimming; the IP
        // text is not parsed.
        if (siteName.isEmpty() || ipAddress.isEmpty() || portNumberInt < 1 || portNumberInt > 65535)
        {
            CustomToast.makeToast(getContext(), "Please enter a valid Site Name, IP Address and Port Number", Toast.LENGTH_SHORT);
        }
        else
        {
            Logger logger = new Logger(siteName, ipAddress, portNumberInt, isPortNumberDefault);
            // The success toast and navigation follow the insert call, so a later step does not
            // start before it is made.
            viewModel.insert(logger);

            CustomToast.makeToast(getContext(), "V9000 added", Toast.LENGTH_SHORT);
            finishAndReturn();
        }
    }

    private void cancelLogger ()
    {
        finishAndReturn();
    }

    private void finishAndReturn ()
    {
        NavController navController = NavHostFragment.findNavController(this);
        // Pops every entry above loggersFragment and keeps that fragment, because the inclusive
        // argument is false.
        navController.popBackStack(R.id.loggersFragment, false);
    }
}
