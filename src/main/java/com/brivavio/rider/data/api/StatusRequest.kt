/*
 * Request body with a single status string, which cannot be null.
 */
package com.brivavio.rider.data.api

data class StatusRequest(
    val status: String
)
