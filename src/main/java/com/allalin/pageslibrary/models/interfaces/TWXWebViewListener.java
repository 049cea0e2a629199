package com.allalin.pageslibrary.models.interfaces;

/**
 * Handed down to the holders of a page's web content.
 */
public interface TWXWebViewListener {
}
