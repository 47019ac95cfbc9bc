/*
 * Hosts the app's fragments behind a custom toolbar that three LiveData values from the shared
 * ViewModel control: the title text, whether the up button shows, and whether the pager screen is
 * active. When the pager flag changes, the screen is kept on or released, the up icon switches
 * between back and close, and the options menu is invalidated so onPrepareOptionsMenu can hide or
 * show its items. Each menu selection either navigates through a global action on the
 * NavController, which is looked up on every selection, or opens a web page through startWebsite.
 */
package com.eldania.eldania_connect.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.eldania.eldania_connect.R;
import com.eldania.eldania_connect.data.ViewModel;
import com.eldania.eldania_connect.ui.widgets.CustomToast;

public class MainActivity extends AppCompatActivity
{
    /**
     * Scoped to this activity by ViewModelProvider(this); its LiveData drive every toolbar change
     * made in onCreate.
     */
    private ViewModel viewModel;
    private NavController navController;

    private Toolbar toolbar;
    private TextView textViewToolbarTitle;
    private ActionBar actionBar;
    private Drawable iconBack;
    private Drawable iconClose;
    /**
     * Written by the pager observer and read in onPrepareOptionsMenu, which decides from it
     * whether the menu items show.
     */
    private boolean isPagerFragment;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(R.style.theme_app);
        setContentView(R.layout.activity_main);

        viewModel = new ViewModelProvider(this).get(ViewModel.class);

        toolbar = findViewById(R.id.toolbar_home);
        textViewToolbarTitle = findViewById(R.id.text_view_toolbar_home);
        // Making the toolbar the support action bar lets getSupportActionBar return it and puts
        // the inflated options menu on it.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The built-in title is hidden because textViewToolbarTitle shows the title that the
            // ViewModel supplies.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        iconBack = ContextCompat.getDrawable(this, R.drawable.ic_back_white_24);
        iconClose = ContextCompat.getDrawable(this, R.drawable.ic_close_white_24);
        // The back arrow is the starting up icon, and the pager observer replaces it with the
        // close icon while the pager is shown.
        actionBar.setHomeAsUpIndicator(iconBack);

        viewModel.getIsHomeFragment().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged (Boolean isHome)
            {
                // The up button shows on every screen except home.
                actionBar.setDisplayHomeAsUpEnabled(!isHome);
                actionBar.setDisplayShowHomeEnabled(!isHome);
            }
        });
        viewModel.getIsPagerFragment().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged (Boolean isPager)
            {
                isPagerFragment = isPager;

                // The flag is stored before invalidateOptionsMenu so that onPrepareOptionsMenu
                // reads the new value when it re-runs.
                invalidateOptionsMenu();
                if (isPager)
                {
                    // The screen stays on only while the pager is shown, and the flag is cleared
                    // in the other branch when the user leaves it.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    actionBar.setHomeAsUpIndicator(iconClose);
                }
                else
                {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    actionBar.setHomeAsUpIndicator(iconBack);
                }
            }
        });
        viewModel.getToolbarTitle().observe(this, new Observer<String>()
        {
            @Override
            public void onChanged (String title)
            {
                textViewToolbarTitle.setText(title);
            }
        });
    }

    /**
     * Wraps an ACTION_VIEW intent in a chooser. ActivityNotFoundException, the case where nothing
     * can open the page, gets its own message, and any other failure falls through to the generic
     * message.
     */
    private void startWebsite (String url)
    {
        Intent intentWebsiteGo = new Intent(Intent.ACTION_VIEW);
        intentWebsiteGo.setData(Uri.parse(url));
        Intent choose = Intent.createChooser(intentWebsiteGo, "Go to webpage using...");
        try
        {
            startActivity(choose);
        }
        catch (ActivityNotFoundException e)
        {
            CustomToast.makeToast(this, "No application found.", Toast.LENGTH_SHORT);
        }
        catch (Exception e)
        {
            CustomToast.makeToast(this, "Unable to view webpage.", Toast.LENGTH_SHORT);
        }
    }

    // Menu Options

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_home, menu);

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu)
    {
        // Items are picked by position, so items 0 to 4 of menu_home are hidden together while the
        // pager is shown, and reordering the menu changes which ones are hidden.
        menu.getItem(0).setVisible(!isPagerFragment);
        menu.getItem(1).setVisible(!isPagerFragment);
        menu.getItem(2).setVisible(!isPagerFragment);
        menu.getItem(3).setVisible(!isPagerFragment);
        menu.getItem(4).setVisible(!isPagerFragment);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (@NonNull MenuItem item)
    {
        // The controller is looked up from the nav host on each selection, not in onCreate.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // Up is handled as a back press, so the close icon shown in the pager also goes back.
            onBackPressed();
            return true;
        }
        else if (id == R.id.item_about_menu_home)
        {
            navController.navigate(R.id.action_global_aboutFragment);
            return true;
        }
        else if (id == R.id.item_help_menu_home)
        {
            navController.navigate(R.id.action_global_helpFragment);
            return true;
        }
        else if (id == R.id.item_contact_menu_home)
        {
            navController.navigate(R.id.action_global_contactFragment);
            return true;
        }
        else if (id == R.id.item_website_menu_home)
        {
            // Both web items go through startWebsite and share its chooser and error toasts.
            startWebsite("https://www.company.example");
            return true;
        }
        else if (id == R.id.item_manual_menu_home)
        {
            startWebsite("https://www.company.example/downloadable-resources");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
