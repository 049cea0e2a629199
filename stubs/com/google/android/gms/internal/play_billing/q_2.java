// Stand-in for Play Billing's immutable-list factory (type only).
package com.google.android.gms.internal.play_billing;

public final class q_2 {
}
