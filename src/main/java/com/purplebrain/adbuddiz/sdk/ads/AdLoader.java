package com.purplebrain.adbuddiz.sdk.ads;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.AdBuddizAd;
import com.purplebrain.adbuddiz.sdk.model.ad.AdType;
import com.purplebrain.adbuddiz.sdk.model.ad.RtbAd;
import com.purplebrain.adbuddiz.sdk.request.HttpHelper;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Caches what the ads show in files of their own (FileUtil.getAdFile): the image of an app ad, the
 * markup of an RTB ad. Shared by every slot.
 */
public final class AdLoader {

    public interface AdChangeListener {
        void onAdChanged(Ad ad);
    }

    public interface AdLoadListener {
        void onAdLoaded(Ad ad);

        void onAdLoadFailed(Ad ad, Exception exception);
    }

    /**
     * Both listeners must be set before cacheAd, because the loader thread calls them without a
     * null check.
     */
    public AdChangeListener changeListener = null;
    public AdLoadListener loadListener = null;

    /**
     * Loads the ad's file on a thread of its own, unless it is already cached. A new file is
     * written under a temporary name first, and reported as a change of the ad.
     */
    public void cacheAd(final Ad ad) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = FileUtil.getAdFile(AdBuddiz.getContext(), ad);
                // The download goes to .tmp first, so a half-written file never passes the
                // exists() check as a cached ad.
                File temporary = new File(file.getPath() + ".tmp");
                try {
                    if (!file.exists()) {
                        store(ad, temporary);
                        // renameTo signals failure only by returning false, so this is turned into
                        // an IOException that deletes the temporary file.
                        if (!temporary.renameTo(file))
                            throw new IOException("Cannot rename " + temporary);
                        // Only a newly written file counts as a change; an ad already cached goes
                        // straight to onAdLoaded.
                        changeListener.onAdChanged(ad);
                    }
                    loadListener.onAdLoaded(ad);
                } catch (IOException e) {
                    temporary.delete();
                    loadListener.onAdLoadFailed(ad, e);
                }
            }
        }, "ABZ-AdLoader").start();
    }

    private static void store(Ad ad, File file) throws IOException {
        if (ad.getType() == AdType.RTB) {
            // RTB markup is already in memory, so it is written as UTF-8 without a network call.
            Files.write(file.toPath(), ((RtbAd) ad).content.getBytes(StandardCharsets.UTF_8));
            return;
        }
        HttpURLConnection conn = HttpHelper.openConnection(new URL(((AdBuddizAd) ad).imageUrl), "GET");
        try {
            // Any status other than 200 fails the load.
            if (conn.getResponseCode() != 200)
                throw new IOException("Cannot load " + ((AdBuddizAd) ad).imageUrl + " : " + conn.getResponseCode());
            try (InputStream in = conn.getInputStream()) {
                // REPLACE_EXISTING overwrites a .tmp left behind by an earlier attempt.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Deletes the cached files of every type, except those of the last dismissed ad and of the
     * protected ads.
     */
    public void removeUnusedAds(Ad lastDismissedAd, List<Ad> protectedAds) {
        Context context = AdBuddiz.getContext();
        List<File> kept = new ArrayList<File>();
        // Copied so that adding the last dismissed ad leaves the caller's list untouched; null
        // entries are skipped below.
        List<Ad> keptAds = new ArrayList<Ad>(protectedAds);
        keptAds.add(lastDismissedAd);
        for (Ad ad : keptAds) {
            if (ad != null)
                kept.add(FileUtil.getAdFile(context, ad));
        }
        for (AdType type : AdType.allTypes()) {
            // Files are matched by path, so getAdFile and listAdFiles must build paths the same
            // way.
            for (File file : FileUtil.listAdFiles(context, type, false)) {
                if (!kept.contains(file))
                    file.delete();
            }
        }
    }

    /**
     * Deletes the ad's cached file unless one of the other ads uses it.
     */
    public void releaseAd(Ad ad, Collection otherAds) {
        if (ad == null)
            return;
        File file = FileUtil.getAdFile(AdBuddiz.getContext(), ad);
        // otherAds is raw; an element that is not an Ad makes the cast throw ClassCastException.
        for (Object other : otherAds) {
            if (FileUtil.getAdFile(AdBuddiz.getContext(), (Ad) other).equals(file))
                return;
        }
        file.delete();
    }
}
