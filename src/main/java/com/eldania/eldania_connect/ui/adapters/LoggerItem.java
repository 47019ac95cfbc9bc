package com.eldania.eldania_connect.ui.adapters;

/**
 * A row of RecyclerViewLoggersAdapter: anything with a site name to show. The saved Logger is one.
 */
public interface LoggerItem {
    /**
     * The text a row shows for this item.
     */
    String getSiteName();
}
