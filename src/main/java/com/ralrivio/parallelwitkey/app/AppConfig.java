package com.ralrivio.parallelwitkey.app;

/**
 * 运行期配置
 */
public class AppConfig {
    /**
     * 首页新手引导: 显示过一次后置为 false
     */
    public static boolean mIsShowGuide = true;
}
