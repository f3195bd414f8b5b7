package tv.belverex.app;

import android.service.voice.VoiceInteractionService;

/**
 * Voice interaction service declared by this package; MainActivity checks
 * for it before offering the assistant role.
 */
public final class NaboVoiceInteractionService extends VoiceInteractionService {
}
