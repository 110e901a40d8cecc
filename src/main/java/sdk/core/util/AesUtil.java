/*
 * Turns Base64 cipher text back into UTF-8 text with a 128-bit AES key.
 */
package sdk.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * Decrypts Base64 AES/ECB/PKCS5Padding cipher text. The key is the UTF-8 bytes of the given
     * key, cut or zero-padded to 16 bytes.
     */
    public static String decrypt(String text, String key) throws Exception {
        // The key is counted in bytes, not characters: a 10-byte key gets six zero bytes appended,
        // and a 20-byte one loses its last four.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // Base64.DEFAULT also accepts line breaks in the text.
        byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
