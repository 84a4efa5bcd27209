/*
 * Behaves exactly like LinkArea and adds nothing of its own.
 */
package com.vallenor.library.area;

import com.vallenor.library.model.Church;

/**
 * The page of the church's service times.
 */
public class ServicesArea extends LinkArea {

    public ServicesArea(Church church) {
        super(church);
    }
}
