/*
 * Applies a new playback speed to the player in CastPipeline and reuses a value read from the
 * player's current state; without a player it does nothing.
 */
package app.hls;

import r0.p0_2;

public final class SetPlaybackSpeedTask implements Runnable {
    public final float speed;

    public SetPlaybackSpeedTask(float speed) {
        this.speed = speed;
    }

    @Override
    public final void run() {
        z0.z_2 exo = CastPipeline.exoPlayer;
        if (exo != null) {
            exo.W();
            exo.L(new p0_2(speed, exo.l0.o.b));
        }
    }
}
