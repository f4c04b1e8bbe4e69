/*
 * Declares an abstract class with no members, which can serve only as a supertype.
 */
package com.openai.models;

public abstract class EmptyModelBase2 {
}
