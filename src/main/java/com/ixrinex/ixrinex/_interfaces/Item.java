/*
 * Lets a mixed list tell section header entries apart from ordinary rows.
 */
package com.ixrinex.ixrinex._interfaces;

public interface Item {

    boolean isSection();

}
