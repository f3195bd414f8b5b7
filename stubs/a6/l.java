// Stand-in for Flutter's FlutterTextureView (a TextureView render surface).
package a6;

import android.content.Context;
import android.view.TextureView;

public final class l extends TextureView {
    public l(Context context) {
        super(context);
    }
}
