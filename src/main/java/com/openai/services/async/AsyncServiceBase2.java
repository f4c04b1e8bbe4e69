/*
 * Declares an empty abstract class with no members, fields or behavior.
 */
package com.openai.services.async;

public abstract class AsyncServiceBase2 {}
