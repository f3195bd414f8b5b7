// Stand-in for a web-view plugin's proxy-API registrar: messenger, instance manager, codec.
package bridge;

public class ApiRegistrar {
    /** The binary messenger (engine.DartMessenger). */
    public final Object messenger;
    /** The instance manager (t6.InstanceManager). */
    public final Object instanceTracker;

    public ApiRegistrar(engine.DartMessenger messenger, t6.InstanceManager instanceManager) {
        this.messenger = messenger;
        this.instanceTracker = instanceManager;
    }

    public channel.PayloadCodec codec() {
        return messaging.StandardCodec.INSTANCE;
    }
}
