/*
 * Feeds built reply byte arrays to Util's parsers and checks the texts and flags they leave in the
 * Repository singleton; it also calls the smaller formatting, units, frequency, GPS and checksum
 * helpers directly. reply() builds each array from index and value pairs over zeros, so every byte
 * a test does not name is 0. Results are read through value(), which idles first so pending work
 * has run. Because Repository is shared, each test checks only values it has just set.
 */
package com.eldania.eldania_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.eldania.eldania_connect.data.Repository;
import com.eldania.eldania_connect.util.Constants;
import com.eldania.eldania_connect.util.Util;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Job 16: Util turns reply bytes into the texts and flags that the screens show. */
public class UtilTest extends AppTestSupport {

    /** A reply of the given length whose payload bytes p[index] are set from index, value pairs. */
    private static byte[] reply(int length, int... payload) {
        // Indexes are shifted by two, so reply(4, 0, 0x80) gives {0, 0, (byte) 0x80, 0}. An odd
        // number of payload ints makes payload[i + 1] throw.
        byte[] reply = new byte[length];
        for (int i = 0; i < payload.length; i += 2) {
            // The cast keeps the low eight bits, so 0xC2 is stored as -62.
            reply[2 + payload[i]] = (byte) payload[i + 1];
        }
        return reply;
    }

    private static byte[] status(int flags, int logging, int mode, int batteryLow, int batteryHigh, int memoryValid, int firmware) {
        // The 16 ASCII identity bytes go at absolute offset 42, which is payload index 40, padded
        // with spaces that the parsed identity no longer shows.
        byte[] status = reply(59, 0, 0x52, 1, 0x23, 6, flags, 7, logging, 8, mode, 10, batteryLow, 11, batteryHigh,
                14, 32, 15, 1, 16, 6, 17, 99, 20, memoryValid, 22, firmware, 36, 0x08);
        System.arraycopy("V9000 SN9042    ".getBytes(StandardCharsets.US_ASCII), 0, status, 42, 16);
        return status;
    }

    /**
     * Idles before reading so work queued by the parsers has run; getValue itself does not wait.
     */
    private static <T> T value(LiveData<T> liveData) {
        idle();
        return liveData.getValue();
    }

    @Test
    public void statusReplyGivesTheStatusTextsAndFlags() {
        // processResponse picks the parser from the tag, here STATUS; later tests call
        // processStatus and processData directly.
        Util.processResponse(status(0xC2, 0x40, 0xA0, 0x64, 0x03, 0, 23), "STATUS");
        Repository repository = Repository.getInstance();

        assertEquals("V9000 SN9042", value(repository.getStatusIdentity()));
        assertEquals("9042", value(repository.getStatusSerialNumber()));
        assertEquals("Cont. A, Cont. B", value(repository.getStatusLoggingMode()));
        assertEquals("5.00V", value(repository.getStatusLoggerBattery()));
        assertEquals("37%", value(repository.getStatusMemoryUsed()));
        assertEquals("6/2099", value(repository.getStatusCalibrationDate()));
        assertTrue(value(repository.getStatusGpsReady()));
        // getStatusDataEnabled is read directly, not through value().
        assertTrue(repository.getStatusDataEnabled());
        assertTrue(value(repository.getStatusEnabledChannelA()));
        assertTrue(value(repository.getStatusEnabledChannelB()));
        assertTrue(value(repository.getStatusFittedChannelB()));
        assertTrue(value(repository.getStatusFittedGps()));
    }

    @Test
    public void statusRulesForStandbyPowerMemoryFirmwareAndFittedParts() {
        Repository repository = Repository.getInstance();

        // Firmware 21 leaves data disabled, in line with the version warning the session tests
        // expect for that firmware.
        Util.processStatus(status(0x80, 0x00, 0xA0, 0x4C, 0x04, 0x80, 21));
        assertEquals("Standby", value(repository.getStatusLoggingMode()));
        assertEquals("External", value(repository.getStatusLoggerBattery()));
        assertEquals("100%", value(repository.getStatusMemoryUsed()));
        assertFalse(repository.getStatusDataEnabled());
        assertFalse(value(repository.getStatusGpsReady()));
        assertFalse(value(repository.getStatusFittedChannelB()));
        assertFalse(value(repository.getStatusFittedGps()));
        assertFalse(value(repository.getStatusEnabledChannelA()));

        Util.processStatus(status(0xC0, 0x40, 0x20, 0x91, 0x02, 0, 0x80));
        assertEquals("Continuous A", value(repository.getStatusLoggingMode()));
        assertEquals("6.00V", value(repository.getStatusLoggerBattery()));
        assertFalse("a version byte of 0x80 is negative", repository.getStatusDataEnabled());
        assertTrue(value(repository.getStatusEnabledChannelA()));
        assertFalse(value(repository.getStatusEnabledChannelB()));

        // eventType is called with single bytes; one it does not match, such as 0x50, gives an
        // empty string.
        assertEquals("Trigger A", Util.eventType((byte) 0x1F));
        assertEquals("(Cont. A) Cont. B", Util.eventType((byte) 0xF0));
        assertEquals("", Util.eventType((byte) 0x50));
        assertEquals("Standby", Util.statusLoggingMode((byte) 0x80, (byte) 0x20));
    }

