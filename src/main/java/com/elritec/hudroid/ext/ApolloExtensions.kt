/*
 * Turns an Apollo call into a one-item reactive stream. callApollo gives an RxJava 1 Observable
 * and callApollo2 an RxJava 2 Flowable. On each subscription the call is enqueued. The stream then
 * emits the response data and completes, or fails on GraphQL errors, on null data or on a
 * transport failure. Errors are logged. The public extensions build the operation and choose which
 * stream type to return.
 */
package com.elritec.hudroid.ext

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.util.DefaultNetworkInfoProvider
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import rx.Emitter
import rx.Observable

private fun <T> callApollo(apolloCall: ApolloCall<T>): Observable<T> {
    return Observable
        .create<T>({ emitter ->
            if (!DefaultNetworkInfoProvider().hasInternetConnection()) {
                emitter.onError(ApolloException("No connection"))
            }
            else {
                apolloCall.enqueue(object : ApolloCall.Callback<T>() {
                    override fun onResponse(response: Response<T>) {
                        // Errors take precedence, so a response that has errors fails even when it
                        // also carries data.
                        if (response.hasErrors()) {
                            emitter.onError(ApolloException("Response has errors " + response.errors()))
                        } else if (response.data() == null) {
                            emitter.onError(ApolloException("Response data is null"))
                        } else {
                            emitter.onNext(response.data())
                            emitter.onCompleted()
                        }
                    }

                    override fun onFailure(e: ApolloException) {
                        emitter.onError(e)
                    }
                })
            }
        },
        Emitter.BackpressureMode.DROP)
        .doOnError(RxLogcat.logErrorRx1("ApolloExtensions.callApollo"))
}

private fun <T> callApollo2(apolloCall: ApolloCall<T>): Flowable<T> {
    return Flowable
        .create<T>(
            { emitter ->
                if (!DefaultNetworkInfoProvider().hasInternetConnection()) {
                    emitter.onError(ApolloException("No connection"))
                } else {
                    apolloCall.enqueue(object : ApolloCall.Callback<T>() {

                        override fun onResponse(response: Response<T>) {
                            // Read once into a local so that the null check also lets Kotlin treat
                            // the value as non-null when it is emitted.
                            val responseData = response.data()
                            if (response.hasErrors()) {
                                emitter.onError(ApolloException("Response has errors " + response.errors()))
                            } else if (responseData == null) {
                                emitter.onError(ApolloException("Response data is null"))
                            } else {
                                emitter.onNext(responseData)
                                emitter.onComplete()
                            }
                        }

                        override fun onFailure(e: ApolloException) {
                            emitter.onError(e)
                        }
                    })
                }
            },
            BackpressureStrategy.DROP)
        .doOnError(RxLogcat.logError("ApolloExtensions.callApollo2"))
}

/**
 * The lambda runs at once, so the query is built before the stream is subscribed.
 */
fun <D : Operation.Data, T, V : Operation.Variables> ApolloClient.query(
        query: () -> Query<D, T, V>) =
    callApollo(this.query(query()))

fun <D : Operation.Data, T, V : Operation.Variables> ApolloClient.mutate(
        mutation: () -> Mutation<D, T, V>) =
    callApollo(this.mutate(mutation()))

/**
 * Same as query, but returns an RxJava 2 Flowable.
 */
fun <D : Operation.Data, T, V : Operation.Variables> ApolloClient.query2(
    query: () -> Query<D, T, V>) =
    callApollo2(this.query(query()))

/**
 * Query given as a built operation rather than a lambda; same stream as [query].
 */
fun <D : Operation.Data, T, V : Operation.Variables> ApolloClient.rxQuery(query: Query<D, T, V>) =
    callApollo(this.query(query))
