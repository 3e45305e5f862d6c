/*
 * Holds a name given at construction and a title that stays null until set.
 */
package app.model2;

public class NamedItem {
    public String name;
    public String title;

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
