/*
 * Runnable that removes the episodic overlay from the service. Mode 0 also clears every pending
 * handler callback and stops the service; any other mode only removes the overlay.
 */
package app.hls;

import tv.belverex.app.EpisodicOverlayService;

public final class OverlayTask implements Runnable {

    public OverlayTask(EpisodicOverlayService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EpisodicOverlayService episodicOverlayService = this.service;
        switch (this.mode) {
            case 0: {
                // Passing null removes all callbacks and messages, so nothing already queued runs
                // against the removed overlay or the stopped service.
                episodicOverlayService.handler.removeCallbacksAndMessages(null);
                episodicOverlayService.removeOverlay();
                episodicOverlayService.stopSelf();
                break;
            }
            default: {
                episodicOverlayService.removeOverlay();
                break;
            }
        }
    }

    public final int mode;
    public final EpisodicOverlayService service;
}
