/*
 * Declares an abstract class with no fields, constructors or methods.
 */
package com.openai.models;

public abstract class p0_2 {}
