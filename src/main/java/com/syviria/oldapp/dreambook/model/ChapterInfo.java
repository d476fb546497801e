/*
 * Groups a chapter name with a list of SectionInfo entries; the list is stored exactly as given
 * and is null until setSectionInfoList is called.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

public class ChapterInfo {
    private String chapterName;
    private List<SectionInfo> sectionInfoList;

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public List<SectionInfo> getSectionInfoList() {
        return sectionInfoList;
    }

    public void setSectionInfoList(List<SectionInfo> sectionInfoList) {
        this.sectionInfoList = sectionInfoList;
    }
}
