/*
 * Room-backed list adapter that shows one row per saved Logger and reports taps to the screen that
 * owns it. DiffUtil compares each new list from the database with the one on screen, so only rows
 * that changed are redrawn. Each holder sets up its two click handlers once, when it is created.
 * At tap time it looks up the row's current position and hands that Logger to the matching
 * listener.
 */
package com.eldania.eldania_connect.data.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.eldania.eldania_connect.R;

/**
 * Lists the saved loggers by site name. A tap on the name and a tap on the edit icon go to their
 * own listeners, each given the row's Logger.
 */
public class LoggerAdapter extends ListAdapter<Logger, LoggerAdapter.LoggerHolder> {

    public interface OnItemTextViewClickListener {
        void onItemTextViewClick(Logger logger);
    }

    public interface OnItemImageViewClickListener {
        void onItemImageViewClick(Logger logger);
    }

    /**
     * Items are matched by database id and then compared field by field. For example, renaming a
     * site keeps the id, so that row is redrawn in place rather than removed and added again.
     */
    private static final DiffUtil.ItemCallback<Logger> DIFF_CALLBACK = new DiffUtil.ItemCallback<Logger>() {
        @Override
        public boolean areItemsTheSame(@NonNull Logger oldItem, @NonNull Logger newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Logger oldItem, @NonNull Logger newItem) {
            // Every stored field is compared, not just the name on screen, so a change to the
            // address or port alone still counts as new contents.
            return oldItem.getSiteName().equals(newItem.getSiteName())
                    && oldItem.getIpAddress().equals(newItem.getIpAddress())
                    && oldItem.getPortNumber() == newItem.getPortNumber()
                    && oldItem.getIsDefault() == newItem.getIsDefault();
        }
    };

    /**
     * Both listeners start as null and may stay null; the click handlers then do nothing.
     */
    private OnItemTextViewClickListener textViewListener;
    private OnItemImageViewClickListener imageViewListener;

    public LoggerAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public LoggerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_loggers, parent, false);
        return new LoggerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LoggerHolder holder, int position) {
        // Only the site name is bound; the click handlers are set in the holder, so rebinding a
        // recycled row adds no new listeners.
        holder.textViewSiteName.setText(getItem(position).getSiteName());
    }

    /**
     * The two setters share a name and are told apart only by the type of the listener passed in.
     */
    public void setOnItemClickListener(OnItemTextViewClickListener listener) {
        this.textViewListener = listener;
    }

    public void setOnItemClickListener(OnItemImageViewClickListener listener) {
        this.imageViewListener = listener;
    }

    /**
     * Kept as an inner, non-static class so its handlers can call the adapter's getItem and read
     * the current listener fields.
     */
    class LoggerHolder extends RecyclerView.ViewHolder {
        private final TextView textViewSiteName;

        LoggerHolder(View itemView) {
            super(itemView);
            textViewSiteName = itemView.findViewById(R.id.text_view_site_name_item_logger);
            ImageView imageViewEdit = itemView.findViewById(R.id.image_view_edit_item_logger);

            textViewSiteName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not at bind time, so it stays right
                    // after rows move. It is NO_POSITION while the row is being removed, and the
                    // tap is then dropped.
                    int position = getBindingAdapterPosition();
                    if (textViewListener != null && position != RecyclerView.NO_POSITION) {
                        textViewListener.onItemTextViewClick(getItem(position));
                    }
                }
            });
            imageViewEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    if (imageViewListener != null && position != RecyclerView.NO_POSITION) {
                        imageViewListener.onItemImageViewClick(getItem(position));
                    }
                }
            });
        }
    }
}
