/*
 * Declares an abstract class that has no fields or methods of its own.
 */
package com.openai.services.async;

public abstract class AsyncServiceBase {
}
