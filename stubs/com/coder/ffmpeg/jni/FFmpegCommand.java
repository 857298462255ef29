/*
 * Stand-in for FFmpegCommand of the FFmpegCommand library (com.coder.ffmpeg, not served by Maven
 * Central; the library carries its own native ffmpeg); it is not that library. runCmd hands the
 * command to the machine's ffmpeg program (found on PATH or in the usual bin folders) through
 * ProcessBuilder, on the calling thread, and reports start, progress (read from ffmpeg's "Duration:"
 * and "time=" output), completion, failure or cancellation to the callback. Where no ffmpeg program
 * exists the callback's error path is called. Only the members the app calls are here.
 */
package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCommand {

    private static final Pattern DURATION = Pattern.compile("Duration:\\s*(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static final String[] BIN_DIRS = {"/usr/bin", "/usr/local/bin", "/bin", "/opt/homebrew/bin"};
    /** How many of ffmpeg's last output lines an error message carries. */
    private static final int ERROR_LINES = 8;

    /** The commands running now; cancel stops all of them. */
    private static final Set<Process> RUNNING = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final Set<Process> CANCELLED = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private FFmpegCommand() {
    }

    /**
     * Runs {@code cmd} (an ffmpeg command line split in words, starting with "ffmpeg") and returns
     * when it has ended, after telling {@code callBack} how it went.
     */
    public static void runCmd(String[] cmd, IFFmpegCallBack callBack) {
        File ffmpeg = findFFmpeg();
        if (ffmpeg == null) {
            callBack.onError(-1, "no ffmpeg program on this machine");
            return;
        }
        List<String> command = new ArrayList<>();
        command.add(ffmpeg.getPath());
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0 && "ffmpeg".equals(cmd[0])) {
                continue;
            }
            command.add(cmd[i]);
        }
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            callBack.onError(-1, "cannot start ffmpeg: " + e.getMessage());
            return;
        }
        RUNNING.add(process);
        try {
            // ffmpeg reads keys from its input; it gets none.
            process.getOutputStream().close();
        } catch (IOException ignored) {
            // The process has ended already; its exit status tells.
        }
        callBack.onStart();
        Deque<String> lastLines = new ArrayDeque<>();
        int exitCode;
        try {
            readOutput(process.getInputStream(), callBack, lastLines);
            exitCode = process.waitFor();
        } catch (IOException | InterruptedException e) {
            process.destroy();
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            exitCode = -1;
            lastLines.addLast(String.valueOf(e.getMessage()));
        } finally {
            RUNNING.remove(process);
        }
        if (CANCELLED.remove(process)) {
            callBack.onCancel();
        } else if (exitCode == 0) {
            callBack.onComplete();
        } else {
            callBack.onError(exitCode, String.join("\n", lastLines));
        }
    }

    /** Stops every command running now; each one's callback hears onCancel. */
    public static void cancel() {
        for (Process process : RUNNING) {
            CANCELLED.add(process);
            process.destroy();
        }
    }

    private static File findFFmpeg() {
        List<String> dirs = new ArrayList<>();
        String path = System.getenv("PATH");
        if (path != null) {
            Collections.addAll(dirs, path.split(File.pathSeparator));
        }
        Collections.addAll(dirs, BIN_DIRS);
        for (String dir : dirs) {
            if (dir.isEmpty()) {
                continue;
            }
            File candidate = new File(dir, "ffmpeg");
            if (candidate.isFile() && candidate.canExecute()) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Reads ffmpeg's output line by line (its status lines end in a carriage return), reporting the
     * share of the input duration done whenever it moves, and keeps the last lines for errors.
     */
    private static void readOutput(InputStream stream, IFFmpegCallBack callBack, Deque<String> lastLines)
            throws IOException {
        Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        long durationMs = -1;
        int lastProgress = -1;
        int c;
        while (true) {
            c = reader.read();
            if (c != -1 && c != '\n' && c != '\r') {
                line.append((char) c);
                continue;
            }
            if (line.length() > 0) {
                String text = line.toString();
                line.setLength(0);
                lastLines.addLast(text);
                if (lastLines.size() > ERROR_LINES) {
                    lastLines.removeFirst();
                }
                if (durationMs < 0) {
                    Matcher duration = DURATION.matcher(text);
                    if (duration.find()) {
                        durationMs = millis(duration);
                    }
                }
                Matcher time = TIME.matcher(text);
                if (time.find() && durationMs > 0) {
                    long timeMs = Math.max(0, millis(time));
                    int progress = (int) Math.min(100, timeMs * 100 / durationMs);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        callBack.onProgress(progress, timeMs);
                    }
                }
            }
            if (c == -1) {
                return;
            }
        }
    }

    private static long millis(Matcher hms) {
        long hours = Long.parseLong(hms.group(1));
        long minutes = Long.parseLong(hms.group(2));
        double seconds = Double.parseDouble(hms.group(3));
        return (hours * 3600 + minutes * 60) * 1000 + Math.round(seconds * 1000);
    }
}
