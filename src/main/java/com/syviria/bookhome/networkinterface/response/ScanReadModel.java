/*
 * One page of ScanReadItemModel entries with a flag saying whether another page follows; they read
 * false and null until filled.
 */
package com.syviria.bookhome.networkinterface.response;

import java.util.List;

public class ScanReadModel {
    private boolean hasNextPage;
    private List<ScanReadItemModel> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ScanReadItemModel> getList() {
        return list;
    }
}
