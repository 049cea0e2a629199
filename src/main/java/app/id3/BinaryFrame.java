/*
 * Holds an ID3 frame's id and raw bytes, with equality going by the id and the byte content.
 */
package app.id3;

import java.util.Arrays;

public final class BinaryFrame extends Id3Frame {

  public final byte[] data;

  public BinaryFrame(String id, byte[] data) {
    super(id);
    this.data = data;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    BinaryFrame other = (BinaryFrame) obj;
    // id must be non-null here because equals is called on it.
    return id.equals(other.id) && Arrays.equals(data, other.data);
  }

  @Override
  public int hashCode() {
    int result = f9.d_2.a(527, 31, id);
    return Arrays.hashCode(data) + result;
  }
}
