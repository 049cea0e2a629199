// TEMPORARY placeholder until issue 10 merge.
package com.allalin.pdflibrary

class TWXPdfViewActivity : android.app.Activity()
