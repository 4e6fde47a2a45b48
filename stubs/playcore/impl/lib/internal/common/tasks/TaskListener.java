// Stand-in for Play Core's internal task listener (not served by Maven): receives a task's result or its error.
package playcore.impl.lib.internal.common.tasks;

public interface TaskListener<T> {
    void onResult(T result);

    void onError(Exception e);
}
