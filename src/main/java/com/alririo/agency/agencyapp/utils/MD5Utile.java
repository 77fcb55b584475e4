/*
 * Computes the MD5 of a string's UTF-8 bytes as lowercase hex. toHex is package-visible, so
 * AppSigningUtile shares the same formatting.
 */
package com.alririo.agency.agencyapp.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//MD5，返回 32 位小写十六进制
public class MD5Utile {

    public static String encrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives exactly two digits, high nibble first. Masking with 0xf removes sign
            // extension, so byte -1 becomes "ff" and 0x0a becomes "0a". A 16-byte digest therefore
            // always gives 32 characters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
