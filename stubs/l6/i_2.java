// Stand-in for Flutter's EventChannel.StreamHandler under a minified name.
package l6;

public interface i_2 {
    /** onListen: events go to the sink until onCancel. */
    void b(h_2 events);

    void onCancel();
}
