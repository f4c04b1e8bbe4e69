package util.factory;

public interface Provider2 {
    /**
     * Returns a Result; this interface sets no rule on reuse.
     */
    Result provide();
}
