// Stand-in for a library callback type the router also serves (no member is called through it).
package b8;

public interface g0_2 {
}
