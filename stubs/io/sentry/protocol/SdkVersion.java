// Stand-in for Sentry's SdkVersion (type only).
package io.sentry.protocol;

public class SdkVersion {
}
