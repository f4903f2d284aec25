/*
 * Static ad settings shared by the whole app; changes last until the process ends.
 */
package com.norvetro.luoMoShangGan.data;

//简介：程序的缓存数据
public class CacheMain {
	// 测试模式：为true时总是显示广告
	public static boolean testBool = false;
	// 是否显示广告
	public static boolean adFlag = false;
	// 从这一年这一月起显示广告
	public static int year = 2013;
	public static int mon = 1;
}
