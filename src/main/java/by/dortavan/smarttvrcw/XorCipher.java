package by.dortavan.smarttvrcw;

import javax.inject.Inject;

public final class XorCipher {

    @Inject
    public XorCipher() {
    }

    /**
     * Output has the input's length, and key bytes repeat. Example: 5 data bytes with a 2-byte key
     * use key indexes 0,1,0,1,0.
     */
    public static byte[] xor(byte[] dataArr, String oKey) {
        byte[] eData = new byte[dataArr.length];
        byte[] kData = oKey.getBytes();
        for (int i = 0, j = 0; i < dataArr.length; i++) {
            eData[i] = (byte) (dataArr[i] ^ kData[j]);
            j = (j == kData.length -1) ? 0 : j + 1;
        }
        return eData;
    }
}
