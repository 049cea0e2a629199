// Stand-in for Firebase's UserAgentPublisher (a component type).
package j9;

public interface b_2 {
}
