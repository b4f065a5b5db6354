/*
 * Repeating-key XOR over a byte array, returning a new array the same length as the input.
 */
package by.dortavan.smarttvrcw;

import javax.inject.Inject;

public final class XorCipher {

    @Inject
    public XorCipher() {
    }

    public static byte[] xor(byte[] data, String key) {
        byte[] result = new byte[data.length];
        // getBytes uses the platform default charset.
        byte[] keyBytes = key.getBytes();
        for (int i = 0, j = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ keyBytes[j]);
            // The key index wraps after the last key byte: with a 2-byte key and 5 data bytes it
            // runs 0, 1, 0, 1, 0.
            j = (j == keyBytes.length -1) ? 0 : j + 1;
        }
        return result;
    }
}
