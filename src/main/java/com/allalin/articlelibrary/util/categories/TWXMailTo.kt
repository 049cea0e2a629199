package com.allalin.articlelibrary.util.categories

import android.net.MailTo

// The parts of a mailto link that a mail app is handed.
class TWXMailTo private constructor(val to: String?, val cc: Array<String>?, val subject: String?, val body: String?) {
    companion object {
        @JvmStatic
        fun parse(url: String): TWXMailTo {
            val mailTo = MailTo.parse(url)
            return TWXMailTo(mailTo.to, mailTo.cc?.split(',')?.map { it.trim() }?.toTypedArray(), mailTo.subject, mailTo.body)
        }
    }
}
