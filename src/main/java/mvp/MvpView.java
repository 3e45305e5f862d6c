package mvp;

/**
 * A view that a controller drives (player.PlayerView, the gallery importer views).
 */
public interface MvpView {
}
