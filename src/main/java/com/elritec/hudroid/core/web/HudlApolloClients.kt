/*
 * Builds Apollo GraphQL clients for three V3 endpoints that all share one authenticated OkHttp
 * client and the same custom scalar adapters. The URI provider and session manager are looked up
 * in the Koin global context at construction, so both must be registered there before this class
 * is created. Every HTTP request goes through an interceptor that copies it and adds the signed-in
 * user's token header. Date scalars are written with the millisecond pattern and read with a
 * fallback to the pattern without milliseconds.
 */
package com.elritec.hudroid.core.web

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.graphql.clips.type.CustomType
import com.elritec.network.interfaces.HudlApiLevelType
import com.elritec.network.interfaces.UriProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.context.GlobalContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class HudlApolloClients {
    private val uriProvider: UriProvider
    private val sessionManager: SessionManager

    private val authenticatedHttpClient : OkHttpClient
    private val customTypeAdapterDate: CustomTypeAdapter<Date>
    private val customTypeAdapterString: CustomTypeAdapter<String>

    /**
     * Neither pattern has a zone field and no zone is set, so formatting and parsing use the
     * default time zone.
     */
    private val ISO8601_DATE_FORMAT =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")

    private val ISO8601_DATE_FORMAT_NO_MILLIS =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Ten seconds, used as both the connect and the read timeout.
     */
    private val TIMEOUT_MILLIS: Long = 1000 * 10

    init {
        uriProvider = GlobalContext.get().get(UriProvider::class, null, null)
        sessionManager = GlobalContext.get().get(SessionManager::class, null, null)

        // Adds the signed-in user's auth token to every request
        val httpClientBuilder = OkHttpClient.Builder()
                .addInterceptor {
                    val request = it.request()
                    // Rebuilds the request with the same method and body so that a header can be
                    // added to the copy.
                    var newRequest: Request.Builder = request.newBuilder().method(request.method, request.body)
                    // The user is read on each request, so a sign-in after construction still
                    // applies; with no user or no token, the request is sent without the header.
                    sessionManager.user?.authToken?.let {
                        newRequest.addHeader("hudl-authtoken", it)
                    }

                    it.proceed(newRequest.build())
                }

        authenticatedHttpClient = httpClientBuilder
                .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .build()

        customTypeAdapterDate = object : CustomTypeAdapter<Date> {
            override fun encode(date: Date): CustomTypeValue<*> {
                // SimpleDateFormat is not thread-safe, so all formatting and parsing lock on the
                // one millisecond format.
                return synchronized(ISO8601_DATE_FORMAT) { try {
                    CustomTypeValue.GraphQLString(ISO8601_DATE_FORMAT.format(date))
                } catch (e: ParseException) {
                    CustomTypeValue.GraphQLString(ISO8601_DATE_FORMAT_NO_MILLIS.format(date))
                } }
            }

            override fun decode(value: CustomTypeValue<*>): Date {
                // A value without the ".SSS" part fails this parse and is then parsed by the
                // format without milliseconds, under the same lock.
                return synchronized(ISO8601_DATE_FORMAT) { try {
                    ISO8601_DATE_FORMAT.parse(value.value.toString())
                } catch (e: ParseException) {
                    // Falls back to the format without milliseconds
                    ISO8601_DATE_FORMAT_NO_MILLIS.parse(value.value.toString())
                } }
            }
        }

        customTypeAdapterString = object : CustomTypeAdapter<String> {
            override fun encode(s: String): CustomTypeValue<*> {
                return CustomTypeValue.GraphQLString(s)
            }

            // Returns the string form of whatever raw value the response held.
            override fun decode(value: CustomTypeValue<*>): String {
                return value.value.toString()
            }
        }
    }

    fun clipsAndPlaylistsClient(): ApolloClient {
        // Each endpoint path is appended to the V3 API base URL.
        return clientWithEndpoint(uriProvider.getApiUrl(HudlApiLevelType.V3) + "/clips/graphql/query")
    }

    fun teamsClient(): ApolloClient {
        return clientWithEndpoint(uriProvider.getApiUrl(HudlApiLevelType.V3) + "/teams/graphql/query")
    }

    fun v3Client(): ApolloClient {
        return clientWithEndpoint(uriProvider.getApiUrl(HudlApiLevelType.V3) + "/graphql/query")
    }

    /**
     * Builds a new ApolloClient on every call. It registers DATETIME for both the v3 and the clips
     * schemas, so one client can decode dates from either, and maps the v3 CURSOR to a plain
     * string.
     */
    private fun clientWithEndpoint(endpoint: String): ApolloClient {
        return ApolloClient.builder()
                .okHttpClient(authenticatedHttpClient)
                .addCustomTypeAdapter(com.elritec.hudroid.graphql.v3.type.CustomType.CURSOR, customTypeAdapterString)
                .addCustomTypeAdapter(com.elritec.hudroid.graphql.v3.type.CustomType.DATETIME, customTypeAdapterDate)
                .addCustomTypeAdapter(CustomType.DATETIME, customTypeAdapterDate)
                .serverUrl(endpoint)
                .build()
    }
}
