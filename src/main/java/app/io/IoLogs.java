package app.io;

import java.util.logging.Logger;

/** Shared logger of the I/O classes. */
public abstract class IoLogs {
    /**
     * Loggers are shared by name, so any code asking for this name gets the same instance.
     */
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
