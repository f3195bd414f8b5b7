// Stand-in for media3 ExoPlayerImpl's ComponentListener (library code): the link back to its player.
package engine;

public final class ComponentListener {
    public final PlayerImpl player;

    public ComponentListener(PlayerImpl player) {
        this.player = player;
    }
}
