package app.messages.main.model;

import com.padmavati.tumkyajanoge.R;

/**
 * Hashtag line of a message by its tag: the drawer's home (0), jokes (1), shayari (3) and status
 * (16) tags have their own; any other tag, including sub-category (100 + id) and search (1000 + id)
 * results, gets the general one.
 */
public class CategoryLabels {

    /**
     * Example: tag 107, a sub-category result for id 7, and tag 2 both get the general line.
     */
    public static int getLabelRes(int msgTag) {
        switch (msgTag) {
            case 0:
                return R.string.hashtag_home;
            case 1:
                return R.string.hashtag_jokes;
            case 3:
                return R.string.hashtag_shayari;
            case 16:
                return R.string.hashtag_status;
            default:
                return R.string.hashtag_general;
        }
    }
}
