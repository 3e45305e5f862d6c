package tracking;

/**
 * Scroll state of the media grid page: the grid marks when it scrolls and resets on a new page.
 */
public class PageTracker {
    public static final PageTracker tracker = new PageTracker();

    public boolean scrolling;

    public void reset() {
        scrolling = false;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
