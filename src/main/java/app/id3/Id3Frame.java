package app.id3;

import r1.z_2;

// Base of the ID3 frames: a is the frame id.
public abstract class Id3Frame {
  public final String a;

  public Id3Frame(String id) {
    this.a = id;
  }

  // Adds what the frame holds to the media metadata; most frames add nothing.
  public void b(z_2 builder) {
  }

  @Override
  public String toString() {
    return a;
  }
}
