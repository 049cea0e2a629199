package app.bytes;

/** An immutable run of bytes. */
public final class ByteSequence {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);
    private final byte[] data;

    public ByteSequence(byte[] data) {
        this.data = data;
    }
}
