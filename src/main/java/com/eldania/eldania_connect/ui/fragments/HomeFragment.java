/*
 * Start screen that wires three buttons to navigation actions and tells the shared Repository
 * whether it is showing. Each button click goes through the NavController that hosts this
 * fragment. A Repository flag is set true in onStart and false in onStop, so other code can read
 * whether the home screen is started.
 */
package com.eldania.eldania_connect.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.eldania.eldania_connect.R;
import com.eldania.eldania_connect.data.Repository;

/**
 * The start screen: buttons to the loggers list, Help and Contact. While it is showing, MainActivity
 * hides the up arrow.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each button gets its own generated action from this destination. The IDs must exist in
        // this fragment's layout, or the button is null and setting its listener fails.
        navigateOnClick(view.findViewById(R.id.button_loggers_home), HomeFragmentDirections.actionHomeFragmentToLoggersFragment());
        navigateOnClick(view.findViewById(R.id.button_help_home), HomeFragmentDirections.actionHomeFragmentToHelpFragment());
        navigateOnClick(view.findViewById(R.id.button_contact_home), HomeFragmentDirections.actionHomeFragmentToContactFragment());
    }

    /**
     * The directions object is captured when the listener is set and reused on every click.
     */
    private void navigateOnClick(Button button, final NavDirections directions) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller is looked up at click time from this fragment, so it is the one
                // hosting the screen at that moment.
                NavHostFragment.findNavController(HomeFragment.this).navigate(directions);
            }
        });
    }

    /**
     * The flag is true only between onStart and onStop, which is the span in which this screen is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Set this as the home fragment
        Repository.getInstance().setIsHomeFragment(true);
    }

    /**
     * This is paired with onStart, so when the screen stops, for example when the user navigates
     * to another destination, no stale true stays behind.
     */
    @Override
    public void onStop() {
        super.onStop();

        // Helps navigate the main activity
        Repository.getInstance().setIsHomeFragment(false);
    }
}
