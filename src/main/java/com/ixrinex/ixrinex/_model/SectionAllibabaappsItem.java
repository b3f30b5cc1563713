/*
 * A section header row that carries one letter; isSection always returns true, unlike AppDetail,
 * so a list can tell it apart from app rows.
 */
package com.ixrinex.ixrinex._model;

import com.ixrinex.ixrinex._interfaces.Item;

public class SectionAllibabaappsItem implements Item {
   private final char alphabet;

    public SectionAllibabaappsItem(char alphabet) {
        this.alphabet = alphabet;
    }

    public char getAlphabet() {
        return this.alphabet;
    }

    public boolean isSection() {
        return true;
    }
}
