/*
 * Wraps a RandomAccessFile and counts how many sources and sinks have been handed out over it, so
 * that closing the handle does not close the file while any are counted. The closed flag and
 * openCount are read and changed only under lock, while the calls on the file itself run under
 * this object's monitor. newSource and newSink refuse a closed handle, and newSink and flush also
 * refuse a read-only one. close sets closed once and closes the file only if openCount is zero at
 * that moment.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandle implements Closeable {
    public final RandomAccessFile file;
    public final boolean readWrite;
    /**
     * Guards closed and openCount; it is held only for the flag checks and counter changes, never
     * across file I/O.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public boolean closed;
    /**
     * Raised by one for each source or sink created; while it is non-zero, close leaves the file
     * open.
     */
    public int openCount;

    public FileHandle(boolean readWrite, RandomAccessFile file) {
        this.readWrite = readWrite;
        this.file = file;
    }

    /** Returns a new source over this file handle, starting at {@code pos}. */
    public final FileHandleSource newSource(long pos) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // The closed check and the increment sit under the same lock, so a concurrent close
            // cannot fall between them and close the file under a new source.
            if (this.closed) throw new IllegalStateException("closed");
            this.openCount++;
        } finally {
            lock.unlock();
        }
        return new FileHandleSource(this, pos);
    }

    /** Returns a new sink that writes to this file handle. */
    public static FileHandleSink newSink(FileHandle file) {
        // readWrite is final, so it is checked before taking the lock.
        if (!file.readWrite) throw new IllegalStateException("file handle is read-only");
        ReentrantLock lock = file.lock;
        lock.lock();
        try {
            if (file.closed) throw new IllegalStateException("closed");
            file.openCount++;
        } finally {
            lock.unlock();
        }
        return new FileHandleSink(file);
    }

    @Override
    public final void close() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // A second close returns at once, so this path reaches file.close at most once.
            if (this.closed) return;
            this.closed = true;
            // With sources or sinks still counted, the handle is marked closed but the file stays
            // open.
            if (this.openCount != 0) return;
        } finally {
            lock.unlock();
        }
        // The file is closed under this object's monitor, the same monitor size and flush hold
        // around their file calls.
        synchronized (this) {
            try {
                this.file.close();
            } catch (IOException e) {
                // close declares no checked exception, so an IOException from the file is rethrown
                // through sneakyThrow unchanged.
                throw sneakyThrow(e);
            }
        }
    }

    public final long size() throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) throw new IllegalStateException("closed");
        } finally {
            lock.unlock();
        }
        // The closed check has already released the lock; only the length call runs under the
        // monitor.
        synchronized (this) {
            return this.file.length();
        }
    }

    public final void flush() throws IOException {
        if (!this.readWrite) throw new IllegalStateException("file handle is read-only");
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) throw new IllegalStateException("closed");
        } finally {
            lock.unlock();
        }
        synchronized (this) {
            // FileDescriptor.sync forces buffered data for the file out to the storage device
            // before returning.
            this.file.getFD().sync();
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
