package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.appsflyer.AFLogger;

import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.ReflectUtils;

public final class AFb1eSDK {
    private static long AFInAppEventParameterName;
    private static int AFInAppEventType;
    private static char AFKeystoreWrapper;
    private static char afDebugLog;
    private static char afInfoLog;
    private static char valueOf;
    private static char values;
    private static int afRDLog = 1;
    private static int afErrorLog;

    static {
        values();
        ExpandableListView.getPackedPositionForChild(0, 0);
        android.os.Process.getGidForName("");
        android.os.Process.getGidForName("");
        ViewConfiguration.getScrollBarFadeDuration();
        ViewConfiguration.getGlobalActionKeyTimeout();
        Color.green(0);
        Color.alpha(0);
        KeyEvent.getDeadChar(0, 0);
        KeyEvent.getMaxKeyCode();
        ViewConfiguration.getFadingEdgeLength();
        ViewConfiguration.getPressedStateDuration();
        Color.argb(0, 0, 0, 0);
        ExpandableListView.getPackedPositionForGroup(0);
        AndroidCharacter.getMirror('0');
        int next = afRDLog + 71;
        afErrorLog = next % 128;
        int parity = next % 2;
    }

    private static String AFInAppEventParameterName(String s, Long l) {
        int stateLocal = afErrorLog;
        int next = stateLocal + 109;
        afRDLog = next % 128;
        int parity = next % 2;
        if (s != null) {
            stateLocal += 11;
            afRDLog = stateLocal % 128;
            int parity2 = stateLocal % 2;
            if (l != null && s.length() == 32) {
                StringBuilder builder = new StringBuilder(s);
                String digits = l.toString();
                int digitSum = 0;
                for (int j = 0; j < digits.length(); j++) {
                    digitSum += Character.getNumericValue(digits.charAt(j));
                }
                String hexSum = Integer.toHexString(digitSum);
                builder.replace(7, hexSum.length() + 7, hexSum);
                long checksum = 0L;
                int k = 0;
                while ((k < builder.length() ? 1 : 0) != 0) {
                    checksum += (long) Character.getNumericValue(builder.charAt(k));
                    k++;
                    int next2 = afErrorLog + 53;
                    afRDLog = next2 % 128;
                    int parity3 = next2 % 2;
                }
                for (; (checksum > 100L ? 31 : 10) == 31; checksum %= 100L) {}
                builder.insert(23, (int) checksum);
                if (checksum < 10L) {
                    char c = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 63594);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int key = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 1250816196;
                    Object[] out;
                    Object[] outRef = out = new Object[1];
                    valueOf(c, "", "", "", key, out);
                    builder.insert(23, ((String) outRef[0]).intern());
                }
                return builder.toString();
            }
        }
        int length = 32 - View.MeasureSpec.getMode(0);
        Object[] out = new Object[1];
        AFInAppEventParameterName("", length, out);
        String fallback = ((String) out[0]).intern();
        int next3 = afRDLog + 21;
        afErrorLog = next3 % 128;
        int parity4 = next3 % 2;
        return fallback;
    }

    private static String AFInAppEventType(String s) {
        int next = afErrorLog + 81;
        afRDLog = next % 128;
        String hex;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            hex = AFb1zSDK.AFKeystoreWrapper(AFb1zSDK.AFInAppEventParameterName(s));
        } else {
            hex = AFb1zSDK.AFKeystoreWrapper(AFb1zSDK.AFInAppEventParameterName(s));
            try {
                int unused = 8 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return hex;
    }

    private static String AFKeystoreWrapper(String s, String bits, int i) {
        StringBuilder builder = new StringBuilder(s);
        builder.setCharAt(i, values(bits).charAt(0));
        String result = builder.toString();
        int next = afErrorLog + 71;
        afRDLog = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Nullable
    public static String valueOf(Context context, long l) {
        StringBuilder out = new StringBuilder();
        StringBuilder partA = new StringBuilder();
        StringBuilder partB = new StringBuilder();
        char ch = (char) View.combineMeasuredStates(0, 0);
        int idx = TextUtils.indexOf("", "", 0, 0);
        Object[] box;
        Object[] boxRef = box = new Object[1];
        valueOf(ch, "", "", "", idx, box);
        String s;
        if ((AFInAppEventParameterName(((String) boxRef[0]).intern()) ? 71 : 20) != 20) {
            int next = afRDLog + 63;
            afErrorLog = next % 128;
            if ((next % 2 != 0 ? 15 : 68) != 68) {
                float minVolume = AudioTrack.getMinVolume();
                char keyChar = (char) (54127 >>> (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                int key = ViewConfiguration.getFadingEdgeLength() - 42 - 1420046501;
                Object[] box2;
                Object[] box3 = box2 = new Object[1];
                valueOf(keyChar, "", "", "", key, box2);
                s = ((String) box3[0]).intern();
            } else {
                float minVolume = AudioTrack.getMinVolume();
                char keyChar = (char) (54127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                int key = -1420046501 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                Object[] box2;
                Object[] box3 = box2 = new Object[1];
                valueOf(keyChar, "", "", "", key, box2);
                s = ((String) box3[0]).intern();
            }
            int next2 = afErrorLog + 13;
            afRDLog = next2 % 128;
            int parity = next2 % 2;
        } else {
            char keyChar = (char) (TextUtils.indexOf("", '0') + 63595);
            int key = -1250816197 - Color.argb(0, 0, 0, 0);
            Object[] box2;
            Object[] box3 = box2 = new Object[1];
            valueOf(keyChar, "", "", "", key, box2);
            s = ((String) box3[0]).intern();
        }
        partA.append(s);
        StringBuilder withPkg = out.append(AFKeystoreWrapper(context, partA));
        StringBuilder withDate;
        try {
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            int patternLength = 18 - View.combineMeasuredStates(0, 0);
            Object[] box2 = new Object[1];
            AFInAppEventParameterName("",
                    patternLength, box2);
            String pattern = ((String) box2[0]).intern();
            withDate = withPkg.append(new SimpleDateFormat(pattern, Locale.US).format(new Date(firstInstallTime)));
        } catch (PackageManager.NameNotFoundException e) {
            int messageLength = ImageFormat.getBitsPerPixel(0) + 29;
            Object[] box2 = new Object[1];
            AFInAppEventParameterName("",
                    messageLength, box2);
            AFLogger.afErrorLogForExcManagerOnly(((String) box2[0]).intern(), e);
            int fallbackLength = 32 - TextUtils.indexOf("", "", 0);
            Object[] box3 = new Object[1];
            AFInAppEventParameterName("",
                    fallbackLength, box3);
            return ((String) box3[0]).intern();
        }
        int next3 = afErrorLog + 67;
        afRDLog = next3 % 128;
        int parity2 = next3 % 2;
        StringBuilder withLong = withDate.append(l);
        valueOf(partB);
        return AFInAppEventParameterName(AFKeystoreWrapper(AFKeystoreWrapper(AFInAppEventType(withLong.toString()),
                partA.toString(), 17), partB.toString(), 27), Long.valueOf(l));
    }

    private static String values(String s) {
        int next = afErrorLog + 15;
        afRDLog = next % 128;
        int parity = next % 2;
        String hex = Integer.toString(Integer.parseInt(s, 2), 16);
        int next2 = afRDLog + 57;
        afErrorLog = next2 % 128;
        if ((next2 % 2 != 0 ? 0 : 1) == 1) {
            return hex;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static String AFKeystoreWrapper(Context context, StringBuilder builder) {
        StringBuilder partA = new StringBuilder();
        String packageName = context.getPackageName();
        String suffix = valueOf(packageName);
        char c = (char) (TextUtils.lastIndexOf("", '0', 0) + 54128);
        int key = -1420046501 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] box;
        Object[] boxRef = box = new Object[1];
        valueOf(c, "", "", "", key, box);
        builder.append(((String) boxRef[0]).intern());
        partA.append(suffix);
        if ((valueOf(context) == null ? 1 : 0) != 0) {
            int next = afErrorLog + 113;
            afRDLog = next % 128;
            Object o;
            if (next % 2 == 0) {
                float complexToFloat = TypedValue.complexToFloat(0);
                char keyChar = (char) (63594 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                int altKey = -1250816149 - AndroidCharacter.getMirror('\u001d');
                Object[] box2;
                Object[] box3 = box2 = new Object[1];
                valueOf(keyChar, "", "", "", altKey, box2);
                o = box3[0];
            } else {
                float complexToFloat = TypedValue.complexToFloat(0);
                char keyChar = (char) (63594 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                int altKey = -1250816149 - AndroidCharacter.getMirror('0');
                Object[] box2;
                Object[] box3 = box2 = new Object[1];
                valueOf(keyChar, "", "", "", altKey, box2);
                o = box3[0];
            }
            builder.append(((String) o).intern());
            partA.append(packageName);
        } else {
            char keyChar = (char) (54127 - View.MeasureSpec.getMode(0));
            int altKey = -1420046501 - Color.argb(0, 0, 0, 0);
            Object[] box2;
            Object[] box3 = box2 = new Object[1];
            valueOf(keyChar, "", "", "", altKey, box2);
            builder.append(((String) box3[0]).intern());
            partA.append(packageName);
        }
        String resolved = AFInAppEventType(context);
        if ((resolved == null ? 66 : 91) != 66) {
            char keyChar = (char) (54127 - View.MeasureSpec.makeMeasureSpec(0, 0));
            int altKey = -1420046501 - KeyEvent.keyCodeFromString("");
            Object[] box2;
            Object[] box3 = box2 = new Object[1];
            valueOf(keyChar, "", "", "", altKey, box2);
            builder.append(((String) box3[0]).intern());
            partA.append(resolved);
        } else {
            int next = afErrorLog + 31;
            afRDLog = next % 128;
            int parity = next % 2;
            char keyChar = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 63594);
            int altKey = Drawable.resolveOpacity(0, 0) - 1250816197;
            Object[] box2;
            Object[] box3 = box2 = new Object[1];
            valueOf(keyChar, "", "", "", altKey, box2);
            builder.append(((String) box3[0]).intern());
            partA.append(packageName);
        }
        String result = partA.append(Boolean.TRUE.toString()).toString();
        int next4 = afRDLog + 49;
        afErrorLog = next4 % 128;
        if (next4 % 2 == 0) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static String AFInAppEventType(Context context) {
        int next = afRDLog + 31;
        afErrorLog = next % 128;
        int parity = next % 2;
        String packageName;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            char c = (char) (12412 - View.resolveSize(0, 0));
            int key = 1517088995 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            Object[] box;
            Object[] boxRef = box = new Object[1];
            valueOf(c, "", "",
                    "",
                    key, box);
            AFLogger.afErrorLogForExcManagerOnly(((String) boxRef[0]).intern(), e);
            return null;
        }
        int next2 = afErrorLog + 53;
        afRDLog = next2 % 128;
        int parity2 = next2 % 2;
        return packageName;
    }

    private static boolean AFInAppEventParameterName(String s) {
        int next = afRDLog + 101;
        afErrorLog = next % 128;
        int parity = next % 2;
        try {
            Class.forName(s);
        } catch (ClassNotFoundException e) {
            char c = (char) (34493 - (ViewConfiguration.getFadingEdgeLength() >> 16));
            int key = 132631895 - android.os.Process.getGidForName("");
            Object[] box;
            Object[] boxRef = box = new Object[1];
            valueOf(c, "", "",
                    "",
                    key, box);
            AFLogger.afErrorLogForExcManagerOnly(((String) boxRef[0]).intern(), e);
            return false;
        }
        int next2 = afRDLog + 49;
        afErrorLog = next2 % 128;
        int parity2 = next2 % 2;
        return true;
    }

    // Decodes an obfuscated string in two-char blocks and stores it in out[0].
    private static void AFInAppEventParameterName(String encoded, int length, Object[] out) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (AFg1kSDK.AFKeystoreWrapper) {
            char[] decoded = new char[chars.length];
            AFg1kSDK.AFInAppEventType = 0;
            char[] block = new char[2];
            while (true) {
                int pos = AFg1kSDK.AFInAppEventType;
                if (pos >= chars.length) {
                    break;
                }
                block[0] = chars[pos];
                pos++;
                block[1] = chars[pos];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + afInfoLog ^ (block[0] >>> 5) + afDebugLog;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + values ^ (block[1] >>> 5) + valueOf;
                    sum -= 40503;
                }
                int offset = AFg1kSDK.AFInAppEventType;
                decoded[offset] = block[0];
                decoded[offset + 1] = block[1];
                AFg1kSDK.AFInAppEventType = offset + 2;
            }
            result = new String(decoded, 0, length);
        }
        out[0] = result;
    }

    private static void valueOf(StringBuilder builder) {
        char c = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
        int key = Color.argb(0, 0, 0, 0) + 762506969;
        Object[] box;
        Object[] boxRef = box = new Object[1];
        valueOf(c, "", "",
                "",
                key, box);
        String s;
        if ((AFInAppEventParameterName(((String) boxRef[0]).intern()) ? 0 : 1) != 1) {
            char keyChar = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 54127);
            int segmentKey = (ViewConfiguration.getTapTimeout() >> 16) - 1420046501;
            Object[] box2;
            Object[] box3 = box2 = new Object[1];
            valueOf(keyChar, "", "", "", segmentKey, box2);
            s = ((String) box3[0]).intern();
        } else {
            char keyChar = (char) (63594 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
            int segmentKey = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1250816197;
            Object[] box2;
            Object[] box3 = box2 = new Object[1];
            valueOf(keyChar, "", "", "", segmentKey, box2);
            s = ((String) box3[0]).intern();
            int next = afRDLog + 97;
            afErrorLog = next % 128;
            int parity = next % 2;
        }
        builder.append(s);
        int nameLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 23;
        Object[] box2 = new Object[1];
        AFInAppEventParameterName("",
                nameLength, box2);
        Object o;
        if ((AFInAppEventParameterName(((String) box2[0]).intern()) ? 76 : 35) != 76) {
            float maxVolume = AudioTrack.getMaxVolume();
            char keyChar = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 63593);
            int segmentKey = -1267593413 - Color.rgb(0, 0, 0);
            Object[] box3;
            Object[] box4 = box3 = new Object[1];
            valueOf(keyChar, "", "", "", segmentKey, box3);
            o = box4[0];
        } else {
            int next = afErrorLog + 21;
            afRDLog = next % 128;
            int parity = next % 2;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char keyChar = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 54126);
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int segmentKey = -1420046500 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
            Object[] box3;
            Object[] box4 = box3 = new Object[1];
            valueOf(keyChar, "", "", "", segmentKey, box3);
            o = box4[0];
        }
        builder.append(((String) o).intern());
        int secondNameLength = (ViewConfiguration.getEdgeSlop() >> 16) + 20;
        Object[] box3 = new Object[1];
        AFInAppEventParameterName("",
                secondNameLength, box3);
        String part;
        if ((AFInAppEventParameterName(((String) box3[0]).intern()) ? 0 : 1) != 1) {
            char keyChar = (char) (54127 - KeyEvent.normalizeMetaState(0));
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int segmentKey = -1420046501 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
            Object[] box4;
            Object[] box5 = box4 = new Object[1];
            valueOf(keyChar, "", "", "", segmentKey, box4);
            part = ((String) box5[0]).intern();
            int next = afErrorLog + 17;
            afRDLog = next % 128;
            int parity = next % 2;
        } else {
            char keyChar = (char) (63594 - View.MeasureSpec.getMode(0));
            int segmentKey = -1250816197 - ExpandableListView.getPackedPositionGroup(0L);
            Object[] box4;
            Object[] box5 = box4 = new Object[1];
            valueOf(keyChar, "", "", "", segmentKey, box4);
            part = ((String) box5[0]).intern();
        }
        builder.append(part);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char classKeyChar = (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 35003);
        int classKey = 1127602670 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] box4;
        Object[] box5 = box4 = new Object[1];
        valueOf(classKeyChar, "", "",
                "", classKey, box4);
        Object last;
        if (AFInAppEventParameterName(((String) box5[0]).intern())) {
            int next = afRDLog + 7;
            afErrorLog = next % 128;
            int parity = next % 2;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            char keyChar = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 54126);
            int segmentKey = KeyEvent.getDeadChar(0, 0) - 1420046501;
            Object[] box6;
            Object[] box7 = box6 = new Object[1];
            valueOf(keyChar, "", "", "", segmentKey, box6);
            last = box7[0];
        } else {
            char keyChar = (char) (63594 - (ViewConfiguration.getTapTimeout() >> 16));
            int segmentKey = (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1250816197;
            Object[] box6;
            Object[] box7 = box6 = new Object[1];
            valueOf(keyChar, "", "", "", segmentKey, box6);
            last = box7[0];
        }
        builder.append(((String) last).intern());
    }

    private static String valueOf(String s) {
        int next = afRDLog + 19;
        afErrorLog = next % 128;
        matched: {
            if ((next % 2 != 0 ? 32 : 30) != 32) {
                long elapsed = SystemClock.elapsedRealtime();
                int sel = elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1;
                Object[] out = new Object[1];
                AFInAppEventParameterName("", sel, out);
                if (s.contains(((String) out[0]).intern())) {
                    break matched;
                }
            } else {
                long elapsed = SystemClock.elapsedRealtime();
                int sel = elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1;
                Object[] out = new Object[1];
                AFInAppEventParameterName("", sel, out);
                if ((!s.contains(((String) out[0]).intern()) ? 86 : 41) == 41) {
                    break matched;
                }
            }
            int next2 = afRDLog + 19;
            afErrorLog = next2 % 128;
            if (next2 % 2 == 0) {
                return s;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        int sepSel = View.MeasureSpec.makeMeasureSpec(0, 0) + 2;
        Object[] out = new Object[1];
        AFInAppEventParameterName("", sepSel, out);
        String[] parts = s.split(((String) out[0]).intern());
        int length = parts.length;
        StringBuilder builder = new StringBuilder();
        int last = length - 1;
        builder.append(parts[last]);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int sel3 = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
        Object[] out1 = new Object[1];
        AFInAppEventParameterName("", sel3, out1);
        builder.append(((String) out1[0]).intern());
        int idx = 1;
        while (idx < last) {
            builder.append(parts[idx]);
            int sel4 = 1 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] out2 = new Object[1];
            AFInAppEventParameterName("", sel4, out2);
            builder.append(((String) out2[0]).intern());
            idx++;
            int next3 = afRDLog + 29;
            afErrorLog = next3 % 128;
            int parity3 = next3 % 2;
        }
        return builder.append(parts[0]).toString();
    }

    private static String valueOf(Context context) {
        int next = afRDLog + 107;
        afErrorLog = next % 128;
        int parity = next % 2;
        Hashtable properties = System.getProperties();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char c = (char) (45561 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int combined = View.combineMeasuredStates(0, 0);
        Object[] box;
        Object[] boxRef = box = new Object[1];
        valueOf(c, "", "",
                "",
                combined, box);
        int noKey = properties.containsKey(((String) boxRef[0]).intern()) ? 0 : 1;
        String result = null;
        if (noKey == 0) {
            Exception e;
            failed: {
                Matcher matcher;
                try {
                    String path = context.getCacheDir().getPath();
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int sel = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 6;
                    Object[] out2 = new Object[1];
                    AFInAppEventParameterName("", sel, out2);
                    String stripped = path.replace(((String) out2[0]).intern(), "");
                    int sel2 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10;
                    Object[] out3 = new Object[1];
                    AFInAppEventParameterName("", sel2, out3);
                    matcher = Pattern.compile(((String) out3[0]).intern()).matcher(stripped);
                    if ((matcher.find() ? 27 : 66) == 66) {
                        return result;
                    }
                } catch (Exception ex) {
                    e = ex;
                    break failed;
                }
                int next2 = afErrorLog + 69;
                afRDLog = next2 % 128;
                int parity2 = next2 % 2;
                try {
                    return matcher.group(1);
                } catch (Exception ex) {
                    e = ex;
                }
            }
            long threadTime = SystemClock.currentThreadTimeMillis();
            int sel3 = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 23;
            Object[] out4 = new Object[1];
            AFInAppEventParameterName("",
                    sel3, out4);
            AFLogger.afErrorLogForExcManagerOnly(((String) out4[0]).intern(), e);
            AFb1wSDK reporter = AFa1dSDK.valueOf().AFInAppEventParameterName().afErrorLogForExcManagerOnly();
            char labelChar = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 12695);
            int labelKey = -1994662593 - View.MeasureSpec.getMode(0);
            Object[] box3;
            Object[] box4 = box3 = new Object[1];
            valueOf(labelChar, "", "",
                    "",
                    labelKey, box3);
            String label = ((String) box4[0]).intern();
            StringBuilder builder = new StringBuilder();
            char messageChar = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 45032);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int messageKey = -1896150235 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
            Object[] out5 = new Object[1];
            valueOf(messageChar, "", "",
                    "",
                    messageKey, out5);
            reporter.AFInAppEventType(label, builder.append(((String) out5[0]).intern()).append(e).toString());
            return null;
        }
        return result;
    }

    // Decodes an obfuscated string with a seeded generator and stores it in out[0].
    private static void valueOf(char keyChar, String seed, String state, String encoded, int offset, Object[] out) {
        char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        String result;
        synchronized (AFg1pSDK.valueOf) {
            char[] multipliers = (char[]) stateChars.clone();
            char[] carries = (char[]) seedChars.clone();
            multipliers[0] = (char) (keyChar ^ multipliers[0]);
            carries[2] += (char) offset;
            int length = encodedChars.length;
            char[] decoded = new char[length];
            AFg1pSDK.AFInAppEventParameterName = 0;
            while (true) {
                int pos = AFg1pSDK.AFInAppEventParameterName;
                if (pos >= length) {
                    break;
                }
                int carryIndex = (pos + 2) % 4;
                int target = (pos + 3) % 4;
                char value = AFg1pSDK.AFInAppEventType = (char) ((multipliers[pos % 4] * 32718 + carries[carryIndex]) % 65535);
                carries[target] = (char) ((multipliers[target] * 32718 + carries[carryIndex]) / 65535);
                multipliers[target] = value;
                int index = AFg1pSDK.AFInAppEventParameterName;
                decoded[index] = (char) (int) (encodedChars[index] ^ multipliers[target] ^ AFInAppEventParameterName ^ AFInAppEventType
                        ^ AFKeystoreWrapper);
                AFg1pSDK.AFInAppEventParameterName = index + 1;
            }
            result = new String(decoded);
        }
        out[0] = result;
    }

    public static void values() {
        AFInAppEventType = 0;
        AFKeystoreWrapper = '\u4b7d';
        AFInAppEventParameterName = 0L;
        values = '\ud791';
        afDebugLog = '\uf4fe';
        valueOf = '\uc766';
        afInfoLog = '\ucfa3';
    }

    public static final class AFa1xSDK extends HashMap<String, Object> {
        private static int[] values;
        private static char valueOf;
        private static char[] AFInAppEventType;
        private final Map<String, Object> AFInAppEventParameterName;
        private final Context AFKeystoreWrapper;
        private static int afRDLog;
        private static int afDebugLog = 1;

        static {
            valueOf();
            android.os.Process.getThreadPriority(0);
            Color.red(0);
            View.resolveSizeAndState(0, 0, 0);
            TextUtils.indexOf("", '0', 0);
            ViewConfiguration.getTouchSlop();
            TextUtils.indexOf("", '0', 0, 0);
            Color.blue(0);
            KeyEvent.getModifierMetaStateMask();
            ViewConfiguration.getEdgeSlop();
            MotionEvent.axisFromString("");
            ViewConfiguration.getScrollDefaultDelay();
            int next = afRDLog + 83;
            afDebugLog = next % 128;
            int parity = next % 2;
        }

        public AFa1xSDK(Map<String, Object> map, Context context) {
            AFInAppEventParameterName = map;
            AFKeystoreWrapper = context;
            put(AFInAppEventParameterName(), AFInAppEventType());
        }

        @NonNull
        private String AFInAppEventParameterName() {
            int next = afRDLog + 95;
            afDebugLog = next % 128;
            int parity = next % 2;
            Exception e;
            outer: {
                String sdkInt;
                String key1;
                String key2;
                inner: {
                    try {
                        sdkInt = Integer.toString(Build.VERSION.SDK_INT);
                        Map map = AFInAppEventParameterName;
                        int[] data = {};
                        int length = Drawable.resolveOpacity(0, 0) + 12;
                        Object[] out = new Object[1];
                        AFInAppEventParameterName(data, length, out);
                        key1 = map.get(((String) out[0]).intern()).toString();
                        Map lookup = AFInAppEventParameterName;
                        byte b = (byte) ((android.os.Process.myPid() >> 22) + 95);
                        int keyLength = TextUtils.getCapsMode("", 0, 0) + 5;
                        Object[] out1 = new Object[1];
                        AFInAppEventType(b, "", keyLength, out1);
                        key2 = lookup.get(((String) out1[0]).intern()).toString();
                        if ((key2 == null ? 33 : 28) == 28) {
                            break inner;
                        }
                    } catch (Exception ex) {
                        e = ex;
                        break outer;
                    }
                    int next2 = afRDLog + 57;
                    afDebugLog = next2 % 128;
                    int parity2 = next2 % 2;
                    try {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        byte b = (byte) (9 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                        int keyLength = 8 - Color.argb(0, 0, 0, 0);
                        Object[] out = new Object[1];
                        AFInAppEventType(b, "", keyLength, out);
                        key2 = ((String) out[0]).intern();
                    } catch (Exception ex) {
                        e = ex;
                        break outer;
                    }
                }
                StringBuilder builder;
                lenCheck: {
                    int length;
                    try {
                        StringBuilder reversed = new StringBuilder(key1);
                        reversed.reverse();
                        builder = values(sdkInt, key2, reversed.toString());
                        length = builder.length();
                        if ((length > 4 ? 95 : 2) == 2) {
                            while (length < 4) {
                                length++;
                                builder.append('1');
                            }
                            break lenCheck;
                        }
                    } catch (Exception ex) {
                        e = ex;
                        break outer;
                    }
                    int next3 = afRDLog + 99;
                    afDebugLog = next3 % 128;
                    int parity3 = next3 % 2;
                    try {
                        if (parity3 == 0) {
                            builder.delete(3, length);
                        } else {
                            builder.delete(4, length);
                        }
                    } catch (Exception ex) {
                        e = ex;
                        break outer;
                    }
                }
                try {
                    int[] data = {};
                    float len = PointF.length(0.0F, 0.0F);
                    int prefixLength = 3 - (len > 0.0F ? 1 : len == 0.0F ? 0 : -1);
                    Object[] out = new Object[1];
                    AFInAppEventParameterName(data, prefixLength, out);
                    builder.insert(0, ((String) out[0]).intern());
                    return builder.toString();
                } catch (Exception ex) {
                    e = ex;
                }
            }
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            byte b = (byte) (75 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            float len = PointF.length(0.0F, 0.0F);
            int length = 40 - (len > 0.0F ? 1 : len == 0.0F ? 0 : -1);
            Object[] out = new Object[1];
            AFInAppEventType(b,
                    "",
                    length, out);
            AFLogger.afErrorLogForExcManagerOnly(((String) out[0]).intern(), e);
            StringBuilder builder = new StringBuilder();
            float minVolume = AudioTrack.getMinVolume();
            byte detailShift = (byte) (38 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
            int detailLength = 42 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            Object[] out1 = new Object[1];
            AFInAppEventType(detailShift,
                    "",
                    detailLength, out1);
            AFLogger.afRDLog(builder.append(((String) out1[0]).intern()).append(e).toString());
            int[] data = {};
            int fallbackLength = android.os.Process.getGidForName("") + 8;
            Object[] out2 = new Object[1];
            AFInAppEventParameterName(data, fallbackLength, out2);
            return ((String) out2[0]).intern();
        }

        private String AFInAppEventType() {
            String s;
            try {
                Map map = AFInAppEventParameterName;
                int[] data = {};
                int length = Color.alpha(0) + 12;
                Object[] out = new Object[1];
                AFInAppEventParameterName(data, length, out);
                String key1 = map.get(((String) out[0]).intern()).toString();
                Map lookup = AFInAppEventParameterName;
                byte b = (byte) (2 - (KeyEvent.getMaxKeyCode() >> 16));
                int keyLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 15;
                Object[] out1 = new Object[1];
                AFInAppEventType(b, "", keyLength, out1);
                String key2 = lookup.get(((String) out1[0]).intern()).toString();
                int[] sourceData = {};
                int sourceLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 6;
                Object[] out2 = new Object[1];
                AFInAppEventParameterName(sourceData, sourceLength, out2);
                String source = ((String) out2[0]).intern();
                byte patternShift = (byte) (-16777094 - Color.rgb(0, 0, 0));
                int patternLength = MotionEvent.axisFromString("") + 6;
                Object[] out3 = new Object[1];
                AFInAppEventType(patternShift, "", patternLength, out3);
                String stripped = source.replaceAll(((String) out3[0]).intern(), "");
                String digest = AFb1zSDK.AFInAppEventParameterName(new StringBuilder().append(key1).append(key2).append(stripped)
                        .toString());
                s = new StringBuilder().append("").append(digest.substring(0, 16)).toString();
            } catch (Exception e) {
                int[] data = {};
                int length = 38 - (ViewConfiguration.getTouchSlop() >> 8);
                Object[] out = new Object[1];
                AFInAppEventParameterName(data, length, out);
                AFLogger.afErrorLogForExcManagerOnly(((String) out[0]).intern(), e);
                StringBuilder builder = new StringBuilder();
                byte b = (byte) (98 - Color.blue(0));
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int detailLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 43;
                Object[] out1 = new Object[1];
                AFInAppEventType(b,
                        "",
                        detailLength, out1);
                AFLogger.afRDLog(builder.append(((String) out1[0]).intern()).append(e).toString());
                StringBuilder fallback = new StringBuilder().append("");
                int[] fallbackData = {};
                int fallbackLength = 18 - View.MeasureSpec.makeMeasureSpec(0, 0);
                Object[] out2 = new Object[1];
                AFInAppEventParameterName(fallbackData, fallbackLength, out2);
                s = fallback.append(((String) out2[0]).intern()).toString();
            }
            Exception e;
            outer: {
                int extraValue;
                inner: {
                    Intent intent;
                    try {
                        Context context = AFKeystoreWrapper;
                        int[] data = {};
                        int actionLength = Color.alpha(0) + 37;
                        Object[] out = new Object[1];
                        AFInAppEventParameterName(data, actionLength, out);
                        String action = ((String) out[0]).intern();
                        intent = ReflectUtils.registerReceiver(context, null, new IntentFilter(action));
                        if (intent == null) {
                            extraValue = -2700;
                            break inner;
                        }
                    } catch (Exception ex) {
                        e = ex;
                        break outer;
                    }
                    int next = AFa1xSDK.afDebugLog + 37;
                    afRDLog = next % 128;
                    int parity = next % 2;
                    try {
                        if ((parity != 0 ? 90 : 41) != 90) {
                            byte b = (byte) (72 - (byte) KeyEvent.getModifierMetaStateMask());
                            int extraLength = Color.green(0) + 11;
                            Object[] out = new Object[1];
                            AFInAppEventType(b, "", extraLength, out);
                            extraValue = intent.getIntExtra(((String) out[0]).intern(), -2700);
                        } else {
                            byte b = (byte) (64 % (byte) KeyEvent.getModifierMetaStateMask());
                            int extraLength = 77 >>> Color.green(0);
                            Object[] out = new Object[1];
                            AFInAppEventType(b, "", extraLength, out);
                            extraValue = intent.getIntExtra(((String) out[0]).intern(), 27046);
                        }
                    } catch (Exception ex) {
                        e = ex;
                        break outer;
                    }
                }
                int libFlag;
                lib: {
                    libCheck: {
                        String nativeLibraryDir;
                        try {
                            nativeLibraryDir = AFKeystoreWrapper.getApplicationInfo().nativeLibraryDir;
                            if (nativeLibraryDir == null) {
                                break libCheck;
                            }
                        } catch (Exception ex) {
                            e = ex;
                            break outer;
                        }
                        int next = AFa1xSDK.afDebugLog + 33;
                        afRDLog = next % 128;
                        int parity = next % 2;
                        try {
                            byte b = (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 18);
                            int markerLength = View.getDefaultSize(0, 0) + 3;
                            Object[] out = new Object[1];
                            AFInAppEventType(b, "", markerLength, out);
                            if ((nativeLibraryDir.contains(((String) out[0]).intern()) ? 77 : 95) != 77) {
                                break libCheck;
                            }
                        } catch (Exception ex) {
                            e = ex;
                            break outer;
                        }
                        int stateLocal = AFa1xSDK.afDebugLog;
                        int next2 = stateLocal + 115;
                        afRDLog = next2 % 128;
                        int parity2 = next2 % 2;
                        int next3 = stateLocal + 45;
                        afRDLog = next3 % 128;
                        int parity3 = next3 % 2;
                        try {
                            libFlag = 1;
                            break lib;
                        } catch (Exception ex) {
                            e = ex;
                            break outer;
                        }
                    }
                    try {
                        libFlag = 0;
                    } catch (Exception ex) {
                        e = ex;
                        break outer;
                    }
                }
                try {
                    Context context = AFKeystoreWrapper;
                    int[] data = {};
                    int serviceLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 6;
                    Object[] out = new Object[1];
                    AFInAppEventParameterName(data, serviceLength, out);
                    int size = ((SensorManager) context.getSystemService(((String) out[0]).intern())).getSensorList(-1)
                            .size();
                    StringBuilder builder = new StringBuilder();
                    int[] prefixData = {};
                    int prefixLength = 1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    Object[] out1 = new Object[1];
                    AFInAppEventParameterName(prefixData, prefixLength, out1);
                    StringBuilder withExtra = builder.append(((String) out1[0]).intern()).append(extraValue);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    byte b = (byte) (66 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                    int separatorLength = 1 - MotionEvent.axisFromString("");
                    Object[] out2 = new Object[1];
                    AFInAppEventType(b, "", separatorLength, out2);
                    StringBuilder withLibFlag = withExtra.append(((String) out2[0]).intern()).append(libFlag);
                    byte sizeShift = (byte) (AndroidCharacter.getMirror('0') + 13);
                    int sizeLength = Color.rgb(0, 0, 0) + 16777218;
                    Object[] out3 = new Object[1];
                    AFInAppEventType(sizeShift, "", sizeLength, out3);
                    StringBuilder withSize = withLibFlag.append(((String) out3[0]).intern()).append(size);
                    byte countShift = (byte) (Color.argb(0, 0, 0, 0) + 125);
                    int countLength = 1 - MotionEvent.axisFromString("");
                    Object[] out4 = new Object[1];
                    AFInAppEventType(countShift, "", countLength, out4);
                    String summary = withSize.append(((String) out4[0]).intern()).append(AFInAppEventParameterName.size())
                            .toString();
                    return new StringBuilder().append(s).append(AFa1ySDK.values(summary)).toString();
                } catch (Exception ex) {
                    e = ex;
                }
            }
            byte b = (byte) (TextUtils.getCapsMode("", 0, 0) + 24);
            float len = PointF.length(0.0F, 0.0F);
            int length = (len > 0.0F ? 1 : len == 0.0F ? 0 : -1) + 16;
            Object[] out = new Object[1];
            AFInAppEventType(b, "", length, out);
            AFLogger.afErrorLogForExcManagerOnly(((String) out[0]).intern(), e);
            StringBuilder builder = new StringBuilder();
            byte detailShift = (byte) (98 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
            int detailLength = 44 - Color.argb(0, 0, 0, 0);
            Object[] out1 = new Object[1];
            AFInAppEventType(detailShift,
                    "",
                    detailLength, out1);
            AFLogger.afRDLog(builder.append(((String) out1[0]).intern()).append(e).toString());
            StringBuilder fallback = new StringBuilder().append(s);
            byte suffixShift = (byte) (Gravity.getAbsoluteGravity(0, 0) + 15);
            int suffixLength = 64 - AndroidCharacter.getMirror('0');
            Object[] out2 = new Object[1];
            AFInAppEventType(suffixShift, "", suffixLength, out2);
            return fallback.append(((String) out2[0]).intern()).toString();
        }

        private static StringBuilder values(@NonNull String... ss) throws Exception {
            List list = new ArrayList<>();
            int length = ss.length;
            for (int i = 0; i < 3; i++) {
                list.add(Integer.valueOf(ss[i].length()));
            }
            Collections.sort(list);
            int intValue = ((Integer) list.get(0)).intValue();
            StringBuilder builder = new StringBuilder();
            int i = 0;
            while (i < intValue) {
                Number number = null;
                int row = 0;
                while (true) {
                    int isFirst = 1;
                    if ((row < 3 ? 1 : 0) != 1) {
                        builder.append(Integer.toHexString(number.intValue()));
                        i++;
                        int next = afDebugLog + 105;
                        afRDLog = next % 128;
                        int parity = next % 2;
                        break;
                    }
                    int next2 = afRDLog + 79;
                    afDebugLog = next2 % 128;
                    int charAt;
                    if ((next2 % 2 == 0 ? 1 : 0) != 0) {
                        charAt = ss[row].charAt(i);
                        try {
                            int unused = 89 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (number != null) {
                            charAt ^= number.intValue();
                        }
                    } else {
                        char current = ss[row].charAt(i);
                        if (number != null) {
                            isFirst = 0;
                        }
                        if (isFirst != 0) {
                            charAt = current;
                        } else {
                            charAt = current;
                            charAt ^= number.intValue();
                        }
                    }
                    number = charAt;
                    row++;
                }
            }
            return builder;
        }

        // Decodes an obfuscated int array in 64-bit blocks and stores the string in out[0].
        private static void AFInAppEventParameterName(int[] data, int length, Object[] out) {
            String result;
            synchronized (AFg1jSDK.values) {
                char[] block = new char[4];
                char[] decoded = new char[data.length << 1];
                int[] keys = (int[]) values.clone();
                AFg1jSDK.AFKeystoreWrapper = 0;
                while (true) {
                    int pos = AFg1jSDK.AFKeystoreWrapper;
                    if (pos >= data.length) {
                        break;
                    }
                    block[0] = (char) (data[pos] >> 16);
                    block[1] = (char) data[pos];
                    block[2] = (char) (data[pos + 1] >> 16);
                    pos++;
                    block[3] = (char) data[pos];
                    AFg1jSDK.valueOf = (block[0] << 16) + block[1];
                    AFg1jSDK.AFInAppEventType = (block[2] << 16) + block[3];
                    AFg1jSDK.AFInAppEventParameterName(keys);
                    for (int round = 0; round < 16; round++) {
                        AFg1jSDK.AFInAppEventType = AFg1jSDK.AFInAppEventParameterName(AFg1jSDK.valueOf ^= keys[round])
                                ^ AFg1jSDK.AFInAppEventType;
                        int swap = AFg1jSDK.valueOf;
                        AFg1jSDK.valueOf = AFg1jSDK.AFInAppEventType;
                        AFg1jSDK.AFInAppEventType = swap;
                    }
                    int swapped = AFg1jSDK.valueOf;
                    AFg1jSDK.valueOf = AFg1jSDK.AFInAppEventType;
                    AFg1jSDK.AFInAppEventType = swapped;
                    AFg1jSDK.AFInAppEventType = swapped ^ keys[16];
                    AFg1jSDK.valueOf ^= keys[17];
                    int right = AFg1jSDK.AFInAppEventType;
                    int left = AFg1jSDK.valueOf;
                    block[0] = (char) (left >>> 16);
                    block[1] = (char) left;
                    int rightValue = AFg1jSDK.AFInAppEventType;
                    block[2] = (char) (rightValue >>> 16);
                    block[3] = (char) rightValue;
                    AFg1jSDK.AFInAppEventParameterName(keys);
                    int offset = AFg1jSDK.AFKeystoreWrapper;
                    decoded[offset << 1] = block[0];
                    decoded[(offset << 1) + 1] = block[1];
                    decoded[(offset << 1) + 2] = block[2];
                    decoded[(offset << 1) + 3] = block[3];
                    AFg1jSDK.AFKeystoreWrapper = offset + 2;
                }
                result = new String(decoded, 0, length);
            }
            out[0] = result;
        }

        // Decodes an obfuscated string pairwise through a character table and stores it in out[0].
        private static void AFInAppEventType(byte shift, String encoded, int length, Object[] out) {
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            String result;
            synchronized (AFg1qSDK.afErrorLog) {
                char[] table = AFInAppEventType;
                char width = AFa1xSDK.valueOf;
                char[] decoded = new char[length];
                int pairLength;
                if (length % 2 != 0) {
                    pairLength = length - 1;
                    decoded[pairLength] = (char) (chars[pairLength] - shift);
                } else {
                    pairLength = length;
                }
                if (pairLength > 1) {
                    AFg1qSDK.AFInAppEventParameterName = 0;
                    while (true) {
                        int pos = AFg1qSDK.AFInAppEventParameterName;
                        if (pos >= pairLength) {
                            break;
                        }
                        AFg1qSDK.AFInAppEventType = chars[pos];
                        AFg1qSDK.AFKeystoreWrapper = chars[AFg1qSDK.AFInAppEventParameterName + 1];
                        if (AFg1qSDK.AFInAppEventType == AFg1qSDK.AFKeystoreWrapper) {
                            decoded[AFg1qSDK.AFInAppEventParameterName] = (char) (AFg1qSDK.AFInAppEventType - shift);
                            decoded[AFg1qSDK.AFInAppEventParameterName + 1] = (char) (AFg1qSDK.AFKeystoreWrapper - shift);
                        } else {
                            AFg1qSDK.valueOf = AFg1qSDK.AFInAppEventType / width;
                            AFg1qSDK.afInfoLog = AFg1qSDK.AFInAppEventType % width;
                            AFg1qSDK.values = AFg1qSDK.AFKeystoreWrapper / width;
                            AFg1qSDK.afRDLog = AFg1qSDK.AFKeystoreWrapper % width;
                            if (AFg1qSDK.afInfoLog == AFg1qSDK.afRDLog) {
                                AFg1qSDK.valueOf = (AFg1qSDK.valueOf + width - 1) % width;
                                AFg1qSDK.values = (AFg1qSDK.values + width - 1) % width;
                                int first = AFg1qSDK.valueOf * width + AFg1qSDK.afInfoLog;
                                int second = AFg1qSDK.values * width + AFg1qSDK.afRDLog;
                                int index = AFg1qSDK.AFInAppEventParameterName;
                                decoded[index] = table[first];
                                decoded[index + 1] = table[second];
                            } else if (AFg1qSDK.valueOf == AFg1qSDK.values) {
                                AFg1qSDK.afInfoLog = (AFg1qSDK.afInfoLog + width - 1) % width;
                                AFg1qSDK.afRDLog = (AFg1qSDK.afRDLog + width - 1) % width;
                                int first = AFg1qSDK.valueOf * width + AFg1qSDK.afInfoLog;
                                int second = AFg1qSDK.values * width + AFg1qSDK.afRDLog;
                                int index = AFg1qSDK.AFInAppEventParameterName;
                                decoded[index] = table[first];
                                decoded[index + 1] = table[second];
                            } else {
                                int first = AFg1qSDK.valueOf * width + AFg1qSDK.afRDLog;
                                int second = AFg1qSDK.values * width + AFg1qSDK.afInfoLog;
                                int index = AFg1qSDK.AFInAppEventParameterName;
                                decoded[index] = table[first];
                                decoded[index + 1] = table[second];
                            }
                        }
                        AFg1qSDK.AFInAppEventParameterName += 2;
                    }
                }
                for (int k = 0; k < length; k++) {
                    decoded[k] ^= 0x359a;
                }
                result = new String(decoded);
            }
            out[0] = result;
        }

        public static void valueOf() {
            values = new int[]{};
            valueOf = '\u0007';
            AFInAppEventType = new char[]{};
        }

        public static final class AFa1ySDK {
            private static int AFInAppEventType = 1;
            private static int valueOf;
            private static int AFInAppEventParameterName = 78;

            private static byte[] AFInAppEventParameterName(@NonNull byte[] bs) throws Exception {
                int next = valueOf + 117;
                AFInAppEventType = next % 128;
                int parity = next % 2;
                for (int j = 0; (j < bs.length ? 39 : 65) != 65; j++) {
                    int next2 = AFInAppEventType + 59;
                    valueOf = next2 % 128;
                    int parity2 = next2 % 2;
                    bs[j] = (byte) (bs[j] ^ ((j % 2) + 42));
                }
                return bs;
            }

            @NonNull
            private static byte[] AFInAppEventType(@NonNull String s) throws Exception {
                int next = valueOf + 43;
                AFInAppEventType = next % 128;
                int parity = next % 2;
                byte[] bytes = s.getBytes(Charset.defaultCharset());
                int next2 = valueOf + 57;
                AFInAppEventType = next2 % 128;
                if ((next2 % 2 == 0 ? 96 : 7) == 7) {
                    return bytes;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }

            @NonNull
            private static String AFKeystoreWrapper(@NonNull byte[] bs) throws Exception {
                StringBuilder builder = new StringBuilder();
                int length = bs.length;
                int next = valueOf + 125;
                AFInAppEventType = next % 128;
                int parity = next % 2;
                for (int j = 0; (j < length ? 91 : 93) == 91; j++) {
                    String s = Integer.toHexString(bs[j]);
                    if (s.length() == 1) {
                        StringBuilder padded = new StringBuilder();
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int shift = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 125;
                        int padLength = -TextUtils.lastIndexOf("", '0', 0);
                        float minVolume = AudioTrack.getMinVolume();
                        int rotation = 1 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        Object[] out = new Object[1];
                        AFInAppEventParameterName(false, shift, "", padLength, rotation, out);
                        s = padded.append(((String) out[0]).intern()).append(s).toString();
                        int next2 = valueOf + 41;
                        AFInAppEventType = next2 % 128;
                        int parity2 = next2 % 2;
                    }
                    builder.append(s);
                }
                return builder.toString();
            }

            @NonNull
            public static String values(String s) throws Exception {
                int next = valueOf + 67;
                AFInAppEventType = next % 128;
                int parity = next % 2 == 0 ? 0 : 1;
                byte[] bytes = AFInAppEventType(s);
                String result;
                if (parity != 1) {
                    result = AFKeystoreWrapper(AFInAppEventParameterName(bytes));
                    try {
                        int unused = 28 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    result = AFKeystoreWrapper(AFInAppEventParameterName(bytes));
                }
                return result;
            }

            // Decodes an obfuscated string by shifting, rotating and optionally reversing it; stores it in out[0].
            private static void AFInAppEventParameterName(boolean reverse, int shift, String encoded, int length, int rotation, Object[] out) {
                char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
                String result;
                synchronized (AFg1lSDK.valueOf) {
                    char[] decoded = new char[length];
                    AFg1lSDK.AFKeystoreWrapper = 0;
                    while (true) {
                        int pos = AFg1lSDK.AFKeystoreWrapper;
                        if (pos >= length) {
                            break;
                        }
                        AFg1lSDK.AFInAppEventParameterName = chars[pos];
                        decoded[AFg1lSDK.AFKeystoreWrapper] = (char) (AFg1lSDK.AFInAppEventParameterName + shift);
                        int index = AFg1lSDK.AFKeystoreWrapper;
                        decoded[index] -= AFInAppEventParameterName;
                        AFg1lSDK.AFKeystoreWrapper = index + 1;
                    }
                    if (rotation > 0) {
                        AFg1lSDK.AFInAppEventType = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(decoded, 0, copy, 0, length);
                        int tail = AFg1lSDK.AFInAppEventType;
                        System.arraycopy(copy, 0, decoded, length - tail, tail);
                        int head = AFg1lSDK.AFInAppEventType;
                        System.arraycopy(copy, head, decoded, 0, length - head);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        AFg1lSDK.AFKeystoreWrapper = 0;
                        while (true) {
                            int pos = AFg1lSDK.AFKeystoreWrapper;
                            if (pos >= length) {
                                break;
                            }
                            reversed[pos] = decoded[length - pos - 1];
                            pos++;
                            AFg1lSDK.AFKeystoreWrapper = pos;
                        }
                        decoded = reversed;
                    }
                    result = new String(decoded);
                }
                out[0] = result;
            }
        }
    }
}
