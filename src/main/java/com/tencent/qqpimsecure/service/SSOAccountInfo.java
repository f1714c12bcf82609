/*
 * Serializable record of one signed-in account. Its public fields take the TYPE_, LEVEL_ and
 * STATUS_ constants declared alongside them.
 */
package com.tencent.qqpimsecure.service;

import java.io.Serializable;

/**
 * 单点登录帐号相关信息
 */
public class SSOAccountInfo implements Serializable {
    /**
     * Fixed serialization version: instances written before a field change are read back against
     * this value.
     */
    private static final long serialVersionUID = 1L;

    /** 帐号类型：QQ帐号 **/
    public static final int TYPE_QQ = 0x0;
    /** 帐号类型：手机号码 **/
    public static final int TYPE_PHONE = 0x1;
    /** 帐号类型：邮箱 **/
    public static final int TYPE_EMAIL = 0x2;

    /** 安全等级：高 **/
    public static final int LEVEL_HIGH = 0x64;
    /** 安全等级：低 **/
    public static final int LEVEL_LOW = 0x1;
    /** 安全等级：未检测 **/
    public static final int LEVEL_CHECK = -0x1;

    /** 登录态：登录 **/
    public static final int STATUS_LOGIN = 0x0;
    /** 登录态：未登录，或登录过期 **/
    public static final int STATUS_LOGOUT = 0x1;

    /** 
     * 账户类型
     */
    public int type;

    /** uin号 **/
    public long uin;

    /** 帐号 **/
    public String userAccount;

    /** 昵称 **/
    public String nickName;

    /** 安全等级 **/
    public int level;

    /** 登录态 **/
    public int status;
}
