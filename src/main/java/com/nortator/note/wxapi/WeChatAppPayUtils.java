/*
 * Mutable static fields, so one payment's values stay until the next overwrites them.
 */
package com.nortator.note.wxapi;

/**
 * 当前支付的对象与金额类型，支付结果页上报支付时读取
 */
public class WeChatAppPayUtils {

    public static String toUserPhone;

    public static String toUserId;

    public static int moneyType;

    public static String shanghaoId;
}
