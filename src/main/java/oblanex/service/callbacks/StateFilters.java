/*
 * Holds StateFilter instances as shared static constants; they keep no state and any caller can
 * reuse them.
 */
package oblanex.service.callbacks;

public final class StateFilters {
    /** Keeps every status as the bundle holds it. */
    public static final StateFilter ALL = (packName, status) -> status;
}
