// Stand-in for Kotlin's MatchGroupCollection of a regex match: get(i) is group i's text, null when it took no part.
package text;

import java.util.AbstractList;
import java.util.regex.MatchResult;

public final class MatchGroupList extends AbstractList {
    private final MatchResult result;

    public MatchGroupList(MatcherMatch match) {
        this.result = match.matcher.toMatchResult();
    }

    @Override
    public Object get(int index) {
        return result.group(index);
    }

    @Override
    public int size() {
        return result.groupCount() + 1;
    }
}
