/*
 * Compresses and decompresses whole byte arrays in zlib format with Deflater and Inflater. Both
 * copy through a 1024-byte buffer into a growing ByteArrayOutputStream and call end afterwards to
 * free native memory.
 */
package com.alririo.agency.agencyapp.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 请求信封的压缩：zlib 格式（Deflater 默认，带 zlib 头和 Adler-32 校验），不是 GZIP。
 */
public class ZipUtils {

    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        // finish marks the input complete, so deflate eventually writes the trailer and finished()
        // turns true; without it the loop would not end.
        deflater.finish();
        // The capacity is only a starting guess; the stream grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    //解压服务器返回的 zlib 数据
    public static byte[] uncompress(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        // Starts at twice the input size, so 100 compressed bytes begin with room for 200.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buf = new byte[1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // A zero-byte inflate while needing input means the data ended before the zlib
                // trailer. Needing a dictionary means a preset dictionary that is never supplied.
                // Either way the loop would spin forever, so both become DataFormatException.
                // Corrupt data already throws from inflate.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("truncated zlib data");
                }
                out.write(buf, 0, n);
            }
        } finally {
            // finally frees the inflater even when a DataFormatException escapes.
            inflater.end();
        }
        return out.toByteArray();
    }
}
