package ir.belnorex.Dowr.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view, used by name in the row layouts.
 */
public class SSTextView extends AppCompatTextView {

    public SSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
