// Stand-in for media3's MediaMetadata.Builder: keeps the artwork it is given.
package r1;

public class z_2 {
    public byte[] artworkData;
    public Integer artworkDataType;

    public z_2 a(int pictureType, byte[] data) {
        artworkData = data == null ? null : data.clone();
        artworkDataType = pictureType;
        return this;
    }
}
