/*
 * View text helpers: show or hide a TextView depending on whether it has text, apply DIN typefaces
 * loaded from the app's font assets, and make an EditText consume Enter key events.
 */
package app.chat;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class TextFontHelper {

    public static void setVisible(View child, boolean show) {
        // GONE also removes the view from layout, unlike INVISIBLE.
        child.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static <T extends TextView> boolean setTextOrHide(T textView, CharSequence text, boolean mayHasHtml) {
        if (!TextUtils.isEmpty(text)) {
            setVisible(textView, true);
            // HTML text is trimmed before parsing. Plain text goes through toString, which drops
            // any spans on the CharSequence.
            textView.setText(mayHasHtml ? Html.fromHtml(text.toString().trim()) : text.toString());
            // The return value tells callers whether the text was shown.
            return true;
        } else {
            setVisible(textView, false);
            return false;
        }
    }

    public static void applyDinMedium(TextView text) {
        Typeface typeface = null;
        try {
            // Loads the font from assets on every call. A missing asset is caught, and the view
            // keeps its current typeface.
            typeface = Typeface.createFromAsset(text.getContext().getAssets(), "fonts/DIN-Medium.otf");
        } catch (Exception e) {
        }
        if (typeface != null) {
            text.setTypeface(typeface);
        }
    }

    public static void applyDinBoldItalic(TextView text) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(text.getContext().getAssets(), "fonts/DIN-BoldItalic.otf");
        } catch (Exception e) {
        }
        if (typeface != null) {
            text.setTypeface(typeface);
        }

    }

    public static void setEnterKeyListener(EditText editText) {
        if (editText == null)
            return;
        // Returns true only for events carrying KEYCODE_ENTER, marking them handled. IME actions
        // without a KeyEvent return false and keep their default handling.
        editText.setOnEditorActionListener((view, i, keyEvent) -> {
            boolean isEnterKey = false;
            if (keyEvent != null) {
                if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    isEnterKey = true;
                }
            }
            return isEnterKey;
        });
    }


    public static void applyDinCondensedBold(TextView text) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(text.getContext().getAssets(), "fonts/DIN-Condensed-Bold-2.ttf");
        } catch (Exception e) {
        }
        if (typeface != null) {
            text.setTypeface(typeface);
        }
    }
}
