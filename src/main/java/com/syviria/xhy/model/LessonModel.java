/*
 * Serializable id, name and type held in public fields, which the constructor sets but which can
 * be written afterwards.
 */
package com.syviria.xhy.model;

import java.io.Serializable;

/**
 * 备课时选中的班级(1)、学期(2)或课程(3)
 */
public class LessonModel implements Serializable {
    public String id;
    public String name;
    public int type;

    public LessonModel(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
