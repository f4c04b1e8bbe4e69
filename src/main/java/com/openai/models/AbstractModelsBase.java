/*
 * Empty abstract base with no fields or methods; never instantiated directly.
 */
package com.openai.models;

public abstract class AbstractModelsBase {
}
