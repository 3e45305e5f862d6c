/*
 * Final class with no members, so it carries no state or behavior.
 */
package com.dordeno.engine.event;

public final class EmptyEventHolder {
}
