/*
 * Mutable record for one course unit: ids, status, name, image URL and two parts of the last exam
 * evaluation. courseId is write-only here; every other field has a getter and a setter.
 */
package com.syviria.classroom.model;

public class UnitInfo {
    private int courseId;
    private int unitId;
    /**
     * Status is a raw int; no values are defined or checked in this class.
     */
    private int status;
    private String name;
    private String imageUrl;
    /**
     * The evaluation is kept as two separate strings; nothing here joins them or requires both to
     * be set.
     */
    private String lastExamEvaluationPartOne;
    private String lastExamEvaluationPartTwo;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLastExamEvaluationPartOne() {
        return lastExamEvaluationPartOne;
    }

    public void setLastExamEvaluationPartOne(String lastExamEvaluationPartOne) {
        this.lastExamEvaluationPartOne = lastExamEvaluationPartOne;
    }

    public String getLastExamEvaluationPartTwo() {
        return lastExamEvaluationPartTwo;
    }

    public void setLastExamEvaluationPartTwo(String lastExamEvaluationPartTwo) {
        this.lastExamEvaluationPartTwo = lastExamEvaluationPartTwo;
    }
}
