package com.ea.arabianauction.util;

/**
 * Base64 decoding for the compressed server data (see ImageUploadTask.decompress).
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Decodes standard Base64 text; line breaks in the input are ignored.
     */
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
