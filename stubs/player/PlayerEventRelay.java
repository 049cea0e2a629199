// Stand-in for media3's media-source event relay: the player events it belongs to.
package player;

public final class PlayerEventRelay {
    public final PlayerEvents owner;

    public PlayerEventRelay(PlayerEvents owner) {
        this.owner = owner;
    }
}
