/*
 * Declares four distinct int constants, valued 1 through 4, for shared use.
 */
package com.syviria.classroom.constant;

public interface Constant {
    int PointRead = 1;
    int ARClass = 2;
    int UnitTest = 3;
    int ExtendRead = 4;
}
