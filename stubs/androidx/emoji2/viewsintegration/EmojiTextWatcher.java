// Stand-in for emoji2's EmojiTextWatcher: marks each emoji typed into the text with a glyph span.
package androidx.emoji2.viewsintegration;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!(s instanceof Spannable)) {
            return;
        }
        for (int i = start; i < start + count; ) {
            int codePoint = Character.codePointAt(s, i);
            int next = i + Character.charCount(codePoint);
            // Each supplementary code point gets its own span; emoji2 instead has EmojiCompat
            // match its metadata, covering sequences and BMP emoji.
            if (Character.isSupplementaryCodePoint(codePoint)) {
                ((Spannable) s).setSpan(new androidx.emoji2.text.EmojiSpan(new androidx.emoji2.text.TypefaceEmojiRasterizer()), i, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
