// Stand-in for Room's empty list of required type converters.
package collections;

import java.util.Collections;
import java.util.List;

import reflect.TypeConverter;

public final class ConvertersHolder {
    public static final List<TypeConverter> CONVERTERS = Collections.emptyList();

    private ConvertersHolder() {
    }
}
