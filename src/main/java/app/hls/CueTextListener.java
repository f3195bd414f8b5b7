package app.hls;

import java.util.ArrayList;

import r0.t0_2;
import t0.b_2;
import t0.c_2;
import v4.i0_2;

/**
 * Sends the text of the current cues to CastPipeline.cuesSink. Cues without text and empty
 * strings are dropped, and an empty list is still sent. Nothing happens when no sink is set.
 */
public final class CueTextListener implements t0_2 {

    @Override
    public final void v(c_2 cues) {
        cues.getClass();
        ResultDispatcher sink = CastPipeline.cuesSink;
        if (sink != null) {
            i0_2 cueList = cues.a;
            cueList.getClass();

            ArrayList texts = new ArrayList();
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
                    texts.add(value);
                }
            }

            ArrayList result = new ArrayList();
            int textIndex = 0;
            int textCount = texts.size();
            while (textIndex < textCount) {
                Object textItem = texts.get(textIndex);
                textIndex++;
                String text = (String) textItem;
                if (text.length() > 0) {
                    result.add(textItem);
                }
            }
            sink.a(result);
        }
    }
}
