package com.eldania.eldania_connect.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.eldania.eldania_connect.R;
import com.eldania.eldania_connect.data.ViewModel;
import com.eldania.eldania_connect.ui.widgets.CustomToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contact page whose buttons launch browser, dialler, email and maps intents, each through a
 * chooser, with a toast when nothing can handle the intent.
 */
public class ContactFragment extends Fragment
{
    private ViewModel viewModel;
    private ImageButton imageButtonWebsite,
            imageButtonTelephoneHeadOffice,
            imageButtonEmailHeadOffice,
            imageButtonAddressHeadOffice,
            imageButtonTelephoneScotlandOffice,
            imageButtonEmailScotlandOffice,
            imageButtonAddressScotlandOffice;
    private ImageView imageViewFacebook, imageViewLinkedIn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Returns the layout containing the contact information.
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Sets up the UI elements for the contact Fragment.
        viewModel = new ViewModelProvider(this).get(ViewModel.class);
        imageButtonWebsite = view.findViewById(R.id.image_button_website_contact);
        imageButtonTelephoneHeadOffice = view.findViewById(R.id.image_button_telephone_head_office_contact);
        imageButtonEmailHeadOffice = view.findViewById(R.id.image_button_email_head_office_contact);
        imageButtonAddressHeadOffice = view.findViewById(R.id.image_button_address_head_office_contact);
        imageButtonTelephoneScotlandOffice = view.findViewById(R.id.image_button_telephone_scotland_office_contact);
        imageButtonEmailScotlandOffice = view.findViewById(R.id.image_button_email_scotland_office_contact);
        imageButtonAddressScotlandOffice = view.findViewById(R.id.image_button_address_scotland_office_contact);
        imageViewFacebook = view.findViewById(R.id.image_view_facebook_contact);
        imageViewLinkedIn = view.findViewById(R.id.image_view_linkedin_contact);

