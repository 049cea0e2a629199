// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.base;

public class TWXBaseCollectionActivity {
}
