// Stand-in for emoji2's UnprecomputeTextOnModificationSpannable: a spannable that spans are added to.
package emoji;

import android.text.Spannable;

public final class MutableSpannable {
    public final Spannable spannable;

    public MutableSpannable(Spannable spannable) {
        this.spannable = spannable;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        spannable.setSpan(span, start, end, flags);
    }
}
