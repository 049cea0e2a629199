// Stand-in for Firebase's HeartBeatConsumer (a component type).
package c9;

public interface e_2 {
}
