/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.ixrinex.ixrinex;

public class _ServerStateChangedEvent {

}
