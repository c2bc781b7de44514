/*
 * A function type that is handed resolve and reject callbacks to settle one result.
 */
package com.elritec.jarvis.brownfield

typealias PromiseResolver = (resolve: (Any?) -> Unit, reject: (error: Any?) -> Unit) -> Unit
