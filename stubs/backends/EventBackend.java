// Stand-in for DataTransport's TransportBackend.
package backends;

public interface EventBackend {
}
