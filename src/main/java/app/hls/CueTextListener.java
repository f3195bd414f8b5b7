package app.hls;

import java.util.ArrayList;

import r0.t0_2;
import t0.b_2;
import t0.c_2;
import v4.i0_2;

/**
 * Sends the text of the current cues to CastPipeline.secondarySink. Cues without text and empty
 * strings are dropped, and an empty list is still sent. Nothing happens when no sink is set.
 */
public final class CueTextListener implements t0_2 {

    @Override
    public final void v(c_2 cues) {
        cues.getClass();
        ResultDispatcher sink = CastPipeline.secondarySink;
        if (sink != null) {
            i0_2 cueList = cues.a;
            cueList.getClass();

            ArrayList candidate = new ArrayList();
            int index = 0;
            int size = cueList.size();
            while (index < size) {
                Object item = cueList.get(index);
                index++;
                CharSequence text = ((b_2) item).a;
                String value;
                if (text != null) {
                    value = text.toString();
                } else {
                    value = null;
                }
                if (value != null) {
                    candidate.add(value);
                }
            }

            ArrayList result = new ArrayList();
            int index1 = 0;
            int size1 = candidate.size();
            while (index1 < size1) {
                Object item1 = candidate.get(index1);
                index1++;
                String str = (String) item1;
                if (str.length() > 0) {
                    result.add(item1);
                }
            }
            sink.a(result);
        }
    }
}
