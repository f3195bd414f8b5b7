// Stand-in for androidx ResourcesCompat.FontCallback (library code).
package typeface;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceReady(Typeface typeface);
}
