// Stand-in for Picasso's Callback under its real name (the same type as ca.h).
package com.squareup.picasso;

public interface Callback extends ca.h {
}
