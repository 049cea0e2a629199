// TEMPORARY placeholder until issue 11 merge.
package com.allalin.pageslibrary.models;

public class TWXScrollable {
}