        // When the website link is clicked, opens the website in a browser.
        imageButtonWebsite.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startWebsite("ELDANIA");
            }
        });

        // When the telephone link at the head office is clicked, opens the phone dialler.
        imageButtonTelephoneHeadOffice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startTelephone("HEAD");
            }
        });

        // When the email link at the head office is clicked, opens an email application.
        imageButtonEmailHeadOffice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startEmail("HEAD");
            }
        });

        // When the address link at the head office is clicked, opens a maps application.
        imageButtonAddressHeadOffice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startAddress("HEAD");
            }
        });

        // When the telephone link at the Scotland office is clicked, opens the phone dialler.
        imageButtonTelephoneScotlandOffice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startTelephone("SCOTLAND");
            }
        });

        // When the email link at the Scotland office is clicked, opens an email application.
        imageButtonEmailScotlandOffice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startEmail("SCOTLAND");
            }
        });

        // When the address link at the Scotland office is clicked, opens a maps application.
        imageButtonAddressScotlandOffice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startAddress("SCOTLAND");
            }
        });

        // When the Facebook link is clicked, opens the Facebook application or if not installed opens in a browser.
        imageViewFacebook.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startWebsite("FACEBOOK");
            }
        });

        // When the LinkedIn link is clicked, opens in a browser
        imageViewLinkedIn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startWebsite("LINKEDIN");
            }
        });
    }

    /**
     * The page key must be "FACEBOOK" or "LINKEDIN"; any other value, including a misspelling,
     * falls through to the main website.
     */
    private void startWebsite(String page)
    {
        String url;

        // Based upon the website which is to be launched this method creates a string for the website shortcut.
        if (page.equals("FACEBOOK"))
        {
            url = "https://www.facebook.com/examplecompany";
        }
        else if (page.equals("LINKEDIN"))
        {
            url = "https://www.linkedin.com/company/example-company";
        }
        else
        {
            url = "https://www.company.example";
        }

        // If Facebook is required, the method attempts to use the URI call to open the application if installed.
        if (page.equals("FACEBOOK"))
        {
            // Wraps the web URL in the app's deep-link scheme so the app opens that page; the
            // plain URL remains the fallback.
            String facebookUrl = "fb://facewebmodal/f?href=" + url;

            try
            {
                // getActivity() can be null while the fragment is detached, which is why
                // NullPointerException is caught alongside NameNotFoundException.
                PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                // Deep links are only sent to app builds at or above this versionCode; older
                // builds and a missing app both fall back to the browser.
                if (packageInfo.versionCode >= 3002850)
                {
                    uriSearch(facebookUrl, url);
                }
                else
                {
                    urlSearch(url);
                }
            }
            catch (PackageManager.NameNotFoundException | NullPointerException e)
            {
                urlSearch(url);
            }
            catch (Exception e)
            {
                urlSearch(url);
            }
        }
        else
        {
            // The standard url method is used to open in a browser if required.
            urlSearch(url);
        }
    }

    /**
     * The first argument is the deep link and the second the plain web URL used when the deep link
     * cannot be opened.
     */
    private void uriSearch(String url, String individualUrl)
    {
        // This method attempts a custom url to open a page using the Facebook app if it is installed.
        Intent intentSearch = new Intent(Intent.ACTION_VIEW);
        Uri uriSearch = Uri.parse(url);
        intentSearch.setData(uriSearch);
        Intent intentProvider = Intent.createChooser(intentSearch, "Go to page using...");

        try
        {
            startActivity(intentProvider);
        }
        catch (ActivityNotFoundException e)
        {
            CustomToast.makeToast(getContext(), "No application found.", Toast.LENGTH_SHORT);
            // The toast is followed by a browser attempt, so with no handler for either URL the
            // user can see two toasts.
            urlSearch(individualUrl);
        }
        catch (Exception e)
        {
            urlSearch(individualUrl);
        }
    }

    private void urlSearch(String url)
    {
        // This method is used to open a page in a browser.
        Intent intentSearch = new Intent(Intent.ACTION_VIEW);
        Uri uriSearch = Uri.parse(url);
        intentSearch.setData(uriSearch);
        Intent intentProvider = Intent.createChooser(intentSearch, "Go to page using...");

        try
        {
            startActivity(intentProvider);
        }
        catch (ActivityNotFoundException e)
        {
            CustomToast.makeToast(getContext(), "No application found.", Toast.LENGTH_SHORT);
        }
        catch (Exception e)
        {
            CustomToast.makeToast(getContext(), "Unable to view page.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Anything other than "SCOTLAND" selects the head office number.
     */
    private void startTelephone(String telephone)
    {
        // Based upon the telephone number that is required the shortcut is created.
        String numberTelephone;

        if (telephone.equals("SCOTLAND"))
        {
            numberTelephone = "+441632960002";
        }
        else
        {
            numberTelephone = "+441632960001";
        }

        // This launches the telephone dialler using the required telephone number.
        Intent intentTelephone = new Intent(Intent.ACTION_DIAL);
        Uri uriTelephone = Uri.parse("tel:" + numberTelephone);
        intentTelephone.setData(uriTelephone);
        Intent chooserTelephone = Intent.createChooser(intentTelephone, "Call telephone using...");

        try
        {
            startActivity(chooserTelephone);
        }
        catch (ActivityNotFoundException e)
        {
            CustomToast.makeToast(getContext(), "No application found.", Toast.LENGTH_SHORT);
        }
        catch (Exception e)
        {
            CustomToast.makeToast(getContext(), "Unable to dial telephone.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Anything other than "SCOTLAND" selects the head office address.
     */
    private void startEmail(String email)
    {
        // This method opens an email application. The email uses a GMT timestamp in the subject.
        String appDateTime = buildDateTime();
        String emailAddress;

        if (email.equals("SCOTLAND"))
        {
            emailAddress = "branch@company.example";
        }
        else
        {
            emailAddress = "office@company.example";
        }

        // The timestamp has a space and colons, for example "Example Live Inquiry {2024-01-05
        // 09:03:07 GMT}", and it goes into the mailto URI without encoding.
        String emailFullSubject = "Example Live Inquiry {" + appDateTime + "}";

        // ACTION_SENDTO with a mailto URI limits the chooser to email apps rather than all share
        // targets.
        Intent intentEmail = new Intent(Intent.ACTION_SENDTO);
        Uri uriEmail = Uri.parse("mailto:" + emailAddress + "?subject=" + emailFullSubject + "&body=");
        intentEmail.setData(uriEmail);

        Intent intentProvider = Intent.createChooser(intentEmail, "Send email using...");

        try
        {
            startActivity(intentProvider);
        }
        catch (ActivityNotFoundException e)
        {
            CustomToast.makeToast(getContext(), "No application found.", Toast.LENGTH_SHORT);
        }
        catch (Exception e)
        {
            CustomToast.makeToast(getContext(), "Unable to send to email.", Toast.LENGTH_SHORT);
        }
    }

    private void startAddress(String address)
    {
        // This method launches a maps application with the search location already filled in.
        String addressQuery;

        // The address is already "+"-separated for the geo query string; anything other than
        // "SCOTLAND" gives the head office.
        if (address.equals("SCOTLAND"))
        {
            addressQuery = "Example+Ltd," +
                    "+Unit+2," +
                    "+Sample+Business+Park," +
                    "+Sampleton," +
                    "+Sample+City," +
                    "+ZZ2+2ZZ," +
                    "+United+Kingdom";
        }
        else
        {
            addressQuery = "Example+Ltd," +
                    "+Example+House," +
                    "+Example+Road," +
                    "+Exampletown," +
                    "+Exampleshire," +
                    "+ZZ1+1ZZ," +
                    "+United+Kingdom";
        }

        Intent intentAddress = new Intent(Intent.ACTION_VIEW);
        // The geo:0,0 origin lets the maps app search the q text; the bracketed part is the pin
        // label and z=15 is the zoom level.
        Uri uriAddress = Uri.parse("geo:0,0?q=" + addressQuery + "(Example Ltd)&z=15");
        intentAddress.setData(uriAddress);
        Intent chooserAddress = Intent.createChooser(intentAddress, "View address using...");

        try
        {
            startActivity(chooserAddress);
        }
        catch (ActivityNotFoundException e)
        {
            CustomToast.makeToast(getContext(), "No application found.", Toast.LENGTH_SHORT);
        }
        catch (Exception e)
        {
            CustomToast.makeToast(getContext(), "Unable to view address.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * The format is fixed to GMT and a UK locale so the timestamp is the same whatever the device
     * zone or language.
     */
    private String buildDateTime()
    {
        // This method creates the date and time string for the outgoing email.
        SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String appDateTime = utcDateFormat.format(new Date());
        appDateTime = appDateTime + " GMT";

        return appDateTime;
    }
}
