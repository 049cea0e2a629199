// TEMPORARY placeholder until issue 14 merge.
package io.sentry.protocol;

public class t_2 {
}
