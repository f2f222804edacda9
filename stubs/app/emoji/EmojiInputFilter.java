// Stand-in for emoji2-views-helper's package-private EmojiInputFilter (used by EmojiTextViewHelper):
// runs typed or set text through EmojiCompat once it has loaded, and sets the text again when a
// pending load completes.
package app.emoji;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;
    public EmojiCompat.InitCallback initCallback;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (textView.isInEditMode() || source == null) {
            return source;
        }
        switch (EmojiCompat.get().getLoadState()) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                // Text being set again by the init callback below is already processed.
                if (dstart == 0 && dend == 0 && dest.length() == 0 && source == textView.getText()) {
                    return source;
                }
                CharSequence text = start == 0 && end == source.length() ? source : source.subSequence(start, end);
                return EmojiCompat.get().process(text, 0, text.length());
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                if (initCallback == null) {
                    initCallback = new EmojiCompat.InitCallback() {
                        @Override
                        public void onInitialized() {
                            CharSequence current = textView.getText();
                            textView.setText(EmojiCompat.get().process(current, 0, current.length()));
                        }
                    };
                }
                EmojiCompat.get().registerInitCallback(initCallback);
                return source;
            default:
                return source;
        }
    }
}
