/* Stand-in for the IM SDK (io.rong.*): a small in-process event bus. Subscribers declare public one-argument
 * methods named onEvent* (onEventMainThread runs on the main thread, the others on the posting thread). */
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private final List<Object> order = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public synchronized void register(Object subscriber) {
        // A repeat register is ignored here, and a subscriber with no onEvent methods is still
        // kept; greenrobot's EventBus, whose API this follows, throws in both cases.
        if (subscribers.containsKey(subscriber)) return;
        List<Method> methods = new ArrayList<>();
        for (Method m : subscriber.getClass().getMethods()) {
            if (m.getName().startsWith("onEvent") && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers()) && !m.isBridge()) {
                m.setAccessible(true);
                methods.add(m);
            }
        }
        subscribers.put(subscriber, methods);
        order.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        if (subscribers.remove(subscriber) != null) order.remove(subscriber);
    }

    /** Delivers the event to every registered method whose parameter type accepts it. */
    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(order);
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Object s : targets) {
            List<Method> methods;
            synchronized (this) {
                methods = subscribers.get(s);
            }
            if (methods == null) continue;
            for (Method m : methods) {
                if (!m.getParameterTypes()[0].isInstance(event)) continue;
                if (!onMain && m.getName().equals("onEventMainThread")) {
                    new Handler(Looper.getMainLooper()).post(() -> deliver(s, m, event));
                } else {
                    deliver(s, m, event);
                }
            }
        }
    }

    private void deliver(Object subscriber, Method m, Object event) {
        if (!isRegistered(subscriber)) return;
        try {
            m.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "subscriber " + subscriber.getClass().getName() + "." + m.getName() + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e("EventBus", "cannot call " + m, e);
        }
    }
}
