// Stand-in for the AESCrypt library (com.scottyab.aescrypt), which no registry here serves. ObfuscationUtil
// decrypts the app's hidden credentials with it; those stay encoded in this build: the stand-in decrypts
// nothing and always refuses, so ObfuscationUtil logs the refusal.
package com.scottyab.aescrypt;

import java.security.GeneralSecurityException;

public final class AESCrypt {
    private AESCrypt() {
    }

    public static String decrypt(String password, String base64EncodedCipherText) throws GeneralSecurityException {
        throw new GeneralSecurityException("no decryption in this build: hidden strings stay encoded");
    }
}
