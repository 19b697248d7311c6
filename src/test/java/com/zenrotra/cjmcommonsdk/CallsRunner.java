/*
 * Replays a file of bridge calls the way the game's script would, printing what the bridge sends
 * back. It builds the activity through its normal lifecycle, then reads the file named by the
 * "calls" system property, or stubs/calls.txt by default. Each line is turned into a reflective
 * call of a static bridge method. After each line it runs the main thread's work for a while, then
 * prints only the log entries added since the last line: evalString scripts and errors.
 */
package com.zenrotra.cjmcommonsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The example (see README), doing the engine's part: Robolectric starts the app as Android does,
 * then each line "methodName arg..." of the calls file calls that static method of the bridge, as
 * the game's script does; it prints every evalString script and every error.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsRunner {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(CJMCommonSDKCocos3DPlatform.class).setup();
        int printed = 0;
        // Blank lines and lines starting with # are skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // Words are split on whitespace, so no argument can contain a space.
                call(line.split("\\s+"));
            } catch (Exception e) {
                // A reflective call wraps the method's own exception, so the cause is printed
                // instead; a failing line does not stop the run.
                System.out.println("ERROR " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
            // The work posted to the main thread, and a moment for background replies
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            // The printed index carries over between lines, so each log entry is printed once.
            for (; printed < logs.size(); printed++) {
                ShadowLog.LogItem item = logs.get(printed);
                if (Cocos2dxJavascriptJavaBridge.TAG.equals(item.tag)) {
                    System.out.println("  evalString: " + item.msg);
                } else if (item.type >= Log.ERROR) {
                    System.out.println("  E/" + item.tag + ": " + item.msg);
                }
            }
        }
    }

    /**
     * The method is the first public static one of that name whose parameter count matches the
     * number of words after it.
     */
    private static void call(String[] words) throws ReflectiveOperationException {
        for (Method method : CJMCommonSDKCocos3DPlatform.class.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.getName().equals(words[0])
                    && method.getParameterCount() == words.length - 1) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    // For example "cjmGetFloatWidth 2" passes Float 2.0. Boolean.valueOf reads any
                    // text other than "true" as false, and a bad number throws
                    // NumberFormatException, which run prints.
                    args[i] = types[i] == int.class ? Integer.valueOf(word)
                            : types[i] == float.class ? Float.valueOf(word)
                            : types[i] == boolean.class ? Boolean.valueOf(word)
                            : "null".equals(word) ? null : word;
                }
                method.invoke(null, args);
                return;
            }
        }
        // No method matched both the name and the argument count.
        throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
    }
}
