/*
 * Adds an integer level to a CleanItem without affecting selection or sizes.
 */
package app.clean.model2;

public class CleanLevelItem extends CleanItem {
    public int level;

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
