package com.allalin.pageslibrary.models.interfaces;

/**
 * Told when the background of a page has been loaded.
 */
public interface OnBackgroundedLoadedListener {
    void onBackgroundedLoaded();
}
