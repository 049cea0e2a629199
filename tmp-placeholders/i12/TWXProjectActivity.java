// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities;

public class TWXProjectActivity {
    public static void onTaskSuccess(com.allalin.articlelibrary.data.room.dao.ResultHandler handler, Object value) { }
    public static void onResult(TWXProjectActivity activity, d.a_2 result) { }
    public static void onTaskFailure(Exception e) { }
    public static void onResultReceived(d.a_2 result) { }
}
