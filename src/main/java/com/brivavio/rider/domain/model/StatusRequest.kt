/*
 * Holds one status string that, unlike the other models' fields, is non-null.
 */
package com.brivavio.rider.domain.model

data class StatusRequest(val status: String)
