/*
 * Declares an empty abstract class that holds no state and cannot be instantiated.
 */
package com.openai.services.async.beta.threads;

public abstract class i_2 {}
