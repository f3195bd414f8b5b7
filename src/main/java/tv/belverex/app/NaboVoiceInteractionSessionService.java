package tv.belverex.app;

import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;
import android.service.voice.VoiceInteractionSessionService;

import app.hls.AskSession;

/**
 * Hands out a new {@code AskSession} for every voice interaction.
 */
public final class NaboVoiceInteractionSessionService extends VoiceInteractionSessionService {
    @Override
    public final VoiceInteractionSession onNewSession(final Bundle args) {
        // Every session gets its own AskSession instance.
        return new AskSession(this);
    }
}
