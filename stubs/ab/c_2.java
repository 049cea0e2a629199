// Stand-in for Kotlin's FilesKt (copyTo) under its short name.
package ab;

import java.io.File;

import kotlin.io.FilesKt;

public final class c_2 {
    private c_2() {
    }

    // copyTo(target, overwrite = true)
    public static File b(File source, File target) {
        return FilesKt.copyTo(source, target, true, 8192);
    }
}
