/*
 * Turns a passphrase into one AES key per instance. encrypt and decrypt are static and take the
 * key as an argument, so callers pass them getKey's result. decrypt expects exactly the byte
 * layout that encrypt produces.
 */
package airtable;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM for the values the app stores itself. The key is the SHA-256 of the passphrase; a
 * sealed value is its 12-byte IV followed by the ciphertext.
 */
public final class CryptoHelper {
    private static final int IV_LENGTH = 12;
    private final SecretKey key;

    public CryptoHelper(String passphrase) throws GeneralSecurityException {
        // SHA-256 yields 32 bytes, so every passphrase gives an AES-256 key, and the same
        // passphrase always gives the same key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
        this.key = new SecretKeySpec(hash, "AES");
    }

    public final SecretKey getKey() {
        return key;
    }

    public static byte[] encrypt(byte[] plain, SecretKey key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on each call means encrypting the same bytes twice gives different
        // output.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        // doFinal appends the 128-bit tag, so a 5-byte input comes out as 12 + 5 + 16 = 33 bytes.
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return out;
    }

    public static byte[] decrypt(byte[] sealed, SecretKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, sealed, 0, IV_LENGTH));
        // A wrong key or any changed byte fails the tag check and throws instead of returning
        // data.
        return cipher.doFinal(sealed, IV_LENGTH, sealed.length - IV_LENGTH);
    }
}
