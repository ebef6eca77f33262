package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.AdType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Named files in the app's files dir. An ad's cached file is named after its type and id, and is
 * written under a ".tmp" name until it is complete.
 */
public final class FileUtil {

    /**
     * Null when the file is absent or cannot be read.
     */
    public static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // A missing file is a normal case and is not logged; a read failure is.
        if (!file.exists())
            return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.error("ABFileUtil.readFile()", e);
            return null;
        }
    }

    public static void writeFile(Context context, String name, String content) {
        // MODE_PRIVATE replaces any existing file. A failed write is only logged and may leave a
        // partial file.
        try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error("ABFileUtil.writeFile()", e);
        }
    }

    public static void deleteFile(Context context, String name) {
        // Whether anything was deleted is ignored.
        context.deleteFile(name);
    }

    public static File getAdFile(Context context, Ad ad) {
        // Uses the same prefix as listAdFiles and has no ".tmp" suffix, so listAdFiles finds it
        // even without includeTemporary.
        return new File(context.getFilesDir(), adFilePrefix(ad.getType()) + ad.id);
    }

    /**
     * The cached files of the type; with includeTemporary, also those still being written.
     */
    public static List<File> listAdFiles(Context context, AdType type, boolean includeTemporary) {
        List<File> files = new ArrayList<File>();
        File[] all = context.getFilesDir().listFiles();
        // listFiles gives null when the dir cannot be read, which yields an empty list.
        if (all != null) {
            for (File file : all) {
                if (file.getName().startsWith(adFilePrefix(type))
                        && (includeTemporary || !file.getName().endsWith(".tmp")))
                    files.add(file);
            }
        }
        return files;
    }

    private static String adFilePrefix(AdType type) {
        return "ABZ_ad_" + type.name() + "_";
    }
}
