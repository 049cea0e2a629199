package com.allalin.articlelibrary.data.room.dao;

// Receives the value a background task succeeded with.
public interface ResultHandler {
    void onResult(Object value);
}
