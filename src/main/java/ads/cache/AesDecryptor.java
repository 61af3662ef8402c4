/*
 * Supplies AES key and IV bytes and decrypts blobs through the standard javax.crypto Cipher. The
 * constructor reorders keyData and ivData in place, then stores them as key and iv. decrypt builds
 * a new instance on each call and passes those values to the cipher.
 */
package ads.cache;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public byte[] key;
    public byte[] iv;
    public byte[] keyData = new byte[]
            {};
    public byte[] ivData = new byte[]
            {};

    public AesDecryptor() {
        reverseBytes(keyData, ivData);
        setKey(keyData);
        setIv(ivData);
    }

    /**
     * Any provider, key or padding failure propagates to the caller as a Throwable.
     */
    public static byte[] decrypt(byte[] data) throws Throwable {
        AesDecryptor decryptor = new AesDecryptor();
        SecretKeySpec secretKeySpec = new SecretKeySpec(decryptor.getKey(), "AES");
        IvParameterSpec parameterSpec = new IvParameterSpec(decryptor.getIv());
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, parameterSpec);
        return cipher.doFinal(data);
    }

    /**
     * Swaps data[i] with data[end - i] for each i below end / 2, then runs once more on iv with
     * null as the second array, which ends the recursion; a null first array does nothing.
     */
    public static void reverseBytes(byte[] data, byte[] iv) {
        if (data != null) {
            int start = 0;
            int end = data.length - 1;
            for (int i = start; i < end / 2; i++) {
                byte tmp = data[i];
                data[i] = data[end - i];
                data[end - i] = tmp;
            }
            reverseBytes(iv, null);
        }
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }
}
