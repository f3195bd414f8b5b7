/*
 * Runnable that sets the player's flag and, only when its value actually changes, sends listener
 * event 23 with a FlagEvent carrying the new value.
 */
package app.player;

import engine.ComponentListener;
import engine.FlagEvent;
import engine.PlayerImpl;

public final class FlagUpdateTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final boolean enabled;
    public FlagUpdateTask(EventDispatcher dispatcher, boolean enabled) {
        this.dispatcher = dispatcher;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ComponentListener listener = this.dispatcher.player;
        PlayerImpl playerImpl = listener.player;
        // Skipping unchanged values keeps listeners from seeing duplicate events.
        if (playerImpl.flagEnabled == this.enabled) return;
        playerImpl.flagEnabled = this.enabled;
        playerImpl.listeners.send(23, new FlagEvent(1, this.enabled));
    }
}
