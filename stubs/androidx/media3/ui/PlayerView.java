// Stand-in for media3's PlayerView (library code): a FrameLayout with the video surface view and an image view.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The surface is a SurfaceView unless the layout sets app:surface_type="texture_view". Setting a player
 * makes the surface view its video output.
 */
public class PlayerView extends FrameLayout {
    private final View surfaceView;
    private final ImageView imageView;
    private r0.v0_2 player;
    private boolean useController = true;
    /** 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom. */
    private int resizeMode;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String type = attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "surface_type");
        surfaceView = "texture_view".equals(type) || "2".equals(type) ? new TextureView(context) : new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setVisibility(View.GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows an image the player output (the image renderer's bitmap). */
    public static void a(PlayerView view, Bitmap bitmap) {
        view.imageView.setImageBitmap(bitmap);
        view.imageView.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    public void setPlayer(r0.v0_2 newPlayer) {
        if (newPlayer == player) return;
        if (player != null) player.clearVideoOutput(surfaceView);
        player = newPlayer;
        if (newPlayer != null) newPlayer.setVideoOutput(surfaceView);
    }

    public r0.v0_2 getPlayer() {
        return player;
    }

    public void setUseController(boolean use) {
        useController = use;
    }

    public boolean getUseController() {
        return useController;
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public void setResizeMode(int mode) {
        resizeMode = mode;
        requestLayout();
    }

    public int getResizeMode() {
        return resizeMode;
    }
}
