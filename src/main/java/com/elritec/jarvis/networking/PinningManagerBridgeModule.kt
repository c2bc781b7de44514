/*
 * Lets JavaScript choose which certificates React Native's HTTP and image clients trust.
 * trustCertificates first resets handshakeCertificates to the default set, then, if paths are
 * given, builds a new set from each certificate loaded by URL or raw resource name, and finally
 * installs client builder hooks. The hook lambdas read the field each time they run, so clients
 * built later use whichever set was stored last.
 */
package com.elritec.jarvis.networking

import android.net.Uri
import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.modules.network.NetworkingModule
import g9.i_2
import java.io.BufferedInputStream
import java.io.InputStream
import java.net.URL
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import n7.b_2
import r7.l_2
import uv.a_2

class PinningManagerBridgeModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    private var handshakeCertificates: a_2 = defaultHandshakeCertificates()

    override fun getName() = "PinningManagerBridgeModule"

    @ReactMethod fun trustCertificates(certs: ReadableArray) {
        // Resetting first means an empty array goes back to the default set instead of keeping an
        // earlier pinned one.
        handshakeCertificates = defaultHandshakeCertificates()
        if (certs.size() > 0) {
            val factory = CertificateFactory.getInstance("X.509")
            val certificates =
                a_2
                    .a_3()
            // Platform certificates are not added here; only the given certificates are trusted.
            for (certPath in certs.toArrayList()) {
                Log.d(name, "Loading cert from path $certPath")
                // Each entry must be a String; use closes the stream even when parsing throws.
                val inputStream = BufferedInputStream(getCertInputStream(certPath as String))
                val cert = inputStream.use { factory.generateCertificate(it) }
                certificates.b(cert as X509Certificate)
                Log.d(name, "Cert loaded")
            }
            // Stored only after every certificate loads; if one throws, the field keeps the
            // default set and the hooks are not installed.
            handshakeCertificates = certificates.a().c()
        }
        // Runs in both branches, so the default set is also pushed to the clients.
        hookIntoNetworkingModule()
    }

    private fun defaultHandshakeCertificates(): a_2 {
        return a_2
            .a_3()
            .a() // Include certificates trusted by the platform
            .c()
    }

    private fun hookIntoNetworkingModule() {
        // The networking module's builder gets both values from handshakeCertificates as they are
        // when each client is built.
        NetworkingModule.setCustomClientBuilder {
            it.V(handshakeCertificates.b(), handshakeCertificates.c())
        }
        // The lambda passed to i_2.g applies the same two values to the result of i_2.c(), so both
        // hooks read the same field.
        i_2
            .g {
                i_2
                    .c()
                    .V(handshakeCertificates.b(), handshakeCertificates.c())
                    .c()
            }
        updateImageLoader()
    }

    // Uses reflection to replace the image pipeline's HTTP client with a newly created one.
    private fun updateImageLoader() {
        // The pipeline client is replaced only when l_2.v() is true; the fields are looked up by
        // name, and getDeclaredField throws if one is absent.
        if (l_2.v()) {
            val imagePipelineField = l_2::class.java.getDeclaredField("b")
            imagePipelineField.setAccessible(true)
            val imagePipeline = imagePipelineField.get(l_2.m()) as r7.j_2
            val fetchProducerField = b_2::class.java.getDeclaredField("a")
            fetchProducerField.setAccessible(true)
            fetchProducerField.set(imagePipeline.b(), i_2.a())
        }
    }

    /**
     * A path with a scheme such as https is opened as a URL; a plain name such as "my_cert" throws
     * into the catch and is opened as a raw resource, as is a URL that fails to open. A name with
     * no matching resource gives identifier 0, and openRawResource throws.
     */
    private fun getCertInputStream(path: String): InputStream =
        try {
            // Try url first, falling back to a local resource on failure
            if (Uri.parse(path).scheme != null) {
                URL(path).openStream()
            } else { // If not a url then throw an exception to fall back to local resource
                throw Exception()
            }
        } catch (ex: Exception) { // If cert identifier is from local resources
            val resources = reactApplicationContext.resources
            resources.openRawResource(
                resources
                    .getIdentifier(
                        path,
                        "raw",
                        reactApplicationContext.packageName
                    )
            )
        }
}
