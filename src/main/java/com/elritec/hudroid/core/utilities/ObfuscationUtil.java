/*
 * Recovers a plain string from text split across array elements. The public entry point joins the
 * parts and times the work. decryptString checks the input and splits it into an AES key and
 * cipher text, and decryptAes decrypts with AESCrypt. The elapsed milliseconds are logged as a
 * usage event on each call. A failure never returns null: a short input, a bad length header or a
 * failed decryption ends in an exception.
 */
package com.elritec.hudroid.core.utilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableMap;
import com.google.common.io.BaseEncoding;
import com.elritec.logging.Hudlog;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

public final class ObfuscationUtil {

    private static final String LOG_TAG = "ObfuscationUtil";

    private ObfuscationUtil() {
    }

    @NonNull
    public static String unobfuscate(@NonNull String[] args) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        String decrypted = decryptString(Joiner.on("").join(args));
        ImmutableMap attributes = ImmutableMap.of("TimeMs", String.valueOf(stopwatch.stop().elapsed(TimeUnit.MILLISECONDS)));
        Hudlog.logUsage("Unobfuscate", LOG_TAG).attributes(attributes).log();
        return decrypted;
    }

    @NonNull
    private static String decodeBaseEncoding(@NonNull String string) {
        byte[] decodedBytes = BaseEncoding.base64().decode(string);
        return new String(decodedBytes);
    }

    /**
     * This method computes based on the following protocol:
     *
     * - The input starts with the length of each key half, followed by ':'.
     * - The key halves sit at the start and the end of the rest; each is base-decoded and the two are joined.
     * - The part between them is the cipher text.
     * - Perform AES decryption with the joined key
     */
    @NonNull
    private static String decryptString(@NonNull String string) {
        // An input of 64 characters or fewer is rejected with IllegalStateException before any
        // parsing.
        Preconditions.checkState(string.length() > 64, "Invalid string length.");

        Pair<String, String> entry = splitKeyAndPayload(string);
        String key = entry.first;
        String payload = entry.second;

        String output = decryptAes(key, payload);
        Preconditions.checkState(output != null, "Could not decrypt string.");
        return output;
    }

    @NonNull
    private static Pair<String, String> splitKeyAndPayload(String string) {
        // The layout is "N:" + N-char key start + cipher text + N-char key end. The header is read
        // and then stripped, so the offsets below count from just after the first colon.
        int length = parseKeyLength(string);
        String keyAndPayload = stripKeyLengthPrefix(string);

        String prefix = keyAndPayload.substring(0, length);
        String suffix = keyAndPayload.substring(keyAndPayload.length() - length);
        // Each half is base64-decoded on its own, and the decoded halves are joined with the start
        // half first.
        String key = decodeBaseEncoding(prefix) + decodeBaseEncoding(suffix);

        String payload = keyAndPayload.substring(length, keyAndPayload.length() - length);

        return new Pair<String, String>(key, payload);
    }

    @Nullable
    private static String decryptAes(@NonNull String key, @NonNull String payload) {
        String textData;
        try {
            // A GeneralSecurityException is logged and reported, then becomes null, which
            // decryptString turns into an IllegalStateException.
            textData = AESCrypt.decrypt(key, payload);
        } catch (GeneralSecurityException e) {
            Hudlog.e(e.getMessage());
            Hudlog.reportException(e);
            textData = null;
        }
        return textData;
    }

    private static int parseKeyLength(@NonNull String string) {
        // Everything before the first colon must be a decimal integer. A missing colon or
        // non-digit text throws.
        return Integer.valueOf(string.substring(0, string.indexOf(':')));
    }

    @NonNull
    private static String stripKeyLengthPrefix(@NonNull String string) {
        return string.substring(string.indexOf(':') + 1);
    }

    static {
        Preconditions.checkArgument(true, "KEY_LENGTH must be even.");
    }

}
