package com.eldania.eldania_connect.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.eldania.eldania_connect.R;
import com.eldania.eldania_connect.data.Repository;
import com.eldania.eldania_connect.data.ViewModel;
import com.eldania.eldania_connect.ui.fragments.dialogs.ChannelBDialogFragment;

/**
 * Shows channel B readings from the shared view model, blanking every value with placeholders
 * while the channel is disabled or data is not enabled.
 */
public class ChannelBFragment extends Fragment
{
    /**
     * Cached from the enabled observer so the data observers can choose between real values and
     * placeholders; it is false until that observer first fires.
     */
    private boolean isChannelEnabled;
    private ViewModel viewModel;
    private ImageView imageViewIndicatorOn;
    private TextView textViewLive,
            textViewFrequency,
            textViewLiveMax,
            textViewEventMax,
            textViewEventMaxTime,
            textViewUnits,
            textViewLiveUnits,
            textViewFrequencyUnits,
            textViewLiveMaxUnits,
            textViewEventMaxUnits,
            textViewOverlayNotFitted;
    private Button buttonResetLiveMax;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Returns the layout containing the channel B data.
        return inflater.inflate(R.layout.fragment_channel_b, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Sets up the UI elements for channel B.
        viewModel = new ViewModelProvider(this).get(ViewModel.class);
        imageViewIndicatorOn = view.findViewById(R.id.image_view_indicator_on_channel_b);
        textViewLive = view.findViewById(R.id.text_view_live_channel_b);
        textViewFrequency = view.findViewById(R.id.text_view_frequency_channel_b);
        textViewLiveMax = view.findViewById(R.id.text_view_live_max_channel_b);
        textViewEventMax = view.findViewById(R.id.text_view_event_max_channel_b);
        textViewEventMaxTime = view.findViewById(R.id.text_view_event_max_time_channel_b);
        textViewUnits = view.findViewById(R.id.text_view_units_channel_b);
        textViewLiveUnits = view.findViewById(R.id.text_view_live_units_channel_b);
        textViewFrequencyUnits = view.findViewById(R.id.text_view_frequency_units_channel_b);
        textViewLiveMaxUnits = view.findViewById(R.id.text_view_live_max_units_channel_b);
        textViewEventMaxUnits = view.findViewById(R.id.text_view_event_max_units_channel_b);
        buttonResetLiveMax = view.findViewById(R.id.button_reset_live_max_channel_b);
        textViewOverlayNotFitted = view.findViewById(R.id.text_view_overlay_not_fitted_channel_b);

        // When the reset live max button is clicked, the data in the repository is reset for channel B.
        buttonResetLiveMax.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The numeric running max and its display string are reset together, so the next
                // live reading starts a fresh max from zero.
                Repository.getInstance().setDataLiveMaxCurrentB(0.0F);
                Repository.getInstance().setDataLiveMaxB("0.000");
            }
        });

        // Tapping the not fitted overlay says how to get channel B.
        textViewOverlayNotFitted.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                new ChannelBDialogFragment().show(getChildFragmentManager(), "DIALOG_CHANNEL_B");
            }
        });

        // Observes whether channel B has been enabled or not.
        viewModel.getStatusEnabledChannelB().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            // Data observers registered later read isChannelEnabled, so this observer must stay
            // first; on attach LiveData delivers values in registration order.
            @Override
            public void onChanged(Boolean enabled)
            {
                // This makes the channel enabled as a global value, only while data is enabled too.
                isChannelEnabled = enabled && viewModel.getStatusDataEnabled();

                // If channel B is enabled and data should be observed enables the channel, else disables the channel.
                if (isChannelEnabled)
                {
                    enableChannel();
                }
                else
                {
                    disableChannel();
                }
            }
        });

        // Observes for changes in the live data for channel B.
        viewModel.getDataLiveB().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            // The same pattern repeats in each observer: a disabled channel shows a dash
            // placeholder instead of the value, even when a value arrives.
            @Override
            public void onChanged(String value)
            {
                // If the channel is enabled, sets the value for the string.
                if (isChannelEnabled)
                {
                    textViewLive.setText(value);
                }
                else
                {
                    textViewLive.setText("-----");
                }
            }
        });

        // Observes for changes in the frequency data for channel B.
        viewModel.getDataFrequencyB().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged(String value)
            {
                // If the channel is enabled, sets the value for the string.
                if (isChannelEnabled)
                {
                    textViewFrequency.setText(value);
                }
                else
                {
                    textViewFrequency.setText("-----");
                }
            }
        });

        // Observes for changes in the live max value for channel B.
        viewModel.getDataLiveMaxB().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged(String value)
            {
                // If the channel is enabled, updates the live max value.
                if (isChannelEnabled)
                {
                    textViewLiveMax.setText(value);
                }
                else
                {
                    textViewLiveMax.setText("-----");
                }
            }
        });

        // Observes for changes in the event max value for channel B.
        viewModel.getDataEventMaxB().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged(String value)
            {
                // If the channel is enabled, updates the event max value.
                if (isChannelEnabled)
                {
                    textViewEventMax.setText(value);
                }
                else
                {
                    textViewEventMax.setText("-----");
                }
            }
        });

        // Observes for changes in the event max time for channel B.
        viewModel.getDataEventMaxTimeB().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged(String value)
            {
                // If the channel is enabled, updates the event max time value.
                if (isChannelEnabled)
                {
                    textViewEventMaxTime.setText(value);
                }
                else
                {
                    // The time placeholder keeps the hh:mm:ss shape so the layout width matches
                    // that of a real timestamp.
                    textViewEventMaxTime.setText("--:--:--");
                }
            }
        });

        // Observes for changes in the units that the unit value should be presented in for channel B.
        viewModel.getDataUnitsB().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged(String value)
            {
                // If the channel is enabled, updates the unit selection.
                if (isChannelEnabled)
                {
                    textViewUnits.setText(value);
                }
                else
                {
                    textViewUnits.setText("Units");
                }
            }
        });

        // Observes for changes in the units value for channel B.
        viewModel.getDataUnitsValueB().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged(String value)
            {
                // If the channel is enabled, updates all the units values for channel B.
                if (isChannelEnabled)
                {
                    textViewLiveUnits.setText(value);
                    textViewLiveMaxUnits.setText(value);
                    textViewEventMaxUnits.setText(value);
                }
                else
                {
                    // The leading space is kept so the unit text sits apart from the number beside
                    // it; resetDataValues writes the same string.
                    textViewLiveUnits.setText(" units");
                    textViewLiveMaxUnits.setText(" units");
                    textViewEventMaxUnits.setText(" units");
                }
            }
        });

        // Observes for changes in the indicator on value for channel B.
        viewModel.getDataIndicatorOn().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            // This uses the shared indicator, not a channel B one, so it is gated by
            // isChannelEnabled; it is not re-evaluated when only the enabled flag changes.
            @Override
            public void onChanged(Boolean indicatorOn)
            {
                // If the channel is enabled and the indicator should be turned on, the live indicator is displayed.
                if (isChannelEnabled && indicatorOn)
                {
                    imageViewIndicatorOn.setVisibility(View.VISIBLE);
                }
                else
                {
                    imageViewIndicatorOn.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Observes for changes in the notification of whether or not a channel is fitted.
        viewModel.getStatusFittedChannelB().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            // Fitted state is shown regardless of enabled state; the overlay only covers the data
            // and does not change it.
            @Override
            public void onChanged(Boolean fitted)
            {
                // If the channel is not fitted, the not fitted text overlays the data.
                if (!fitted)
                {
                    textViewOverlayNotFitted.setVisibility(View.VISIBLE);
                }
                else
                {
                    textViewOverlayNotFitted.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void enableChannel()
    {
        enableDataViews(true);
    }

    /**
     * Clears the repository values as well as disabling the button, so re-enabling the channel
     * starts from default readings.
     */
    private void disableChannel()
    {
        enableDataViews(false);
        resetDataValues();
    }

    private void enableDataViews(boolean enabled)
    {
        buttonResetLiveMax.setEnabled(enabled);
    }

    /**
     * These defaults should match what the repository starts with, so a reset channel looks the
     * same as a new one.
     */
    private void resetDataValues()
    {
        // Resets all the values saved in the repository for channel B to original default values.
        Repository.getInstance().setDataLiveB("0.000");
        Repository.getInstance().setDataFrequencyB("0.000");
        Repository.getInstance().setDataLiveMaxB("0.000");
        Repository.getInstance().setDataEventMaxB("0.000");
        Repository.getInstance().setDataEventMaxTimeB("00:00:00");
        Repository.getInstance().setDataUnitsB("Units");
        Repository.getInstance().setDataUnitsValueB(" units");
        Repository.getInstance().setDataLiveMaxCurrentB(0.0F);
    }

    /**
     * Clears the repository on destroy because it is a singleton and would otherwise keep channel
     * B values after this fragment is gone.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        resetDataValues();
    }
}
