/*
 * Holds the fields of one ID3 APIC picture frame and passes its bytes and picture type into a
 * MediaMetadata builder as artwork. Equality and the hash use all four fields, with bytes compared
 * by content.
 */
package app.id3;

import java.util.Arrays;
import java.util.Objects;

import androidx.media3.common.MediaMetadata;

// ID3 attached picture (APIC) frame.
public final class AttachedPictureFrame extends Id3Frame {

  public final String mimeType;
  public final String description;
  public final int pictureType;
  public final byte[] pictureData;

  public AttachedPictureFrame(
      String mimeType, String description, int pictureType, byte[] pictureData) {
    // The frame id is always APIC, whatever the fields hold.
    super("APIC");
    this.mimeType = mimeType;
    this.description = description;
    this.pictureType = pictureType;
    this.pictureData = pictureData;
  }

  @Override
  public void populateMediaMetadata(MediaMetadata.Builder builder) {
    // Whether this artwork replaces artwork already in the builder is left to maybeSetArtworkData,
    // which receives the picture type to decide.
    builder.maybeSetArtworkData(pictureData, pictureType);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    AttachedPictureFrame other = (AttachedPictureFrame) obj;
    // Arrays.equals compares contents, so frames built from separate but identical byte arrays are
    // equal. Arrays.hashCode keeps hashCode consistent with this.
    return pictureType == other.pictureType
        && Objects.equals(mimeType, other.mimeType)
        && Objects.equals(description, other.description)
        && Arrays.equals(pictureData, other.pictureData);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + pictureType;
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(pictureData);
    return result;
  }

  @Override
  public String toString() {
    // pictureType and the bytes are left out, so two unequal frames can print the same.
    return id + ": mimeType=" + mimeType + ", description=" + description;
  }
}