    @Test
    public void calibrationDateIsMarkedFromItsDueMonthOn() {
        // Builds this month and two-digit year in GMT. A date in the current month gets four
        // spaces and ! appended, and so does last December, while January of next year gets no
        // mark.
        Date now = new Date();
        SimpleDateFormat month = new SimpleDateFormat("M", Locale.UK);
        SimpleDateFormat year = new SimpleDateFormat("yy", Locale.UK);
        month.setTimeZone(TimeZone.getTimeZone("GMT"));
        year.setTimeZone(TimeZone.getTimeZone("GMT"));
        int thisMonth = Integer.parseInt(month.format(now));
        int thisYear = Integer.parseInt(year.format(now));

        assertEquals(thisMonth + "/20" + thisYear + "    !",
                Util.statusCalibrationDate(new byte[]{(byte) thisMonth, (byte) thisYear}));
        assertEquals("12/20" + (thisYear - 1) + "    !",
                Util.statusCalibrationDate(new byte[]{12, (byte) (thisYear - 1)}));
        assertEquals("1/20" + (thisYear + 1), Util.statusCalibrationDate(new byte[]{1, (byte) (thisYear + 1)}));
    }

    @Test
    public void dataReplyGivesLiveValuesUnitsAndARunningMax() {
        Repository repository = Repository.getInstance();
        byte[] data = reply(51, 2, 0x40, 3, 0xA0, 5, 0x21, 6, 0x64, 7, 0x03, 8, 41,
                10, 0x01, 11, 0x90, 12, 0x00, 13, 0x32, 18, 0x20, 19, 0x03, 20, 0x30, 21, 0x15, 22, 0x09,
                28, 0x01, 29, 0x90, 32, 0x90, 33, 0x01, 34, 0x05, 35, 0x00, 36, 0x23);
        // DATA is also parsed for mode, battery and memory, so those status texts change here too.
        Util.processResponse(data, "DATA");

        assertEquals("Cont. A, Cont. B", value(repository.getStatusLoggingMode()));
        assertEquals("5.00V", value(repository.getStatusLoggerBattery()));
        assertEquals("41%", value(repository.getStatusMemoryUsed()));
        assertEquals("PPV", value(repository.getDataUnitsA()));
        assertEquals(" mm/s", value(repository.getDataUnitsValueA()));
        // 10.00 here but 5.000 below shows dataFormat choosing the number of decimals by size.
        assertEquals("10.00", value(repository.getDataLiveA()));
        assertEquals("10.00", value(repository.getDataFrequencyA()));
        assertEquals("10.00", value(repository.getDataLiveMaxA()));
        assertEquals("20.00", value(repository.getDataEventMaxA()));
        assertEquals("09:15:30", value(repository.getDataEventMaxTimeA()));
        assertEquals("Acc.", value(repository.getDataUnitsB()));
        assertEquals(" g", value(repository.getDataUnitsValueB()));
        assertEquals("1.000", value(repository.getDataLiveB()));
        assertEquals("-----", value(repository.getDataFrequencyB()));
        assertEquals("1.000", value(repository.getDataEventMaxB()));
        assertEquals("23:00:05", value(repository.getDataEventMaxTimeB()));

        // Rewrites payload bytes 10 and 11 from 0x01, 0x90 to 0x00, 0xC8 and parses again. The
        // live value drops to 5.000 while the live max keeps 10.00, so the max carries over
        // between calls through Repository.
        data[2 + 11] = (byte) 0xC8;
        data[2 + 10] = 0x00;
        Util.processData(data);
        assertEquals("5.000", value(repository.getDataLiveA()));
        assertEquals("10.00", value(repository.getDataLiveMaxA()));
    }

