package com.allalin.pageslibrary.models.interfaces;

/**
 * Receives an analytics event, such as "view-button", with its label.
 */
public interface TWXCallbackAnalyticEvent {
    void callback(String eventName, String label);
}
