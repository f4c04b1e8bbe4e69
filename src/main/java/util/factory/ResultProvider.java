/*
 * Declares provide, which returns a Result and takes no arguments.
 */
package util.factory;

public interface ResultProvider {
    Result provide();
}
