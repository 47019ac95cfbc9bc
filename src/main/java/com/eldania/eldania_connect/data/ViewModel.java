/*
 * Gives views one object to observe. Each getter fetches the shared Repository singleton on every
 * call and passes back its LiveData or plain value, while Logger records go through a
 * LoggerRepository built in the constructor. Because the state lives in the static singleton,
 * every instance of this class sees the same LiveData objects, and those values outlive the
 * ViewModel. Apart from the Logger insert, update and delete calls, this class offers no setters,
 * so changes to the shared state go straight to Repository.
 */
package com.eldania.eldania_connect.data;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.eldania.eldania_connect.data.database.Logger;
import com.eldania.eldania_connect.data.database.LoggerRepository;

import java.util.List;

/**
 * As an AndroidViewModel it receives the Application in its constructor and passes that, not an
 * Activity, on to LoggerRepository.
 */
public class ViewModel extends AndroidViewModel {

    /**
     * Each ViewModel creates one LoggerRepository and keeps it in a final field, so all Logger
     * calls from this instance go to the same object.
     */
    private final LoggerRepository loggerRepository;


    public ViewModel(@NonNull Application application) {
        super(application);

        loggerRepository = new LoggerRepository(application);
    }

    /**
     * Looks up the singleton on each call instead of caching it. Since getInstance() returns the
     * same object, repeated calls and different ViewModel instances all get the same LiveData.
     */
    public LiveData<String> getIdString() {
        return Repository.getInstance()
                .getIdString();
    }

    public LiveData<String> getStatusIdentity() {
        return Repository.getInstance()
                .getStatusIdentity();
    }

    public LiveData<String> getStatusSerialNumber() {
        return Repository.getInstance()
                .getStatusSerialNumber();
    }

    public LiveData<String> getStatusLoggingMode() {
        return Repository.getInstance()
                .getStatusLoggingMode();
    }

    public LiveData<String> getStatusLoggerBattery() {
        return Repository.getInstance()
                .getStatusLoggerBattery();
    }

    public LiveData<String> getStatusMemoryUsed() {
        return Repository.getInstance()
                .getStatusMemoryUsed();
    }

    public LiveData<String> getStatusCalibrationDate() {
        return Repository.getInstance()
                .getStatusCalibrationDate();
    }

    public LiveData<Boolean> getStatusGpsReady() {
        return Repository.getInstance()
                .getStatusGpsReady();
    }

    public LiveData<String> getDataLiveA() {
        return Repository.getInstance()
                .getDataLiveA();
    }

    public LiveData<String> getDataFrequencyA() {
        return Repository.getInstance()
                .getDataFrequencyA();
    }

    public LiveData<String> getDataLiveMaxA() {
        return Repository.getInstance()
                .getDataLiveMaxA();
    }

    public LiveData<String> getDataEventMaxA() {
        return Repository.getInstance()
                .getDataEventMaxA();
    }

    public LiveData<String> getDataEventMaxTimeA() {
        return Repository.getInstance()
                .getDataEventMaxTimeA();
    }

    public LiveData<String> getDataUnitsA() {
        return Repository.getInstance()
                .getDataUnitsA();
    }

    public LiveData<String> getDataUnitsValueA() {
        return Repository.getInstance()
                .getDataUnitsValueA();
    }

    public LiveData<String> getDataLiveB() {
        return Repository.getInstance()
                .getDataLiveB();
    }

    public LiveData<String> getDataFrequencyB() {
        return Repository.getInstance()
                .getDataFrequencyB();
    }

    public LiveData<String> getDataLiveMaxB() {
        return Repository.getInstance()
                .getDataLiveMaxB();
    }

    public LiveData<String> getDataEventMaxB() {
        return Repository.getInstance()
                .getDataEventMaxB();
    }

    public LiveData<String> getDataEventMaxTimeB() {
        return Repository.getInstance()
                .getDataEventMaxTimeB();
    }

    public LiveData<String> getDataUnitsB() {
        return Repository.getInstance()
                .getDataUnitsB();
    }

