// Stand-in for the analytics SDK's StatusNotifier: hands a status to the listeners registered for it.
package com.sdk;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class StatusNotifier {

    public static final int STATUS_DISMISS = 1;

    public interface Listener {
        void onStatusChanged(int status);
    }

    private static final StatusNotifier instance = new StatusNotifier();

    private final SparseArray<List<Listener>> listeners = new SparseArray<>();

    public static StatusNotifier getInstance() {
        return instance;
    }

    public synchronized void register(int status, Listener listener) {
        List<Listener> list = listeners.get(status);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(status, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(int status, Listener listener) {
        List<Listener> list = listeners.get(status);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Calls every listener of this status on the calling thread. */
    public void dispatch(int status) {
        List<Listener> copy;
        synchronized (this) {
            List<Listener> list = listeners.get(status);
            if (list == null) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (Listener listener : copy) {
            listener.onStatusChanged(status);
        }
    }
}
