// Stand-in for Play Core's internal success callback of a task (not served by Maven).
package playcore.impl.lib.internal.common.tasks;

public interface Callback<T> {
    void onSuccess(T result);
}
