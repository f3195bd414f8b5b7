// Stand-in for Kotlin's regex match result (kotlin.text.MatcherMatchResult).
package text;

import java.util.regex.Matcher;

public final class MatcherMatch {
    public final Matcher matcher;
    public final CharSequence input;
    /** The match's group list, made by the caller on first use. */
    public Object groups;

    public MatcherMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}
