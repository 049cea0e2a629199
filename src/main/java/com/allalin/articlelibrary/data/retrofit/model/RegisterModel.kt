package com.allalin.articlelibrary.data.retrofit.model

// The platform's answer to a registration: result "ok", or an error.
class RegisterModel(val result: String? = null, val error: String? = null)
