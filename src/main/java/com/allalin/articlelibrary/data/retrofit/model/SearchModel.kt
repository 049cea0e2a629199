package com.allalin.articlelibrary.data.retrofit.model

// The platform's answer to a search: the ids of the matching content items.
class SearchModel(val result: String? = null, val query: String? = null, val items: List<String>? = null)
