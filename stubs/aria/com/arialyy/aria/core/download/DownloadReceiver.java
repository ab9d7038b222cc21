/* Stand-in for Aria's DownloadReceiver (com.arialyy.aria.core): what Aria.download(obj) returns. register() loads
 * the object's generated "<Class>$$DownloadListenerProxy" and sends it every task's events until unRegister(), or until
 * the object, a screen, is destroyed. */
package com.arialyy.aria.core.download;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadReceiver {
    static final Map<String, DownloadTarget> TASKS = new ConcurrentHashMap<>();
    private static final Map<Object, AbsSchedulerListener<DownloadTask, AbsNormalEntity>> LISTENERS =
            new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object owner;

    public DownloadReceiver(Object owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    public void register() {
        String proxy = owner.getClass().getName() + "$$DownloadListenerProxy";
        try {
            AbsSchedulerListener<DownloadTask, AbsNormalEntity> listener =
                    (AbsSchedulerListener<DownloadTask, AbsNormalEntity>) Class.forName(proxy).getDeclaredConstructor().newInstance();
            listener.setListener(owner);
            // Screens of an earlier Application, one the test host has since replaced, are gone with their process.
            if (owner instanceof Context) {
                Context app = ((Context) owner).getApplicationContext();
                LISTENERS.keySet().removeIf(o -> o instanceof Context && ((Context) o).getApplicationContext() != app);
            }
            LISTENERS.put(owner, listener);
            if (owner instanceof LifecycleOwner) {
                ((LifecycleOwner) owner).getLifecycle().addObserver((GenericLifecycleObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) unRegister();
                });
            }
        } catch (ReflectiveOperationException e) {
            Log.e("Aria", "no listener proxy " + proxy + "; " + owner.getClass().getName() + " gets no events", e);
        }
    }

    public void unRegister() {
        LISTENERS.remove(owner);
    }

    public DownloadTarget load(String url) {
        DownloadTarget target = TASKS.get(url);
        if (target == null) {
            target = new DownloadTarget(url);
            DownloadTarget old = TASKS.putIfAbsent(url, target);
            if (old != null) target = old;
        }
        return target;
    }

    /** Sends one event of the task to every registered listener, on the main thread. */
    static void post(final AbsNormalEntity entity, final int state) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = new DownloadTask(entity);
                List<AbsSchedulerListener<DownloadTask, AbsNormalEntity>> listeners = new ArrayList<>(LISTENERS.values());
                for (AbsSchedulerListener<DownloadTask, AbsNormalEntity> l : listeners) {
                    // Only these four callbacks ever fire in this stub; the library's pre, start,
                    // stop and resume events never arrive. Any other state code, -1 included, is
                    // reported as a failure.
                    switch (state) {
                        case AbsNormalEntity.STATE_RUNNING: l.onTaskRunning(task); break;
                        case AbsNormalEntity.STATE_COMPLETE: l.onTaskComplete(task); break;
                        case AbsNormalEntity.STATE_CANCEL: l.onTaskCancel(task); break;
                        default: l.onTaskFail(task); break;
                    }
                }
            }
        });
    }
}
