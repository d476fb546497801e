package com.syviria.user.model.entity;

import java.util.List;

/**
 * One page of VIP welfare items; hasNextPage tells the caller whether another page can be
 * requested.
 */
public class VipWelfare {
    private boolean hasNextPage;
    private List<VipWelfareItem> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<VipWelfareItem> getList() {
        return list;
    }
}