    public LiveData<String> getDataUnitsValueB() {
        return Repository.getInstance()
                .getDataUnitsValueB();
    }

    /**
     * Returns a float snapshot, not LiveData. The value is read at call time, and later changes
     * reach the caller only if it calls again.
     */
    public float getDataLiveMaxCurrentA() {
        return Repository.getInstance()
                .getDataLiveMaxCurrentA();
    }

    public float getDataLiveMaxCurrentB() {
        return Repository.getInstance()
                .getDataLiveMaxCurrentB();
    }

    public LiveData<Boolean> getDataIndicatorOn() {
        return Repository.getInstance()
                .getDataIndicatorOn();
    }

    public LiveData<String> getOperateLoggingMode() {
        return Repository.getInstance()
                .getOperateLoggingMode();
    }

    public LiveData<String> getGpsLatitude() {
        return Repository.getInstance()
                .getGpsLatitude();
    }

    public LiveData<String> getGpsLongitude() {
        return Repository.getInstance()
                .getGpsLongitude();
    }

    /**
     * An int snapshot taken at call time, like the float maxima. A changed id is not pushed to any
     * observer.
     */
    public int getEditLoggerId() {
        return Repository.getInstance()
                .getEditLoggerId();
    }

    public LiveData<String> getEditLoggerEditTextSiteName() {
        return Repository.getInstance()
                .getEditLoggerEditTextSiteName();
    }

    public LiveData<String> getEditLoggerEditTextIpAddress() {
        return Repository.getInstance()
                .getEditLoggerEditTextIpAddress();
    }

    public LiveData<String> getEditLoggerEditTextPortNumber() {
        return Repository.getInstance()
                .getEditLoggerEditTextPortNumber();
    }

    public LiveData<Boolean> getEditLoggerSwitchIsDefault() {
        return Repository.getInstance()
                .getEditLoggerSwitchIsDefault();
    }

    public LiveData<String> getToolbarTitle() {
        return Repository.getInstance()
                .getToolbarTitle();
    }

    public LiveData<Boolean> getIsHomeFragment() {
        return Repository.getInstance()
                .getIsHomeFragment();
    }

    public LiveData<Boolean> getIsPagerFragment() {
        return Repository.getInstance()
                .getIsPagerFragment();
    }

    /**
     * Returns the current plain String. The name is not observable, so a view showing it must read
     * it again after it changes.
     */
    public String getPagerLoggerSiteName() {
        return Repository.getInstance()
                .getPagerLoggerSiteName();
    }

    public LiveData<Boolean> getIsConnected() {
        return Repository.getInstance()
                .getIsConnected();
    }

    /**
     * Reads the volatile flag once. Nothing backs it with LiveData, so code reacting to it has to
     * call this again to see a new value.
     */
    public boolean getStatusDataEnabled() {
        return Repository.getInstance()
                .getStatusDataEnabled();
    }

    public LiveData<Boolean> getStatusEnabledChannelA() {
        return Repository.getInstance().getStatusEnabledChannelA();
    }

    public LiveData<Boolean> getStatusEnabledChannelB() {
        return Repository.getInstance().getStatusEnabledChannelB();
    }

    public LiveData<Boolean> getStatusFittedChannelB() {
        return Repository.getInstance().getStatusFittedChannelB();
    }

    public LiveData<Boolean> getStatusFittedGps() {
        return Repository.getInstance().getStatusFittedGps();
    }

    /**
     * Forwards the record unchanged to LoggerRepository, which decides how and on which thread it
     * is stored.
     */
    public void insert(Logger logger) {
        loggerRepository.insert(logger);
    }

    public void update(Logger logger) {
        loggerRepository.update(logger);
    }

    public void delete(Logger logger) {
        loggerRepository.delete(logger);
    }

    /**
     * This LiveData comes from LoggerRepository, not the Repository singleton, so it follows the
     * stored Logger records rather than connection or display state.
     */
    public LiveData<List<Logger>> getAllLoggers() {
        return loggerRepository.getAllLoggers();
    }

}
