// Stand-in for the crypto helper that StringCipherUtils calls under this obfuscated name; the library it
// came from is not identified and no registry serves it. The app's hidden strings stay encoded here: this
// stand-in decrypts nothing and always refuses, so StringCipherUtils.decrypt logs the refusal and answers null.
package wk;

import java.security.GeneralSecurityException;

public final class a_2 {
    private a_2() {
    }

    public static String b(String base64CipherText, String base64Key) throws GeneralSecurityException {
        throw new GeneralSecurityException("no decryption in this build: hidden strings stay encoded");
    }
}
