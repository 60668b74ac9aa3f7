package app.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class HexCodec {

    static private final char[] hexDigits =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    static private final byte[] lowNibbles = new byte[0x10];
    /**
     * highNibbles[c] holds c shifted into the upper four bits, e.g. highNibbles[0xA] is (byte)
     * 0xA0. lowNibbles[c] is just c.
     */
    static private final byte[] highNibbles = new byte[0x10];

    static {
        // Generate the nibbles.
        for (int c = 0; c < lowNibbles.length; c++) {
            lowNibbles[c] = (byte) (c & 0x0f);
            highNibbles[c] = (byte) ((c << 4) & 0xF0);
        }
    }

    /**
     * Convert the specified byte array into a hex string.
     *
     * @param buf byte array
     * @return the hexadecimal string
     */
    public static String toHex(byte[] buf) {
        // A null buf throws here, because buf.length is read before toHexRange's null check.
        return toHexRange(buf, 0, buf.length);
    }

    /**
     * Convert a subrange of the specified bytearray into a hex string.
     *
     * @param buf byte array
     * @return the hexadecimal string
     */
    public static String toHexRange(byte[] buf, int offset, int length) {
        if (buf == null)
            return null;
        StringBuffer sb = new StringBuffer();

        // length acts as the exclusive end index, not a count: offset 2 with length 4 encodes
        // bytes 2 and 3.
        for (int i = offset; i < length; i++) {
            // Masking after the shift drops sign extension. (byte) 0xA0 >> 4 is -6, and & 0x0F
            // gives 0xA, so the output is "a0".
            sb.append(hexDigits[(buf[i] >> 4) & 0x0F]);
            sb.append(hexDigits[buf[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Returns null if writing fails, e.g. for an object that is not Serializable.
     */
    public static byte[] serialize(Object obj) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ObjectOutputStream o = new ObjectOutputStream(b);
            o.writeObject(obj);
            byte[] tobyte = b.toByteArray();
            o.close();
            b.close();
            return tobyte;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Expects the hex text of serialize's bytes, i.e. toHex(serialize(obj)). Any failure prints
     * the trace and returns null.
     */
    public static Object deserialize(String byt) {
        if (byt == null) {
            return null;
        }
        try {
            ByteArrayInputStream b = new ByteArrayInputStream(fromHex(byt));
            ObjectInputStream oblock = new ObjectInputStream(b);
            Object object = oblock.readObject();
            oblock.close();
            b.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * fromHex returns an array of bytes decoded from a hex string.
     *
     * @param str The hex string.
     * @return byte[] a byte array containing the bytes of the hex string.
     */
    public static byte[] fromHex(String str) {

        // str must have even length and hold only hex digits. An odd length throws in charAt, and
        // a non-hex character makes hexValue return -1, which throws when used as an array index.
        int size = str.length();

        byte[] buffer = new byte[size / 2];

        int b = 0;

        for (int c = 0, d = 0; c < size; c += 2, d++) {
            int b1 = hexValue(str.charAt(c));

            int b2 = hexValue(str.charAt(c + 1));

            // For example, "3f" gives 0x30 | 0x0f = 0x3f.
            b = highNibbles[b1] | lowNibbles[b2];

            buffer[d] = (byte) b;
        }

        return buffer;
    }

    /**
     * Converts a hex character in its corresponding value.
     *
     * @param c The hex character.
     * @return byte The hex value.
     */
    private static int hexValue(char c) {
        if ('0' <= c && c <= '9') return (byte) c - '0';

        if ('a' <= c && c <= 'f') return (byte) c - 'a' + 10;

        if ('A' <= c && c <= 'F') return (byte) (c - 'A') + 10;

        return -1;
    }
}
