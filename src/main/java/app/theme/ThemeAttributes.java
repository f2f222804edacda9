/*
 * Holds a fixed array of attribute resource ids, created once at class load.
 */
package app.theme;

public abstract class ThemeAttributes {
    public final static int[] attrIds;
    static  {
        attrIds = new int[]{2130968635, 2130968636, 2130968923, 2130968970, 2130968971, 2130968975, 2130968976, 2130969459, 2130969490, 2130969492, 2130969860};
    }
}
