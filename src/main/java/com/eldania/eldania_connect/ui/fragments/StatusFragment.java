/*
 * Shows the logger's status fields from a fragment-scoped ViewModel and lets the user ask for a
 * refresh or a logging mode change by queuing a request key on the Repository singleton. Each of
 * the five buttons queues its key and then disables all five, so only one request is pending from
 * this screen at a time. The logging-mode observer is the only place in this class that turns
 * buttons back on, through statusConfigureButtons, and only while status data is enabled. All
 * observers are bound to the view lifecycle, so they stop with the view and are added again when
 * it is recreated.
 */
package com.eldania.eldania_connect.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.eldania.eldania_connect.R;
import com.eldania.eldania_connect.data.Repository;
import com.eldania.eldania_connect.data.ViewModel;

public class StatusFragment extends Fragment {

    // General
    private ViewModel viewModel;

    // UI
    private ImageButton imageButtonRefresh;
    /**
     * Each text view is set only by its matching observer below, which writes the received value
     * unchanged.
     */
    private TextView textViewIdentity, textViewSerialNumber, textViewLoggingMode, textViewLoggerBattery, textViewMemoryUsed, textViewCalibrationDate;
    /**
     * Which of these are enabled depends on the current logging mode, as decided in
     * statusConfigureButtons.
     */
    private Button buttonBlasting, buttonPiling, buttonCustom, buttonStandby;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_status, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get the ViewModel scoped to this fragment
        viewModel = new ViewModelProvider(this).get(ViewModel.class);

        // Assign the UI objects
        imageButtonRefresh = view.findViewById(R.id.image_button_refresh_status);
        textViewIdentity = view.findViewById(R.id.text_view_identity_status);
        textViewSerialNumber = view.findViewById(R.id.text_view_serial_number_status);
        textViewLoggingMode = view.findViewById(R.id.text_view_logging_mode_status);
        textViewLoggerBattery = view.findViewById(R.id.text_view_logger_battery_status);
        textViewMemoryUsed = view.findViewById(R.id.text_view_memory_used_status);
        textViewCalibrationDate = view.findViewById(R.id.text_view_calibration_date_status);
        buttonBlasting = view.findViewById(R.id.button_blasting_status);
        buttonPiling = view.findViewById(R.id.button_piling_status);
        buttonCustom = view.findViewById(R.id.button_custom_status);
        buttonStandby = view.findViewById(R.id.button_standby_status);


        // Handle button clicks
        imageButtonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment only places the key on the Repository; it does not send anything
                // itself.
                Repository.getInstance().setRequestQueued("REQUEST_STATUS");
                // Disabling everything blocks a second request until the logging-mode observer
                // runs again and re-enables the buttons for the new mode.
                disableAllButtons();
            }
        });


        buttonBlasting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Repository.getInstance().setRequestQueued("REQUEST_OPERATE_TRIGGER");
                disableAllButtons();
            }
        });


        buttonPiling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Repository.getInstance().setRequestQueued("REQUEST_OPERATE_CONTINUOUS");
                disableAllButtons();
            }
        });


        buttonCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Repository.getInstance().setRequestQueued("REQUEST_OPERATE_CUSTOM");
                disableAllButtons();
            }
        });


        buttonStandby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Repository.getInstance().setRequestQueued("REQUEST_OPERATE_STANDBY");
                disableAllButtons();
            }
        });


        // Observe data
        viewModel.getStatusIdentity().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String value) {
                textViewIdentity.setText(value);
            }
        });


        // Observe data
        viewModel.getStatusSerialNumber().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String value) {
                textViewSerialNumber.setText(value);
            }
        });


        // Observe data
        viewModel.getStatusLoggingMode().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String value) {
                textViewLoggingMode.setText(value);
                // Without status data every button, refresh included, stays disabled whatever the
                // mode, so no request can be queued from this screen.
                if (viewModel.getStatusDataEnabled()) statusConfigureButtons(value);
                else disableAllButtons();
            }
        });


        // Observe data
        viewModel.getStatusLoggerBattery().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String value) {
                textViewLoggerBattery.setText(value);
            }
        });


        // Observe data
        viewModel.getStatusMemoryUsed().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String value) {
                textViewMemoryUsed.setText(value);
            }
        });


        viewModel.getStatusCalibrationDate().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String value) {
                textViewCalibrationDate.setText(value);
                // Any "!" in the text turns the date red, otherwise it returns to dark grey; the
                // colour is reset each time so a cleared warning does not stay red. A null value
                // would throw here.
                if (value.contains("!")) textViewCalibrationDate.setTextColor(Color.parseColor("#FFFF0000"));
                else textViewCalibrationDate.setTextColor(Color.parseColor("#FF222222"));
            }
        });


    }


    /**
     * Chooses buttons by exact match on the mode text. "Standby" enables the three operate buttons
     * and disables Standby; an empty string enables none of them; any other text, for example
     * "Continuous A", is taken as an active mode and enables only Standby. Refresh is enabled in
     * every branch, and a null mode would throw on equals.
     */
    private void statusConfigureButtons(String loggingMode) {
        if (loggingMode.equals("Standby")) {
            imageButtonRefresh.setEnabled(true);
            buttonBlasting.setEnabled(true);
            buttonPiling.setEnabled(true);
            buttonCustom.setEnabled(true);
            buttonStandby.setEnabled(false);
        } else if (loggingMode.equals("")) {
            imageButtonRefresh.setEnabled(true);
            buttonBlasting.setEnabled(false);
            buttonPiling.setEnabled(false);
            buttonCustom.setEnabled(false);
            buttonStandby.setEnabled(false);
        } else {
            imageButtonRefresh.setEnabled(true);
            buttonBlasting.setEnabled(false);
            buttonPiling.setEnabled(false);
            buttonCustom.setEnabled(false);
            buttonStandby.setEnabled(true);
        }
    }


    /**
     * Called after every button click and when status data is not enabled; unlike
     * statusConfigureButtons it also turns off refresh.
     */
    private void disableAllButtons() {
        imageButtonRefresh.setEnabled(false);
        buttonBlasting.setEnabled(false);
        buttonPiling.setEnabled(false);
        buttonCustom.setEnabled(false);
        buttonStandby.setEnabled(false);
    }


}
