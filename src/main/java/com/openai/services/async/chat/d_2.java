/*
 * Declares only an empty abstract class, with no fields, methods or constructors.
 */
package com.openai.services.async.chat;

public abstract class d_2 {}
