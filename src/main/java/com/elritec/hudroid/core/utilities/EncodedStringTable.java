package com.elritec.hudroid.core.utilities;

/**
 * Contains encoded strings, decrypted through StringCipherUtils.
 */
public abstract class EncodedStringTable {
    // Encoded string segments; joined in order they form one encrypted payload
    public static String[] getEncodedValues() {
        // Segment order matters because they are joined without a separator. The first must begin
        // with the key length and the ':' that splitEncrypted reads.
        return new String[] {
                "44:M", "0FFN",
                "zdFR", "UZCQ", "jE2M", "UY3O", "EYxN", "UE0N", "EExQ", "0U5M", "kMxR",
                "DY=q", "h2n+", "XIGn", "Hsvm", "sNpr", "Iyc2", "w==Q", "kYzN", "EU4O", "EE0N",
                "kQ2M", "DExM", "jQ1R", "EJCM", "zM4N", "DhEQ", "kIzR", "DE="
        };
    }

    public static String decryptKey() {
        // Decrypts and logs on every call; nothing is cached.
        return StringCipherUtils.decryptAndLogUsage(getEncodedValues(), "Youbora");
    }
}
