// TEMPORARY placeholder until issue 11 merge.
package com.allalin.articlelibrary.ui.activities.movie

class TWXFullScreenMovieActivity : com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity()
