/*
 * Holds the app's shared UI and connection state in one lazily created object reached through
 * getInstance(). Display values live in MutableLiveData fields. Their setters update them with
 * postValue, so any thread may write them while observers are notified on the main thread, and
 * their getters hand them out typed as LiveData. Connection and request flags are volatile plain
 * fields that notify no one, so other threads must read them through their getters to see changes.
 * A few plain fields are neither observable nor volatile: the per-channel float maxima, the edit
 * logger id and the pager site name.
 */
package com.eldania.eldania_connect.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * This class uses the singleton pattern and stores live data for the views to listen to.
 * Only one instance is accessed throughout the app.
 */

public class Repository {

    public static final String SHARED_PREFS = "shared preferences";

    /**
     * Null until the first getInstance() call creates the object. Every later call returns that
     * same reference, so all values below are shared across the app while the process lives.
     */
    private static Repository INSTANCE;

    /**
     * A volatile field rather than LiveData, so changing it notifies no one; code that cares must
     * poll getCloseConnection().
     */
    private volatile boolean closeConnection = false;

    // Enabled when the socket is connected.
    private final MutableLiveData<Boolean> isConnected = new MutableLiveData<>(false);

    // Enabled when a new CommsRequest can be created.
    private volatile boolean isReadyToRequest = false;

    // Enabled when no response is received after a period of time.
    private volatile boolean isRequestFailed = false;

    // Enabled when a TCP response has received clearance to enable the elements.
    private volatile boolean statusDataEnabled = false;

    // Queues the next request to prevent conflicts.
    private volatile String requestQueued = "NULL";

    private final MutableLiveData<String> idString = new MutableLiveData<>("");

    /* VARIABLES For the STATUS Section */
    private final MutableLiveData<String> statusIdentity = new MutableLiveData<>("");

    private final MutableLiveData<String> statusSerialNumber = new MutableLiveData<>("");

    private final MutableLiveData<String> statusLoggingMode = new MutableLiveData<>("");

    private final MutableLiveData<String> statusLoggerBattery = new MutableLiveData<>("");

    private final MutableLiveData<String> statusMemoryUsed = new MutableLiveData<>("");

    private final MutableLiveData<String> statusCalibrationDate = new MutableLiveData<>("");

    /**
     * Boolean holders start at false rather than null, so an observer that attaches before any
     * post is handed false and can unbox it directly.
     */
    private final MutableLiveData<Boolean> statusGpsReady = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> statusEnabledChannelA = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> statusEnabledChannelB = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> statusFittedChannelB = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> statusFittedGps = new MutableLiveData<>(false);

    /* VARIABLES For the DATA Section */
    private final MutableLiveData<String> dataLiveA = new MutableLiveData<>("0.000");

    /**
     * Readings are kept as display text, three decimals before any update. Each setter posts
     * whatever string the caller formatted, and nothing is parsed or checked here.
     */
    private final MutableLiveData<String> dataFrequencyA = new MutableLiveData<>("0.000");

    private final MutableLiveData<String> dataLiveMaxA = new MutableLiveData<>("0.000");

    private final MutableLiveData<String> dataEventMaxA = new MutableLiveData<>("0.000");

    /**
     * Event max time starts as zeroed hours, minutes and seconds text, in the same colon-separated
     * layout the caller is expected to post.
     */
    private final MutableLiveData<String> dataEventMaxTimeA = new MutableLiveData<>("00:00:00");

    private final MutableLiveData<String> dataUnitsA = new MutableLiveData<>("Units");

    /**
     * The default differs from the dataUnitsA default only by a leading space and lower case. The
     * two holders are set by separate calls, so keeping them consistent is left to the caller.
     */
    private final MutableLiveData<String> dataUnitsValueA = new MutableLiveData<>(" units");

    private final MutableLiveData<String> dataLiveB = new MutableLiveData<>("0.000");

