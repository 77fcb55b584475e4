/*
 * Gzip-compresses a string encoded in the caller's charset into a byte array. An unsupported
 * encoding or another IOException is printed, and whatever reached the buffer is returned,
 * possibly incomplete.
 */
package com.alririo.agency.agencyapp.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

//上传设备信息用的 GZIP 压缩
public class GZIPUtils {

    public static byte[] compress(String str, String encoding) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(encoding));
            // close finishes the deflate stream and writes the gzip trailer; reading the buffer
            // before this would give cut-off data.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
