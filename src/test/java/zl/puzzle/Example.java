package zl.puzzle;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the game script's part. It builds AppActivity, then reads the file named by the
 * system property "calls", one call a line (class, method, then arguments, tab-separated; blank
 * lines and lines starting with # are skipped). It calls each public static method by name and
 * argument count, as the engine's bridge does, waits for the work the call started, and prints the
 * call, its return value when it has one, and each script that reached evalString.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Game.start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\t");
            String[] texts = Arrays.copyOfRange(parts, 2, parts.length);
            Method method = find(Class.forName(parts[0].replace('/', '.')), parts[1], texts.length);
            Object result = method.invoke(null, convert(method.getParameterTypes(), texts));
            System.out.println("call " + parts[0] + "." + parts[1] + "(" + String.join(", ", texts) + ")");
            if (method.getReturnType() != void.class) {
                System.out.println("  returns " + result);
            }
            for (String script : Game.scripts()) {
                System.out.println("  script " + script);
            }
        }
    }

    private static Method find(Class<?> type, String name, int argumentCount) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == argumentCount) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + argumentCount + " arguments");
    }

    private static Object[] convert(Class<?>[] types, String[] texts) {
        Object[] arguments = new Object[texts.length];
        for (int i = 0; i < texts.length; i++) {
            if (types[i] == int.class) {
                arguments[i] = Integer.parseInt(texts[i]);
            } else if (types[i] == boolean.class) {
                arguments[i] = Boolean.parseBoolean(texts[i]);
            } else {
                arguments[i] = texts[i];
            }
        }
        return arguments;
    }
}
