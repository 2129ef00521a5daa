/*
 * Sends an authenticated JSON POST through the shared ktor client and decodes the reply body into
 * a CtiResponse of the caller's type.
 */
package com.talderio.dial

import com.talderio.dial.entity.CtiResponse
import com.talderio.dial.platform.httpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod

/**
 * Inline and reified so body() knows T when it runs; the token goes into Authorization exactly as
 * given, with no scheme prefix.
 */
internal suspend inline fun <reified T> postForObj(
    url: String,
    token: String,
    reqBody: Any?
): CtiResponse<T> {
    val client = httpClient
    val builder = HttpRequestBuilder().apply {
        url(url)
        header(HttpHeaders.ContentType, "application/json")
        header("Authorization", "$token")
        setBody(reqBody)

        method = HttpMethod.Post
    }
    // The HttpStatement constructor is deprecated, so the warning is silenced here.
    @Suppress("DEPRECATION")
    return HttpStatement(builder, client).execute().call.body()
}
