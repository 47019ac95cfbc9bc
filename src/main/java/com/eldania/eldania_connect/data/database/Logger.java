/*
 * Room entity for one saved logger, stored as a row of logger_table; the site, address, port and
 * default flag are fixed when the object is built, and only the id can change afterwards.
 */
package com.eldania.eldania_connect.data.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.eldania.eldania_connect.ui.adapters.LoggerItem;

/**
 * One saved V9000: its site name, IP address and port, and whether the port is the default one.
 */
@Entity(tableName = "logger_table")
public class Logger implements LoggerItem {

    /**
     * A new Logger holds id 0; Room takes 0 as unset and assigns the next id on insert, so rows
     * built in code never need an id of their own.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private final String siteName;

    private final String ipAddress;

    private final int portNumber;

    private final boolean isDefault;

    public Logger(String siteName, String ipAddress, int portNumber, boolean isDefault) {
        this.siteName = siteName;
        this.ipAddress = ipAddress;
        this.portNumber = portNumber;
        this.isDefault = isDefault;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getSiteName() {
        return siteName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public boolean getIsDefault() {
        return isDefault;
    }
}
