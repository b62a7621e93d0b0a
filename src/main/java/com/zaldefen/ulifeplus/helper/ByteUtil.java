package com.zaldefen.ulifeplus.helper;

public class ByteUtil {

    /**
     * read a little-endian 4-byte int from a byte array at the given offset
     */
    public static int readIntLittleEndian(byte[] bytes, int offset) {
        // Masking each byte with 0xff stops sign extension; bytes {1,0,0,0} give 1.
        return (bytes[offset] & 0xff) | ((bytes[offset + 1] & 0xff) << 8) | ((bytes[offset + 2] & 0xff) << 16) | ((bytes[offset + 3] & 0xff) << 24);
    }

}
