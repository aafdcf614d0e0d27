package com.valvirex.android.utils;

import unnamed.CryptoUtil;

/**
 * RSA encryption of login secrets with the server's login public key.
 */
public final class RSAUtil {

    private RSAUtil() {
    }

    /** Encrypts text with the Base64 X.509 public key; returns the cipher text in Base64. */
    public static String encryptByPublicKey(String text, String publicKeyBase64) {
        return CryptoUtil.encodeBase64(CryptoUtil.rsaEncryptText(publicKeyBase64, text));
    }
}
