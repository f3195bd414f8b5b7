// Stand-in for media3's DefaultTrackSelector (library code): selects tracks of the available groups from the parameters.
package z0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import m1.k_2;
import r0.d1_2;
import r0.e1_2;
import r0.i1;

public final class TrackSelector {
    public k_2 a = k_2.DEFAULT;
    public r0.f_2 b;

    /** setAudioAttributes */
    public void g(r0.f_2 audioAttributes) {
        b = audioAttributes;
    }

    /**
     * Every track counts as supported. Per track type: nothing when the type is disabled; the tracks of
     * its overrides whose groups are given, when there are any; otherwise one track: the first in a
     * preferred language (audio, text in preference order), else the first track of the type (text: the
     * first flagged default).
     */
    public r0.Tracks select(List<d1_2> groups) {
        boolean[][] selected = new boolean[groups.size()][];
        LinkedHashSet<Integer> types = new LinkedHashSet<>();
        for (int g = 0; g < groups.size(); g++) {
            selected[g] = new boolean[groups.get(g).a];
            types.add(groups.get(g).c);
        }
        for (int type : types) {
            if (a.disabledTrackTypes.contains(type)) continue;
            boolean overridden = false;
            for (Object o : a.overrides.values()) {
                e1_2 override = (e1_2) o;
                if (override.a.c != type || !groups.contains(override.a)) continue;
                overridden = true;
                int g = groups.indexOf(override.a);
                for (Object index : override.b) {
                    int i = (Integer) index;
                    if (g >= 0 && i >= 0 && i < selected[g].length) selected[g][i] = true;
                }
            }
            int[] choice = overridden ? null : choose(groups, type);
            if (choice != null) selected[choice[0]][choice[1]] = true;
        }
        ArrayList out = new ArrayList();
        for (int g = 0; g < groups.size(); g++) {
            int[] support = new int[selected[g].length];
            Arrays.fill(support, 4);
            out.add(new i1(groups.get(g), false, support, selected[g]));
        }
        return new r0.Tracks(out);
    }

    private int[] choose(List<d1_2> groups, int type) {
        List languages = type == 1 ? a.i : type == 3 ? a.n : Collections.emptyList();
        for (Object language : languages) {
            for (int g = 0; g < groups.size(); g++) {
                d1_2 group = groups.get(g);
                for (int i = 0; i < group.a && group.c == type; i++) {
                    if (matches(group.d[i].d, (String) language)) return new int[]{g, i};
                }
            }
        }
        for (int g = 0; g < groups.size(); g++) {
            d1_2 group = groups.get(g);
            for (int i = 0; i < group.a && group.c == type; i++) {
                if (type != 3 || (group.d[i].e & 1) != 0) return new int[]{g, i};
            }
        }
        return null;
    }

    private static boolean matches(String language, String preferred) {
        if (language == null || preferred == null || preferred.isEmpty()) return false;
        String l = r0.g1_2.d(language);
        return l.equals(preferred) || l.startsWith(preferred + "-") || preferred.startsWith(l + "-");
    }
}
