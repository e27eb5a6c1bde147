/*
 * Holds shared constants: two guide ids kept as strings, long ids matched against special
 * categories, and three list refresh states.
 */
package com.talratix.jiwei.app;

public class Constant {

    public static final String GUIDE_YAOWEN = "100039013";
    public static final String GUIDE_XUNCHA = "100047980";

    //分类中的特殊id
    public static final long YANTAI=21001001000000000L;//烟台
    /**
     * These values lie far beyond int range, so the L suffix is required for them to compile as
     * long literals.
     */
    public static final long SHANDONG=21001002000000000L;//山东
    public static final long QUANGUO=21001003000000000L;//全国
    public static final long GUIJUJIEDU=21011002000000000L;

    public static final long DANGEFNG=21002000000000000L;
    public static final long CHANGYONGDANGGUI=21010000000000000L;//常用党规
    public static final long SHENCHA=21003000000000000L;
    public static final long XUNCHA=21004000000000000L;
    public static final long SHIPIN=21005000000000000L;//视频新闻
    public static final long WENHUA=21006000000000000L;
    public static final long ZHUANTI=21007000000000000L;//专题新闻
    public static final long LIANJIEJIANGTANG=21008000000000000L;//廉洁讲堂
    public static final long TUJIEDANGJI=21011001000000000L;//图解党纪
    public static final long YIANSHIJI=21012000000000000L;
    public static final long GONGKAIKE=21013000000000000L;//公开课堂


    //recycleview三种状态
    public static final int REFRESH_NONE=0;
    /**
     * REFRESH_REFESHING (1) and REFRESH_LOADMORE (2) mark a pull refresh and a load-more, against
     * REFRESH_NONE (0) for the idle state of the list.
     */
    public static final int REFRESH_REFESHING=1;
    public static final int REFRESH_LOADMORE=2;

}
