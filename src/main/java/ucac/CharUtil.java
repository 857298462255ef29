package ucac;

public final class CharUtil {
    public static String escape(CharSequence chars) {
        if (chars == null) {
            return "null";
        } else {
            StringBuilder builder = new StringBuilder();
            appendEscaped(builder, chars);
            return builder.toString();
        }
    }
    public static void appendEscaped(StringBuilder builder, CharSequence chars) {
        int len = chars.length();
        for (int i = 0; i < len; i++) {
            char c = chars.charAt(i);
            switch (c) {
                case '\b':
                    builder.append("\\b");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\u000c':
                    builder.append("\\f");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\"':
                    builder.append("\\\"");
                    break;
                case '\u0000':
                    builder.append("\\0");
                    break;
                default:
                    if ((int)c < 32) {
                        builder.append('%');
                        builder.append(String.format("%02x", (int)c));
                    } else {
                        builder.append(c);
                    }
            }
        }
    }

    public static int maxOf(int[] arr, int min) {
        for (int it : arr) {
            min = Math.max(min, it);
        }
        return min;
    }
    public static int minOf(int[] arr, int min) {
        for (int it : arr) {
            min = Math.min(min, it);
        }
        return min;
    }
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
