/*
 * Shows channel A readings (live value, frequency, live max, event max and its time, units and an
 * on indicator) by observing ViewModel LiveData tied to the view's lifecycle. Every data observer
 * shows the real value when isChannelEnabled is set and a fixed placeholder otherwise. The
 * enabled-status observer sets that flag, turns the reset button on or off, and on disable writes
 * zero values into the Repository. The reset button zeroes only the live max, and onDestroy zeroes
 * all channel A values again.
 */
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

public class ChannelAFragment extends Fragment
{
    /**
     * Scoped to this fragment by ViewModelProvider(this).
     */
    private ViewModel viewModel;

    private ImageView imageViewIndicatorOn;
    private TextView textViewLive;
    private TextView textViewFrequency;
    private TextView textViewLiveMax;
    private TextView textViewEventMax;
    private TextView textViewEventMaxTime;
    private TextView textViewUnits;
    private TextView textViewLiveUnits;
    private TextView textViewFrequencyUnits;
    private TextView textViewLiveMaxUnits;
    private TextView textViewEventMaxUnits;
    private Button buttonResetLiveMax;

    /**
     * Shared by all the observers below; only the status observer writes it.
     */
    private boolean isChannelEnabled;

    public ChannelAFragment ()
    {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_channel_a, container, false);
    }

    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(ViewModel.class);

        imageViewIndicatorOn = view.findViewById(R.id.image_view_indicator_on_channel_a);
        textViewLive = view.findViewById(R.id.text_view_live_channel_a);
        textViewFrequency = view.findViewById(R.id.text_view_frequency_channel_a);
        textViewLiveMax = view.findViewById(R.id.text_view_live_max_channel_a);
        textViewEventMax = view.findViewById(R.id.text_view_event_max_channel_a);
        textViewEventMaxTime = view.findViewById(R.id.text_view_event_max_time_channel_a);
        textViewUnits = view.findViewById(R.id.text_view_units_channel_a);
        textViewLiveUnits = view.findViewById(R.id.text_view_live_units_channel_a);
        textViewFrequencyUnits = view.findViewById(R.id.text_view_frequency_units_channel_a);
        textViewLiveMaxUnits = view.findViewById(R.id.text_view_live_max_units_channel_a);
        textViewEventMaxUnits = view.findViewById(R.id.text_view_event_max_units_channel_a);
        buttonResetLiveMax = view.findViewById(R.id.button_reset_live_max_channel_a);

        buttonResetLiveMax.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                // The float and text forms of the live max are both reset, so they stay in step.
                Repository.getInstance().setDataLiveMaxCurrentA(0f);
                Repository.getInstance().setDataLiveMaxA("0.000");
            }
        });

        // Observers use the view lifecycle owner so they are removed when the view is destroyed
        // and are not stacked up if the view is created again.
        viewModel.getStatusEnabledChannelA().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            @Override
            public void onChanged (Boolean isEnabled)
            {
                // Stored so the data observers below can pick between real values and
                // placeholders. Those observers only re-run when their own data changes, so a
                // toggle alone updates the text only through the reset that follows it.
                // The channel counts as enabled only while both the channel and the data feed are
                // on.
                isChannelEnabled = isEnabled && viewModel.getStatusDataEnabled();
                if (isChannelEnabled)
                {
                    // Enabling only re-enables the button; values shown after that come from the
                    // next data updates.
                    enableChannel();
                }
                else
                {
                    disableChannel();
                }
            }
        });
        viewModel.getDataLiveA().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged (String value)
            {
                if (isChannelEnabled)
                {
                    textViewLive.setText(value);
                }
                else
                {
                    // Every numeric field uses "-----" as its placeholder.
                    textViewLive.setText("-----");
                }
            }
        });
        viewModel.getDataFrequencyA().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged (String value)
            {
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
        viewModel.getDataLiveMaxA().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged (String value)
            {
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
        viewModel.getDataEventMaxA().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged (String value)
            {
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
        viewModel.getDataEventMaxTimeA().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged (String value)
            {
                if (isChannelEnabled)
                {
                    textViewEventMaxTime.setText(value);
                }
                else
                {
                    // The time field has its own placeholder in clock format.
                    textViewEventMaxTime.setText("--:--:--");
                }
            }
        });
        viewModel.getDataUnitsA().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged (String value)
            {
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
        // A single units value labels the live, live max and event max fields.
        viewModel.getDataUnitsValueA().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged (String value)
            {
                if (isChannelEnabled)
                {
                    textViewLiveUnits.setText(value);
                    textViewLiveMaxUnits.setText(value);
                    textViewEventMaxUnits.setText(value);
                }
                else
                {
                    textViewLiveUnits.setText(" units");
                    textViewLiveMaxUnits.setText(" units");
                    textViewEventMaxUnits.setText(" units");
                }
            }
        });
        viewModel.getDataIndicatorOn().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            @Override
            public void onChanged (Boolean indicatorOn)
            {
                // The indicator needs both the channel flag and the indicator value, so a disabled
                // channel hides it even while the indicator reports on.
                if (isChannelEnabled && indicatorOn)
                {
                    imageViewIndicatorOn.setVisibility(View.VISIBLE);
                }
                else
                {
                    // INVISIBLE keeps the icon's space in the layout, so the other views do not
                    // shift when it toggles.
                    imageViewIndicatorOn.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void enableChannel ()
    {
        enableDataViews(true);
    }

    /**
     * The button is disabled before the values are reset, so the reset button cannot be used while
     * the channel is off.
     */
    private void disableChannel ()
    {
        enableDataViews(false);
        resetDataValues();
    }

    private void enableDataViews (boolean enabled)
    {
        buttonResetLiveMax.setEnabled(enabled);
    }

    /**
     * Writes zero values and the default unit labels to the Repository. "Units" and " units" are
     * the same text as the placeholders the observers show, and the numeric fields get "0.000"
     * rather than "-----".
     */
    private void resetDataValues ()
    {
        Repository.getInstance().setDataLiveA("0.000");
        Repository.getInstance().setDataFrequencyA("0.000");
        Repository.getInstance().setDataLiveMaxA("0.000");
        Repository.getInstance().setDataEventMaxA("0.000");
        Repository.getInstance().setDataEventMaxTimeA("00:00:00");
        Repository.getInstance().setDataUnitsA("Units");
        Repository.getInstance().setDataUnitsValueA(" units");
        // The float live max is zeroed along with its text, as the reset button does.
        Repository.getInstance().setDataLiveMaxCurrentA(0f);
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy();
        // Channel A values are zeroed on destroy as well as on disable, so leaving the screen with
        // the channel still enabled also clears them.
        resetDataValues();
    }
}
