/*
 * Fixed integer ids, one per picture category, so callers can name a category by constant instead
 * of a bare number.
 */
package app.messages.core.model;

/**
 * Ids of the drawer's picture categories, in the drawer's order.
 */
public class CategoryIds {
    /**
     * Ids run from 1 to 14 with no gaps, and no constant here uses 0.
     */
    public static final int LOVE = 1;
    public static final int JOKES = 2;
    public static final int SHAYARI = 3;
    public static final int STATUS = 4;
    public static final int FRIENDSHIP = 5;
    public static final int SAD = 6;
    public static final int GOOD_MORNING = 7;
    public static final int GOOD_NIGHT = 8;
    public static final int INSPIRE = 9;
    public static final int QUOTES = 10;
    public static final int BIRTHDAY = 11;
    public static final int FUNNY = 12;
    public static final int SPORTS = 13;
    public static final int BOLLYWOOD = 14;
}
