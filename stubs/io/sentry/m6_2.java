// Stand-in for a Sentry value type (type only).
package io.sentry;

public class m6_2 {
}
