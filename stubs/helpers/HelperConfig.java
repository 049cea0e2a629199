// Stand-in for an injected helper's config (type only).
package helpers;

public class HelperConfig {
}
