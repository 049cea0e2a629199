/*
 * Encoder that rejects every value: encode always throws the exception built by
 * Failures.unexpected. The static block nests keyed and tagged ProtoMessage descriptors around
 * ProtoTag 1, adding tags 2 and 3.
 */
package app.upload;

import app.encoders.Encoder;
import app.errors.Failures;
import app.format.Utilities;

public final class ErrorRethrower implements Encoder {
    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    @Override
    public final void encode(Object value, Object target) {
        throw Failures.unexpected(value);
    }

    static {
        Class<ProtoMessage> firstType = ProtoMessage.class;
        Class<ProtoMessage> secondType = ProtoMessage.class;
        Utilities.finish(Utilities.keyed(ProtoMessage.class, Utilities.tagged(Utilities.keyed(secondType, Utilities.tagged(Utilities.keyed(firstType, new ProtoTag(1)), 2)), 3)));
    }
}
