/*
 * Turns a Serializable object into a letters-only string through Java serialization, two letters
 * per byte, and back again; null becomes an empty string, and an empty or null string decodes back
 * to null.
 */
package app.chat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
  public static String serialize(Serializable obj) throws IOException {
    if (obj == null) return "";
    ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
    ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
    objStream.writeObject(obj);
    objStream.close();
    return encodeBytes(serialObj.toByteArray());
  }

  public static Object deserialize(String str) throws IOException,
          ClassNotFoundException {
    if (str==null || str.length() == 0) return null;
    ByteArrayInputStream serialObj = new ByteArrayInputStream(
            decodeBytes(str));
    ObjectInputStream objStream = new ObjectInputStream(serialObj);
    return objStream.readObject();
  }

  static String encodeBytes(byte[] bytes) {
    StringBuffer strBuf = new StringBuffer();

    for (int i = 0; i < bytes.length; i++) {
      // Each byte is written high nibble first, with each nibble 0..15 mapped to 'a'..'p'; the &
      // 0xF drops sign extension, so byte 0x3C gives "dm".
      strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
      strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
    }

    return strBuf.toString();
  }

  static byte[] decodeBytes(String str) {
    // Expects an even length as written by encodeBytes, because an odd length makes charAt(i+1)
    // throw. Example: "pp" gives (byte)240 = -16, plus 15 = -1, which is 0xFF.
    byte[] bytes = new byte[str.length() / 2];
    for (int i = 0; i < str.length(); i+=2) {
      char c = str.charAt(i);
      bytes[i/2] = (byte) ((c - 'a') << 4);
      c = str.charAt(i+1);
      bytes[i/2] += (c - 'a');
    }
    return bytes;
  }
}
