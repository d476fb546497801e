/*
 * Homepage response root: a template name plus the ordered list of HomepageFirstModel modules;
 * getList returns null if unset.
 */
package com.syviria.bookhome.networkinterface.response;

import java.util.List;

public class HomepageInfoModel {
    private String templateName;
    private List<HomepageFirstModel> list;

    public String getTemplateName() {
        return templateName;
    }

    public List<HomepageFirstModel> getList() {
        return list;
    }
}
