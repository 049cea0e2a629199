// Stand-in for Picasso's LoadedFrom under its short name.
package ca;

public enum c0_2 {
    MEMORY,
    DISK,
    NETWORK
}
