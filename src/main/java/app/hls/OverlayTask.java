package app.hls;

import tv.belverex.app.EpisodicOverlayService;

public final class OverlayTask implements Runnable {

    public OverlayTask(EpisodicOverlayService episodicOverlayService, int i) {
        this.mode = i;
        this.service = episodicOverlayService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        EpisodicOverlayService episodicOverlayService = this.service;
        switch (i) {
            case 0: {
                int defaultValue = EpisodicOverlayService.defaultValue;
                // Mode 0 clears every pending callback and message on the service handler first,
                // so nothing queued runs after the overlay is gone and the service stops.
                episodicOverlayService.handler.removeCallbacksAndMessages(null);
                episodicOverlayService.removeOverlay();
                episodicOverlayService.stopSelf();
                break;
            }
            default: {
                int defaultValue = EpisodicOverlayService.defaultValue;
                // Any other mode only removes the overlay, and the service keeps running.
                episodicOverlayService.removeOverlay();
                break;
            }
        }
    }

    public final int mode;
    public final EpisodicOverlayService service;
}
