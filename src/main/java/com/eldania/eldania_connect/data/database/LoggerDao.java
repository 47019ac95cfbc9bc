/*
 * Room data access for the logger_table rows: one write method each for insert, update and delete,
 * plus an observable query of all rows.
 */
package com.eldania.eldania_connect.data.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface LoggerDao {

    @Insert
    void insert(Logger logger);

    @Update
    void update(Logger logger);

    @Delete
    void delete(Logger logger);

    /**
     * Rows come back oldest id first, which is insertion order. Room re-runs the query and emits a
     * new list after each write to the table.
     */
    @Query("SELECT * FROM logger_table ORDER BY id ASC")
    LiveData<List<Logger>> getAllLoggers();
}
