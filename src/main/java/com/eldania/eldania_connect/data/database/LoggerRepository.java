package com.eldania.eldania_connect.data.database;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads and writes the saved loggers. Writes run one after another on a worker thread, never on
 * the main thread; the list comes back as LiveData that Room refreshes after every write.
 */
public class LoggerRepository {

    /**
     * One thread is shared by every repository in the process, so writes apply in the order they
     * are called. Each call returns at once, and its result shows only through the LiveData.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    private final LoggerDao loggerDao;
    private final LiveData<List<Logger>> allLoggers;

    public LoggerRepository(Application application) {
        loggerDao = LoggerDatabase.getInstance(application).loggerDao();
        // Built once; every caller gets this same LiveData.
        allLoggers = loggerDao.getAllLoggers();
    }

    public void insert(Logger logger) {
        WRITE_EXECUTOR.execute(() -> loggerDao.insert(logger));
    }

    public void update(Logger logger) {
        WRITE_EXECUTOR.execute(() -> loggerDao.update(logger));
    }

    public void delete(Logger logger) {
        WRITE_EXECUTOR.execute(() -> loggerDao.delete(logger));
    }

    public LiveData<List<Logger>> getAllLoggers() {
        return allLoggers;
    }
}
