/*
 * Adapts a PackListReceiver to Callback: onSuccess casts the result to a List and forwards it, so
 * a result of any other type throws ClassCastException.
 */
package oblanex.service.callbacks;

import java.util.List;

import playcore.impl.lib.internal.common.tasks.Callback;

public final class PackListCallback implements Callback {
    public final PackListReceiver delegate;

    public PackListCallback(PackListReceiver packListReceiver) {
        delegate = packListReceiver;
    }

    public static Callback wrap(PackListReceiver packListReceiver) {
        return new PackListCallback(packListReceiver);
    }

    @Override
    public final void onSuccess(Object result) {
        delegate.onPackList((List) result);
    }
}
