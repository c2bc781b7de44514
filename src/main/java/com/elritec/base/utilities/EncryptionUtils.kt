/*
 * Encrypts and decrypts strings with an AES key kept in the Android Keystore under a fixed alias,
 * creating the key on first use. encrypt returns Base64 of the IV followed by the ciphertext. When
 * the input is empty, no key is available or the cipher throws, it returns the input prefixed with
 * the plaintext sentinel instead. decrypt strips that prefix from such values; for all other
 * values it Base64-decodes, splits off a 16-byte IV and decrypts with the same key. Errors are
 * logged, and decrypt returns null instead of throwing.
 */
package com.elritec.base.utilities

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import com.elritec.logging.Hudlog
import java.security.Key
import java.security.KeyStore
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object EncryptionUtils {

    /**
     * Prefix marking a stored value as unencrypted; encrypt adds it on every fallback path, and
     * decrypt checks for it before any key lookup.
     */
    const val PLAINTEXT_SENTINEL = "PLAINTEXT="

    private const val KEY_ALIAS = "encryption_key_alias_AES"
    /**
     * Keystore keys may only be used with the block modes and paddings set in their spec, so this
     * must stay consistent with BLOCK_MODE and PADDING_SCHEME.
     */
    private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
    private const val ALGORITHM = "AES"
    private const val BLOCK_MODE = "CBC"

    private const val KEY_BITS = 128

    /**
     * Encoding and decoding share this mode so values round-trip, and NO_WRAP keeps each encoded
     * value on one line.
     */
    private const val BASE_64_MODE = Base64.NO_WRAP

    private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
    private const val PADDING_SCHEME = KeyProperties.ENCRYPTION_PADDING_PKCS7

    /**
     * Created on the first key lookup; the Android Keystore is loaded with null because it takes
     * no stream or password.
     */
    private val keyStore by lazy {
        KeyStore.getInstance(KEYSTORE_PROVIDER).apply {
            load(null)
        }
    }

    private fun addPlaintextSentinelValue(unencryptedText: String) = "$PLAINTEXT_SENTINEL$unencryptedText"

    private fun base64Decode(str: String): ByteArray = Base64.decode(str, BASE_64_MODE)

    private fun base64Encode(bytes: ByteArray): String = Base64.encodeToString(bytes, BASE_64_MODE)

    /**
     * The AndroidKeyStore provider stores the generated key under KEY_ALIAS, so the returned key
     * is discarded and getEncryptionKey reads it back. Failures are only logged, and the caller
     * then finds no key.
     */
    private fun createEncryptionKey() {
        try {
            val spec = createEncryptionKeySpec() ?: throw IllegalStateException("Unable to create key spec.")

            val keyGenerator = KeyGenerator.getInstance(ALGORITHM, KEYSTORE_PROVIDER)
            keyGenerator.init(spec)
            keyGenerator.generateKey()
        } catch (e: Exception) {
            logError("Error creating the key", "createEncryptionKey", e)
        }
    }

    /**
     * Returns null on failure so that createEncryptionKey can log and stop.
     */
    private fun createEncryptionKeySpec(): AlgorithmParameterSpec? {
        return try {
            KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(KEY_BITS)
                    .setBlockModes(BLOCK_MODE)
                    .setEncryptionPaddings(PADDING_SCHEME)
                    .build()
        } catch (e: Exception) {
            logError("Error creating the key spec", "createEncryptionKeySpec", e)
            null
        }
    }

    @JvmStatic
    fun decrypt(encrypted: String?): String? {
        // Null and "" are returned unchanged, without touching the keystore.
        if (encrypted.isNullOrEmpty()) {
            return encrypted
        }

        // Values carrying the plaintext sentinel were stored unencrypted; just strip the prefix.
        if (isPlainToken(encrypted)) {
            return getPlaintext(encrypted)
        }

        val encryptionKey = getEncryptionKey()
        if (encryptionKey == null) {
            logError("Could not find a key for the encryption key alias", "decrypt")
            return null
        }

        return try {
            val encryptedAndIv = base64Decode(encrypted)
            // The first 16 bytes are the IV that encrypt wrote in front; for example, 48 decoded
            // bytes give a 16-byte IV and 32 bytes of ciphertext. Input shorter than 16 bytes
            // makes copyOfRange throw, and the catch returns null.
            val iv = encryptedAndIv.copyOfRange(0, 16)
            val toDecrypt = encryptedAndIv.copyOfRange(16, encryptedAndIv.size)

            val cipher = getCipher(Cipher.DECRYPT_MODE, encryptionKey, iv)
            val decrypted = cipher.doFinal(toDecrypt)

            // Decoded as UTF-8, the same default charset that toByteArray uses in encrypt.
            String(decrypted)
        } catch (e: Exception) {
            logError("Error decrypting the encrypted string", "decrypt", e)
            null
        }
    }

    @JvmStatic
    fun encrypt(toEncrypt: String?): String {
        // Null or empty input yields only the sentinel, which decrypt turns back into "" rather
        // than null.
        if (toEncrypt.isNullOrEmpty()) {
            logError("Empty string passed in: [${toEncrypt}]", "encrypt")
            return addPlaintextSentinelValue("")
        }

        val encryptionKey = getEncryptionKey()
        if (encryptionKey == null) {
            logError("Could not find key for the encryption key alias", "encrypt")
            return addPlaintextSentinelValue(toEncrypt)
        }

        return try {
            // No IV is passed, so init lets the cipher pick one, which is read back from
            // cipher.iv.
            val cipher = getCipher(Cipher.ENCRYPT_MODE, encryptionKey)

            val iv = cipher.iv
            val encrypted = cipher.doFinal(toEncrypt.toByteArray())

            // The IV comes first, then the ciphertext. For example, a 5-character string pads to
            // 16 bytes of ciphertext, plus the 16-byte IV gives 32 bytes, which Base64-encode to
            // 44 characters.
            val packaged = ByteArray(iv.size + encrypted.size).apply {
                System.arraycopy(iv, 0, this, 0, iv.size)
                System.arraycopy(encrypted, 0, this, iv.size, encrypted.size)
            }

            base64Encode(packaged)
        } catch (e: Exception) {
            logError("Error encrypting the string", "encrypt", e)
            return addPlaintextSentinelValue(toEncrypt)
        }
    }

    /**
     * decrypt passes the stored IV, while encrypt passes none and lets init choose it.
     */
    private fun getCipher(mode: Int, key: Key, iv: ByteArray? = null): Cipher {
        return Cipher.getInstance(TRANSFORMATION).also {
            if (iv != null) {
                it.init(mode, key, IvParameterSpec(iv))
            } else {
                it.init(mode, key)
            }
        }
    }

    private fun getEncryptionKey(): SecretKey? {
        return try {
            // If key creation fails here, getKey finds nothing and the safe cast yields null.
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                createEncryptionKey()
            }

            keyStore.getKey(KEY_ALIAS, null) as? SecretKey
        } catch (e: Exception) {
            logError("Error getting the encryption key", "getEncryptionKey", e)
            null
        }
    }

    /**
     * isPlainToken has already confirmed the prefix, so removing the first occurrence removes
     * exactly that leading sentinel.
     */
    private fun getPlaintext(str: String) = str.substringAfter(PLAINTEXT_SENTINEL)

    private fun isPlainToken(str: String) = str.startsWith(PLAINTEXT_SENTINEL)

    private fun logError(message: String, methodName: String, e: Exception? = null) {
        // The stack trace is attached as a property only when an exception is given.
        val properties = if (e == null) emptyMap() else mapOf("StackTrace" to Log.getStackTraceString(e))
        Hudlog.logError(message, methodName, properties)
    }
}
