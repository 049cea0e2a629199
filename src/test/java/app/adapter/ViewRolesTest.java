/*
 * Exercises TaggedHolder in its Android-side roles, each reached through a different constructor:
 * an action-mode callback wrapper for an appcompat-style delegate, an emoji span collector, an
 * EditText emoji helper, a string lookup by resource name, a font callback that hands results to
 * an executor, and a window-insets listener for a bottom sheet. Most tests build the collaborators
 * by hand, set their public fields directly, then check visible state after the call. Work posted
 * to the main looper runs only when the test idles the Robolectric looper, which is how the
 * asynchronous steps are observed.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.FrameLayout;

import actionmode.ActionModeCallback;
import actionmode.CompatActionMode;
import appcompat.CompatDelegate;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.text.UnprecomputeTextOnModificationSpannable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewRolesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void actionModeWrapperForwardsAndOnDestroyFadesOutAndEndsTheMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ActionModeCallback wrapped = new ActionModeCallback() {
            public boolean onCreateActionMode(CompatActionMode mode, Menu menu) {
                calls.add("create");
                return true;
            }

            public boolean onPrepareActionMode(CompatActionMode mode, Menu menu) {
                calls.add("prepare");
                return false;
            }

            public boolean onActionItemClicked(CompatActionMode mode, MenuItem item) {
                calls.add("click");
                return true;
            }

            public void onDestroyActionMode(CompatActionMode mode) {
                calls.add("destroy");
            }
        };
        CompatActionMode mode = new CompatActionMode();
        // The delegate is wired field by field: a popup and its show runnable, a context view set
        // as the activity content, the activity callback, the live action mode, and the
        // back-callback flag the wrapper must clear.
        CompatDelegate delegate = new CompatDelegate();
        delegate.subDecor = new FrameLayout(context);
        delegate.window = activity.getWindow();
        delegate.popupWindow = new Object();
        delegate.showPopupRunnable = () -> calls.add("popup shown");
        delegate.contextView = new View(context);
        activity.setContentView(delegate.contextView);
        // Records whether the callback is told about this mode or about another one.
        delegate.callback = (appcompat.ActivityCallback) finished -> calls.add(finished == mode ? "finished" : "finished other");
        delegate.actionMode = mode;
        delegate.backCallbackEnabled = true;
        TaggedHolder wrapper = new TaggedHolder(wrapped, delegate, 0, false);

        // These three calls are passed to the wrapped callback and return its answers unchanged,
        // including the false from prepare.
        assertTrue(wrapper.onCreateActionMode(mode, null));
        assertFalse(wrapper.onPrepareActionMode(mode, null));
        assertTrue(wrapper.onActionItemClicked(mode, null));
        // Posts the popup show 100 ms ahead. It never runs, so ending the mode removes the pending
        // show before it fires.
        delegate.window.getDecorView().postDelayed(delegate.showPopupRunnable, 100);
        // Ending the mode clears the delegate's action mode and back flag at once and starts a
        // fade of the context view; the view changes and the animator clean-up wait for the
        // looper.
        wrapper.onDestroyActionMode(mode);
        assertNull(delegate.actionMode);
        assertFalse(delegate.backCallbackEnabled);
        assertNotNull(delegate.fadeAnimator);
        // Two seconds of looper time lets the fade finish. After it the view is transparent and
        // GONE, the animator reference is dropped, and destroy has come before the activity is
        // told the mode finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("create", "prepare", "click", "destroy", "finished"), calls);
        assertEquals(0f, delegate.contextView.getAlpha(), 0);
        assertEquals(View.GONE, delegate.contextView.getVisibility());
        assertNull(delegate.fadeAnimator);
    }

    @Test
    public void emojiSpansAreAddedUnlessTheGlyphIsMarked() {
        TaggedHolder collector = new TaggedHolder(null, new support.OptionSet(0), 0, false);
        TypefaceEmojiRasterizer marked = new TypefaceEmojiRasterizer();
        // A glyph with state 4 is skipped: handleEmoji still returns true, but no span is made and
        // no result is created.
        marked.state = 4;
        assertTrue(collector.handleEmoji("a\uD83D\uDE00", 1, 3, marked));
        assertNull(collector.getResult());

        SpannableString text = new SpannableString("a\uD83D\uDE00");
        TypefaceEmojiRasterizer glyph = new TypefaceEmojiRasterizer();
        // For a SpannableString the span goes straight onto that object, which becomes the wrapped
        // result itself, not a copy.
        assertTrue(collector.handleEmoji(text, 1, 3, glyph));
        assertSame(text, ((UnprecomputeTextOnModificationSpannable) collector.getResult()).spannable);
        EmojiSpan[] spans = text.getSpans(0, 3, EmojiSpan.class);
        assertEquals(1, spans.length);
        assertSame(glyph, spans[0].glyph);
        assertEquals(1, text.getSpanStart(spans[0]));
        // The span starts at index 1, the first char of the two-char surrogate pair. Its
        // exclusive-exclusive flags keep text typed at either edge outside it.
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text.getSpanFlags(spans[0]));

        TaggedHolder copying = new TaggedHolder(null, new support.OptionSet(0), 0, false);
        // A plain String cannot hold spans, so the collector builds its own spannable from it and
        // puts the span there.
        copying.handleEmoji("\uD83D\uDE00", 0, 2, glyph);
        assertEquals(1, ((UnprecomputeTextOnModificationSpannable) copying.getResult()).spannable.getSpans(0, 2, EmojiSpan.class).length);
    }

    @Test
    public void emojiEditTextHelperMarksTypedEmoji() {
        EditText editText = new EditText(context);
        // Constructing the helper is enough: it sets up the EditText so later text changes get
        // emoji spans, and afterwards the shared editable factory instance exists.
        new TaggedHolder(editText);
        assertNotNull(androidx.emoji2.viewsintegration.EmojiEditableFactory.instance);
        // Text with one emoji among plain characters yields exactly one span.
        editText.setText("hi \uD83D\uDE00!");
        assertEquals(1, editText.getText().getSpans(0, editText.length(), EmojiSpan.class).length);
    }

    @Test
    public void stringResourcesAreLookedUpByName() {
        TaggedHolder strings = new TaggedHolder(context, 15);
        assertEquals("medcmc", strings.getStringResource("app_name"));
        // A missing name gives null instead of throwing.
        assertNull(strings.getStringResource("no_such_string"));
    }

    @Test
    public void fontResultsAreDeliveredOnTheExecutor() {
        List<Object> results = new ArrayList<>();
        callbacks.FontCallback callback = new callbacks.FontCallback() {
            public void onTypefaceRetrieved(Typeface typeface) {
                results.add(typeface);
            }

            public void onTypefaceRequestFailed(int reason) {
                results.add(reason);
            }
        };
        // Results are handed to an executor backed by the main looper's handler, so nothing
        // arrives until the looper idles.
        TaggedHolder delivery = new TaggedHolder(callback, new font.HandlerExecutor(new Handler(Looper.getMainLooper())), 0, false);
        delivery.onFontRetrieved(new font.TypefaceResult(Typeface.MONOSPACE, 0));
        // A null typeface with code -3 goes to onTypefaceRequestFailed with that code. The success
        // posted before it arrives first, so delivery keeps its order.
        delivery.onFontRetrieved(new font.TypefaceResult(null, -3));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Typeface.MONOSPACE, -3), results);
    }

    @Test
    public void bottomSheetInsetsSetPaddingMarginsAndBehaviourInsets() {
        WindowInsets platform = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(24, 30, 12, 40))
                .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 50)).build();
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        // All six behaviour flags start set; the second pass clears one of them.
        behavior.o = behavior.p = behavior.q = behavior.s = behavior.t = behavior.u = true;
        // The snapshot holds the start, end and bottom padding as 16, 8 and 5. The sheet's own
        // padding of 1, 2, 3, 4 is overwritten on every side except the top.
        TaggedHolder listener = new TaggedHolder(new o4_2(true, behavior), new widget.PaddingSnapshot(16, 8, 5), 0, false);
        View sheet = new View(context);
        sheet.setLayoutParams(new ViewGroup.MarginLayoutParams(10, 10));
        sheet.setPadding(1, 2, 3, 4);
        androidx.core.view.WindowInsetsCompat insets = new androidx.core.view.WindowInsetsCompat(platform);

        // The listener returns the same insets object rather than consuming it.
        assertSame(insets, listener.onApplyWindowInsets(sheet, insets));
        // Padding adds the system-bar insets to the snapshot: left 16+24=40, right 8+12=20, bottom
        // 5+40=45. The top stays at the view's own 2.
        assertEquals(Arrays.asList(40, 2, 20, 45), Arrays.asList(sheet.getPaddingLeft(), sheet.getPaddingTop(), sheet.getPaddingRight(), sheet.getPaddingBottom()));
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
        // The margins take the left, top and right system-bar insets: 24, 30 and 12.
        assertEquals(Arrays.asList(24, 30, 12), Arrays.asList(margins.leftMargin, margins.topMargin, margins.rightMargin));
        // The three behaviour fields end up with 30, 40 and 50. These are the top and bottom
        // system-bar insets and the bottom mandatory-gesture inset.
        assertEquals(Arrays.asList(30, 40, 50), Arrays.asList(behavior.w, behavior.v, behavior.m));

        // An RTL layout direction takes effect only when the application declares RTL support.
        // Measuring makes the view resolve its direction before the insets are applied again.
        context.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL;
        sheet.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        sheet.measure(0, 0);
        behavior.o = false;
        listener.onApplyWindowInsets(sheet, insets);
        // In RTL the start and end paddings swap sides: left is 8+24=32 and right is 16+12=28,
        // while bottom stays 5+40=45.
        assertEquals(Arrays.asList(32, 28, 45), Arrays.asList(sheet.getPaddingLeft(), sheet.getPaddingRight(), sheet.getPaddingBottom()));
    }
}
