package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the ad server's side of the talmetec SDK's transport cipher (the format the SDK's
 * com.talmetec.sdk.common.helper.AES defines): AES/CBC/PKCS5Padding under the SDK's key, Base64 of
 * a 16-byte IV followed by the cipher.
 */
final class AdCipher {

    private static final byte[] KEY = "tM3c5dK#aD7s9Q2x".getBytes(StandardCharsets.UTF_8);

    private AdCipher() {
    }

    static String encrypt(String plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] cipher = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + cipher.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(cipher, 0, out, 16, cipher.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String decrypt(String text) throws Exception {
        byte[] in = Base64.getDecoder().decode(text);
        byte[] iv = new byte[16];
        System.arraycopy(in, 0, iv, 0, 16);
        return new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(in, 16, in.length - 16),
                StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
