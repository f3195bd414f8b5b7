/*
 * Builds a dark box with the title and a break prompt, and adds it at the top-right corner as an
 * overlay that never takes focus or touches. Its padding, margin and width come from dp.invoke.
 * Only after a successful add does it store the view in the service and schedule its removal. A
 * failed add is logged, and the task returns without changing either.
 */
package app.hls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import t6.CallbackDispatcher;
import tv.belverex.app.EpisodicOverlayService;

/**
 * Runs at one part mark: shows the reminder (title, part number, part length) as an overlay
 * window kept in the service's overlayView, and removes it after showSeconds (OverlayTask, mode 1).
 * Without the overlay permission the window cannot be added and the reminder is skipped.
 */
public final class EpisodeOverlayTask implements Runnable {
    public final EpisodicOverlayService service;
    public final String title;
    public final int part;
    public final int partMinutes;
    public final int showSeconds;

    public EpisodeOverlayTask(EpisodicOverlayService service, String title, int part, int partMinutes, int showSeconds) {
        this.service = service;
        this.title = title;
        this.part = part;
        this.partMinutes = partMinutes;
        this.showSeconds = showSeconds;
    }

    @Override
    public final void run() {
        final EpisodicOverlayService s = service;
        // A reminder still on screen gives way to this one.
        s.removeOverlay();
        // pad, margin and the window width come from dp.invoke, and its Integer result is used as
        // a pixel size.
        final CallbackDispatcher dp = new CallbackDispatcher(2, s);
        final int pad = (Integer) dp.invoke(16F);
        final int margin = (Integer) dp.invoke(32F);

        final LinearLayout box = new LinearLayout(s);
        box.setOrientation(LinearLayout.VERTICAL);
        // ARGB: alpha 0xE0 (224 of 255) makes a dark grey that is mostly opaque.
        box.setBackgroundColor(0xE0181818);
        box.setPadding(pad, pad, pad, pad);
        final TextView heading = new TextView(s);
        heading.setText(title);
        heading.setTextColor(Color.WHITE);
        heading.setTextSize(22F);
        final TextView body = new TextView(s);
        body.setText("End of part " + part + " (" + partMinutes + " min). Time for a break?");
        body.setTextColor(Color.LTGRAY);
        body.setTextSize(18F);
        box.addView(heading);
        box.addView(body);

        // Fixed width and wrapped height. API 26+ only allows TYPE_APPLICATION_OVERLAY for app
        // overlays. The flags let all input pass through to whatever is underneath.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                (Integer) dp.invoke(420F),
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // With END gravity, x is measured from the right edge and y from the top.
        lp.gravity = Gravity.TOP | Gravity.END;
        lp.x = margin;
        lp.y = margin;
        try {
            ((WindowManager) s.getSystemService(Context.WINDOW_SERVICE)).addView(box, lp);
        } catch (Throwable e) {
            Log.w("NABO", "part reminder: overlay not shown: " + e);
            return;
        }
        // Set only after a successful add, so overlayView only ever holds a view that was added.
        s.overlayView = box;
        // showSeconds is turned into milliseconds; for example, 8 gives 8000.
        s.handler.postDelayed(new OverlayTask(s, 1), showSeconds * 1000L);
    }
}
