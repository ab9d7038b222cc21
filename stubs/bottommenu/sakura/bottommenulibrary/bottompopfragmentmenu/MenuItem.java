/* Stand-in for the sakura bottom menu library's MenuItem: one entry's text. */
package sakura.bottommenulibrary.bottompopfragmentmenu;

public class MenuItem {
    private final String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
