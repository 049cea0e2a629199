// Stand-in for media3's ExtractorsFactory under its short name.
package m2;

public interface p_2 {
    m_2[] createExtractors();
}
