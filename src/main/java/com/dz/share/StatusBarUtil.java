/*
 * Colours the status bar and switches its icons to a dark style across device vendors.
 * setStatusBarColorRes resolves a colour resource and hands it to applyStatusBar, which tries the
 * MIUI window flag, then the Flyme layout field, then the Android M light-status-bar flag, stores
 * which one worked in statusBarMode and paints the colour only if one did. setStatusBarColor can
 * also be called on its own: on Lollipop and later it sets the window colour, and on KitKat it
 * adds a coloured view the height of the status bar to the content view.
 */
package com.dz.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 工具类, 用于状态栏的颜色设置
 */
public final class StatusBarUtil {

    /**
     * Last mode chosen by applyStatusBar, one of the STATUS_ constants.
     */
    private static int statusBarMode = 0;

    /**
     * Always requests dark icons; any exception, such as a missing colour resource, yields
     * STATUS_UNSUPPORT instead of propagating.
     */
    public static int setStatusBarColorRes(Activity activity, int colorResId) {
        int mode = STATUS_UNSUPPORT;
        try {
            mode = applyStatusBar(activity, getColorRes(activity, colorResId), IS_DARK_FONT);
        } catch (Exception e) {/**/}
        return mode;
    }

    /**
     * The colour is applied only when some dark-font method succeeded; for example a stock
     * Lollipop device gets mode 0 from applyStatusBarStyle and keeps its bar colour.
     */
    private static final int applyStatusBar(Activity activity, int statusBarColor, boolean isDarkFont) {
        int mode = STATUS_UNSUPPORT;
        try {
            mode = applyStatusBarStyle(activity, isDarkFont);
            statusBarMode = mode;
            if (mode != STATUS_UNSUPPORT) {
                setStatusBarColor(activity, statusBarColor);
            }
        } catch (Exception e) {
            mode = STATUS_UNSUPPORT;
        }
        return mode;
    }

    /**
     * First success wins, so a MIUI device never reaches the Flyme or M branch, and below KitKat
     * nothing is tried and 0 is returned. On M and later the decor flags are replaced as a whole
     * by LIGHT_STATUS_BAR or by 0.
     */
    private static final int applyStatusBarStyle(Activity activity, boolean isDarkFont) {
        int mode = STATUS_UNSUPPORT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //针对 Miui 设备
            if (MiuiSetUtil.setMiuiDarkFont(activity, isDarkFont)) {
                mode = STATUS_MIUI;
            }

            //针对 Flyme设备, 都使用Flyme的 setMeizuDarkFont方法设置
            else if (MeizuSetUtil.setMeizuDarkFont(activity.getWindow(), isDarkFont)){
                mode = STATUS_FLYME;
            }

            //控制状态栏的显示字体颜色, 只支持 M以上
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(isDarkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
                mode = STATUS_ANDROID_M;
            }
        }
        return mode;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, @ColorInt int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PURE_COLOR means leave the colour unchanged on Lollipop and later, and use the mask
            // colour on KitKat.
            if (statusBarColor != PURE_COLOR)
                activity.getWindow().setStatusBarColor(statusBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            // KitKat has no status-bar colour call, so a view of status-bar height with the colour
            // as background is added to android.R.id.content.
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            @ColorInt int color = (statusBarColor == PURE_COLOR ? statusBarMaskColor : statusBarColor);
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(color);
            contentView.addView(statusBarView, p);
        }
    }

    private static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, and the height then falls back
        // to 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    //获取颜色值
    private static @ColorInt int getColorRes(Activity activity, @ColorRes int colorResId) {
        return activity.getResources().getColor(colorResId);
    }

    private static final class MiuiSetUtil {
        /**
         * 设置小米状态栏深色字体图标
         */
        private static boolean setMiuiDarkFont(Activity activity, boolean darkFont) {
            boolean result = false;
            Window window = activity.getWindow();
            if (window != null) {
                // The flag value is read by reflection from MiuiWindowManager$LayoutParams and
                // passed to the window's setExtraFlags(value, mask): equal value and mask set the
                // bit, 0 with the mask clears it. Any reflection failure returns false so the
                // caller tries the next method.
                Class clazz = window.getClass();
                try {
                    int darkModeFlag = 0;
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    darkModeFlag = field.getInt(layoutParams);
                    Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                    if (darkFont) {
                        setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                    } else {
                        setExtraFlags.invoke(window, 0, darkModeFlag);
                    }
                    result = true;
                } catch (Exception e) {
                    return false;
                }

                // On M and later the standard flag is set or cleared as well; a failure here
                // leaves the true result unchanged.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (darkFont) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }
                } catch (Exception e) {/**/}
            } else {
                return false;
            }
            return result;
        }
    }

    private static final class MeizuSetUtil {
        /**
         * 设置魅族状态栏深色字体图标
         */
        private static boolean setMeizuDarkFont(Window window, boolean dark) {
            boolean result = false;
            if (window != null) {
                try {
                    WindowManager.LayoutParams p = window.getAttributes();
                    // Both fields are looked up on WindowManager.LayoutParams, and where they are
                    // absent getDeclaredField throws and false is returned. The dark bit is OR-ed
                    // into or masked out of meizuFlags and setAttributes applies the edited
                    // params; with meizuFlags 0 and dark true, the new value is just that bit.
                    Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(p);
                    if (dark) {
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }
                    meizuFlags.setInt(p, value);
                    window.setAttributes(p);
                    result = true;
                } catch (Exception e) {/**/}
            }
            return result;
        }
    }

    private static final int statusBarMaskColor = Color.parseColor("#20000000");

    private static final int STATUS_UNSUPPORT = 0;
    private static final int STATUS_MIUI = 1;
    private static final int STATUS_FLYME = 2;
    private static final int STATUS_ANDROID_M = 3;

    private static final boolean IS_DARK_FONT = true;

    /**
     * Sentinel that setStatusBarColor checks to mean no explicit colour was given.
     */
    private static final int PURE_COLOR = Integer.MAX_VALUE;

    private StatusBarUtil() {}
}
