/*
 * Declares one method, create, that produces an Object on demand.
 */
package util.factory;

public interface Factory {
    Object create();
}
