/*
 * Shows the latest GPS latitude and longitude observed from the ViewModel and opens that position
 * in a map app. Refresh queues a GPS request in Repository and disables both buttons. They come
 * back when a new longitude arrives, and the map button only when neither coordinate contains
 * "--". The map button converts the degree-and-minute strings into signed decimal degrees and
 * tries a geo: URI first, then a web maps URL. Afterwards it sets Repository's close-connection
 * flag. An overlay text appears while the fitted-GPS status is false, and tapping it opens
 * LocationDialogFragment.
 */
package com.eldania.eldania_connect.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

import com.eldania.eldania_connect.R;
import com.eldania.eldania_connect.data.Repository;
import com.eldania.eldania_connect.data.ViewModel;
import com.eldania.eldania_connect.ui.fragments.dialogs.LocationDialogFragment;
import com.eldania.eldania_connect.ui.widgets.CustomToast;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LocationFragment extends Fragment {

    // Views
    private ImageButton imageButtonRefresh;
    private TextView textViewLatitude;
    private TextView textViewLongitude;
    private ImageButton imageButtonMapSearch;
    private TextView textViewOverlayNotFitted;

    // ViewModel
    private ViewModel viewModel;

    // Data
    private String latitude;
    /**
     * These fields hold the raw coordinate strings as last delivered by the observers.
     * decimalCoordinates, urlSearchLocation and gpsConfigureButtons read these fields rather than
     * the text views.
     */
    private String longitude;

    // Lifecycle methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_location, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Populate viewModel
        viewModel = new ViewModelProvider(this).get(ViewModel.class);

        // Assign views
        imageButtonRefresh = view.findViewById(R.id.image_button_refresh_location);
        textViewLatitude = view.findViewById(R.id.text_view_latitude_location);
        textViewLongitude = view.findViewById(R.id.text_view_longitude_location);
        imageButtonMapSearch = view.findViewById(R.id.image_button_map_search_location);
        textViewOverlayNotFitted = view.findViewById(R.id.text_view_overlay_not_fitted_location);

        // Set up listeners
        imageButtonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Both buttons stay disabled until the longitude observer fires again and
                // gpsConfigureButtons re-enables them.
                Repository.getInstance().setRequestQueued("REQUEST_GPS");
                disableAllButtons();
            }
        });
        imageButtonMapSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startLocation();
            }
        });
        textViewOverlayNotFitted.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                new LocationDialogFragment().show(getChildFragmentManager(), "DIALOG_LOCATION");
            }
        });

        // Set values on views
        final Observer<String> gpsLatitudeObserver = new Observer<String>() {
            @Override public void onChanged(String s) {
                latitude = s;
                textViewLatitude.setText(s);
            }
        };
        final Observer<String> gpsLongitudeObserver = new Observer<String>() {
            @Override public void onChanged(String s) {
                longitude = s;
                textViewLongitude.setText(s);
                // Only the longitude observer reconfigures the buttons, so the map button's state
                // is decided using whatever latitude was last received.
                gpsConfigureButtons();
            }
        };
        final Observer<Boolean> fittedGpsObserver = new Observer<Boolean>() {
            @Override public void onChanged(Boolean b) {
                // When the GPS is not fitted, the overlay is shown. Otherwise it becomes
                // INVISIBLE, which keeps its layout space but stops drawing it.
                if (!b) {
                    textViewOverlayNotFitted.setVisibility(View.VISIBLE);
                } else {
                    textViewOverlayNotFitted.setVisibility(View.INVISIBLE);
                }
            }
        };
        viewModel.getGpsLatitude().observe(getViewLifecycleOwner(), gpsLatitudeObserver);
        viewModel.getGpsLongitude().observe(getViewLifecycleOwner(), gpsLongitudeObserver);
        viewModel.getStatusFittedGps().observe(getViewLifecycleOwner(), fittedGpsObserver);
    }

    // Utils methods
    private void startLocation() {
        uriSearchLocation();
    }

    private void uriSearchLocation() {

        // Assign values
        String[] coordinates = decimalCoordinates();
        // These locals shadow the fields of the same names and hold the signed decimal values. The
        // web fallback reads the fields instead.
        String latitude = coordinates[0];
        String longitude = coordinates[1];
        String loggerSiteName = viewModel.getPagerLoggerSiteName();

        // Set up geo URI to view the GPS location, falling back to a web URL
        try {
            // For example, with 12.57613, -123.76000 and site name Pump A, the URI is
            // geo:12.57613,-123.76000?q=12.57613,-123.76000(Pump A)&z=15. The q part labels the
            // pin with the site name and z=15 sets the zoom.
            String uriGoogleMaps = "geo:" + latitude + "," + longitude +
                    "?q=" + latitude + "," + longitude + "(" + loggerSiteName + ")" + "&z=15";

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uriGoogleMaps));

            Intent chooser = Intent.createChooser(intent, "View location using...");
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e1) {
                CustomToast.makeToast(getContext(), "No application found.", Toast.LENGTH_SHORT);
                urlSearchLocation();
            }
        } catch (Exception e) {
            urlSearchLocation();
        }

        // The flag is set after every attempt, whether it succeeded or not. On a fallback,
        // urlSearchLocation has already set it once. LoggersFragment reads this flag when
        // isConnected turns false.
        Repository.getInstance().setCloseConnection(true);
    }

    private void urlSearchLocation() {
        try {
            // The web URL is built from the raw field strings, not from decimalCoordinates. It
            // uses the same pair both as the place and as the @ centre at zoom 15z.
            String urlGoogleMaps = "https://www.google.com/maps/place/" + latitude + "," + longitude + "/@" + latitude + "," + longitude + ",15z/data=!3m1!4b1";

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlGoogleMaps));

            Intent chooser = Intent.createChooser(intent, "View location using...");
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e1) {
                CustomToast.makeToast(getContext(), "No application found.", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            CustomToast.makeToast(getContext(), "Unable to view location.", Toast.LENGTH_SHORT);
        }
        Repository.getInstance().setCloseConnection(true);
    }

    /**
     * Converts degrees plus decimal minutes into decimal degrees by fixed character positions.
     * Latitude degrees are characters 0-1 and minutes 3-9; longitude degrees are characters 0-2
     * and minutes 4-10. The strings therefore need at least 10 and 11 characters. Minutes are
     * divided by 60 to five places, rounding half up. For example, "12 34.5678N" gives 12 +
     * 0.57613 = 12.57613, and "123 45.6000W" gives 123 + 0.76000, returned as "-123.76000".
     */
    private String[] decimalCoordinates() {
        String[] coordinates = new String[2];

        BigDecimal latitudeDegree = new BigDecimal(latitude.substring(0, 2));
        BigDecimal longitudeDegree = new BigDecimal(longitude.substring(0, 3));
        BigDecimal latitudeMinutes = new BigDecimal(latitude.substring(3, 10));
        BigDecimal longitudeMinutes = new BigDecimal(longitude.substring(4, 11));

        BigDecimal latitudeMinutesDecimal = latitudeMinutes.divide(new BigDecimal(60), 5, RoundingMode.HALF_UP);
        BigDecimal longitudeMinutesDecimal = longitudeMinutes.divide(new BigDecimal(60), 5, RoundingMode.HALF_UP);

        BigDecimal latitudeDecimal = latitudeDegree.add(latitudeMinutesDecimal);
        BigDecimal longitudeDecimal = longitudeDegree.add(longitudeMinutesDecimal);

        // The sign comes from an S or W anywhere in the original string. The unsigned value is
        // computed first and a minus sign is prefixed.
        if (latitude.contains("S")) {
            coordinates[0] = "-" + latitudeDecimal.toString();
        } else {
            coordinates[0] = latitudeDecimal.toString();
        }

        if (longitude.contains("W")) {
            coordinates[1] = "-" + longitudeDecimal.toString();
        } else {
            coordinates[1] = longitudeDecimal.toString();
        }

        return  coordinates;
    }

    /**
     * Refresh is always re-enabled here. The map button is enabled only when neither coordinate
     * contains "--", which keeps decimalCoordinates from parsing such strings.
     */
    private void gpsConfigureButtons() {

        // Refresh button
        imageButtonRefresh.setEnabled(true);

        // Maps button
        if (latitude.contains("--") || longitude.contains("--")) {
            imageButtonMapSearch.setEnabled(false);
        } else {
            imageButtonMapSearch.setEnabled(true);
        }
    }

    private void disableAllButtons() {
        imageButtonRefresh.setEnabled(false);
        imageButtonMapSearch.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
