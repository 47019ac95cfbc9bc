package com.eldania.eldania_connect.comms;

import android.util.Log;

import com.eldania.eldania_connect.data.Repository;
import com.eldania.eldania_connect.util.Constants;

/**
 * Drives the request sequence over one CommsConnect. Requests run one at a time, each on its own
 * thread, while the caller blocks in requestTimeoutLoop.
 */
@SuppressWarnings("EmptyMethod")
public class CommsLoop {

    private final CommsConnect commsConnect;
    private final int queuedRequestInterval = 1000;  // milliseconds
    private final int dataRequestInterval = 2000;
    private final int requestTimeout = 60000;  // 60 seconds
    private final int loopInterval = 10;  // checking for the Repository flags isReadyToRequest or isRequestFailed
    /**
     * This gives 60000 / 10 = 6000 polls of the ready/failed flags, about 60 seconds per request.
     */
    private final int loopRange = requestTimeout / loopInterval;



    public CommsLoop(CommsConnect commsConnect) {
        this.commsConnect = commsConnect;
    }


    // region ------------------------------ CommsLoop main ------------------------------

    // run 1st
    public Runnable runnableConnect = new Runnable() {
        @Override
        public void run() {
            Log.i("CommsLoop", "runnableConnect, STARTED");
            // request eldania ID, once more if it isn't recognised
            executeRequestResponse("REQUEST_ID");
            // The ID is requested at most twice. If it is still not recognised the handshake
            // carries on anyway.
            if (!Repository.getInstance().getIdString().getValue().contains("Eldania 9000")){
                executeRequestResponse("REQUEST_ID");
            }
            // get initial status
            executeRequestResponse("REQUEST_STATUS");
            // The GPS request is made only when the initial status reports GPS ready. A null value
            // here would throw and end this thread before the data loop starts.
            if (Repository.getInstance().getStatusGpsReady().getValue()) {
                executeRequestResponse("REQUEST_GPS");
            }
            // start the data loop
            new Thread(runnableData).start();
            // The connection is reported as up only after the handshake requests have returned or
            // timed out, and after the data loop has started.
            Repository.getInstance().setIsConnected(true);
            Log.i("CommsLoop", "runnableConnect, ENDED");
        }
    };

    // runs 2nd, started at the end of runnableConnect
    public Runnable runnableData = new Runnable() {
        @Override
        public void run() {
            Log.i("CommsLoop", "runnableData, STARTED");
            // run main loop of sends & reads
            try {
                while (true) {
                    // close if needed, or once this loop's own socket is closed: a later session
                    // clears the flag, and must not be ended by this loop's failing requests
                    if (Repository.getInstance().getCloseConnection() || commsConnect.getSocket().isClosed()) {
                        break;
                    }
                    // top priority, queued user request
                    if (!Repository.getInstance().getRequestQueued().equals("NULL")) {
                        String requestType = Repository.getInstance().getRequestQueued();
                        executeRequestResponse(requestType);
                        Repository.getInstance().setRequestQueued("NULL");
                        // After a queued request the loop pauses 1 s, then refreshes the status,
                        // because an operate command may change the logging mode.
                        Thread.sleep(queuedRequestInterval);
                        // get an updated status since it could change later
                        if (!requestType.equals("REQUEST_STATUS")) {
                            executeRequestResponse("REQUEST_STATUS");
                        }
                    }
                    // get continuous data, if in the correct mode
                    String loggerRecordingMode = Repository.getInstance().getStatusLoggingMode().getValue();
                    boolean statusDataEnabled = Repository.getInstance().getStatusDataEnabled();
                    // Data is polled every 2 s only in a mode containing "Cont" with data enabled.
                    // In any other mode the loop spins without sleeping.
                    if (loggerRecordingMode.contains("Cont") && statusDataEnabled) {
                        executeRequestResponse("REQUEST_DATA");
                        Thread.sleep(dataRequestInterval);
                    }
                }
            } catch (InterruptedException ex) {
                Log.i("CommsLoop", "runnableData, InterruptedException");
            } catch (Exception ex) {
                Log.i("CommsLoop", "runnableData, Exception");
            }
            Log.i("CommsLoop", "runnableData, ENDED");
        }
    };

