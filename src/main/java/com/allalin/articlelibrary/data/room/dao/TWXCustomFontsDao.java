/*
 * Declares the reads of font rows: every row, or one row by its id.
 */
package com.allalin.articlelibrary.data.room.dao;

import com.allalin.articlelibrary.data.room.models.TWXCustomFont;

import java.util.List;

public interface TWXCustomFontsDao {
    List<TWXCustomFont> getAll();

    TWXCustomFont getById(String id);
}
