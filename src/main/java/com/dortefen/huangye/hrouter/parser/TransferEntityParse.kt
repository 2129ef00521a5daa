/*
 * Checks the scheme and host, takes the first three path segments as type, business and key, then
 * merges three parameter sources into entity.params in a fixed order. Any failed check returns
 * null instead of a partial entity.
 */
package com.dortefen.huangye.hrouter.parser

import android.net.Uri
import com.dortefen.huangye.hrouter.entity.TransferEntity

/**
 * Splits "hysjt://platform/type/business/key?query" into a TransferEntity. The params are the
 * common params, then the query, then the caller's params (a later one wins on the same name).
 */
object TransferEntityParse {
    private const val SCHEME = "hysjt"

    @JvmStatic
    fun parseEntity(uri: Uri?, requestCode: Int, params: Map<String, String>?, commonParams: Map<String, String>?): TransferEntity? {
        if (uri == null || SCHEME != uri.scheme || uri.host.isNullOrEmpty()) return null
        val segments = uri.pathSegments
        if (segments.size < 3) return null
        val entity = TransferEntity()
        entity.scheme = uri.scheme
        entity.platform = uri.host
        entity.type = segments[0]
        entity.business = segments[1]
        entity.key = segments[2]
        entity.requestCode = requestCode
        commonParams?.forEach { (k, v) -> if (v != null) entity.params[k] = v }
        // For a query name given twice, getQueryParameter returns only the first value.
        uri.queryParameterNames.forEach { name -> uri.getQueryParameter(name)?.let { entity.params[name] = it } }
        params?.forEach { (k, v) -> if (v != null) entity.params[k] = v }
        return entity
    }
}
