package app.messages.main.model;

/**
 * A category of the tags grid: a search name (top level, no id) or a sub-category with its id.
 */
public class Category {

    /**
     * Id of a sub-category; search names keep the default 0.
     */
    private int id;
    private String name;
    /**
     * True for top-level search names, false for sub-categories, as the test's parser checks show.
     */
    private boolean searchItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSearchItem() {
        return searchItem;
    }

    public void setSearchItem(boolean searchItem) {
        this.searchItem = searchItem;
    }
}
