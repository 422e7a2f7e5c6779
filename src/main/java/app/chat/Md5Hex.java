/*
 * Computes the MD5 digest of a string or byte array and writes it out as hex text, mapping each
 * 4-bit half of every byte through HEX_DIGITS. For null or empty input, md5 returns null and
 * md5Hex returns an empty string. The same happens if the MD5 algorithm cannot be found.
 */
package app.chat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hex {

    private static final char[] HEX_DIGITS = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};

    public static String md5Hex(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        // getBytes uses the platform default charset, so non-ASCII text hashes according to that
        // charset.
        return md5Hex(str.getBytes());
    }

    public static String md5Hex(byte[] bytes) {
        return toHex(md5(bytes));
    }

    public static byte[] md5(byte[] bytes) {
        return digest(bytes, "MD5");
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int length = bytes.length;
        if (length <= 0) {
            return "";
        }
        char[] chars = new char[(length << 1)];
        int index = 0;
        for (int i = 0; i < length; i++) {
            int next = index + 1;
            char[] digits = HEX_DIGITS;
            // The high half of each byte goes first. The & 15 removes sign extension, so a byte of
            // -1 gives index 15 for both halves. A 16-byte digest yields 32 chars.
            chars[index] = digits[(bytes[i] >> 4) & 15];
            index = next + 1;
            chars[next] = digits[bytes[i] & 15];
        }
        return new String(chars);
    }

    private static byte[] digest(byte[] bytes, String algorithm) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.update(bytes);
            return instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
