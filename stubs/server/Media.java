// Part of the stand-in for the app's backend (see StandInServer): the pictures, sounds and videos it makes.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Plain media made from a request: a picture of the asked size (on the user's picture where a job
 * transforms one), a short WAV whose tone follows the text, and a short MP4 that the machine's
 * ffmpeg makes from pictures.
 */
public final class Media {
    private Media() {
    }

    /**
     * A PNG of the given size: the base picture scaled over it when one is given, tinted by a colour
     * taken from the text, so that two prompts give two pictures.
     */
    public static byte[] picture(int width, int height, byte[] base, String text) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color tint = new Color(0x404040 | (text == null ? 0 : text.hashCode()) & 0xFFFFFF);
        g.setColor(tint);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        BufferedImage source = base == null ? null : ImageIO.read(new ByteArrayInputStream(base));
        if (source != null) {
            g.drawImage(source, 0, 0, image.getWidth(), image.getHeight(), null);
            g.setColor(new Color(tint.getRed(), tint.getGreen(), tint.getBlue(), 96));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A mono 16-bit WAV of the given length whose pitch follows the text. */
    public static byte[] wav(String text, double seconds) {
        int rate = 16000;
        int samples = (int) (rate * seconds);
        double pitch = 220 + Math.floorMod(text == null ? 0 : text.hashCode(), 440);
        ByteBuffer buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        buf.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        buf.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            buf.putShort((short) (8000 * Math.sin(2 * Math.PI * pitch * i / rate)));
        }
        return buf.array();
    }

    /**
     * An MP4 of the pictures, each shown for the same share of the length (a plain frame when none
     * is given), made by the machine's ffmpeg.
     */
    public static byte[] video(List<byte[]> pictures, double seconds, int width, int height, String text)
            throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("stand-in-video").toFile();
        try {
            List<byte[]> frames = new ArrayList<>();
            for (byte[] picture : pictures) {
                if (picture != null) {
                    frames.add(picture(width, height, picture, text));
                }
            }
            if (frames.isEmpty()) {
                frames.add(picture(width, height, null, text));
            }
            for (int i = 0; i < frames.size(); i++) {
                Files.write(new File(dir, String.format("f%03d.png", i)).toPath(), frames.get(i));
            }
            File out = new File(dir, "out.mp4");
            double rate = frames.size() / Math.max(0.1, seconds);
            Process process = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-framerate", String.valueOf(rate),
                    "-i", new File(dir, "f%03d.png").getPath(), "-c:v", "libx264", "-pix_fmt", "yuv420p",
                    // each picture lasts its share; the last is held to the end (image2 gives it one frame)
                    "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2,fps=25,tpad=stop=-1:stop_mode=clone",
                    "-t", String.valueOf(seconds), out.getPath())
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes());
            if (process.waitFor() != 0 || !out.isFile()) {
                throw new IOException("ffmpeg failed: " + output);
            }
            return Files.readAllBytes(out.toPath());
        } finally {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            dir.delete();
        }
    }

    /** The content type of a stored file, from its name. */
    public static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".wav")) return "audio/wav";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }
}
