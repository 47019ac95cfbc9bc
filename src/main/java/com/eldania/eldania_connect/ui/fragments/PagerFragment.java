package com.eldania.eldania_connect.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.eldania.eldania_connect.R;
import com.eldania.eldania_connect.data.Repository;
import com.eldania.eldania_connect.data.ViewModel;
import com.eldania.eldania_connect.ui.adapters.ViewPagerAdapter;
import com.eldania.eldania_connect.ui.fragments.dialogs.VersionWarningDialogFragment;
import com.eldania.eldania_connect.ui.widgets.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the paged logger screens and shows a version warning when status data is off.
 */
public class PagerFragment extends Fragment implements VersionWarningDialogFragment.VersionWarningListener {


    // General
    private ViewModel viewModel;

    // ViewPager
    private ViewPager2 viewPager;
    private ViewPagerAdapter adapter;
    private List<Fragment> listFragments;
    private boolean statusGpsReady;
    private String statusLoggingMode;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // General
        viewModel = new ViewModelProvider(this).get(ViewModel.class);


        // Pager
        viewPager = view.findViewById(R.id.view_pager);

        // Pager
        listFragments = new ArrayList<>();
        // Fixed four-page list with Status first, so item 0 shows the status page.
        listFragments.add(new StatusFragment());
        listFragments.add(new ChannelAFragment());
        listFragments.add(new ChannelBFragment());
        listFragments.add(new LocationFragment());
        // The adapter is tied to this fragment, so the pages follow its lifecycle rather than the
        // activity's.
        adapter = new ViewPagerAdapter(this, listFragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);

        // Open a DialogFragment if the required data is not being sent
        if (!viewModel.getStatusDataEnabled()) {
            VersionWarningDialogFragment dialogVersionWarning = new VersionWarningDialogFragment(this);
            dialogVersionWarning.setCancelable(false);
            dialogVersionWarning.show(getChildFragmentManager(), "DIALOG_VERSION_WARNING");
        }

        // Observe the logging mode
        viewModel.getStatusLoggingMode().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String value) {
                statusLoggingMode = value;
            }
        });

        viewModel.getStatusGpsReady().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                statusGpsReady = value;
            }
        });

        viewModel.getIsConnected().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // The repository flag is unboxed, so it must hold a non-null value whenever the
                // connection drops, and the pop only runs while this fragment is the one started.
                if (!value && Repository.getInstance().getIsPagerFragment().getValue()) {
                    NavHostFragment.findNavController(PagerFragment.this)
                            .popBackStack(R.id.loggersFragment, false);
                }
            }
        });

    }


    /**
     * Rebuilds the adapter from scratch instead of editing the list, and always returns to the
     * first page.
     */
    private void updateViewPager() {
        listFragments = buildListFragments();
        adapter = new ViewPagerAdapter(this, listFragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
    }


    /**
     * Reads the fields kept by the observers, so statusLoggingMode must have been delivered before
     * this runs, or contains() throws on null.
     */
    private List<Fragment> buildListFragments() {
        List<Fragment> listFragments = new ArrayList<> ();

        // Add manual by default
        listFragments.add(new ManualFragment());

        // Add status by default
        listFragments.add(new StatusFragment());

        // Only add Channel A if it is enabled
        if (statusLoggingMode.contains("Continuous A")) listFragments.add(new ChannelAFragment());

        // Only add Channel B if it is enabled
        if (statusLoggingMode.contains("Continuous B")) listFragments.add(new ChannelBFragment());

        // Only add location if it is enabled
        if (statusGpsReady) listFragments.add(new LocationFragment());

        return listFragments;
    }


    @Override
    public void versionWarningConfirm() {
        // Do nothing at the moment
    }


    @Override
    public void onStart() {
        super.onStart();

        // Set this as the pager fragment
        Repository.getInstance().setIsPagerFragment(true);

        // Update toolbar title
        String pagerLoggerSiteName = viewModel.getPagerLoggerSiteName();
        Repository.getInstance().setToolbarTitle(pagerLoggerSiteName);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Display connected on the correct screen
        CustomToast.makeToast(getContext(), "Connected", android.widget.Toast.LENGTH_SHORT);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();

        // Helps navigate the main activity
        Repository.getInstance().setIsPagerFragment(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reset tool bar options
        Repository.getInstance().setToolbarTitle(getResources().getString(R.string.app_name));

        // Close the connection
        Repository.getInstance().setCloseConnection(true);
    }

}
