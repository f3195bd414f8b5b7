// Stand-in for Flutter's FlutterSurfaceView (a SurfaceView render surface).
package a6;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceView;

public final class j_2 extends SurfaceView {
    public final boolean renderTransparently;

    public j_2(Context context, boolean renderTransparently) {
        super(context);
        this.renderTransparently = renderTransparently;
        // Flutter's FlutterSurfaceView also calls setZOrderOnTop here; this stub does not.
        if (renderTransparently) getHolder().setFormat(PixelFormat.TRANSPARENT);
    }
}
