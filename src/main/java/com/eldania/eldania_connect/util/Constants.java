/*
 * Holds fixed byte sequences sent as requests, and single values named as response codes, all
 * shared as static constants.
 */
package com.eldania.eldania_connect.util;

public class Constants {

    public static final byte[] REQUEST_ID = {(byte)0x69};
    public static final byte[] REQUEST_STATUS = {(byte)0x43, (byte)0x32, (byte)0x75};
    public static final byte[] REQUEST_DATA = {(byte)0x43, (byte)0x44, (byte)0x87};
    /**
     * The four operate requests share their first three bytes and differ only in the last two.
     */
    public static final byte[] REQUEST_OPERATE_STANDBY = {(byte)0x43, (byte)0x35, (byte)0x05, (byte)0x80, (byte)0xFD};
    public static final byte[] REQUEST_OPERATE_TRIGGER = {(byte)0x43, (byte)0x35, (byte)0x05, (byte)0x81, (byte)0xFE};
    public static final byte[] REQUEST_OPERATE_CONTINUOUS = {(byte)0x43, (byte)0x35, (byte)0x05, (byte)0x82, (byte)0xFF};
    public static final byte[] REQUEST_OPERATE_CUSTOM = {(byte)0x43, (byte)0x35, (byte)0x05, (byte)0x84, (byte)0x01};
    public static final byte[] REQUEST_GPS = {(byte)0x43, (byte)0x43, (byte)0x05, (byte)0x00, (byte)0x8B};
    /**
     * The response values are int constants, and each is below 0x80, so each one equals the same
     * value read as a signed byte.
     */
    public static final int RESPONSE_ID = 0x29;
    public static final int RESPONSE_OPERATE = 0x04;
    public static final int RESPONSE_STATUS = 0x3B;
    public static final int RESPONSE_DATA = 0x33;
    public static final int RESPONSE_GPS = 0x43;
}
