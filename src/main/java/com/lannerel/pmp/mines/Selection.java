/*
 * Abstract base for mine regions; callers tell the kinds apart with instanceof.
 */
package com.lannerel.pmp.mines;

public abstract class Selection {

    public Selection() {
        super();
    }

}
