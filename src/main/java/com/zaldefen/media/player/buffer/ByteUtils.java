package com.zaldefen.media.player.buffer;

public class ByteUtils {

    /**
     * Read a little-endian encoded integer from a byte array
     */
    public static final int readLittleEndianInt(byte[] bytes, int offset) {
        // Byte 0 is the lowest byte, so {0x78, 0x56, 0x34, 0x12} gives 0x12345678. Reads offset
        // through offset+3.
        return (bytes[offset] & 0xff) |
                ((bytes[offset + 1] & 0xff) << 8) |
                ((bytes[offset + 2] & 0xff) << 16) |
                ((bytes[offset + 3] & 0xff) << 24);
    }
}
