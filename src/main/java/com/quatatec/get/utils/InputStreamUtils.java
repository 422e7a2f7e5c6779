/*
 * Reads a whole InputStream line by line into a String and always closes the stream afterwards.
 */
package com.quatatec.get.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InputStreamUtils {

    /**
     * 将一个输入流转换成一个字符串
     * @param is InputStream
     * @return String
     */
    public static String convertStreamToString(InputStream is) throws IOException {

        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // Every line gets "\n" appended, so "\r\n" endings become "\n" and a last line with no
            // newline gains one. An empty stream gives "".
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } finally {
            try {
                // The stream is closed even if reading fails. A read error still propagates, but a
                // close error is only printed.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
