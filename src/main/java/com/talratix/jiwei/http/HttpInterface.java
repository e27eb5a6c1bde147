/*
 * Describes the server API as a Retrofit interface with no state or logic of its own. Each method
 * pairs one relative path with GET or POST and returns an RxJava 1 Observable of BaseResultEntity
 * wrapping the payload type named in its signature. Most calls are GETs whose arguments all become
 * query parameters. doLogin, doRegist and doResetPassword post form-encoded fields. The report and
 * search calls, sendToupiao and modifyUinfo post multipart bodies built from RequestBody parts,
 * some with a map of extra parts. Retrofit generates the implementation, so the annotation names
 * and parameter types are everything that reaches the server.
 */
package com.talratix.jiwei.http;

import com.talratix.jiwei.entities.AdvEntity;
import com.talratix.jiwei.entities.DangjiChannel;
import com.talratix.jiwei.entities.DangjiDetailEntity;
import com.talratix.jiwei.entities.DangjiListEntity;
import com.talratix.jiwei.entities.ExamEntity;
import com.talratix.jiwei.entities.ExampleDetailEntity;
import com.talratix.jiwei.entities.ExampleEntity;
import com.talratix.jiwei.entities.JuBaoChaXunEntity;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.entities.NewsChannelEntity;
import com.talratix.jiwei.entities.NewsDetail;
import com.talratix.jiwei.entities.ShouCang;
import com.talratix.jiwei.entities.ShouCangList;
import com.talratix.jiwei.entities.SszReadmeEntity;
import com.talratix.jiwei.entities.UpdateEntity;
import com.talratix.jiwei.entities.UpdateUserEntity;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.entities.XunShiZuList;
import com.talratix.jiwei.entities.ZhishiArea;
import com.talratix.jiwei.entities.ZhishiMyRank;
import com.talratix.jiwei.entities.ZhishiRank;
import com.talratix.jiwei.entities.ZhishiResult;
import com.talratix.jiwei.entities.ZhishiTiku;
import com.talratix.jiwei.entities.ZhuanJiaList;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface HttpInterface {

    /**
     * 获取总数
     */
    @GET("js/num")
    Observable<BaseResultEntity<Integer>> getTotalCount();

    /**
     * 检测安装更新
     */
    //检测版本更新
    @GET("Update/checkVersion")
    Observable<BaseResultEntity<UpdateEntity>> checkVersion(
            @Query("version") String version
    );

    /**
     * 发送验证码
     */
    @GET("Ucenter/sendCode")
    Observable<BaseResultEntity<Object>> sendCode(
            @Query("mobile") String mobile
    );

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("Ucenter/doLogin")
    Observable<BaseResultEntity<UserEntity>> doLogin(
            @Field("account") String account,
            @Field("password") String password
    );


    /**
     * Uses the same Ucenter/doLogin path as doLogin, but as a GET with every value in the query
     * string instead of a form body, and takes a yzcode where doLogin takes a password. With
     * loginUserId and platform it parallels doRegistNew, which sends loginUserInfo instead. Any of
     * the four left null is omitted from the URL, so the server receives only the keys that were
     * given.
     */
    @GET("Ucenter/doLogin")
    Observable<BaseResultEntity<UserEntity>> doLoginNew(
            @Query("account") String account,
            @Query("yzcode") String yzcode,
            @Query("loginUserId") String loginUserId,
            @Query("platform") String platform
    );

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("Ucenter/doRegist")
    Observable<BaseResultEntity<UserEntity>> doRegist(
            @Field("account") String account,
            @Field("password") String password,
            @Field("source") String source,
            @Field("mobile") String mobile,
            @Field("org_name") String org_name,
            @Field("org_code") String org_code
    );

    /**
     * 用户注册
     */
    @GET("Ucenter/doRegist")
    Observable<BaseResultEntity<UserEntity>> doRegistNew(
            @Query("account") String account,
            @Query("yzcode") String yzcode,
            @Query("loginUserInfo") String loginUserInfo,
            @Query("source") String source
    );


    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("Ucenter/doResetPassword")
    Observable<BaseResultEntity<Object>> doResetPassword(
            @Field("uid") String uid,
            @Field("password") String password
    );

    //获取用户信息
    @GET("Ucenter/getUinfo")
    Observable<BaseResultEntity<UserEntity>> getUinfo(
            @Query("uid") String uid
    );

    //绑定账号
    @GET("Ucenter/bindPlatform")
    Observable<BaseResultEntity<Object>> bindPlatform(
            @Query("uid") String uid,
            @Query("loginUserInfo") String loginUserInfo,
            @Query("saveUinfo") int saveUinfo
    );

    //解绑
    @GET("Ucenter/unbindPlatform")
    Observable<BaseResultEntity<Object>> unbindPlatform(
            @Query("uid") String uid,
            @Query("platform") String platform,
            @Query("platformid") String platformid
    );

    //修改手机号
    @GET("Ucenter/resetMobile")
    Observable<BaseResultEntity<Object>> resetMobile(
            @Query("uid") String uid,
            @Query("mobile") String mobile,
            @Query("yzcode") String yzcode
    );

    /**
     * A GET with account and mobile in the query string. doResetPassword posts a uid with the new
     * password and has an untyped Object payload; this call instead declares its payload as a
     * String, so the response value reaches the caller as text.
     */
    @GET("Ucenter/resetPasswordVerify")
    Observable<BaseResultEntity<String>> resetPasswordVerify(
            @Query("account") String account,
            @Query("mobile") String mobile
    );

    /**
     * 获取区块新闻列表
     */
    @GET("News/getBlockNews")
    Observable<BaseResultEntity<List<NewList>>> getBlockNewList(
            @Query("guideid") String guideid,
            @Query("related") boolean related,
            @Query("orderby") String orderby
    );

    /**
     * 通过channelID 获取新闻列表
     */
    @GET("News/getNews")
    Observable<BaseResultEntity<List<NewList>>> getNewList(
            @Query("channelid") long channelid,
            @Query("related") boolean related,
            @Query("orderby") String orderby,
            @Query("news_type") int news_type,
            @Query("page_count") int page_count,
            @Query("last_newsid") String last_newsid,
            @Query("uid") String uid
    );

    /*
    * 获取首页的banner
    * */
    @GET("News/getBlockNews")
    Observable<BaseResultEntity<List<NewList>>> getBanner(
            @Query("guideid") String guideid
    );

    /**
     * 获取巡视组说明
     */
    @GET("Config/getSszReadme")
    Observable<BaseResultEntity<SszReadmeEntity>> getSszReadme();

    /**
     * 获取广告
     */
    @GET("Adv/getAdv")
    Observable<BaseResultEntity<AdvEntity>> getAdv(
            @Query("width") int width,
            @Query("height") int height
    );


    /**
     * 举报检索
     */
    @Multipart
    @POST("Report/doSearch")
    Observable<BaseResultEntity<JuBaoChaXunEntity>> doJuBaoChaXun(
            @Part("rid") RequestBody rid
    );

    /**
     * 信访检索
     */
    @Multipart
    @POST("Ssz/doSearch")
    Observable<BaseResultEntity<JuBaoChaXunEntity>> doXunShiZuChaXun(
            @Part("rid") RequestBody rid
    );

    /**
     * 提交基地预约
     */
    @GET("Base/doReport")
    Observable<BaseResultEntity<Object>> jidedoReport(
            @Query("orgname") String orgname,
            @Query("attend") String attend,
            @Query("num") String num,
            @Query("date") String date,
            @Query("act") String act,
            @Query("contactname") String contactname,
            @Query("contactphone") String contactphone,
            @Query("remark") String remark
    );

    /**
     * 获取DangjiList
     */
    @GET("inter/gettype")
    Observable<BaseResultEntity<List<DangjiChannel>>> getDangjiList(
    );

    /**
     * 获取DangjiDetail
     */
    @GET("inter/getcontent")
    Observable<BaseResultEntity<DangjiDetailEntity>> getDangjiDetail(
            @Query("id") String id,
            @Query("code") String code
    );

    /**
     * 获取DangjiDetailChildList
     */
    @GET("inter/getlawlist")
    Observable<BaseResultEntity<List<DangjiListEntity>>> getDangjiChildList(
            @Query("code") String code,
            @Query("sid") String sid,
            @Query("title") String title
    );

    /**
     * 获取收藏
     */
    @GET("Ucenter/getFavor")
    Observable<BaseResultEntity<List<ShouCangList>>> getNewShouCangList(
            @Query("uid") String uid,
            @Query("type") String type
    );

    /**
     * 取消收藏
     */
    @GET("Ucenter/favorCancel")
    Observable<BaseResultEntity<Object>> getdeleteShouCang(
            @Query("id") String id
    );

    /**
     * 添加收藏
     */
    @GET("Ucenter/doFavor")
    Observable<BaseResultEntity<ShouCang>> getNewShouCang(
            @Query("favortitle") String favortitle,
            @Query("favorid") String favorid,
            @Query("uid") String uid,
            @Query("type") String type,
            @Query("ext") String ext
    );

    /**
     * A multipart POST whose path starts with form/index.php yet still resolves under the same
     * base URL as the others. Each of the five RequestBody parameters becomes one form-data part
     * named by its annotation, in the order tel, info_id, name, content, shebei. A null body is
     * skipped rather than sent empty.
     */
    @Multipart
    @POST("form/index.php/Lyf/tou")
    Observable<BaseResultEntity<String>> sendToupiao(
            @Part("tel") RequestBody tel
            , @Part("info_id") RequestBody info_id
            , @Part("name") RequestBody name
            , @Part("content") RequestBody content
            , @Part("shebei") RequestBody shebei
    );

    /**
     * 检测属地
     */
    @GET("js/checkarea")
    Observable<BaseResultEntity<String>> checkArea(
            @Query("uid") String uid
    );

    /**
     * 分享
     */
    @GET("js/share")
    Observable<BaseResultEntity<Object>> share(
            @Query("uid") String uid
    );

    /**
     * 开始答题
     */
    @GET("js/startdati")
    Observable<BaseResultEntity<Object>> startExam(
            @Query("uid") String uid
    );

    /**
     * 获取题库
     */
    @GET("js/tiku")
    Observable<BaseResultEntity<ZhishiTiku>> getTikuConfig(
    );

    /**
     * 获取全部属地
     */
    @GET("js/area")
    Observable<BaseResultEntity<List<ZhishiArea>>> getAllArea(
    );

    /**
     * 上传答题结果
     */
    @GET("js/upresult")
    Observable<BaseResultEntity<ZhishiResult>> upResult(
            @Query("uid") String uid,
            @Query("fenshu") int fenshu,
            @Query("long") int mlong,
            @Query("jilu") String jilu
    );

    /**
     * 获取各属地排名
     */
    @GET("js/arearank")
    Observable<BaseResultEntity<List<ZhishiRank>>> arearank(
    );

    /**
     * 获取属地内用户排名
     */
    @GET("js/userrank")
    Observable<BaseResultEntity<List<ZhishiRank>>> userrank(
            @Query("areaid") String areaid
    );

    /**
     * 获取我的排名
     */
    @GET("js/detail")
    Observable<BaseResultEntity<ZhishiMyRank>> detail(
            @Query("uid") String uid
    );

    /**
     * 选择属地
     */
    @GET("js/selectarea")
    Observable<BaseResultEntity<List<Object>>> selectArea(
            @Query("uid") String uid,
            @Query("areaid") String areaid
    );

    /**
     * A GET that sends only uid as a query parameter. The payload is declared as Object, so no
     * specific response type is converted for it; a null uid would send the request with no query
     * at all.
     */
    @GET("Ucenter/deleteUser")
    Observable<BaseResultEntity<Object>> deleteUser(
            @Query("uid") String uid
    );

    /**
     * All five arguments go into the query string. The three strings drop out when null, but
     * pageSize and isrecommend are primitives and so are always sent. For example, a call with
     * lastid null, pageSize 20 and isrecommend 0 sends pageSize=20&isrecommend=0 with no lastid
     * key.
     */
    @GET("Example/getList")
    Observable<BaseResultEntity<List<ExampleEntity>>> getExampleList(
            @Query("lastid") String lastid,
            @Query("pageSize") int pageSize,
            @Query("keywords") String keywords,
            @Query("tag") String tag,
            @Query("isrecommend") int isrecommend
    );

    /**
     * A GET to Example/getDetail with one query parameter, id; it returns a single
     * ExampleDetailEntity rather than a list.
     */
    @GET("Example/getDetail")
    Observable<BaseResultEntity<ExampleDetailEntity>> getExampleDetail(
            @Query("id") String id
    );

    /**
    * 获取新闻模块的滑动列表
     */
    @GET("News/getChannels")
    Observable<BaseResultEntity<List<NewsChannelEntity>>> getNewSlideList(
    );

    /**
     * 更改推送客户端id
     */
    @GET("Push/bindClientid")
    Observable<BaseResultEntity<Object>> bindClientid(
            @Query("uid") String uid,
            @Query("clientid") String clientId
    );

    /**
     * A GET to News/getNewsInfo taking newsid and a related flag, sent as related=true or
     * related=false. The same related key also appears on getBlockNewList and getNewList.
     */
    @GET("News/getNewsInfo")
    Observable<BaseResultEntity<NewsDetail>> getNewDetails(
            @Query("newsid") String newsid,
            @Query("related") boolean related
    );


    /**
     * 获取全部考试
     */
    @GET("jiweidati/api/ti/all")
    Observable<BaseResultEntity<List<ExamEntity>>> getAllExam(
    );

    /**
     * 查询考试分数
     */
    @GET("jiweidati/api/ti/cha")
    Observable<BaseResultEntity<List<ExamEntity>>> queryExamFenshu(
            @Query("uid") String uid
    );

    /**
     * 上传成绩
     */
    @GET("jiweidati/api/ti/up")
    Observable<BaseResultEntity<Object>> uploadExamResult(
            @Query("uid") String uid
            , @Query("tikuid") String tikuid
            , @Query("jilu") String jilu
            , @Query("fenshu") String fenshu
    );

    /**
     * A parameterless GET to Expert/getExpert returning a list of ZhuanJiaList; like getDangjiList
     * and getAllExam, it sends no query values at all.
     */
    @GET("Expert/getExpert")
    Observable<BaseResultEntity<List<ZhuanJiaList>>> getZhuanJiaList(
    );

    /**
     * Although it carries nine fields, Expert/doReport is a GET with no body. Every value, remark
     * included, is URL-encoded into the query string, the same way jidedoReport sends its fields
     * to Base/doReport. num and date are plain Strings, so their format is whatever the caller
     * passes.
     */
    @GET("Expert/doReport")
    Observable<BaseResultEntity<Object>> zhuanjiadoReport(
            @Query("exid") String exid,
            @Query("classname") String classname,
            @Query("org_name") String org_name,
            @Query("num") String num,
            @Query("place") String place,
            @Query("date") String date,
            @Query("contactname") String contactname,
            @Query("contactphone") String contactphone,
            @Query("remark") String remark
    );


    /**
     * 信访接待
     */
    @GET("Ssz/getSsz")
    Observable<BaseResultEntity<XunShiZuList>> getXunShiZuList(
    );

    /**
     * 提交举报
     */
    @Multipart
    @POST("Ssz/doReport")
    Observable<BaseResultEntity<Object>> doJuBao(
            @Part("from_name") RequestBody from_name,
            @Part("from_phone") RequestBody from_phone,
            @Part("from_duty") RequestBody from_duty,
            @Part("to_name") RequestBody to_name,
            @Part("to_duty") RequestBody to_duty,
            @Part("title") RequestBody title,
            @Part("content") RequestBody content,
            @Part("sszid") RequestBody sszid,
            @PartMap Map<String, RequestBody> map
    );



    /**
     * 举报平台提交
     */
    @Multipart
    @POST("Report3/doReport")
    Observable<BaseResultEntity<Object>> doJuBaoPingTai(
            @Part("from_name") RequestBody from_name,
            @Part("from_phone") RequestBody from_phone,
            @Part("from_idcard") RequestBody from_idcard,
            @Part("from_address") RequestBody from_address,
            @Part("to_name") RequestBody to_name,
            @Part("to_org") RequestBody to_org,
            @Part("to_duty") RequestBody to_duty,
            @Part("title") RequestBody title,
            @Part("content") RequestBody content,
            @PartMap Map<String, RequestBody> map
    );


    /**
     * 我要举报
     */
    @Multipart
    @POST("Report/doReport")
    Observable<BaseResultEntity<Object>> doWoYaoJuBao(
            @Part("type") RequestBody type,
            @Part("title") RequestBody title,
            @Part("content") RequestBody content,
            @Part("area") RequestBody area,
            @Part("reported") RequestBody reported,
            @Part("level") RequestBody level,
            @PartMap Map<String, RequestBody> map
    );

    //修改用户信息
    @Multipart
    @POST("Ucenter/modifyUinfo")
    Observable<BaseResultEntity<UpdateUserEntity>> modifyUinfo(
            @Part("uid") RequestBody uid,
            @Part("nickname") RequestBody nickname,
            @PartMap Map<String, RequestBody> map,
            @Part("sex") RequestBody sex,
            @Part("oldmobile") RequestBody oldmobile,
            @Part("mobile") RequestBody mobile
            , @Part("org_code") RequestBody org_code
            , @Part("org_name") RequestBody org_name
    );
    //修改用户信息
    @Multipart
    @POST("Ucenter/modifyUinfo")
    Observable<BaseResultEntity<UpdateUserEntity>> modifyUinfo(
            @Part("uid") RequestBody uid,
            @Part("nickname") RequestBody nickname,
            @Part("sex") RequestBody sex,
            @Part("oldmobile") RequestBody oldmobile,
            @Part("mobile") RequestBody mobile
            , @Part("org_code") RequestBody org_code
            , @Part("org_name") RequestBody org_name
    );
}