    private final MutableLiveData<String> dataFrequencyB = new MutableLiveData<>("0.000");

    private final MutableLiveData<String> dataLiveMaxB = new MutableLiveData<>("0.000");

    private final MutableLiveData<String> dataEventMaxB = new MutableLiveData<>("0.000");

    private final MutableLiveData<String> dataEventMaxTimeB = new MutableLiveData<>("00:00:00");

    private final MutableLiveData<String> dataUnitsB = new MutableLiveData<>("Units");

    private final MutableLiveData<String> dataUnitsValueB = new MutableLiveData<>(" units");

    // Used for comparing incoming live data with previous incoming live data.
    private float dataLiveMaxCurrentA = 0f;

    /**
     * Read and written only through the plain getter and setter below, which do no comparison
     * themselves. Starting at 0f, any positive first reading is larger than it. Unlike the request
     * flags, it is not volatile.
     */
    private float dataLiveMaxCurrentB = 0f;

    // Enables the yellow selector behind the view with the number button selected.
    private final MutableLiveData<Boolean> dataIndicatorOn = new MutableLiveData<>(false);

    /* VARIABLES For the LOGGER OPERATION Section */
    private final MutableLiveData<String> operateLoggingMode = new MutableLiveData<>("");

    /**
     * Shown until setGpsLatitude posts a value. The dashes keep the degree, minute and hemisphere
     * layout, with two degree positions here against three in the longitude default.
     */
    private final MutableLiveData<String> gpsLatitude = new MutableLiveData<>("--°-------'-");

    private final MutableLiveData<String> gpsLongitude = new MutableLiveData<>("---°-------'-");

    /* VARIABLES For the EDIT LOGGER Section */
    private int editLoggerId = 0;

    /**
     * Site name, IP address and port are all held as Strings, so the text is stored as posted and
     * no number parsing or validation happens in this class.
     */
    private final MutableLiveData<String> editLoggerEditTextSiteName = new MutableLiveData<>("");

    private final MutableLiveData<String> editLoggerEditTextIpAddress = new MutableLiveData<>("");

    private final MutableLiveData<String> editLoggerEditTextPortNumber = new MutableLiveData<>("");

    /**
     * The default switch state starts off, so an edit screen that binds before any post shows the
     * logger as not default.
     */
    private final MutableLiveData<Boolean> editLoggerSwitchIsDefault = new MutableLiveData<>(false);

    /* VARIABLES For the overall APPLICATION Section */
    private final MutableLiveData<String> toolbarTitle = new MutableLiveData<>("Eldania Connect");

    /**
     * Both fragment flags start false, so observers see neither fragment as active until a setter
     * posts true.
     */
    private final MutableLiveData<Boolean> isHomeFragment = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> isPagerFragment = new MutableLiveData<>(false);

    /**
     * Plain String returned directly by its getter. Changing it notifies no observer, so a view
     * must call the getter again to pick up a new name.
     */
    private String pagerLoggerSiteName = "V9000";

    /*
     * CONSTRUCTOR FOR SINGLETON
     */
    private Repository() {
    }

    /*
     * SINGLETON
     */
    public static Repository getInstance() {
        // Creation happens lazily on first use. Because the constructor is private, this is the
        // only place a Repository is built.
        if (INSTANCE == null) {
            INSTANCE = new Repository();
        }
        // The same object is returned on every later call, so a value set through one caller is
        // what every other caller reads.
        return INSTANCE;
    }


    /*
     * Check and set methods
     */
    public boolean getCloseConnection() {
        // The flag fields below are volatile, so a thread that polls one sees another's write.
        return closeConnection;
    }

    /**
     * A write takes effect for the next getCloseConnection() poll. Nothing else is triggered, and
     * no method in this class resets the flag.
     */
    public void setCloseConnection(boolean closeConnection) {
        this.closeConnection = closeConnection;
    }

    public boolean getIsReadyToRequest() {
        return this.isReadyToRequest;
    }

