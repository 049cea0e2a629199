package app.encoding;

import app.bytes.ByteSequence;
import java.nio.charset.StandardCharsets;

public final class ByteSequences {
    private ByteSequences() {
    }

    public static ByteSequence encodeUtf8(String text) {
        return new ByteSequence(text.getBytes(StandardCharsets.UTF_8));
    }
}
