package com.nortator.note.config;

/**
 * 系统常量
 */
public class ConfigConstant {

    /**
     * 本应用门户地址
     */
    public final static String portalUrl = "https://www.portal.example/";
}
