/*
 * Checks a purchase's signed JSON against a Base64 X.509 RSA public key with SHA1withRSA.
 * verifyPurchase returns false for any empty input, decodes the key, then lets verifySignature
 * check the signature. Key-spec errors become IOException, while bad signatures and bad keys just
 * give false.
 */
package billing.core;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {

    public static PublicKey decodePublicKey(String base64PublicKey) throws IOException {
        PublicKey key;
        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is a platform failure and is rethrown unchecked.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            throw new IOException(msg);
        }
        return key;
    }

    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, 0);
        } catch (IllegalArgumentException e) {
            // A signature that is not valid Base64 fails the check instead of throwing.
            return false;
        }

        try {
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(publicKey);
            // getBytes uses the platform default charset, which is UTF-8 on Android, so the data
            // must be the exact JSON string that was signed.
            signatureAlgorithm.update(signedData.getBytes());
            if (signatureAlgorithm.verify(signatureBytes)) {
                return true;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException ignored) {
        } catch (SignatureException ignored) {
        }

        // A wrong key or malformed signature bytes also end here as false.
        return false;
    }

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
            PublicKey key = decodePublicKey(base64PublicKey);
            return verifySignature(key, signedData, signature);
        } else {
            return false;
        }
    }
}
