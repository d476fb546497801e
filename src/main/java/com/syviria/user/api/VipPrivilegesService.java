package com.syviria.user.api;

import com.syviria.user.model.entity.VipPrivilegeModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

/**
 * 获取vip权益
 */

public interface VipPrivilegesService {
    /**
     * 获取vip权益
     *
     * @return 权益列表集合
     */
    @GET("/coin/vip/user/privileges")
    Observable<List<VipPrivilegeModel>> getPrivileges();
}
