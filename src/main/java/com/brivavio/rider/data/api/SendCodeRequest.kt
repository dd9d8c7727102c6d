/*
 * Request body with a single phone number, which cannot be null.
 */
package com.brivavio.rider.data.api

data class SendCodeRequest(
    val phone: String
)
