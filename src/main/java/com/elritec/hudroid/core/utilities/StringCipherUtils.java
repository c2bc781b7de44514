package com.elritec.hudroid.core.utilities;

import com.google.common.io.BaseEncoding;
import com.elritec.logging.Hudlog;

import androidx.core.util.Pair;

import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import com.google.common.collect.ImmutableMap;

/**
 * Class used to decrypt strings that are stored obfuscated in the app.
 */
public abstract class StringCipherUtils {
    static {
        Preconditions.checkArgument(true, "KEY_LENGTH must be even.");
    }

    /**
     * Joins and decrypts the encoded values, then logs the elapsed time and the type of string that was decrypted.
     * @param encodedValues The encoded segments of the string we want to decrypt.
     * @param type The type of string that we expect to decrypt.
     * @return The string that we decrypted.
     */
    public static String decryptAndLogUsage(String[] encodedValues, String type) {
        final Stopwatch stopWatch = Stopwatch.createStarted();
        // Segments are joined before decrypting; the logged time covers the join and decryption.
        final String value = decryptPayload(Joiner.on("").join(encodedValues));

        final ImmutableMap logParams = ImmutableMap.of("TimeMs", String.valueOf(stopWatch.stop().elapsed(TimeUnit.MILLISECONDS)), "Type", type);
        Hudlog.logUsage("Unobfuscate", "ObfuscationUtil").attributes(logParams).log();

        return value;
    }

    public static String decryptPayload(String input) {
        Pair cipherAndKey = StringCipherUtils.splitEncrypted(input);
        String payload = StringCipherUtils.decrypt((String) cipherAndKey.first, (String) cipherAndKey.second);
        // decrypt returns null after a GeneralSecurityException, and that null fails here.
        Preconditions.checkState(payload != null, "Could not decrypt string.");
        return payload;
    }

    /**
     * Splits input of the form "keyLength:" + keyStart + cipherText + keyEnd, where both key parts are Base64
     * encoded, into the decoded key and the cipher text.
     */
    public static Pair splitEncrypted(String input) {
        // The length is checked before the prefix is stripped.
        Preconditions.checkState(input.length() > 64, "Invalid string length.");

        int keyLength = parseKeyLength(input);
        input = stripKeyLength(input);

        // keyLength counts encoded characters at each end. With "4:" and 4, the first and last 4
        // characters are the Base64 key halves, and the middle is the cipher text.
        String sublist1 = input.substring(0, keyLength);
        String sublist2 = input.substring(input.length() - keyLength);

        sublist1 = decodeBase64(sublist1);
        sublist2 = decodeBase64(sublist2);

        String key = sublist1 + sublist2;
        String cipherText = input.substring(keyLength, input.length() - keyLength);

        return new Pair(key, cipherText);
    }

    public static String decrypt(final String base64CipherText, final String base64Key) {
        String decrypted = null;
        try {
            // On a GeneralSecurityException this logs and reports the error, then returns null.
            decrypted = wk.a_2.b(base64CipherText, base64Key);
        } catch (GeneralSecurityException e) {
            Hudlog.e(e.getMessage());
            Hudlog.reportException(e);
        }
        return decrypted;
    }

    public static String decodeBase64(String string) {
        byte[] bytes = BaseEncoding.base64().decode(string);
        // Bytes are turned into text with the platform default charset.
        return new String(bytes);
    }

    public static int parseKeyLength(String string) {
        // Throws if there is no ':' or the prefix is not an integer.
        return Integer.valueOf(string.substring(0, string.indexOf(":")));
    }

    public static String stripKeyLength(String string) {
        return string.substring(string.indexOf(":") + 1);
    }
}