    /**
     * Only callers change this flag. It stays false from construction until some caller sets it
     * true.
     */
    public void setIsReadyToRequest(boolean isReadyToRequest) {
        this.isReadyToRequest = isReadyToRequest;
    }

    public boolean getIsRequestFailed() {
        return this.isRequestFailed;
    }

    public void setIsRequestFailed(boolean isRequestFailed) {
        // Independent of isReadyToRequest: setting either flag leaves the other as it was.
        this.isRequestFailed = isRequestFailed;
    }

    public boolean getStatusDataEnabled() {
        return statusDataEnabled;
    }

    /**
     * Like the other volatile flags, this has no LiveData behind it. Views that gate their
     * elements on it must read it again after it changes.
     */
    public void setStatusDataEnabled(boolean statusDataEnabled) {
        this.statusDataEnabled = statusDataEnabled;
    }

    public String getRequestQueued() {
        return requestQueued;
    }

    /**
     * Holds a single String, so a second call before anyone reads it overwrites the first. It
     * starts as the text "NULL", a non-null String.
     */
    public void setRequestQueued(String requestQueued) {
        this.requestQueued = requestQueued;
    }

    public float getDataLiveMaxCurrentA() {
        return dataLiveMaxCurrentA;
    }

    /**
     * Stores the float as given. Deciding whether a reading is a new maximum is done by the caller
     * before calling this.
     */
    public void setDataLiveMaxCurrentA(float dataLiveMaxCurrentA) {
        this.dataLiveMaxCurrentA = dataLiveMaxCurrentA;
    }

    public float getDataLiveMaxCurrentB() {
        return dataLiveMaxCurrentB;
    }

    public void setDataLiveMaxCurrentB(float dataLiveMaxCurrentB) {
        this.dataLiveMaxCurrentB = dataLiveMaxCurrentB;
    }

    public String getPagerLoggerSiteName() {
        return pagerLoggerSiteName;
    }

    public void setPagerLoggerSiteName(String pagerLoggerSiteName) {
        this.pagerLoggerSiteName = pagerLoggerSiteName;
    }

