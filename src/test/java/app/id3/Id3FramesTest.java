/*
 * Checks two ID3 frame types: an attached picture and a binary frame each compare and hash by
 * field content, byte arrays included, and only the picture writes its bytes and type into a
 * MediaMetadata builder.
 */
package app.id3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import androidx.media3.common.MediaMetadata;

public class Id3FramesTest {

    @Test
    public void framesCompareAndHashByContent() {
        AttachedPictureFrame picture = new AttachedPictureFrame("image/png", "cover", 3, new byte[] {1, 2});
        AttachedPictureFrame same = new AttachedPictureFrame("image/png", "cover", 3, new byte[] {1, 2});
        assertEquals(picture, same);
        assertEquals(picture.hashCode(), same.hashCode());
        // Same MIME type, description and picture type but one byte differs, so array contents and
        // not just array references decide equality.
        assertNotEquals(picture, new AttachedPictureFrame("image/png", "cover", 3, new byte[] {1, 3}));
        assertNotEquals(picture, new AttachedPictureFrame("image/png", "back", 3, new byte[] {1, 2}));
        // Null MIME type, description and data must not break hashCode; the expected value is
        // pinned as given.
        assertEquals(15789230, new AttachedPictureFrame(null, null, 3, null).hashCode());

        BinaryFrame binary = new BinaryFrame("PRIV", new byte[] {7});
        assertEquals(binary, new BinaryFrame("PRIV", new byte[] {7}));
        assertEquals(binary.hashCode(), new BinaryFrame("PRIV", new byte[] {7}).hashCode());
        assertNotEquals(binary, new BinaryFrame("GEOB", new byte[] {7}));
        assertEquals("PRIV", binary.toString());
    }

    @Test
    public void onlyAttachedPicturesFillTheMetadata() {
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        new BinaryFrame("PRIV", new byte[] {7}).populateMediaMetadata(builder);
        assertNull(builder.artworkData);

        // The same builder is reused, so the picture's data lands on top of what the binary frame
        // left, which was nothing.
        new AttachedPictureFrame("image/png", "cover", 3, new byte[] {1, 2}).populateMediaMetadata(builder);
        assertArrayEquals(new byte[] {1, 2}, builder.artworkData);
        assertEquals(Integer.valueOf(3), builder.artworkDataType);
    }
}
