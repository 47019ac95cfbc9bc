package com.eldania.eldania_connect.comms;

import android.util.Log;

import com.eldania.eldania_connect.data.Repository;
import com.eldania.eldania_connect.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;


/**
 * Runs one write/read exchange on the shared socket. It retries up to 3 times before flagging the
 * connection to close.
 */
@SuppressWarnings({"EmptyMethod", "ResultOfMethodCallIgnored"})
public class CommsRequest {

    private final CommsConnect commsConnect;
    // required request variables
    private final byte[] requestBytes;
    private final String requestType;
    private final int responseLength;
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private byte[] buffer;
    private int count;
    private byte[] responseBytes;
    // timeout and reCALLING
    private final int soTimeout = 3000;  // 3 seconds
    // With a 50 ms timeout, draining and the final read stop soon after the data stops.
    private final int soTimeoutShort = 50;  // empty buffer, if it's taking longer, skip this check
    private final int attemptsMax = 3;
    // The attempt count is per instance, and each request builds a new instance, so every request
    // gets its own 3 retries.
    private int attempts = 0;
    // read buffer size
    private final int bufferSize = 512;



    public CommsRequest(CommsConnect commsConnect, byte[] requestBytes, String requestType,  int responseLength) {
        this.commsConnect = commsConnect;
        this.requestBytes = requestBytes;
        this.requestType = requestType;
        this.responseLength = responseLength;
    }



    // region ------------------------------ commsRequest.runnableRequest ------------------------------

    // run from CommsLoop
    public Runnable runnableRequest = new Runnable() {
        @Override
        public void run() {
            Log.i("CommsRequest", "runnableRequest, STARTED");
            requestWriteRead();
            Log.i("CommsRequest", "runnableRequest, ENDED");
        }
    };

    // separate method so it can be called from multiple places
    private void requestWriteRead() {
        Log.i("CommsRequest", "requestWriteRead, STARTED");
        try {
            // get streams
            Log.i("CommsRequest", "requestWriteRead, getting streams");
            socket = commsConnect.getSocket();
            outputStream = socket.getOutputStream();  // can throw IOException
            inputStream = socket.getInputStream();

        } catch (Exception ex) {
            Log.i("CommsRequest", "requestWriteRead, Exception - getting streams error");
            // without streams the exchange can't run: a failed attempt
            requestFailed();
            return;
        }
        // empty the input buffer  otherwise the first response could be from earlier requests
        try {
            Log.i("CommsRequest", "requestWriteRead, empty input buffer");
            // short timeout so draining stops quickly once nothing is left
            socket.setSoTimeout(soTimeoutShort);
            buffer = new byte[bufferSize];
            count = 0;
            // The drain leaves no stale bytes from earlier responses before the write, so the read
            // below collects only this reply.
            while ((count = inputStream.read(buffer)) > 0) {  // can throw SocketTimeoutException, SocketException, IOException
                Log.i("CommsRequest", "requestWriteRead, while loop - count = " + count);
            }
        } catch (SocketTimeoutException ex) {
            Log.i("CommsRequest", "requestWriteRead, SocketTimeoutException - empty input buffer error");
        } catch (SocketException ex) {
            Log.i("CommsRequest", "requestWriteRead, SocketException - empty input buffer error");
        } catch (IOException ex) {
            Log.i("CommsRequest", "requestWriteRead, IOException - empty input buffer error");
        } catch (Exception ex) {
            Log.i("CommsRequest", "requestWriteRead, Exception - empty input buffer error");
        }
        // request
        try {
            Log.i("CommsRequest", "requestWriteRead, before write");
            outputStream.write(requestBytes);  // can throw IOException
            outputStream.flush();
            Log.i("CommsRequest", "requestWriteRead, after write");

        } catch (Exception ex) {
            Log.i("CommsRequest", "requestWriteRead, Exception - write error");
        }
        // data indicator flash
        if (requestType.equals("DATA")) {
            // The data indicator is switched on before the read; responseCheck switches it off.
            Repository.getInstance().setDataIndicatorOn(true);
        }
        // response
        try {
            socket.setSoTimeout(soTimeout);
            buffer = new byte[bufferSize];
            // The response is cleared because retries reuse this instance.
            responseBytes = new byte[0];  // reset in case this is a repeated attempt
            count = 0;
            Log.i("CommsRequest", "requestWriteRead, before read");
            // The loop usually ends with a SocketTimeoutException rather than -1, since the logger
            // keeps the connection open. That exception path then runs responseCheck.
            while ((count = inputStream.read(buffer)) > -1) {  // -1 when the stream has ended
                Log.i("CommsRequest", "requestWriteRead, after read");
                Log.i("CommsRequest", "requestWriteRead, count : responseLength = " + count + " : " + responseLength);
                // append the bytes just read to the response
                byte[] additionalBytes = Arrays.copyOfRange(buffer, 0, count);
                byte[] combinedArray = new byte[responseBytes.length + additionalBytes.length];
                System.arraycopy(responseBytes, 0, combinedArray, 0, responseBytes.length);
                System.arraycopy(additionalBytes, 0, combinedArray, responseBytes.length, additionalBytes.length);
                responseBytes = combinedArray;
                // optimisation
                // reduce timeout once all expected bytes have arrived
                if (responseBytes.length == responseLength) {
                    socket.setSoTimeout(soTimeoutShort);
                }
            }
            Log.i("CommsRequest", "requestWriteRead, exited while loop");
            responseCheck();

        } catch (java.lang.ArrayIndexOutOfBoundsException ex) {
            Log.i("CommsRequest", "requestWriteRead, ArrayIndexOutOfBoundsException - read error");
            // check what was received so far
            responseCheck();
        } catch (SocketTimeoutException ex) {
            Log.i("CommsRequest", "requestWriteRead, SocketTimeoutException - read error");
            // check what was received so far
            responseCheck();
        } catch (SocketException ex) {
            // A closed or reset socket counts as a failed attempt, so the retries end in the
            // failed flag and CommsLoop does not wait out its 60 s timeout.
            Log.i("CommsRequest", "requestWriteRead, SocketException - read error");
            requestFailed();
        } catch (IOException ex) {
            Log.i("CommsRequest", "requestWriteRead, IOException - read error");
            requestFailed();
        } catch (Exception ex) {
            Log.i("CommsRequest", "requestWriteRead, Exception - read error");
        }
        Log.i("CommsRequest", "requestWriteRead, ENDED");
    }

