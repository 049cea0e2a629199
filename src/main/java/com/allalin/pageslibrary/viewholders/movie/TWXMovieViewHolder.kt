package com.allalin.pageslibrary.viewholders.movie

import android.app.Activity
import android.content.Context
import com.allalin.pageslibrary.R
import com.allalin.pageslibrary.models.interfaces.TWXCallbackAnalyticEvent
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer

/**
 * The context must be an Activity and the layout root a TWXMoviePlayer; otherwise the casts throw.
 */
fun defineTWXMovie(context: Context, onAnalyticEventListener: TWXCallbackAnalyticEvent): TWXMoviePlayer {
    val inflated =
        (context as Activity).layoutInflater.inflate(R.layout.simple_exo_player, null)
    val holder = inflated as TWXMoviePlayer
    holder.setOnViewAnalyticEvent(onAnalyticEventListener)


    return holder

}
