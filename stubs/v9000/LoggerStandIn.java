/*
 * Stand-in for a V9000 logger. The logger is a device and is not rebuilt here: this small TCP
 * server only speaks the protocol that the app's comms/ and util/Util.java expect, so that the
 * app's own code can connect, read status, live data and GPS, and switch the logging mode.
 *
 * Requests (util/Constants.java): 0x69 alone asks for the ID; any other request is 'C', a command
 * byte, its arguments and a checksum (low byte of the sum of the bytes before it). Each reply has
 * the length that comms/CommsLoop expects: 2 header bytes (command byte, reply length), a payload
 * and a checksum byte; the ID reply is plain text.
 *
 * It keeps state: an operate request sets the logging mode that later STATUS and DATA replies
 * report, live readings change from one DATA reply to the next, and each GPS reply moves the
 * position a little.
 *
 * Start: java stubs/v9000/LoggerStandIn.java [port] [--no-channel-b] [--no-gps] [--firmware N]
 * (port 19560 by default; firmware 23 by default, below 22 the logger sends no live data).
 */
package v9000;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoggerStandIn implements Closeable {

    public static final int DEFAULT_PORT = 19560;

    static final int MODE_STANDBY = 0x80;
    static final int MODE_TRIGGER = 0x81;
    static final int MODE_CONTINUOUS = 0x82;
    static final int MODE_CUSTOM = 0x84;

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final boolean channelBFitted;
    private final boolean gpsFitted;
    private final int firmware;

    private int mode = MODE_STANDBY;
    private int dataReplies;
    private final int[] eventMax = new int[2];
    private final LocalTime[] eventMaxTime = {LocalTime.MIDNIGHT, LocalTime.MIDNIGHT};
    private int gpsReplies;

    public LoggerStandIn(int port, boolean channelBFitted, boolean gpsFitted, int firmware) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.channelBFitted = channelBFitted;
        this.gpsFitted = gpsFitted;
        this.firmware = firmware;
        Thread acceptThread = new Thread(this::acceptLoop, "v9000-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Stops answering: closes the listening socket and every open connection. */
    @Override
    public void close() throws IOException {
        server.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                clients.add(client);
                Thread clientThread = new Thread(() -> serve(client), "v9000-client");
                clientThread.setDaemon(true);
                clientThread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            int first;
            while ((first = in.read()) != -1) {
                byte[] reply = null;
                if (first == 0x69) {
                    reply = idReply();
                } else if (first == 'C') {
                    reply = answer(readRequest(in));
                }
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the app or close() ended the connection
        } finally {
            clients.remove(client);
        }
    }

    /** Reads the rest of a 'C' request; returns it whole, or null when its checksum is wrong. */
    private static byte[] readRequest(InputStream in) throws IOException {
        int command = in.read();
        int length = (command == 0x35 || command == 0x43) ? 5 : 3;
        byte[] request = new byte[length];
        request[0] = 'C';
        request[1] = (byte) command;
        for (int i = 2; i < length; i++) {
            int b = in.read();
            if (b == -1) {
                throw new IOException("request cut short");
            }
            request[i] = (byte) b;
        }
        return checksum(request, length - 1) == request[length - 1] ? request : null;
    }

    synchronized byte[] answer(byte[] request) {
        if (request == null) {
            return null;
        }
        switch (request[1]) {
            case 0x32:
                return frame(0x32, statusPayload());
            case 0x44:
                return frame(0x44, dataPayload());
            case 0x35:
                return frame(0x35, operate(request[3] & 0xFF));
            case 0x43:
                return frame(0x43, gpsPayload());
            default:
                return null;
        }
    }

    static byte[] idReply() {
        return pad("Eldania 9000 V9000 vibration logger", 41);
    }

    private byte[] operate(int requested) {
        if (requested == MODE_STANDBY || requested == MODE_TRIGGER || requested == MODE_CONTINUOUS || requested == MODE_CUSTOM) {
            if (requested != mode) {
                eventMax[0] = 0;
                eventMax[1] = 0;
            }
            mode = requested;
            return new byte[]{(byte) requested};
        }
        return new byte[]{0};
    }

    private boolean logging() {
        return mode != MODE_STANDBY;
    }

    /** The mode as the high nibble that Util.eventType reads. */
    private int modeNibble() {
        switch (mode) {
            case MODE_TRIGGER:
                return channelBFitted ? 0x90 : 0x10;
            case MODE_CONTINUOUS:
                return channelBFitted ? 0xA0 : 0x20;
            case MODE_CUSTOM:
                return channelBFitted ? 0xF0 : 0x20;
            default:
                return 0;
        }
    }

    private byte[] statusPayload() {
        byte[] p = new byte[56];
        putLowFirst(p, 0, 9042);                                  // serial number
        p[6] = (byte) (0x80 | (channelBFitted ? 0x02 : 0) | (gpsFitted ? 0x40 : 0));
        p[7] = (byte) (logging() ? 0x40 : 0);
        p[8] = (byte) modeNibble();
        putLowFirst(p, 10, 868);                                  // battery, about 5.00 V
        p[14] = 32;                                               // memory pages: 37 %
        p[15] = 1;
        p[16] = 6;                                                // calibration due June next year
        p[17] = (byte) ((LocalDate.now().getYear() + 1) % 100);
        p[22] = (byte) firmware;
        p[36] = (byte) (gpsFitted ? 0x08 : 0);                    // GPS fix
        System.arraycopy(pad("V9000 SN9042", 16), 0, p, 40, 16);
        return p;
    }

    private byte[] dataPayload() {
        dataReplies++;
        byte[] p = new byte[48];
        p[2] = (byte) (logging() ? 0x40 : 0);
        p[3] = (byte) modeNibble();
        p[5] = (byte) (channelBFitted ? 0x21 : 0x01);             // channel A PPV, channel B Acc.
        putLowFirst(p, 6, 868);
        p[8] = 37;
        int ppv = 200 + (dataReplies * 53) % 400;                 // 5.000 to 14.98 mm/s
        channelBlock(p, 10, 0, ppv, 0);
        if (channelBFitted) {
            int acc = 100 + (dataReplies * 71) % 300;             // 0.250 to 0.998 g
            channelBlock(p, 24, 1, 0, acc);
        }
        return p;
    }

    private void channelBlock(byte[] p, int at, int channel, int ppv, int acc) {
        putHighFirst(p, at, ppv);
        putHighFirst(p, at + 2, 20 + dataReplies % 30);           // zero crossings
        putHighFirst(p, at + 4, acc);
        int value = Math.max(ppv, acc);
        if (value > eventMax[channel]) {
            eventMax[channel] = value;
            eventMaxTime[channel] = LocalTime.now();
        }
        putLowFirst(p, at + 8, eventMax[channel]);
        LocalTime time = eventMaxTime[channel];
        p[at + 10] = bcd(time.getSecond());
        p[at + 11] = bcd(time.getMinute());
        p[at + 12] = bcd(time.getHour());
    }

    private byte[] gpsPayload() {
        if (!gpsFitted) {
            return pad("$GPGLL,,,,,,V", 64);
        }
        gpsReplies++;
        double latitudeMinutes = 30.1234 + gpsReplies * 0.001;
        LocalTime now = LocalTime.now();
        String sentence = String.format(Locale.ROOT, "$GPGLL,51%07.4f,N,000%07.4f,W,%02d%02d%02d,A",
                latitudeMinutes, 7.5678, now.getHour(), now.getMinute(), now.getSecond());
        return pad(sentence, 64);
    }

    private static byte[] frame(int command, byte[] payload) {
        byte[] reply = new byte[payload.length + 3];
        reply[0] = (byte) command;
        reply[1] = (byte) reply.length;
        System.arraycopy(payload, 0, reply, 2, payload.length);
        reply[reply.length - 1] = checksum(reply, reply.length - 1);
        return reply;
    }

    static byte checksum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i];
        }
        return (byte) sum;
    }

    private static byte[] pad(String text, int length) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) ' ');
        byte[] chars = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(chars, 0, bytes, 0, Math.min(chars.length, length));
        return bytes;
    }

    private static void putLowFirst(byte[] p, int at, int value) {
        p[at] = (byte) value;
        p[at + 1] = (byte) (value >> 8);
    }

    private static void putHighFirst(byte[] p, int at, int value) {
        p[at] = (byte) (value >> 8);
        p[at + 1] = (byte) value;
    }

    private static byte bcd(int value) {
        return (byte) ((value / 10) * 16 + value % 10);
    }

    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        boolean channelB = true;
        boolean gps = true;
        int firmware = 23;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--no-channel-b":
                    channelB = false;
                    break;
                case "--no-gps":
                    gps = false;
                    break;
                case "--firmware":
                    firmware = Integer.parseInt(args[++i]);
                    break;
                default:
                    port = Integer.parseInt(args[i]);
            }
        }
        LoggerStandIn standIn = new LoggerStandIn(port, channelB, gps, firmware);
        System.out.println("V9000 stand-in listening on 127.0.0.1:" + standIn.getPort()
                + (channelB ? "" : ", channel B not fitted") + (gps ? "" : ", GPS not fitted")
                + ", firmware " + firmware + ". Ctrl-C stops it.");
        Thread.currentThread().join();
    }
}
