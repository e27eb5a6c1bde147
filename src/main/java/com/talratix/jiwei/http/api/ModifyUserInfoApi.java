/*
 * Updates user profile data through HttpInterface.modifyUinfo on UserBaseApi. Every value is an
 * OkHttp RequestBody the caller builds before its setter, and pic is a map of String keys to
 * bodies. getObservable picks one of two modifyUinfo overloads depending on whether pic was set,
 * so the same class serves updates with and without pic.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class ModifyUserInfoApi extends UserBaseApi {

    RequestBody uid;

    public RequestBody getUid() {
        return uid;
    }

    public void setUid(RequestBody uid) {
        this.uid = uid;
    }

    /**
     * Null selects the overload without pic; an empty but non-null map still takes the overload
     * with pic.
     */
    Map<String, RequestBody> pic;

    public Map<String, RequestBody> getPic() {
        return pic;
    }

    public void setPic(Map<String, RequestBody> pic) {
        this.pic = pic;
    }

    RequestBody nickname;

    public RequestBody getNickname() {
        return nickname;
    }

    public void setNickname(RequestBody nickname) {
        this.nickname = nickname;
    }

    RequestBody sex;

    public RequestBody getSex() {
        return sex;
    }

    public void setSex(RequestBody sex) {
        this.sex = sex;
    }

    RequestBody tel;

    public RequestBody getTel() {
        return tel;
    }

    public void setTel(RequestBody tel) {
        this.tel = tel;
    }

    RequestBody orgName;

    public RequestBody getOrgName() {
        return orgName;
    }

    public void setOrgName(RequestBody orgName) {
        this.orgName = orgName;
    }

    RequestBody orgCode;

    public RequestBody getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(RequestBody orgCode) {
        this.orgCode = orgCode;
    }

    RequestBody oldTel;

    public RequestBody getOldTel() {
        return oldTel;
    }

    public void setOldTel(RequestBody oldTel) {
        this.oldTel = oldTel;
    }

    public ModifyUserInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // Only nullness is tested; when pic is set it goes third, after uid and nickname.
        if (pic != null) {
            return httpInterface.modifyUinfo(uid, nickname, pic, sex, oldTel, tel, orgCode, orgName);
        } else {
            // Same order as the call above minus pic; both calls pass oldTel before tel and
            // orgCode before orgName, which differs from the field order, so edits must keep that
            // order.
            return httpInterface.modifyUinfo(uid, nickname, sex, oldTel, tel, orgCode, orgName);
        }
    }
}
