// Stand-in for media3's MediaMetadata (a value the player reports; empty here, nothing is decoded).
package androidx.media3.common;

public final class MediaMetadata {
    // Keeps the artwork it is given.
    public static final class Builder {
        public byte[] artworkData;
        public Integer artworkDataType;

        public Builder maybeSetArtworkData(byte[] data, int pictureType) {
            artworkData = data == null ? null : data.clone();
            artworkDataType = pictureType;
            return this;
        }
    }
}
