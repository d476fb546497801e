/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.syviria.oldapp.dreambook.model.eventbus;

public class CourseHomeMsg {
}
