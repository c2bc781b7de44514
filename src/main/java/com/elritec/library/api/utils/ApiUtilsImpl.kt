/*
 * Creates HTTP requests and query URLs for callers of ApiUtils. The verb methods hand the method,
 * URL and response class to the injected HttpClient, and their one-argument overloads fix the
 * response type to String. getStatusCode works differently: it runs its own blocking GET on a new
 * OkHttpClient. The default constructor argument looks up the HttpClient in Koin's global context,
 * so Koin must be started before this class is built without an argument.
 */
package com.elritec.library.api.utils

import android.net.Uri
import com.elritec.base.clients.api.utils.ApiUtils
import com.elritec.base.utilities.checkNotOnUiThread
import com.elritec.logging.Hudlog
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.koin.core.context.GlobalContext

internal class ApiUtilsImpl(
    private val httpClient: HttpClient = GlobalContext.get().get()
) : ApiUtils {

    /**
     * Passes preserveEmptyParams as true, so null and empty values still become query parameters.
     */
    override fun buildUrlWithParams(url: String, params: Map<String, Any?>): String {
        return buildUrlWithParams(url, params, true)
    }

    override fun <T> delete(url: String, castClass: Class<T>): HudlRequest<T> {
        // 3 = DELETE
        return httpClient.newRequest(HttpMethod.DELETE, url, castClass)
    }

    override fun <T> get(url: String, castClass: Class<T>): HudlRequest<T> {
        // 0 = GET
        return httpClient.newRequest(HttpMethod.GET, url, castClass)
    }

    override fun getStatusCode(url: String): Int {
        // execute() below blocks until the response arrives, so this call must run off the UI
        // thread.
        checkNotOnUiThread()
        return try {
            val response: Response = OkHttpClient()
                .newCall(Request.Builder().url(url).get().build())
                .execute()
            // use closes the response after its code is read, and any HTTP status is returned as
            // is, so a 404 gives 404.
            response.use { it.code }
        } catch (e: IOException) {
            Hudlog.reportException(e)
            // 0 means the request failed with an IOException, as opposed to receiving an HTTP
            // status.
            0
        }
    }

    override fun makeVoidPostRequest(url: String): HudlRequest<Void> {
        // 1 = POST
        return httpClient.newRequest(HttpMethod.POST, url, Void::class.java)
    }

    override fun <T> post(url: String, castClass: Class<T>): HudlRequest<T> {
        // 1 = POST
        return httpClient.newRequest(HttpMethod.POST, url, castClass)
    }

    override fun <T> put(url: String, castClass: Class<T>): HudlRequest<T> {
        // 2 = PUT
        return httpClient.newRequest(HttpMethod.PUT, url, castClass)
    }

    override fun buildUrlWithParams(url: String, params: Map<String, Any?>, preserveEmptyParams: Boolean): String {
        val uriBuilder = Uri.Builder().path(url)
        for ((key, raw) in params) {
            // null and empty values are treated alike
            val value: String? = raw?.toString()

            // With preserveEmptyParams false, {"a" to "", "b" to null, "c" to 5} keeps only c=5;
            // with true, all three entries are appended.
            val addToUri = preserveEmptyParams || value?.isNotEmpty() ?: false

            if (addToUri) {
                uriBuilder.appendQueryParameter(key, value)
            }
        }
        return uriBuilder.build().toString()
    }

    /**
     * The one-argument overloads ask for a String response from their typed versions.
     */
    override fun delete(url: String): HudlRequest<String> {
        return delete(url, String::class.java)
    }

    override fun get(url: String): HudlRequest<String> {
        return get(url, String::class.java)
    }

    override fun post(url: String): HudlRequest<String> {
        return post(url, String::class.java)
    }

    override fun put(url: String): HudlRequest<String> {
        return put(url, String::class.java)
    }
}
