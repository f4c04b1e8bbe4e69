/*
 * Empty abstract class with no members; it can only be subclassed, not instantiated.
 */
package com.openai.services.async.beta;

public abstract class AbstractBetaHolder {}
