/*
 * Decoded answer to an order POST: an error flag plus a site address.
 */
package com.sellera.model

data class ResultModel(val error: Boolean, val url_site: String)