    // this just checks if response length equals the expected length, then calls processResponse
    private void responseCheck() {
        Log.i("CommsRequest", "responseCheck, STARTED");
        try {
            // cancel indicator
            if (requestType.equals("DATA")) {
                Repository.getInstance().setDataIndicatorOn(false);
            }
            // Only an exact length match counts as success. A longer response, such as stale
            // bytes, fails the same way as a short one.
            if (responseBytes.length == responseLength) {
                Log.i("CommsRequest", "responseCheck, responseBytes.length = " + responseBytes.length);
                // save, parse bytes, and save data to the repository
                Util.processResponse(responseBytes, requestType);
                Repository.getInstance().setIsReadyToRequest(true);
            } else {
                requestFailed();
            }
        } catch (NullPointerException e) {
            Log.i("CommsRequest", "responseCheck, NullPointerException");
        } catch (Exception ex) {
            Log.i("CommsRequest", "responseCheck, Exception");
        }
        Log.i("CommsRequest", "responseCheck, ENDED");
    }

    // this is a where all failed requests go
    private void requestFailed() {
        Log.i("CommsRequest", "requestFailed, STARTED");
        try {
            // Retries recurse through requestWriteRead. With attemptsMax 3, one request makes at
            // most 4 exchanges. A socket that CommsConnect has closed is not retried: the request
            // fails at once, before a later session can start and be ended by it.
            if (attempts < attemptsMax && !socket.isClosed()) {
                // allow for 3 attempts if connection is glitchy
                attempts += 1;
                Log.i("CommsRequest", "requestFailed, attempts = " + attempts);
                // try it all again
                Thread.sleep(100);
                requestWriteRead();
            }
            else {
                // if it still fails, flag that connection is dead
                Log.i("CommsRequest", "requestFailed, failed");
                Repository.getInstance().setIsRequestFailed(true);
                // Setting closeConnection makes CommsConnect close the socket and stops the data
                // loop.
                Repository.getInstance().setCloseConnection(true);
            }
        } catch (InterruptedException ex) {
            Log.i("CommsRequest", "requestFailed, InterruptedException");
        } catch (Exception ex) {
            Log.i("CommsRequest", "requestFailed, Exception");
        }
        Log.i("CommsRequest", "requestFailed, ENDED");
    }

    // endregion

}
