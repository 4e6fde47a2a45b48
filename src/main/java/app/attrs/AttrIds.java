/*
 * Exposes one shared, mutable int array of seven constant values that callers read by position.
 */
package app.attrs;

public final class AttrIds {

    public static final int[] ids =
            {
                    2130903586,
                    2130903587,
                    2130903588,
                    2130903648,
                    2130903649,
                    2130903690,
                    2130903713,
            };
}
