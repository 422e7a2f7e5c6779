package app.chat;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The "sign" header of the signed gateway client: MD5 of method, path, timestamp and ServerConfig.sealedToken.
 */
public class SignUtil {
    public static String sign(String timestamp, String url, String method) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((method + url + timestamp + ServerConfig.sealedToken).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
