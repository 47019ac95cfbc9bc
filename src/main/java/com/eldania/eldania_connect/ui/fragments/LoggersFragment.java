/*
 * Lists the saved loggers in a RecyclerView through LoggerAdapter, fed by the getAllLoggers
 * LiveData. Tapping an entry's text stores its site name in Repository and starts a connection on
 * a new thread. Tapping its image copies the entry into Repository's edit values and opens the
 * edit screen. The add button opens the add screen. The isConnected observer moves to the pager
 * once connected, and it also reports a disconnect that follows Repository's close-connection flag
 * being set.
 */
package com.eldania.eldania_connect.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldania.eldania_connect.R;
import com.eldania.eldania_connect.comms.CommsConnect;
import com.eldania.eldania_connect.data.Repository;
import com.eldania.eldania_connect.data.ViewModel;
import com.eldania.eldania_connect.data.database.Logger;
import com.eldania.eldania_connect.data.database.LoggerAdapter;
import com.eldania.eldania_connect.ui.adapters.LoggerItem;
import com.eldania.eldania_connect.ui.widgets.CustomToast;

import java.util.List;

public class LoggersFragment extends Fragment {

    // Views
    private ImageButton imageButtonAdd;
    private TextView textViewEmptyRecyclerView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private LoggerAdapter adapter;

    // Data
    private List<LoggerItem> loggerList;

    // ViewModel
    private ViewModel viewModel;

    // Lifecycle methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_loggers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Populate viewModel
        viewModel = new ViewModelProvider(this).get(ViewModel.class);

        // Assign views
        imageButtonAdd = view.findViewById(R.id.image_button_add_loggers);
        textViewEmptyRecyclerView = view.findViewById(R.id.text_view_empty_recycler_view_loggers);
        recyclerView = view.findViewById(R.id.recycler_view_loggers);
        // A new adapter is created for every view, and the listeners and the list observer below
        // are attached to that instance.
        adapter = new LoggerAdapter();
        layoutManager = new LinearLayoutManager(getContext());

        // Set up recycler view
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Set up adapter listeners
        adapter.setOnItemClickListener(new LoggerAdapter.OnItemTextViewClickListener() {
            @Override public void onItemTextViewClick(Logger logger) {
                // Assign values
                String siteName = logger.getSiteName();
                String ipAddress = logger.getIpAddress();
                int portNumber = logger.getPortNumber();

                // Store logger site name and connect to logger
                Repository.getInstance().setPagerLoggerSiteName(siteName);
                // Each tap starts a fresh thread running CommsConnect's runnableConnection for
                // that address and port. Nothing waits for it here; moving to the pager is left to
                // the isConnected observer.
                Thread connectThread = new Thread(new CommsConnect(ipAddress, portNumber).runnableConnection);
                connectThread.start();
                CustomToast.makeToast(getContext(), "Connecting...", Toast.LENGTH_LONG);
            }
        });
        // This is a different setOnItemClickListener overload, taking the image-tap listener
        // interface rather than the text-tap one above.
        adapter.setOnItemClickListener(new LoggerAdapter.OnItemImageViewClickListener() {
            @Override public void onItemImageViewClick(Logger logger) {
                // Assign existing values
                int id = logger.getId();
                String siteName = logger.getSiteName();
                String ipAddress = logger.getIpAddress();
                int portNumber = logger.getPortNumber();
                boolean isDefault = logger.getIsDefault();

                // Send database information to repository
                Repository.getInstance().setEditLoggerId(id);
                Repository.getInstance().setEditLoggerEditTextSiteName(siteName);
                Repository.getInstance().setEditLoggerEditTextIpAddress(ipAddress);
                // The port is stored as text because the edit screen observes it as a String and
                // writes it into an EditText, so 19560 becomes "19560".
                Repository.getInstance().setEditLoggerEditTextPortNumber(String.valueOf(portNumber));
                Repository.getInstance().setEditLoggerSwitchIsDefault(isDefault);

                // Navigate to Edit Logger
                NavHostFragment.findNavController(LoggersFragment.this).navigate(R.id.action_loggersFragment_to_editLoggerFragment);
            }
        });

        // Set up button listener
        imageButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                NavHostFragment.findNavController(LoggersFragment.this).navigate(R.id.action_loggersFragment_to_addLoggerFragment);
            }
        });

        // Enable observers
        final Observer<List<Logger>> loggersListObserver = new Observer<List<Logger>>() {
            @Override public void onChanged(List<Logger> loggers) {
                adapter.submitList(loggers);
                // The empty message appears only for a non-null empty list. A null list, like a
                // non-empty one, makes it INVISIBLE, and the adapter receives the list either way.
                if (loggers != null && loggers.isEmpty()) {
                    textViewEmptyRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    textViewEmptyRecyclerView.setVisibility(View.INVISIBLE);
                }
            }
        };
        final Observer<Boolean> connectedObserver = new Observer<Boolean>() {
            @Override public void onChanged(Boolean isConnected) {
                // The pager opens only when connected and the pager flag is false, so a repeated
                // true value does not push the pager a second time.
                if (isConnected && !viewModel.getIsPagerFragment().getValue()) {
                    NavHostFragment.findNavController(LoggersFragment.this).navigate(R.id.action_loggersFragment_to_pagerFragment);
                } else if (!isConnected && Repository.getInstance().getCloseConnection()) {
                    CustomToast.makeToast(getContext(), "Disconnected", Toast.LENGTH_SHORT);
                    Repository.getInstance().setCloseConnection(false);
                }
            }
        };
        viewModel.getAllLoggers().observe(getViewLifecycleOwner(), loggersListObserver);
        viewModel.getIsConnected().observe(getViewLifecycleOwner(), connectedObserver);

    }
}
