package com.google.maps.android.a.b;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Set;

/**
 * Keeps at most one waiting task: a newer set replaces the waiting one, and a new task starts only
 * after the running one reports back with message 1.
 */
@SuppressLint("HandlerLeak")
class m extends Handler {

    final b_2 a;

    // true while a task is running on its worker thread
    private boolean b = false;
    // task waiting to be started once the running one has finished
    private l c = null;

    m(b_2 manager) {
        this.a = manager;
    }

    public void a(Set items) {
        synchronized (this) {
            // Overwrites any task still waiting, so only the latest set is processed.
            c = new l(a, items);
        }
        this.sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 marks the running task as done; a task that arrived meanwhile is then started.
        if (msg.what == 1) {
            b = false;
            if (c != null) {
                this.sendEmptyMessage(0);
            }
        } else {
            // Collapses repeated start requests into one pass.
            this.removeMessages(0);
            if (!b && c != null) {
                l task;
                // Locked so a(Set) cannot replace c between taking it and clearing it.
                synchronized (this) {
                    task = c;
                    c = null;
                    b = true;
                }
                task.a(new n(this));
                task.a(a.h_2.f());
                task.a(a.h_2.a().b);
                new Thread(task).start();
            }
        }
    }

}
