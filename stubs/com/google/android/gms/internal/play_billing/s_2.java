// Stand-in for Play Billing's immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class s_2 extends AbstractList {
    public static final q_2 b = new q_2();
    private final List items;

    s_2(List items) {
        this.items = items;
    }

    public static s_2 j(Collection items) {
        return new s_2(new ArrayList(items));
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
