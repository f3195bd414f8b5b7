// Stand-in for media3's DefaultTrackSelector.TextTrackInfo (minified library code): how one text track fits the parameters.
package m1;

import java.util.List;

public final class n_2 {
    public final int rendererIndex;
    public final r0.d1_2 trackGroup;
    public final int trackIndex;
    public final r0.t_2 format;
    public final boolean isWithinRendererCapabilities;
    public final boolean isDefault;
    public final boolean isForced;
    /** Index in the preferred text languages of the first match (Integer.MAX_VALUE if none) and its score. */
    public final int preferredLanguageIndex;
    public final int preferredLanguageScore;
    /** How well the track's language matches the selected audio language. */
    public final int selectedAudioLanguageScore;
    /** 0 = not selectable, 1 = selectable. */
    public final int selectionEligibility;

    public n_2(int rendererIndex, r0.d1_2 trackGroup, int trackIndex, k_2 parameters, int trackSupport,
            String selectedAudioLanguage) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.d[trackIndex];
        isWithinRendererCapabilities = q_2.isSupported(trackSupport, false);
        isDefault = (format.e & 1) != 0;
        isForced = (format.e & 2) != 0;
        List preferred = parameters.n;
        int index = Integer.MAX_VALUE;
        int score = 0;
        for (int i = 0; i < preferred.size(); i++) {
            int s = languageScore(format, (String) preferred.get(i), false);
            if (s > 0) {
                index = i;
                score = s;
                break;
            }
        }
        preferredLanguageIndex = index;
        preferredLanguageScore = score;
        selectedAudioLanguageScore = languageScore(format, selectedAudioLanguage, undetermined(selectedAudioLanguage) == null);
        boolean withinConstraints = score > 0 || isDefault || (isForced && selectedAudioLanguageScore > 0);
        selectionEligibility = q_2.isSupported(trackSupport, true) && withinConstraints ? 1 : 0;
    }

    /** 4 exact, 3 one tag a prefix of the other, 2 same main language, 1 both undetermined (if allowed), else 0. */
    public static int languageScore(r0.t_2 format, String language, boolean allowUndetermined) {
        if (language != null && !language.isEmpty() && language.equals(format.d)) return 4;
        String wanted = undetermined(language);
        String have = undetermined(format.d);
        if (have == null || wanted == null) return allowUndetermined && have == null ? 1 : 0;
        if (have.startsWith(wanted) || wanted.startsWith(have)) return 3;
        return have.split("-", 2)[0].equals(wanted.split("-", 2)[0]) ? 2 : 0;
    }

    static String undetermined(String language) {
        return language == null || language.isEmpty() || language.equals("und") ? null : language;
    }
}
