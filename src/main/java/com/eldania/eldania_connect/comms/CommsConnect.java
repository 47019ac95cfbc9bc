/*
 * Connects a TCP socket to the stored IP and port on whatever thread runs runnableConnection, then
 * hands control to a CommsLoop on a second thread, which reaches the socket through getSocket. The
 * connecting thread then waits until the shared Repository close flag is set, and afterwards
 * closes both streams and the socket and clears the connected flag. The constructor only stores
 * the address, so getSocket returns null until runnableConnection has created the socket. Any
 * IOException or other Exception raised while connecting or waiting sets the close flag and clears
 * the connected flag.
 */
package com.eldania.eldania_connect.comms;

import android.util.Log;

import com.eldania.eldania_connect.data.Repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;


@SuppressWarnings("EmptyMethod")
public class CommsConnect {

    private final String loggerIP;
    private final int loggerPort;
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private SocketAddress socketAddress;
    /**
     * Read timeout in milliseconds applied to the socket before connecting.
     */
    private final int soTimeout = 3000;
    /**
     * Connect timeout in milliseconds, so a connection attempt blocks for at most 30 seconds.
     */
    private final int socketTimeout = 30000;
    private final int sendBufferSize = 4096;
    private final int receiveBufferSize = 4096;


    public CommsConnect(String loggerIP, int loggerPort) {
        this.loggerIP = loggerIP;
        this.loggerPort = loggerPort;
    }

    // allows other classes to read the socket
    public Socket getSocket() {
        return socket;
    }


    // region ------------------------------ call CommsLoop runnableConnect ------------------------------

    public Runnable runnableConnection = new Runnable() {
        @Override
        public void run() {
            Log.i("CommsConnect", "runnableConnection, STARTED");
            // The flag is cleared first because an earlier failure leaves it true, and the wait
            // loop below would then end at once.
            Repository.getInstance().setCloseConnection(false);
            try {
                // connect to the Eldania IP address using socket
                socket = new Socket();
                socketAddress = new InetSocketAddress(loggerIP, loggerPort);
                // Java timeout
                socket.setSoTimeout(soTimeout);
                // IO buffer size
                socket.setSendBufferSize(sendBufferSize);
                socket.setReceiveBufferSize(receiveBufferSize);
                // connect
                socket.connect(socketAddress, socketTimeout);  // can throw SocketTimeoutException
                // create streams
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();

                // run CommsLoop runnableConnect
                Thread threadConnect = new Thread(new CommsLoop(CommsConnect.this).runnableConnect);
                threadConnect.start();
                Log.i("CommsConnect", "runnableConnection, CommsLoop.runnableConnect started");

                Log.i("CommsConnect", "runnableConnection, while loop starting");
                // Polls the flag without sleeping, holding this thread here until other code sets
                // it to close.
                while (true) {
                    if (Repository.getInstance().getCloseConnection()) {
                        break;
                    }
                }
                Log.i("CommsConnect", "runnableConnection, while loop ended");

                // close streams
                outputStream.close();
                inputStream.close();
                // close socket
                socket.close();
                Log.i("CommsConnect", "runnableConnection, socket closed");
                // The connected flag is set true elsewhere by CommsLoop once its opening requests
                // finish.
                Repository.getInstance().setIsConnected(false);

            } catch (IOException ex) {
                Log.i("CommsConnect", "runnableConnection, IOException");
                // Setting the close flag also tells threads that check it, such as the CommsLoop
                // data loop, to stop.
                Repository.getInstance().setCloseConnection(true);
                Repository.getInstance().setIsConnected(false);

            } catch (Exception ex) {
                Log.i("CommsConnect", "runnableConnection, Exception");
                Repository.getInstance().setCloseConnection(true);
                Repository.getInstance().setIsConnected(false);
            }
            Log.i("CommsConnect", "runnableConnection, ENDED");
        }
    };

    // endregion

}