    @Test
    public void dataRulesForUnitsAndTheFrequencyGate() {
        assertEquals("Disp.", Util.dataUnits((byte) 0x04)[0]);
        assertEquals("Units", Util.dataUnits((byte) 0x03)[0]);
        assertEquals("PPV", Util.dataUnits((byte) 0x10)[1]);
        assertEquals(" units", Util.dataExtractUnitsValue("Units"));
        // The frequency bytes are a copy of block bytes 2 and 3. With 50 in byte 3, block[1] of 5
        // gives dashes and 6 gives 10.00; a zero frequency gives dashes again.
        byte[] block = new byte[13];
        block[1] = 5;
        block[3] = 50;
        assertEquals("-----", Util.dataFrequency(Arrays.copyOfRange(block, 2, 4), block, "PPV"));
        block[1] = 6;
        assertEquals("10.00", Util.dataFrequency(Arrays.copyOfRange(block, 2, 4), block, "PPV"));
        block[3] = 0;
        assertEquals("-----", Util.dataFrequency(Arrays.copyOfRange(block, 2, 4), block, "PPV"));
        block[6] = 0x01;
        block[7] = 0x40;
        assertEquals("2.000", Util.dataLive(block, "Disp."));
    }

    @Test
    public void dataFormatKeepsAboutFiveCharacters() {
        // Output stays at five characters: 100000 and above give #####, and the decimals shrink as
        // the value grows, leaving a trailing point for 1234.5. The halfway cases 123.25 and
        // 0.0625 both round up, to 123.3 and 0.063.
        assertEquals("#####", Util.dataFormat(100000f));
        assertEquals("12346", Util.dataFormat(12345.5f));
        assertEquals("1235.", Util.dataFormat(1234.5f));
        assertEquals("123.3", Util.dataFormat(123.25f));
        assertEquals("12.50", Util.dataFormat(12.5f));
        assertEquals("0.063", Util.dataFormat(0.0625f));
        assertEquals("5.000", Util.dataFormat(5f));
    }

    @Test
    public void gpsAndOperateReplies() {
        Repository repository = Repository.getInstance();
        byte[] gps = reply(67);
        // The sentence starts at offset 2, right after the two leading bytes. Latitude 5130.1234
        // splits into two degree digits and minutes, while longitude 00007.5678 keeps three degree
        // digits.
        byte[] sentence = "$GPGLL,5130.1234,N,00007.5678,W,120000,A".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(sentence, 0, gps, 2, sentence.length);
        Util.processResponse(gps, "GPS");
        assertEquals("51°30.1234'N", value(repository.getGpsLatitude()));
        assertEquals("000°07.5678'W", value(repository.getGpsLongitude()));

        byte[] noFix = reply(67);
        // The 13 bytes are the whole no-fix sentence; its empty fields turn both texts into dash
        // placeholders of the same shape.
        System.arraycopy("$GPGLL,,,,,,V".getBytes(StandardCharsets.US_ASCII), 0, noFix, 2, 13);
        Util.processGps(noFix);
        assertEquals("--°-------'-", value(repository.getGpsLatitude()));
        assertEquals("---°-------'-", value(repository.getGpsLongitude()));

        // Each pair is the mode byte placed at reply[2] and the index of the name it must produce;
        // 0x83 gives an empty name and 0x00 gives INVALID.
        int[][] modes = {{0x80, 0}, {0x81, 1}, {0x82, 2}, {0x84, 3}, {0x00, 4}, {0x83, 5}};
        String[] names = {"STANDBY", "TRIGGER", "CONTINUOUS", "CUSTOM", "INVALID", ""};
        for (int[] mode : modes) {
            Util.processResponse(reply(4, 0, mode[0]), "OPERATE");
            assertEquals(names[mode[1]], value(repository.getOperateLoggingMode()));
        }
    }

    @Test
    public void requestsEndWithTheirChecksum() {
        // Each request's last byte must equal the checksum of the bytes before it, and
        // appendChecksum must rebuild the whole request.
        byte[][] requests = {Constants.REQUEST_STATUS, Constants.REQUEST_DATA, Constants.REQUEST_OPERATE_STANDBY,
                Constants.REQUEST_OPERATE_TRIGGER, Constants.REQUEST_OPERATE_CONTINUOUS,
                Constants.REQUEST_OPERATE_CUSTOM, Constants.REQUEST_GPS};
        for (byte[] request : requests) {
            byte[] body = Arrays.copyOf(request, request.length - 1);
            assertEquals(request[request.length - 1], Util.calcChecksum(body));
            assertTrue(Arrays.equals(request, Util.appendChecksum(body)));
        }
        // A 6-byte array shrinks to 3 bytes.
        assertEquals(3, Util.removeHeadersChecksum(new byte[]{1, 2, 3, 4, 5, 6}).length);
    }
}
