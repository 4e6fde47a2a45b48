// Stand-in for Play Core's internal remote task (not served by Maven): work run once its service is bound.
// The listener of the whole call is told when the work cannot run at all.
package playcore.impl.lib.internal.common.remote;

import playcore.impl.lib.internal.common.tasks.TaskListener;

public abstract class Task implements Runnable {
    public final TaskListener taskListener;

    protected Task(TaskListener taskListener) {
        this.taskListener = taskListener;
    }
}
