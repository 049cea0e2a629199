// TEMPORARY placeholder until issue 10 merge.
package com.allalin.pdflibrary;

public class TWXViewFragment {
    public static void onResult(TWXViewFragment fragment, d.a_2 result) { }
    public static void onTaskSuccess(com.allalin.articlelibrary.data.room.dao.ResultHandler handler, Object value) { }
}