    // run from runnableConnect and runnableData
    private void executeRequestResponse(String requestType) {
        // reset check booleans
        Repository.getInstance().setIsRequestFailed(false);
        Repository.getInstance().setIsReadyToRequest(false);
        // create commsRequest
        CommsRequest commsRequest = createCommsRequest(requestType);
        // run commsRequest.runnableRequest
        Thread threadRequest = new Thread(commsRequest.runnableRequest);
        threadRequest.start();
        // handle timeout
        requestTimeoutLoop();
    }

    // this just builds a full commsRequest object
    private CommsRequest createCommsRequest(String requestType) {
        // Each case pairs the request bytes with a type label and the exact response length
        // expected in bytes. An unknown type falls back to the ID request.
        switch (requestType) {
            case "REQUEST_ID":
                return new CommsRequest(commsConnect, Constants.REQUEST_ID, "ID", Constants.RESPONSE_ID);
            case "REQUEST_STATUS":
                return new CommsRequest(commsConnect, Constants.REQUEST_STATUS, "STATUS", Constants.RESPONSE_STATUS);
            case "REQUEST_GPS":
                return new CommsRequest(commsConnect, Constants.REQUEST_GPS, "GPS", Constants.RESPONSE_GPS);
            case "REQUEST_DATA":
                return new CommsRequest(commsConnect, Constants.REQUEST_DATA, "DATA", Constants.RESPONSE_DATA);
            case "REQUEST_OPERATE_STANDBY":
                return new CommsRequest(commsConnect, Constants.REQUEST_OPERATE_STANDBY, "OPERATE", Constants.RESPONSE_OPERATE);
            case "REQUEST_OPERATE_CONTINUOUS":
                return new CommsRequest(commsConnect, Constants.REQUEST_OPERATE_CONTINUOUS, "OPERATE", Constants.RESPONSE_OPERATE);
            case "REQUEST_OPERATE_TRIGGER":
                return new CommsRequest(commsConnect, Constants.REQUEST_OPERATE_TRIGGER, "OPERATE", Constants.RESPONSE_OPERATE);
            case "REQUEST_OPERATE_CUSTOM":
                return new CommsRequest(commsConnect, Constants.REQUEST_OPERATE_CUSTOM, "OPERATE", Constants.RESPONSE_OPERATE);
            default:  // has aspects of fail-safe behaviour
                return new CommsRequest(commsConnect, Constants.REQUEST_ID, "ID", Constants.RESPONSE_ID);
        }
    }

    // endregion



    // region ------------------------------ CommsLoop helper methods ------------------------------

    // this loop blocks runnableConnect/runnableData while waiting for the request to succeed or fail,
    // giving up after the timeout
    private void requestTimeoutLoop() {
        // The loop ends on the first of three things: ready, failed, or 6000 polls. A timeout only
        // logs and returns, and it sets no flag.
        Log.i("CommsLoop", "requestTimeoutLoop, STARTED");
        try {
            // i.e. 0 to 6000 * 0.01 = 60 seconds
            for (int i = 0; i < loopRange; i++) {
                // allow runnableConnect/runnableData to continue
                if (Repository.getInstance().getIsReadyToRequest()) {
                    Log.i("CommsLoop", "requestTimeoutLoop, ready to request, break");
                    break;
                }
                // stop and allow CommsRequest.requestFailed to close streams, etc
                else if (Repository.getInstance().getIsRequestFailed()) {
                    Log.i("CommsLoop", "requestTimeoutLoop, request failed, break");
                    break;
                }
                else {
                    // if the loop range is complete and still nothing, timeout
                    if (i == loopRange - 1) {
                        Log.i("CommsLoop", "requestTimeoutLoop, timeout");
                        // TODO: this is where you should create a timeout popup
                    }
                    // otherwise, loop again
                    else {
                        Thread.sleep(loopInterval);
                    }
                }
            }
        } catch (InterruptedException ex) {
            Log.i("CommsLoop", "requestTimeoutLoop, InterruptedException");
        } catch (Exception ex) {
            Log.i("CommsLoop", "requestTimeoutLoop, Exception");
        }
        Log.i("CommsLoop", "requestTimeoutLoop, ENDED");
    }

    // endregion

}
