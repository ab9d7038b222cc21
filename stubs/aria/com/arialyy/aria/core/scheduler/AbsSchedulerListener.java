/* Stand-in for Aria's AbsSchedulerListener (com.arialyy.aria.core): the base of the generated listener proxies;
 * Aria calls these on the main thread and the proxy forwards them to the annotated methods. */
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {
    public void onTaskRunning(TASK task) {
    }

    public void onTaskCancel(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void onTaskFail(TASK task) {
    }

    /** Receives the registered object the proxy forwards to. */
    public abstract void setListener(Object obj);
}
