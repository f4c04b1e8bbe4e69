/*
 * Runs one of two loops chosen by its constructor. In mode 0 it repeatedly takes
 * AsyncTimeout.lock, asks TimeoutQueue.awaitTimeout for a timeout, and calls timedOut on a
 * non-null result after releasing the lock. It leaves that loop only when the result is
 * AsyncTimeout.head, clearing head first, and an interrupt there is swallowed and the loop goes
 * on. In mode 1 the thread drops to the lowest Android priority and waits on its own monitor until
 * interrupted, then ends.
 */
package app.io;

import android.os.Process;

import java.util.concurrent.locks.Lock;

public final class TimeoutWatchdog extends Thread {
    /** 0: fires timed-out timeouts; 1: idles at low priority until interrupted. */
    public final int mode;

    /**
     * The name-only constructor selects mode 0; the one taking a ThreadGroup selects mode 1.
     */
    public TimeoutWatchdog(String str) {
        super(str);
        this.mode = 0;
    }

    public TimeoutWatchdog(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
        this.mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AsyncTimeout awaited;
                while (true) {
                    // An InterruptedException caught in this try only restarts the loop and never
                    // ends the thread.
                    try {
                        Lock lock = AsyncTimeout.lock;
                        lock.lock();
                        try {
                            awaited = TimeoutQueue.awaitTimeout();
                            // Receiving the head itself is the signal to stop, and head is set to
                            // null before the thread returns.
                            if (awaited == AsyncTimeout.head) {
                                AsyncTimeout.head = null;
                                return;
                            }
                        } finally {
                            lock.unlock();
                        }
                        // timedOut runs after the lock is released, so its work does not hold
                        // AsyncTimeout.lock.
                        if (awaited != null) {
                            awaited.timedOut();
                        }
                    } catch (InterruptedException unused) {
                    }
                }
            default:
                // The thread then waits at the lowest priority until interrupted.
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                synchronized (this) {
                    try {
                        // The wait sits in an endless loop, so a notify or a spurious wakeup does
                        // not end the thread; only an interrupt leaves it.
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                return;
        }
    }
}
