// Stand-in for media3's Extractor under its short name.
package m2;

public interface m_2 {
}
