package com.allalin.pageslibrary.models.interfaces;

/**
 * A holder of a movie, sound or web video that the page controls.
 */
public interface IVideoViewHolder {
    String getId();

    boolean isPlaying();

    void pause();

    void play();

    void resume();

    void stop();
}
