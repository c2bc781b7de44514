/*
 * Each constant supplies its host, with a port for LocalHost, and a base URL built from that host
 * with a trailing slash. LocalHost uses plain HTTP, and the others use HTTPS.
 */
package com.brivaza.bfsdk.models

enum class Domain {
    Production {
        override fun get() = "production.example"
        override fun url() = "https://${get()}/"
    },
    Staging {
        override fun get() = "staging.example"
        override fun url() = "https://${get()}/"
    },
    Dev {
        override fun get() = "dev.example"
        override fun url() = "https://${get()}/"
    },
    LocalHost {
        override fun get() = "127.0.0.1:8080"
        override fun url() = "http://${get()}/"
    };

    abstract fun get(): String
    abstract fun url(): String
}
