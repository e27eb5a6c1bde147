/*
 * Stores the logged-in user as one JSON string under the key userinfo in the private "user"
 * preferences, and reads it back with Gson. The update methods load that user, change some fields
 * and save the whole object again, so a user must already be saved before they are called.
 */
package com.talratix.jiwei.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talratix.jiwei.entities.UpdateUserEntity;
import com.talratix.jiwei.entities.UserEntity;

public class UserManager {

    public static void saveUser(Activity activity, UserEntity userEntity){
        SharedPreferences.Editor editor = JiweiApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putString("userinfo", new Gson().toJson(userEntity));
        // commit writes synchronously, so the user is on disk by the time saveUser returns.
        editor.commit();
    }

    public static void updateUInfoTel(Activity activity,String account){
        UserEntity userEntity=getUser();
        userEntity.setAccount(account);
        saveUser(activity,userEntity);
    }

    public static void deleteUser(){
        // Clears every key in the "user" file, not only userinfo.
        JiweiApplication.getInstance().getSharedPreferences("user",Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Copies six fields, and any other fields of the stored user keep their saved values.
     */
    public static void updateUInfo(Activity activity, UpdateUserEntity updateUserEntity){
        UserEntity userEntity=getUser();
        userEntity.setSex(updateUserEntity.getSex());
        userEntity.setPic(updateUserEntity.getPic());
        userEntity.setNickname(updateUserEntity.getNickname());
        userEntity.setOrg_code(updateUserEntity.getOrg_code());
        userEntity.setOrg_name(updateUserEntity.getOrg_name());
        userEntity.setAccount(updateUserEntity.getAccount());
        saveUser(activity,userEntity);
    }

    public static UserEntity getUser(){
        String user=JiweiApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getString("userinfo",null);
        // A null result means no user was saved or it was deleted, so callers must check for it.
        if(user!=null){
            return new Gson().fromJson(user,UserEntity.class);
        }else{
            return null;
        }
    }

}
