// Stand-in for emoji2's UnprecomputeTextOnModificationSpannable: a spannable that spans are added to.
package androidx.emoji2.text;

import android.text.Spannable;

public final class UnprecomputeTextOnModificationSpannable {
    public final Spannable spannable;

    public UnprecomputeTextOnModificationSpannable(Spannable spannable) {
        this.spannable = spannable;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        spannable.setSpan(span, start, end, flags);
    }
}
