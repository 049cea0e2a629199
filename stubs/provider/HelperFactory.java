// Stand-in for a dependency-injection Provider.
package provider;

public interface HelperFactory {
    Object createHelper();
}
