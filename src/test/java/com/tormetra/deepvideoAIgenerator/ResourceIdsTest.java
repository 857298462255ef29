/*
 * Collects every int constant in the nested classes of the generated R, then scans each Java and
 * Kotlin source under src/main/java for literal resource numbers. It fails with a list of every
 * number in the app's 0x7f package that R does not define, keyed by hex text, each paired with the
 * first file found holding it.
 */
package com.tormetra.deepvideoAIgenerator;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Every resource number written in the sources (inflate(2131558889, ...), findViewById(2131364210), ...)
 * must be a value of the generated R, or aapt has given that number to some other resource.
 * res/values/public.xml pins them.
 */
public class ResourceIdsTest {
    /**
     * Matches a ten-digit decimal or a 0x7f hex literal with six more digits, standing alone with
     * no word character or dot on either side, so parts of longer numbers, identifiers and decimal
     * fractions are skipped.
     */
    private static final Pattern NUMBER =
            Pattern.compile("(?<![\\w.])(\\d{10}|0x7[fF][0-9a-fA-F]{6})(?![\\w.])");

    @Test
    public void everyResourceNumberInTheCodeIsInR() throws IOException {
        Set<Integer> inR = new HashSet<>();
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                    try {
                        inR.add(f.getInt(null));
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        TreeMap<String, String> missing = new TreeMap<>();
        Path root = Paths.get("src/main/java");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = p.toString();
                if (!name.endsWith(".java") && !name.endsWith(".kt")) {
                    continue;
                }
                Matcher m = NUMBER.matcher(new String(Files.readAllBytes(p), "UTF-8"));
                while (m.find()) {
                    String s = m.group(1);
                    // Decimals are parsed as long because ten digits can exceed int; for example
                    // 2131558889 parses to 0x7f0d01e9.
                    long v = s.startsWith("0x") ? Long.parseLong(s.substring(2), 16) : Long.parseLong(s);
                    // The range check drops ten-digit numbers outside the app package; inside it
                    // every value fits an int, so the cast keeps the number exact.
                    if (v >= 0x7f000000L && v <= 0x7fffffffL && !inR.contains((int) v)) {
                        missing.putIfAbsent(String.format("0x%08x", v), root.relativize(p).toString());
                    }
                }
            }
        }
        assertTrue(missing.size() + " resource numbers named in the code are not in R (number=first file): " + missing,
                missing.isEmpty());
    }
}
