/*
 * Decodes byte responses from a connected logger into display values and stores them on the
 * Repository singleton, and adds checksums to outgoing bytes. processResponse picks a handler by a
 * type tag. Every handler except the ID one first drops two header bytes and the trailing checksum
 * byte, then reads fields at fixed offsets. Those fields pass through small helpers for bit tests,
 * two-byte unsigned values, scale factors and fixed-width number formatting before each Repository
 * setter is called. The live-data handler reads the stored running peaks and writes back updated
 * ones, so its output depends on earlier calls.
 */
package com.eldania.eldania_connect.util;

import android.util.Log;

import com.eldania.eldania_connect.data.Repository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Util {

    /**
     * Routes a response to its decoder by tag. An unknown tag does nothing. A null tag throws
     * NullPointerException, because switching on a null String does.
     */
    public static void processResponse(byte[] response, String rspType) {
        switch (rspType) {
            case "ID":
                processId(response);
                break;
            case "STATUS":
                processStatus(response);
                break;
            case "DATA":
                processData(response);
                break;
            case "OPERATE":
                processOperate(response);
                break;
            case "GPS":
                processGps(response);
                break;
        }
    }

    public static void processId(byte[] inBytes_) {
        // Unlike the other handlers, the ID response is decoded whole as UTF-8, with no header or
        // checksum stripping.
        String idString = new String(inBytes_, StandardCharsets.UTF_8);
        Repository.getInstance().setIdString(idString);
    }

    public static void processStatus(byte[] inBytes_) {

        // Every later offset counts from the first payload byte. The identity slice reads up to
        // payload index 55, so the payload must be at least 56 bytes.
        byte[] inBytes = Util.removeHeadersChecksum(inBytes_);

        // Identity
        String identityCheck = Util.statusIdentity(Arrays.copyOfRange(inBytes, 40, 56));
        Repository.getInstance().setStatusIdentity(identityCheck);

        // Serial Number
        String serialNumberCheck = Util.statusSerialNumber(Arrays.copyOfRange(inBytes, 0, 2));
        Repository.getInstance().setStatusSerialNumber(serialNumberCheck);

        // Current Status
        String statusLoggingModeCheck = Util.statusLoggingMode(inBytes[7], inBytes[8]);
        Repository.getInstance().setStatusLoggingMode(statusLoggingModeCheck);

        // Logger Battery
        String statusLoggerBatteryCheck = Util.statusLoggerBattery(Arrays.copyOfRange(inBytes, 10, 12));
        Repository.getInstance().setStatusLoggerBattery(statusLoggerBatteryCheck);

        // Memory Used
        String statusMemoryUsedCheck = Util.statusMemoryUsed(Arrays.copyOfRange(inBytes, 12, 16), inBytes[20]);
        Repository.getInstance().setStatusMemoryUsed(statusMemoryUsedCheck);

        // Next Calibration Due
        String statusCalibrationDateCheck = Util.statusCalibrationDate(Arrays.copyOfRange(inBytes, 16, 18));
        Repository.getInstance().setStatusCalibrationDate(statusCalibrationDateCheck);

        // GPS Ready
        boolean statusGpsReadyCheck = Util.statusGpsReady(inBytes[6], inBytes[36]);
        Repository.getInstance().setStatusGpsReady(statusGpsReadyCheck);

        // Live Data Enabled
        boolean statusDataEnabledCheck = Util.statusDataEnabled(inBytes[6], inBytes[22]);
        Repository.getInstance().setStatusDataEnabled(statusDataEnabledCheck);

        // Enabled Channels
        boolean[] statusEnabledChannelsCheck = Util.statusEnabledChannels(statusLoggingModeCheck);
        Repository.getInstance().setStatusEnabledChannelA(statusEnabledChannelsCheck[0]);
        Repository.getInstance().setStatusEnabledChannelB(statusEnabledChannelsCheck[1]);

        // Fitted Channels
        boolean statusFittedChannelBCheck = Util.statusFittedChannelB(inBytes[6]);
        Repository.getInstance().setStatusFittedChannelB(statusFittedChannelBCheck);

        // Fitted GPS
        boolean statusFittedGpsCheck = Util.statusFittedGps(inBytes[6]);
        Repository.getInstance().setStatusFittedGps(statusFittedGpsCheck);
    }

    public static String statusIdentity(byte[] inBytes) {
        // Decodes with the platform default charset. trim removes the space or control padding
        // around the 16-byte identity field.
        return new String(inBytes).trim();
    }

    public static String statusSerialNumber(byte[] inBytes) {
        // Little-endian: the first byte is the low byte. For example, bytes 0x39, 0x30 give 12345.
        return Integer.toString(calcBytePair(inBytes[0], inBytes[1]));
    }

    /**
     * Bit 6 of the mode flag marks active logging. When that bit is clear, the event type byte is
     * ignored and "Standby" is returned.
     */
    public static String statusLoggingMode(byte mlflag, byte evtype) {
        String logMode = "Standby";
        if (getBit(mlflag, 6) == 1) {
            logMode = eventType(evtype);
        }
        return logMode;
    }

    public static String statusLoggerBattery(byte[] inBytes) {
        String loggerBattery;
        int b;
        b = calcBytePair(inBytes[0], inBytes[1]);
        // readings of 1100 or more mean external power
        if (b >= 1100) {
            loggerBattery = "External";
        } else {
            // Below 1100 the reading maps linearly to volts: 657 gives 6.00 V, and each 211.2
            // counts above it lowers the value by one volt. For example, a raw 868 becomes 868 -
            // 657 = 211, and 6.0 - 211/211.2 ≈ 5.00, shown as "5.00V". The division is done in
            // double because 211.2 is a double literal.
            b -= 657;
            float x = (float) (6.0 - b / 211.2);
            loggerBattery = String.format(Locale.UK, "%.2f", x) + "V";
        }
        return loggerBattery;
    }

    public static String statusMemoryUsed(byte[] memspace, byte memvalid) {
        String memoryUsed;
        // Bit 7 of the validity byte forces "100%" and skips the space calculation.
        if (getBit(memvalid, 7) == 1) {
            memoryUsed = "100%";
        } else {
            // percentage used memory
            memoryUsed = memoryPercentage(memspace) + "%";
        }
        return memoryUsed;
    }

    public static String statusCalibrationDate(byte[] caldate) {
        String calibrationDate;
        byte calibrationMonth = caldate[0];
        byte calibrationYear = caldate[1];
        // get month for GMT at current time
        Date date = new Date();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.UK);
        monthFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Both parts are read in GMT, and "MM" and "yy" are two-digit strings, so they fit in a
        // byte. For example, "03" parses to 3.
        byte month = Byte.parseByte(monthFormat.format(date));
        // get year for GMT at current time
        SimpleDateFormat yearFormat = new SimpleDateFormat("yy", Locale.UK);
        yearFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        byte year = Byte.parseByte(yearFormat.format(date));
        // is the calibration due date in the past?
        if (year > calibrationYear || (year >= calibrationYear && month >= calibrationMonth)) {
            // yes - calibration due date is in the past
            calibrationDate = calibrationMonth + "/" + "20" + calibrationYear + "    !";
        } else {
            // no - calibration due date is in the future
            calibrationDate = calibrationMonth + "/" + "20" + calibrationYear;
        }
        return calibrationDate;
    }

    public static boolean statusGpsReady(byte mlflag, byte gpsflags) {
        byte m = getBit(mlflag, 6);
        byte g = getBit(gpsflags, 3);

        // Ready only when bit 6 of the mode flag and bit 3 of the GPS flags are both set.
        return (m == 1 && g == 1);
    }

    public static boolean statusDataEnabled(byte mlflag, byte version) {
        // Needs bit 7 of the flag and a version of at least 22. The version is a signed byte, so
        // raw values above 127 read as negative and fail the test.
        return (getBit(mlflag, 7) == 1 && version >= 22);
    }

    /**
     * The matching uses substrings. "Cont. A, Cont. B" and "(Cont. A) Cont. B" enable both
     * channels, "Trig. A (Cont. B)" and "VDV A, Cont. B" enable only B, and an empty or "Standby"
     * mode enables neither.
     */
    public static boolean[] statusEnabledChannels(String loggingMode) {
        boolean channel1 = false;
        boolean channel2 = false;
        if (loggingMode.contains("Continuous A") || loggingMode.contains("Cont. A")) {
            channel1 = true;
        }
        if (loggingMode.contains("Continuous B") || loggingMode.contains("Cont. B")) {
            channel2 = true;
        }
        return new boolean[]{channel1, channel2};
    }

    public static boolean statusFittedChannelB(byte mlflag) {
        return getBit(mlflag, 1) == 1;
    }

    public static boolean statusFittedGps(byte mlflag) {
        return getBit(mlflag, 6) == 1;
    }

    public static void processData(byte[] inBytes_) {
        // In this payload the mode flag and event type sit at bytes 2 and 3, and the battery
        // reading at bytes 6 and 7. These offsets differ from the status layout.
        byte[] inBytes = Util.removeHeadersChecksum(inBytes_);
        String loggingMode = Util.statusLoggingMode(inBytes[2], inBytes[3]);
        Repository.getInstance().setStatusLoggingMode(loggingMode);
        // Logger Battery
        String statusLoggerBatteryCheck = Util.statusLoggerBattery(Arrays.copyOfRange(inBytes, 6, 8));
        Repository.getInstance().setStatusLoggerBattery(statusLoggerBatteryCheck);
        // Memory Used
        String dataMemoryUsed = Util.dataMemoryUsed(inBytes[8]);
        Repository.getInstance().setStatusMemoryUsed(dataMemoryUsed);
        // units
        String[] units = Util.dataUnits(inBytes[5]);
        Repository.getInstance().setDataUnitsA(units[0]);
        Repository.getInstance().setDataUnitsB(units[1]);
        // unitsValue
        String[] unitsValue = Util.dataUnitsValue(units);
        Repository.getInstance().setDataUnitsValueA(unitsValue[0]);
        Repository.getInstance().setDataUnitsValueB(unitsValue[1]);

        // data arrays
        byte[] dataA = Arrays.copyOfRange(inBytes, 10, 10 + 13);
        byte[] dataB = Arrays.copyOfRange(inBytes, 24, 24 + 13);
        // live
        String dataLiveA = Util.dataLive(dataA, units[0]);
        Repository.getInstance().setDataLiveA(dataLiveA);
        String dataLiveB = Util.dataLive(dataB, units[1]);
        Repository.getInstance().setDataLiveB(dataLiveB);
        // frequency
        String dataFrequencyA = Util.dataFrequency(Arrays.copyOfRange(inBytes, 12, 14), dataA, units[0]);
        Repository.getInstance().setDataFrequencyA(dataFrequencyA);
        String dataFrequencyB = Util.dataFrequency(Arrays.copyOfRange(inBytes, 12 + 14, 14 + 14), dataB, units[1]);
        Repository.getInstance().setDataFrequencyB(dataFrequencyB);
        // current
        float currentA = Repository.getInstance().getDataLiveMaxCurrentA();
        float currentB = Repository.getInstance().getDataLiveMaxCurrentB();
        // peak
        float peakA = Util.dataLiveMax(dataA, units[0], currentA);
        float peakB = Util.dataLiveMax(dataB, units[1], currentB);

        // final data store
        Repository.getInstance().setDataLiveMaxCurrentA(peakA);
        Repository.getInstance().setDataLiveMaxCurrentB(peakB);

        Repository.getInstance().setDataLiveMaxA(Util.dataFormat(peakA));
        Repository.getInstance().setDataLiveMaxB(Util.dataFormat(peakB));

        // peak
        String dataEventMaxA = Util.dataEventMax(Arrays.copyOfRange(inBytes, 18, 18 + 2), units[0]);
        Repository.getInstance().setDataEventMaxA(dataEventMaxA);
        String dataEventMaxB = Util.dataEventMax(Arrays.copyOfRange(inBytes, 18 + 14, 18 + 14 + 2), units[1]);
        Repository.getInstance().setDataEventMaxB(dataEventMaxB);
        // time
        String dataEventMaxTimeA = Util.dataEventMaxTime(Arrays.copyOfRange(inBytes, 20, 20 + 3));
        Repository.getInstance().setDataEventMaxTimeA(dataEventMaxTimeA);
        String dataEventMaxTimeB = Util.dataEventMaxTime(Arrays.copyOfRange(inBytes, 20 + 14, 20 + 14 + 3));
        Repository.getInstance().setDataEventMaxTimeB(dataEventMaxTimeB);
    }

    public static String dataMemoryUsed(byte datamem) {
        // The byte is signed, so raw values above 127 would print as negative percentages.
        return datamem + "%";
    }

    public static String dataLive(byte[] data, String units) {
        return dataFormat(dataLiveValue(data, units));
    }

    public static String dataFrequency(byte[] crossingBytes, byte[] channelData, String units) {
        String freq = "-----";
        // A frequency is reported only when the channel's raw live count is above 5 and the
        // channel measures PPV. Any other case returns "-----".
        if (dataLiveCount(channelData, units) > 5) {
            if (units.equals("PPV")) {
                // The frequency is 500 divided by the crossing count, computed to 4 decimal
                // places. For example, 50 crossings give 10.00. A zero count gives no frequency
                // and keeps the placeholder.
                int crossings = calcBytePair(crossingBytes[1], crossingBytes[0]);
                if (crossings != 0) {
                    BigDecimal frequency = new BigDecimal(500);
                    frequency = frequency.divide(new BigDecimal(crossings), 4, RoundingMode.HALF_UP);
                    freq = dataFormat(frequency.floatValue());
                }
            }
        }
        return freq;
    }

    public static float dataLiveMax(byte[] data, String units, float previous) {
        float current = dataLiveValue(data, units);
        // Returns the larger of the new scaled live value and the previous peak. On a tie the
        // values are equal, so either branch gives the same result.
        if (current > previous) {
            return current;
        } else if (current < previous) {
            return previous;
        } else {
            return current;
        }
    }

    public static String dataEventMax(byte[] data, String units) {
        // The pair is little-endian, unlike the live values. For example, PPV raw 400 becomes 400
        // × 0.025 = 10.0, shown as "10.00".
        return dataFormat(calcBytePair(data[0], data[1]) * dataScaleFactor(units));
    }

    public static String dataEventMaxTime(byte[] data) {
        // The three bytes are printed in reverse order, each as two hex digits. For example, 0x05,
        // 0x30, 0x12 gives "053012", which becomes "12:30:05".
        String bytesTimeHexString = bytesToHexString(data);
        return bytesTimeHexString.substring(4, 6) + ":"
                + bytesTimeHexString.substring(2, 4) + ":"
                + bytesTimeHexString.substring(0, 2);
    }

    public static String[] dataUnits(byte vadflag) {
        String[] units = new String[2];
        byte vflag1 = getBit(vadflag, 0);
        byte aflag1 = getBit(vadflag, 1);
        byte dflag1 = getBit(vadflag, 2);
        byte vflag2 = getBit(vadflag, 4);
        byte aflag2 = getBit(vadflag, 5);
        byte dflag2 = getBit(vadflag, 6);
        // Each channel needs exactly one of its three flags set to get a named unit. Any other
        // combination gives "Units".
        units[0] = dataExtractUnits(vflag1, aflag1, dflag1);
        units[1] = dataExtractUnits(vflag2, aflag2, dflag2);
        return units;
    }

    public static String[] dataUnitsValue(String[] units) {
        return new String[]{dataExtractUnitsValue(units[0]), dataExtractUnitsValue(units[1])};
    }

    public static float dataLiveValue(byte[] data, String units) {
        // Each unit reads a different big-endian pair from the channel block: bytes 0–1 for PPV,
        // 4–5 for Acc. and 6–7 for Disp. Any other unit reads nothing, so its value is 0.
        int rawValue = 0;
        switch (units) {
            case "PPV":
                rawValue = calcBytePair(data[1], data[0]);
                break;
            case "Acc.":
                rawValue = calcBytePair(data[5], data[4]);
                break;
            case "Disp.":
                rawValue = calcBytePair(data[7], data[6]);
                break;
        }
        return rawValue * dataScaleFactor(units);
    }

    /**
     * Same byte selection as dataLiveValue but without scaling, so the frequency threshold is
     * tested against raw counts.
     */
    public static int dataLiveCount(byte[] data, String units) {
        int rawValue = 0;
        switch (units) {
            case "PPV":
                rawValue = calcBytePair(data[1], data[0]);
                break;
            case "Acc.":
                rawValue = calcBytePair(data[5], data[4]);
                break;
            case "Disp.":
                rawValue = calcBytePair(data[7], data[6]);
                break;
        }
        return rawValue;
    }

    public static String dataExtractUnitsValue(String units) {
        String unitsStr = " ";
        switch (units) {
            case "PPV":
                unitsStr = " mm/s";
                break;
            case "Acc.":
                unitsStr = " g";
                break;
            case "Disp.":
                unitsStr = " mm";
                break;
            default:
                // Reached for "Units", the fallback name that dataExtractUnits produces.
                unitsStr = " units";
        }
        return unitsStr;
    }

    public static float dataScaleFactor(String units) {
        // Factors are 0.025 for PPV, 0.0025 for Acc. and 0.00625 for Disp. Unknown units keep 1,
        // but their raw value is already 0 in dataLiveValue.
        float factor = 1f;
        switch (units) {
            case "PPV":
                factor = 250f / 10000f;
                break;
            case "Acc.":
                factor = 25f / 10000f;
                break;
            case "Disp.":
                factor = 125f / 20000f;
                break;
        }
        return factor;
    }

    public static void processOperate(byte[] inBytes_) {
        byte[] inBytes = Util.removeHeadersChecksum(inBytes_);
        // Only the first payload byte is decoded.
        String operateLoggingMode = operateExtractMode(inBytes[0]);
        Repository.getInstance().setOperateLoggingMode(operateLoggingMode);
    }

    public static void processGps(byte[] inBytes_) {
        byte[] inBytes = Util.removeHeadersChecksum(inBytes_);
        String[] strings = gpsExtractCoordinates(inBytes);
        Repository.getInstance().setGpsLatitude(strings[0]);
        Repository.getInstance().setGpsLongitude(strings[1]);
    }

    public static String[] gpsExtractCoordinates(byte[] inBytes) {
        // The text is split on commas. Fields 1 and 2 give latitude and its hemisphere, and fields
        // 3 and 4 give longitude and its hemisphere. For example, "x,5130.1234,N,00007.5678,W"
        // gives "51°30.1234'N" and "000°07.5678'W".
        String[] strings = new String(inBytes, StandardCharsets.UTF_8).split(",");
        String[] coordinates = new String[2];
        Log.i("Util", "gpsExtractCoordinates, strings = " + Arrays.toString(strings));
        try {
            coordinates[0] = strings[1].substring(0, 2)
                    + "°" + strings[1].substring(2, 9)
                    + "'" + strings[2];
            coordinates[1] = strings[3].substring(0, 3)
                    + "°" + strings[3].substring(3, 10)
                    + "'" + strings[4];
        } catch (StringIndexOutOfBoundsException e) {
            Log.i("Util", "gpsExtractCoordinates, StringIndexOutOfBoundsException");
            coordinates[0] = "--°-------'-";
            coordinates[1] = "---°-------'-";
        } catch (Exception e) {
            Log.i("Util", "gpsExtractCoordinates, Exception");
            coordinates[0] = "--°-------'-";
            coordinates[1] = "---°-------'-";
        }
        return coordinates;
    }

    public static byte calcChecksum(byte[] inBytes) {
        // Because sum is a byte, each addition wraps and only the low eight bits of the total are
        // kept. For example, 200 plus 100 wraps to 44.
        byte sum = 0;
        for (int i = 0; i < inBytes.length; i++) {
            // increment the running total
            sum += inBytes[i];
        }
        // mod 256 of the total to calculate the checksum
        sum = (byte) (sum % 256);
        return sum;
    }

    public static byte[] appendChecksum(byte[] inBytes) {
        // Copies the input and adds one extra byte holding the checksum of the copied bytes.
        byte[] outBytes = new byte[inBytes.length + 1];
        for (int i = 0; i < inBytes.length; i++) {
            outBytes[i] = inBytes[i];
        }
        outBytes[inBytes.length] = Util.calcChecksum(inBytes);
        return outBytes;
    }

    public static byte[] removeHeadersChecksum(byte[] inBytes) {
        // The response must be at least three bytes long. Shorter input makes copyOfRange throw.
        // Exactly three bytes leaves an empty payload.
        return Arrays.copyOfRange(inBytes, 2, inBytes.length - 1);
    }

    /**
     * Returns bit values indexed by position, with index 0 the least significant bit.
     */
    public static byte[] getBits(byte inByte) {
        byte i = 0;
        byte[] outBits = new byte[8];
        for (i = 0; i < 8; i++) {
            outBits[i] = getBit(inByte, i);
        }
        return outBits;
    }

    /**
     * Two passes: the first counts the zero bits to size the result, and the second records their
     * positions in ascending order. For example, 0x05 gives {1, 3, 4, 5, 6, 7}.
     */
    public static byte[] get0Bits(byte inByte) {
        byte i = 0;
        byte n = 0;
        byte[] outBits1 = new byte[8];
        byte[] outBits0;
        for (i = 0; i < 8; i++) {
            outBits1[i] = getBit(inByte, i);
            if (outBits1[i] == 0) {
                n++;
            }
        }
        outBits0 = new byte[n];
        n = 0;
        for (i = 0; i < 8; i++) {
            if (outBits1[i] == 0) {
                outBits0[n] = i;
                n++;
            }
        }
        return outBits0;
    }

    /**
     * Mirror of get0Bits for set bits. For example, 0x05 gives {0, 2}.
     */
    public static byte[] get1Bits(byte inByte) {
        byte i = 0;
        byte n = 0;
        byte[] outBits1 = new byte[8];
        byte[] outBits2;
        for (i = 0; i < 8; i++) {
            outBits1[i] = getBit(inByte, i);
            if (outBits1[i] == 1) {
                n++;
            }
        }
        outBits2 = new byte[n];
        n = 0;
        for (i = 0; i < 8; i++) {
            if (outBits1[i] == 1) {
                outBits2[n] = i;
                n++;
            }
        }
        return outBits2;
    }

    /**
     * Produces uppercase hex, two characters per byte, with the high nibble first. For example,
     * 0x0A, 0xFF gives "0AFF".
     */
    public static String bytesToHexString(byte[] bytes) {
        byte[] hexArray = "0123456789ABCDEF".getBytes(StandardCharsets.UTF_8);
        byte[] hexChars = new byte[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars, StandardCharsets.UTF_8);
    }

    public static int memoryPercentage(byte[] memspace) {
        // Integer arithmetic on signed bytes. For example, memspace[2] = 64 and memspace[3] = 2
        // give 25 + 50 = 75.
        return (25 * memspace[2] / 64) + (25 * memspace[3]);
    }

    public static int memorySize(byte memspace) {
        byte memTypeNumber = 0;
        byte memNumber = 0;
        int size = 0;
        byte[] memspaceBits = getBits(memspace);
        // The high nibble selects the block size and the low nibble is the block count. For
        // example, 0x83 gives type 8 and count 3, so 64 × 3 = 192. Type 0 uses 128 per block, and
        // every other type uses 32.
        memTypeNumber = (byte) (memspaceBits[4] + (2 * memspaceBits[5]) + (4 * memspaceBits[6]) + (8 * memspaceBits[7]));
        memNumber = (byte) (memspaceBits[0] + (2 * memspaceBits[1]) + (4 * memspaceBits[2]) + (8 * memspaceBits[3]));
        switch (memTypeNumber) {
            case 0:
                size = 128 * memNumber;
                break;
            case 8:
                size = 64 * memNumber;
                break;
            default:
                size = 32 * memNumber;
                break;
        }
        return size;
    }

    public static String dataFormat(float inFloat) {
        String outString;
        DecimalFormat df = new DecimalFormat();
        df.setRoundingMode(RoundingMode.HALF_UP);
        // Output keeps about five significant figures. 12345.6 becomes "12346", 1234.4 becomes
        // "1234." and 5 becomes "5.000". Negative values fall through to the "0.000" pattern.
        // Values of 100000 or more show "#####".
        if (inFloat >= 100000f) {
            outString = "#####";
        } else if (inFloat >= 10000f) {
            df.applyPattern("00000");
            outString = df.format(inFloat);
        } else if (inFloat >= 1000f) {
            df.applyPattern("0000");
            outString = df.format(inFloat) + ".";
        } else if (inFloat >= 100f) {
            df.applyPattern("000.0");
            outString = df.format(inFloat);
        } else if (inFloat >= 10f) {
            df.applyPattern("00.00");
            outString = df.format(inFloat);
        } else {
            df.applyPattern("0.000");
            outString = df.format(inFloat);
        }
        return outString;
    }

    public static int serialNumber(byte[] inBytes) {
        return calcBytePair(inBytes[0], inBytes[1]);
    }

    public static int eventCount(byte[] inBytes) {
        return calcBytePair(inBytes[0], inBytes[1]);
    }

    public static int eventNumber(byte[] inBytes1, byte[] inBytes2, byte memvalid) {
        // When bit 7 of the validity byte is set, the index start number is subtracted from the
        // event count. Otherwise the raw count is returned.
        if (getBit(memvalid, 7) == 1) {
            return eventCount(inBytes1) - indexStartNumber(inBytes2);
        } else {
            return eventCount(inBytes1);
        }
    }

    public static int sequenceNumber(byte[] inBytes) {
        return calcBytePair(inBytes[0], inBytes[1]);
    }

    public static String loggerType(byte logtype) {
        String loggertype = "";
        // Index i names bit i of the logger type byte.
        String[] chnnls = {"CH A", "CH B", "AOP", "CDC", "VDV", "MOD", "GPS", "MEM"};
        byte[] chnnlint = get1Bits(logtype);
        for (byte i = 0; i < chnnlint.length; i++) {
            if (!loggertype.isEmpty()) {
                loggertype += ", ";
            }
            loggertype += chnnls[chnnlint[i]];
        }
        // Bits 0 and 1 together collapse to "CH A+B". CDC is removed only when another name comes
        // before it. For example, 0x0B first becomes "CH A, CH B, CDC" and ends as "CH A+B".
        loggertype = loggertype.replace("CH A, CH B", "CH A+B");
        loggertype = loggertype.replace(", CDC", "");
        return loggertype;
    }

    public static int indexStartNumber(byte[] inBytes) {
        return calcBytePair(inBytes[0], inBytes[1]);
    }

    public static String versionDateCode(byte[] inBytes) {
        String s = "v" + inBytes[0] + "." + inBytes[1] + "." + inBytes[2];
        // Bytes 3 to 5 print as two-digit decimals. For example, {1, 2, 3, 9, 8, 7} gives "v1.2.3
        // 090807".
        s += " " + String.format(Locale.UK, "%02d%02d%02d", inBytes[3], inBytes[4], inBytes[5]);
        return s;
    }

    public static String modemStatus(byte mlflg, byte smsset) {
        String result = "";
        // Bit 5 of the flag decides whether a modem is present. Only then is bit 7 of the SMS byte
        // checked.
        byte present = getBit(mlflg, 5);
        byte smson = getBit(smsset, 7);
        if (present == 1) {
            if (smson == 1) {
                result = "SMS on";
            } else {
                result = "Enabled";
            }
        } else {
            result = "Not fitted";
        }
        return result;
    }

    public static int systemLogNumber(byte[] inBytes) {
        return calcBytePair(inBytes[0], inBytes[1]);
    }

    public static int systemLogSequenceNumber(byte[] inBytes) {
        return calcBytePair(inBytes[0], inBytes[1]);
    }

    public static int boardSerialNumber(byte[] inBytes) {
        return calcBytePair(inBytes[0], inBytes[1]);
    }

    public static int calcLVTdg(byte[] inBytes) {
        // Big-endian: inBytes[0] is the high byte. calcLVT below reads the same pair
        // little-endian.
        return calcBytePair(inBytes[1], inBytes[0]);
    }

    public static int calcLVT(byte[] inBytes) {
        return calcBytePair(inBytes[0], inBytes[1]);
    }

    //  Calculate pair bytes
    public static int calcBytePair(byte b1, byte b2) {
        // Combines two bytes into an unsigned little-endian value from 0 to 65535. Masking stops
        // sign extension. For example, 0x34, 0x12 gives 4660.
        return (b1 & 0xFF) + (b2 & 0xFF) * 256;
    }

    public static String dataExtractUnits(byte vflag, byte aflag, byte dflag) {
        String outString;
        if ((vflag == 1) && (aflag == 0) && (dflag == 0)) {
            outString = "PPV";
        } else if ((vflag == 0) && (aflag == 1) && (dflag == 0)) {
            outString = "Acc.";
        } else if ((vflag == 0) && (aflag == 0) && (dflag == 1)) {
            outString = "Disp.";
        } else {
            outString = "Units";
        }
        return outString;
    }

    public static String eventType(byte inByte) {
        String type = "";
        // Only the high nibble selects the type, so 0x2F maps to "Continuous A". Unlisted nibbles
        // return an empty string.
        switch (inByte & 0xF0) {
            case 0x10:
                type = "Trigger A";
                break;
            case 0x20:
                type = "Continuous A";
                break;
            case 0x30:
                type = "Continuous B";
                break;
            case 0x40:
                type = "VDV";
                break;
            case 0x90:
                type = "Trig. A, Trig. B";
                break;
            case 0xA0:
                type = "Cont. A, Cont. B";
                break;
            case 0xB0:
                type = "Trig. A (Cont. B)";
                break;
            case 0xE0:
                type = "VDV A, Cont. B";
                break;
            case 0xF0:
                type = "(Cont. A) Cont. B";
                break;
            default:
                type = "";
                break;
        }
        return type;
    }

    public static byte getBit(byte inByte, int bitShift) {
        // Shifting promotes the byte to int with sign extension, but masking with 1 keeps only the
        // requested bit, so positions 0 to 7 are correct. For example, 0x40 at position 6 gives 1.
        return (byte) (inByte >>> bitShift & 1);
    }

    public static String operateExtractMode(byte inByte) {
        String loggingMode;
        // Java bytes are signed, so the 0x8n codes must be written as negative case labels.
        switch (inByte) {
            case -128: // 0x80
                loggingMode = "STANDBY";
                break;
            case -127: // 0x81
                loggingMode = "TRIGGER";
                break;
            case -126: // 0x82
                loggingMode = "CONTINUOUS";
                break;
            case -124: // 0x84
                loggingMode = "CUSTOM";
                break;
            case 0:
                loggingMode = "INVALID";
                break;
            default:
                loggingMode = "";
        }
        return loggingMode;
    }

}
