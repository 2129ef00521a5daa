/*
 * One shared Ktor client on the OkHttp engine, built the first time this top-level property is
 * read. JSON decoding ignores keys that the data classes lack. An OkHttp interceptor reads
 * merchant.server on every request, so the redirect can be set or cleared while the app runs.
 */
package com.talderio.dial.platform

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The SDK's HTTP client: JSON bodies through kotlinx serialization. When the system property
 * `merchant.server` (e.g. http://127.0.0.1:8080) is set, every request goes to that server instead,
 * keeping its path and query.
 */
val httpClient: HttpClient = HttpClient(OkHttp) {
    install(ContentNegotiation) {
        json(Json { ignoreUnknownKeys = true })
    }
    engine {
        addInterceptor { chain ->
            val server = System.getProperty("merchant.server")?.toHttpUrlOrNull()
            val request = chain.request()
            if (server == null) {
                chain.proceed(request)
            } else {
                // Only scheme, host and port are swapped, so a request for /a?b=1 keeps that path
                // and query; any path inside the property is dropped, and a property without a
                // port gets its scheme's default port from HttpUrl.
                val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }
    }
}
