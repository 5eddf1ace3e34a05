/*
 * Turns a password into the 64-character lower-case hex SHA-256 digest of its UTF-8 bytes; equal
 * inputs always give equal strings.
 */
package security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a password before it leaves the device: SHA-256 of its UTF-8 bytes, in lower-case hex.
 */
public final class PasswordHasher {

    private PasswordHasher() {
    }

    public static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so byte 0x0a gives "0a", and a negative byte prints
                // unsigned, -1 giving "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must supply SHA-256, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
