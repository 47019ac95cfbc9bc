/*
 * Room database that holds only the Logger table at schema version 1. It is built lazily by the
 * first getInstance call, and that same instance is returned from then on.
 */
package com.eldania.eldania_connect.data.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's one database, opened once for the life of the process.
 */
@Database(entities = {Logger.class}, version = 1, exportSchema = false)
public abstract class LoggerDatabase extends RoomDatabase {

    private static LoggerDatabase INSTANCE;

    public abstract LoggerDao loggerDao();

    // The method is synchronized so that two threads calling first can't each build a database.
    // The application context is used so the database holds no reference to a caller's activity.
    public static synchronized LoggerDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), LoggerDatabase.class, "logger_database")
                    .build();
        }
        return INSTANCE;
    }
}
