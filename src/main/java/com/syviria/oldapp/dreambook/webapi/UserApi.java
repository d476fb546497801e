/*
 * Retrofit endpoints for user features: invite banners loaded either by template id or with no id,
 * paged VIP records, book download logs and setting the age. Path and query parameters are filled
 * from method arguments; for example, template id 7 requests /core/activity/invite/banner/list/7.
 * The two POST calls each send a raw string body that the caller has already built.
 */
package com.syviria.oldapp.dreambook.webapi;

import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.webapi.model.DownloadAliToken;
import com.syviria.oldapp.dreambook.webapi.model.InviteBanner;
import com.syviria.oldapp.dreambook.webapi.model.VipRecordListModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * Return all banners corresponding to the template
     *
     * @param templateId
     * @return List<InviteBanner> Banner LIST
     */
    @GET("/core/activity/invite/banner/list/{templateId}")
    Observable<List<InviteBanner>> loadBannerByTempId(@Path(value = "templateId") int templateId);


    /**
     * 获取邀请好友的banner图
     */
    @GET("/core/activity/invite/banner/list")
    Observable<List<InviteBanner>> loadBannerByInvite();


    /**
     * 加载Vip记录表
     */
    @GET("/coin/vip/user/record")
    Observable<VipRecordListModel> loadVipRecord(@Query(value = "pageNo") int pageNo, @Query(value = "pageSize") int pageSize);

    /**
     * 书籍下载记录接口
     */
    @POST("/user/download/book/logs")
    Observable<List<PurchaseBook>> loadBookLogs(@Body String body);

    /**
     * 设置年龄
     */
    @POST("/user/set/age")
    Observable<DownloadAliToken> setAge(@Body String body);
}
