/*
 * Holds an AssetManager and a DartMessenger together, each stored once by the constructor in a
 * final field.
 */
package t6;

import android.content.res.AssetManager;

public final class AssetBundle {
    public final AssetManager assets;
    public final engine.DartMessenger messenger;

    public AssetBundle(AssetManager assetManager, engine.DartMessenger messenger) {
        this.assets = assetManager;
        this.messenger = messenger;
    }
}
