/*
 * Adds one read-only int, a continuous correct count, to the fields inherited from QaRanking.
 */
package com.syviria.oldapp.dreambook.webapi.model;

import com.syviria.oldapp.dreambook.model.QaRanking;

public class QARanking extends QaRanking {
    private int continuousCorrectNum;

    public int getContinuousCorrectNum() {
        return continuousCorrectNum;
    }
}
