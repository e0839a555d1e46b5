/*
 * Turns text into base64 RSA ciphertext under one embedded public key, so only the holder of the
 * private key can read it. Each call rebuilds the key and the cipher from the constant.
 */
package com.soltezo.ucheuxinglibs.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the cashier QR text for the server, which holds the matching private key.
 */
public class Rsa {

    /** X.509 public key, base64 DER. */
    private static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDUAibZ9mcTHbL8NjiJnj16L1wiY6ZXZdFNI3OOUlEU4eg4XpqGHuGuXTe7BeEwXsCgUxV7maYJTCfQdqkauziLDi2sPUeUj7g/iYj17zc7O4WzazqrG/gIneSm/sLCFc41lZ5zSkTNABsgrG0wKLyw+xL4CxQPo9V16mlTnK9mrQIDAQAB";

    /** Base64 (NO_WRAP) of RSA/ECB/PKCS1Padding over the UTF-8 bytes of the text. */
    public static String encrypt(String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding is random, so the same text encrypts differently on each call; input
            // longer than the key size less 11 bytes makes doFinal throw, and that is wrapped
            // below.
            byte[] encrypted = cipher.doFinal(text.getBytes(Charset.forName("UTF-8")));
            // NO_WRAP keeps the result on one line, with no newlines for a request parameter to
            // carry.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
