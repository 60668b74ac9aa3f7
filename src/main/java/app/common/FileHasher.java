/*
 * Computes a file's MD5 digest as a 32-character uppercase hex string and compares it with an
 * expected value. computeFileMd5 streams the file through MessageDigest, toHexString turns the 16
 * digest bytes into hex through the shared hexDigits table, and checkFileMd5 compares the result.
 */
package app.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * MD5算法
 */
public class FileHasher {
    static char hexDigits[] = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算文件的 MD5值
     *
     * @param file
     * @return md5串
     */
    public static String computeFileMd5(File file) {
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte buffer[] = new byte[2048];
            int len;
            long startTime = System.currentTimeMillis();
            // Reads 2048 bytes at a time, so a large file is never held whole; passing len keeps
            // stale bytes from earlier reads out of the digest.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            String hashString = toHexString(digest.digest()).toUpperCase();
            return hashString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String toHexString(byte[] bytes) {
        char chars[] = new char[32];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte value = bytes[i];
            // The byte is sign-extended to int, but masking after the shift keeps only the high
            // nibble. For byte 0xA3 (-93) this gives 0xA, so 'a', then 0x3, so '3'; the caller
            // uppercases this to "A3".
            chars[k++] = hexDigits[value >>> 4 & 0x0f];
            chars[k++] = hexDigits[value & 0x0f];
        }
        return new String(chars);
    }

    public static Boolean checkFileMd5(File file, String md5Code) {
        // Only an uppercase hex string can match, because computeFileMd5 uppercases. A null
        // md5Code throws, and a failed read (null hash) gives false.
        return md5Code.equals(computeFileMd5(file));
    }
}
