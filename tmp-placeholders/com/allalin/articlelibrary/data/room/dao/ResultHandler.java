// TEMPORARY placeholder until issue 10 merge.
package com.allalin.articlelibrary.data.room.dao;

public interface ResultHandler {
    void onResult(Object value);
}
