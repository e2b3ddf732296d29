/*
 * Static helpers used across the app: network and session checks, sizing, date formatting and
 * parsing, file locations, image loading and saving, package queries and input checks. All date
 * parsing goes through the private parse, which tries four patterns in turn, so the StrToDate
 * variants behave the same. isExpire has wide side effects: it wipes the saved login, finishes
 * every activity registered in ExitAppUtils and opens the login screen in a new task.
 */
package com.melvivel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarLoginActivity;
import com.melvivel.base.AvicCarSharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class Tools {
    /**
     * Shared by the formatters and by parse, which also uses each pattern's length to cut its
     * input.
     */
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_MIN = "yyyy-MM-dd HH:mm";
    private static final String DATE_SEC = "yyyy-MM-dd HH:mm:ss";

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 登录已失效: 清除登录状态, 回到登录页
     */
    public static void isExpire(Activity activity) {
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
        AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(activity);
        // Login flag, token, license and the saved info map are reset, so the next screen sees no
        // logged-in user.
        share.putBoolean("login_flag", false);
        share.putString("token_val", "");
        share.putString("app_license", "");
        share.saveInfo("info", new HashMap<String, String>());
        // Finishes every registered activity. The login screen then starts with CLEAR_TASK, which
        // also removes whatever is left in the task.
        ExitAppUtils.getInstance().removeAllActivity();
        Intent intent = new Intent(activity, AvicCarLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 按子项高度设置 ListView 的高度(嵌套在 ScrollView 中时)
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds each row without a convertView, so the cost grows with the item count.
            View item = adapter.getView(i, null, listView);
            // UNSPECIFIED lets each row report its full natural height.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            // A view that is not yet laid out may have no params, so new ones are made.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Dividers lie only between rows; for example, 3 rows of 100 px with 2 px dividers give
        // 300 + 2×2 = 304.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 设置状态栏颜色
     */
    public static void initSystemBar(Activity activity, int colorRes, Context context) {
        Window window = activity.getWindow();
        // Clears the translucent flag and enables system bar backgrounds, which setStatusBarColor
        // needs in order to show the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(context.getResources().getColor(colorRes));
        // A white bar gets dark icons through the light status bar flag, which replaces other
        // system UI flags on the decor view. Other colors leave the flags as they were.
        if (colorRes == android.R.color.white || context.getResources().getColor(colorRes) == 0xFFFFFFFF) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void hideSoftKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 当前时间, 如 "2020-01-01 12:00:00"(下拉刷新的更新时间)
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(DATE_SEC, Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return DateToStr(new Date());
    }

    public static String DateToStr(Date date) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        return date == null ? "" : new SimpleDateFormat(DATE, Locale.CHINA).format(date);
    }

    public static String DateToMinStr(Date date) {
        return date == null ? "" : new SimpleDateFormat(DATE_MIN, Locale.CHINA).format(date);
    }

    /**
     * 日期字符串按 pattern 重新格式化
     */
    public static String StrToDateStr(String str, String pattern) {
        Date date = parse(str);
        // Input that cannot be parsed is returned unchanged, not emptied.
        return date == null ? str : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前时间加 minutes 分钟, yyyy-MM-dd HH:mm
     */
    public static String dateMinCal(int minutes) {
        Calendar calendar = Calendar.getInstance();
        // Negative minutes move back in time, and Calendar carries overflow into hours and days.
        calendar.add(Calendar.MINUTE, minutes);
        return DateToMinStr(calendar.getTime());
    }

    /**
     * 毫秒数转为 "x天x小时x分x秒"
     */
    public static String longTimeToDay(Long ms) {
        // Null or negative counts as 0. A nonzero larger unit forces the smaller ones to print.
        // For example, 90 061 000 ms gives 1 day, 1 hour, 1 minute, 1 second, while 61 000 ms
        // gives only minutes and seconds, and 0 gives just 0 seconds.
        long t = ms == null ? 0 : Math.max(0, ms);
        long day = t / (24 * 3600 * 1000L);
        long hour = t / (3600 * 1000L) % 24;
        long minute = t / (60 * 1000L) % 60;
        long second = t / 1000L % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        if (day > 0 || hour > 0 || minute > 0) {
            sb.append(minute).append("分");
        }
        sb.append(second).append("秒");
        return sb.toString();
    }

    /**
     * 阿拉伯数字转中文数字(1 -> 一, 12 -> 十二, 21 -> 二十一)
     */
    public static String numberToChinese(int number) {
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        if (number < 10) {
            // A negative number is clamped to index 0.
            return digits[Math.max(0, number)];
        }
        if (number < 100) {
            int tens = number / 10;
            int ones = number % 10;
            // A tens digit of 1 is not spoken and a ones digit of 0 is dropped, so 10 yields the
            // ten sign alone and 20 yields two followed by ten.
            return (tens == 1 ? "" : digits[tens]) + "十" + (ones == 0 ? "" : digits[ones]);
        }
        // 100 and above come back as plain digits.
        return String.valueOf(number);
    }

    /**
     * 解析日期(yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HH:mm / yyyy-MM-dd), 不能解析时返回 null
     */
    public static Date StrToDate(String str) {
        return parse(str);
    }

    public static Date StrToDateFun(String str) {
        return parse(str);
    }

    public static Date StrToDateMinFun(String str) {
        return parse(str);
    }

    private static Date parse(String str) {
        // Null and the empty string are treated alike.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String s = str.trim();
        // Longest pattern first, so the most precise match wins; year-month-only input is also
        // accepted.
        String[] patterns = {DATE_SEC, DATE_MIN, DATE, "yyyy-MM"};
        for (String p : patterns) {
            // Patterns longer than the input are skipped. Longer input is cut to the pattern's
            // length, so trailing text such as milliseconds is ignored.
            if (s.length() < p.length()) {
                continue;
            }
            try {
                SimpleDateFormat format = new SimpleDateFormat(p, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
                // rolling them over.
                format.setLenient(false);
                return format.parse(s.substring(0, p.length()));
            } catch (ParseException e) {
                // 试下一个格式
            }
        }
        return null;
    }

    /**
     * 日期 first 不晚于 second 时返回 true(按天比较)
     */
    public static boolean compareDate(String first, String second) {
        Date d1 = parse(first);
        Date d2 = parse(second);
        if (d1 == null || d2 == null) {
            return false;
        }
        // Different days are compared by instant. On the same day the result is always true,
        // whatever the times are.
        return !DateToStr(d1).equals(DateToStr(d2)) ? d1.before(d2) : true;
    }

    /**
     * 两个日期相差的天数(绝对值)
     */
    public static long getDistanceDays(String str1, String str2) {
        Date d1 = parse(str1);
        Date d2 = parse(str2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Uses the parsed instants, so partial days round down; for example, 36 hours apart gives
        // 1.
        return Math.abs(d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000L);
    }

    /**
     * 文件目录: 外部存储的应用目录, 没有时用内部目录
     */
    public static String getFilePath(Context context) {
        // The external app directory can be null when shared storage is unavailable; internal
        // storage is used then.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 更新包目录的根
     */
    public static String getFile(Context context) {
        // External cache when available, otherwise internal; DownloadService builds its update
        // folder under this root.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf('/');
        // Only '/' counts as a separator, so a path without one is returned whole.
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * 从网络读取图片(在工作线程调用)
     */
    public static Bitmap getBitmap(String url) {
        // Blocks on network I/O. Returns null on any failure, or when the stream does not decode
        // as an image.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 图片保存到相册目录
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // The app-specific Pictures folder, with internal files as the fallback.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Showing a Toast needs a thread with a looper, normally the main thread.
            Toast.makeText(context, "图片已保存", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP keeps the Base64 output on one line, with no line breaks inserted.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String getVersion(Context context) {
        try {
            // Looks up this app's own package; a NameNotFoundException gives "" here and 0 in
            // getVersionCode.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 设备标识(Android ID)
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Build.SERIAL is used only when ANDROID_ID is null.
        return id == null ? Build.SERIAL : id;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // true whenever the package manager knows the package, whatever its state.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isMobileNO(String mobile) {
        // Eleven digits in total, starting with 1 followed by a digit from 3 to 9, with no spaces
        // or prefix.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean isEmail(String email) {
        // The local part allows word chars, dot, plus and dash, and the domain needs at least one
        // dot-separated label after the first.
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * 密码: 至少 8 位, 同时含字母和数字, 不能有 3 个相同或连续的字符
     */
    public static boolean isPsw(String psw) {
        if (psw == null || psw.length() < 8) {
            return false;
        }
        // Needs at least one ASCII letter and one digit somewhere in the string.
        if (!Pattern.compile("[A-Za-z]").matcher(psw).find() || !Pattern.compile("\\d").matcher(psw).find()) {
            return false;
        }
        // Slides a three-char window over the string. For example, "aaa", "abc" and "321" each
        // fail, while "ab1" passes.
        for (int i = 2; i < psw.length(); i++) {
            char a = psw.charAt(i - 2);
            char b = psw.charAt(i - 1);
            char c = psw.charAt(i);
            if (a == b && b == c) {
                return false;
            }
            if ((b - a == 1 && c - b == 1) || (a - b == 1 && b - c == 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否含有 emoji
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Any surrogate char (all code points above U+FFFF) or any char from 0x2600 to 0x27BF
            // counts as a match.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 手机号中间 4 位显示为 *
     */
    public static String setStarPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            // Null and strings shorter than 11 chars are returned unchanged. Otherwise the first 3
            // and everything from index 7 on are kept, so a 12-char input keeps its last 5.
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
