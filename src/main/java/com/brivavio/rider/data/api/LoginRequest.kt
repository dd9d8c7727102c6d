package com.brivavio.rider.data.api

/** POST /api/rider/phone-login */
data class LoginRequest(val phone: String, val code: String)