    /**
     * Each getter returns the MutableLiveData typed as LiveData, so callers can observe it but not
     * set it through this type. Writes go through the matching setter.
     */
    public LiveData<String> getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        // postValue hands the value to the main thread, so this may be called from a background
        // thread. If several posts arrive before the main thread runs, observers receive only the
        // last one, and getValue() right after the call may still return the old value.
        this.idString.postValue(idString);
    }

    public LiveData<String> getStatusIdentity() {
        return statusIdentity;
    }

    public void setStatusIdentity(String identity) {
        this.statusIdentity.postValue(identity);
    }

    public LiveData<String> getStatusSerialNumber() {
        return statusSerialNumber;
    }

    public void setStatusSerialNumber(String serialNo) {
        this.statusSerialNumber.postValue(serialNo);
    }

    public LiveData<String> getStatusLoggingMode() {
        return statusLoggingMode;
    }

    public void setStatusLoggingMode(String loggingMode) {
        this.statusLoggingMode.postValue(loggingMode);
    }

    public LiveData<String> getStatusLoggerBattery() {
        return statusLoggerBattery;
    }

    public void setStatusLoggerBattery(String batteryPercent) {
        this.statusLoggerBattery.postValue(batteryPercent);
    }

    public LiveData<String> getStatusMemoryUsed() {
        return statusMemoryUsed;
    }

    public void setStatusMemoryUsed(String percentMemUsed) {
        this.statusMemoryUsed.postValue(percentMemUsed);
    }

    public LiveData<String> getStatusCalibrationDate() {
        return statusCalibrationDate;
    }

    public void setStatusCalibrationDate(String calibrationDate) {
        this.statusCalibrationDate.postValue(calibrationDate);
    }

    public LiveData<Boolean> getStatusGpsReady() {
        return statusGpsReady;
    }

    public void setStatusGpsReady(Boolean gpsReady) {
        // Takes a boxed Boolean, so null can be posted, and observers then receive null instead of
        // false.
        this.statusGpsReady.postValue(gpsReady);
    }

    public LiveData<Boolean> getStatusEnabledChannelA() {
        return statusEnabledChannelA;
    }

    public void setStatusEnabledChannelA(Boolean chaEnable) {
        this.statusEnabledChannelA.postValue(chaEnable);
    }

    public LiveData<Boolean> getStatusEnabledChannelB() {
        return statusEnabledChannelB;
    }

    public void setStatusEnabledChannelB(Boolean chbEnable) {
        this.statusEnabledChannelB.postValue(chbEnable);
    }

    public LiveData<Boolean> getStatusFittedChannelB() {
        return statusFittedChannelB;
    }

    public void setStatusFittedChannelB(Boolean chbFit) {
        this.statusFittedChannelB.postValue(chbFit);
    }

    public LiveData<Boolean> getStatusFittedGps() {
        return statusFittedGps;
    }

    public void setStatusFittedGps(Boolean gpsFit) {
        this.statusFittedGps.postValue(gpsFit);
    }

    public LiveData<String> getDataLiveA() {
        return dataLiveA;
    }

    public void setDataLiveA(String dataLiveA) {
        this.dataLiveA.postValue(dataLiveA);
    }

    public LiveData<String> getDataFrequencyA() {
        return dataFrequencyA;
    }

    public void setDataFrequencyA(String dataFrequencyA) {
        this.dataFrequencyA.postValue(dataFrequencyA);
    }

    public LiveData<String> getDataLiveMaxA() {
        return dataLiveMaxA;
    }

    /**
     * Display text for the channel A maximum, separate from the float kept by
     * setDataLiveMaxCurrentA. Updating one does not update the other.
     */
    public void setDataLiveMaxA(String dataLiveMaxA) {
        this.dataLiveMaxA.postValue(dataLiveMaxA);
    }

    public LiveData<String> getDataEventMaxA() {
        return dataEventMaxA;
    }

    public void setDataEventMaxA(String dataEventMaxA) {
        this.dataEventMaxA.postValue(dataEventMaxA);
    }

    public LiveData<String> getDataEventMaxTimeA() {
        return dataEventMaxTimeA;
    }

    public void setDataEventMaxTimeA(String dataEventMaxTimeA) {
        this.dataEventMaxTimeA.postValue(dataEventMaxTimeA);
    }

    public LiveData<String> getDataUnitsA() {
        return dataUnitsA;
    }

    public void setDataUnitsA(String dataUnitsA) {
        this.dataUnitsA.postValue(dataUnitsA);
    }

    public LiveData<String> getDataUnitsValueA() {
        return dataUnitsValueA;
    }

    public void setDataUnitsValueA(String dataUnitsValueA) {
        this.dataUnitsValueA.postValue(dataUnitsValueA);
    }

    public LiveData<String> getDataLiveB() {
        return dataLiveB;
    }

    public void setDataLiveB(String dataLiveB) {
        this.dataLiveB.postValue(dataLiveB);
    }

    public LiveData<String> getDataFrequencyB() {
        return dataFrequencyB;
    }

    public void setDataFrequencyB(String dataFrequencyB) {
        this.dataFrequencyB.postValue(dataFrequencyB);
    }

    public LiveData<String> getDataLiveMaxB() {
        return dataLiveMaxB;
    }

    public void setDataLiveMaxB(String dataLiveMaxB) {
        this.dataLiveMaxB.postValue(dataLiveMaxB);
    }

    public LiveData<String> getDataEventMaxB() {
        return dataEventMaxB;
    }

    public void setDataEventMaxB(String dataEventMaxB) {
        this.dataEventMaxB.postValue(dataEventMaxB);
    }

    public LiveData<String> getDataEventMaxTimeB() {
        return dataEventMaxTimeB;
    }

    public void setDataEventMaxTimeB(String dataEventMaxTimeB) {
        this.dataEventMaxTimeB.postValue(dataEventMaxTimeB);
    }

    public LiveData<String> getDataUnitsB() {
        return dataUnitsB;
    }

    public void setDataUnitsB(String dataUnitsB) {
        this.dataUnitsB.postValue(dataUnitsB);
    }

    public LiveData<String> getDataUnitsValueB() {
        return dataUnitsValueB;
    }

    public void setDataUnitsValueB(String dataUnitsValueB) {
        this.dataUnitsValueB.postValue(dataUnitsValueB);
    }

    public LiveData<Boolean> getDataIndicatorOn() {
        return dataIndicatorOn;
    }

    public void setDataIndicatorOn(Boolean dataIndicatorOn) {
        this.dataIndicatorOn.postValue(dataIndicatorOn);
    }

    public LiveData<String> getOperateLoggingMode() {
        return operateLoggingMode;
    }

    public void setOperateLoggingMode(String operateLoggingMode) {
        this.operateLoggingMode.postValue(operateLoggingMode);
    }

    public LiveData<String> getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude.postValue(gpsLatitude);
    }

    public LiveData<String> getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude.postValue(gpsLongitude);
    }

    public int getEditLoggerId() {
        return editLoggerId;
    }

    /**
     * Plain int with no notification, so a screen that reads it must do so after it has been set.
     * The default is 0.
     */
    public void setEditLoggerId(int editLoggerId) {
        this.editLoggerId = editLoggerId;
    }

    public LiveData<String> getEditLoggerEditTextSiteName() {
        return editLoggerEditTextSiteName;
    }

    public void setEditLoggerEditTextSiteName(String editLoggerEditTextSiteName) {
        this.editLoggerEditTextSiteName.postValue(editLoggerEditTextSiteName);
    }

    public LiveData<String> getEditLoggerEditTextIpAddress() {
        return editLoggerEditTextIpAddress;
    }

    public void setEditLoggerEditTextIpAddress(String editLoggerEditTextIpAddress) {
        this.editLoggerEditTextIpAddress.postValue(editLoggerEditTextIpAddress);
    }

    public LiveData<String> getEditLoggerEditTextPortNumber() {
        return editLoggerEditTextPortNumber;
    }

    public void setEditLoggerEditTextPortNumber(String editLoggerEditTextPortNumber) {
        this.editLoggerEditTextPortNumber.postValue(editLoggerEditTextPortNumber);
    }

    public LiveData<Boolean> getEditLoggerSwitchIsDefault() {
        return editLoggerSwitchIsDefault;
    }

    public void setEditLoggerSwitchIsDefault(Boolean editLoggerSwitchIsDefault) {
        this.editLoggerSwitchIsDefault.postValue(editLoggerSwitchIsDefault);
    }

    public LiveData<String> getToolbarTitle() {
        return toolbarTitle;
    }

    /**
     * Replaces the default title. Because postValue is used, two posts before the main thread runs
     * show only the second title.
     */
    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle.postValue(toolbarTitle);
    }

    public LiveData<Boolean> getIsHomeFragment() {
        return isHomeFragment;
    }

    public void setIsHomeFragment(Boolean isHomeFragment) {
        this.isHomeFragment.postValue(isHomeFragment);
    }

    public LiveData<Boolean> getIsPagerFragment() {
        return isPagerFragment;
    }

    public void setIsPagerFragment(Boolean isPagerFragment) {
        this.isPagerFragment.postValue(isPagerFragment);
    }

    public LiveData<Boolean> getIsConnected() {
        return isConnected;
    }

    public void setIsConnected(Boolean isConnected) {
        // Socket code running off the main thread can call this directly, since postValue delivers
        // the change to observers on the main thread.
        this.isConnected.postValue(isConnected);
    }
} // End repository.
