/*
 * Binds a list of LoggerItem entries to rows that show each site name. Tapping the name shows a
 * toast and navigates to the pager screen, and tapping the edit icon navigates to the edit screen.
 * Both use the NavController of the fragment passed to the constructor.
 */
package com.eldania.eldania_connect.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldania.eldania_connect.R;

import java.util.List;

public class RecyclerViewLoggersAdapter extends RecyclerView.Adapter<RecyclerViewLoggersAdapter.LoggerViewHolder>
{
    /**
     * Stored as the caller's reference, so getItemCount and onBindViewHolder read whatever that
     * list holds at the time.
     */
    private List<LoggerItem> loggerList;
    /**
     * Kept only to find the NavController when a row is clicked.
     */
    private Fragment loggersFragment;

    public class LoggerViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView textViewSiteName;
        private final ImageView imageViewEdit;

        public LoggerViewHolder (View itemView)
        {
            super(itemView);
            textViewSiteName = itemView.findViewById(R.id.text_view_site_name_item_logger);
            imageViewEdit = itemView.findViewById(R.id.image_view_edit_item_logger);
        }
    }

    public RecyclerViewLoggersAdapter (List<LoggerItem> loggerList, Fragment loggersFragment)
    {
        this.loggerList = loggerList;
        this.loggersFragment = loggersFragment;
    }

    @Override
    public LoggerViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_loggers, parent, false);
        return new LoggerViewHolder(view);
    }

    @Override
    public void onBindViewHolder (LoggerViewHolder holder, int position)
    {
        String siteName = loggerList.get(position).getSiteName();
        holder.textViewSiteName.setText(siteName);

        // Listeners are set again on every bind, so a recycled holder drops the listeners from its
        // previous position.
        holder.textViewSiteName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                // The toast is shown before navigation starts.
                Toast.makeText(view.getContext(), "Connecting...", Toast.LENGTH_SHORT).show();
                NavController navController = NavHostFragment.findNavController(loggersFragment);
                navController.navigate(R.id.action_loggersFragment_to_pagerFragment);
            }
        });

        holder.imageViewEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                NavController navController = NavHostFragment.findNavController(loggersFragment);
                navController.navigate(R.id.action_loggersFragment_to_editLoggerFragment);
            }
        });
    }

    @Override
    public int getItemCount ()
    {
        return loggerList.size();
    }
}
