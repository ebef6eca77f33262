/*
 * Moves ads for two slots, a standard one and an incentivized one, from fetching to display.
 * requestAd starts an HttpAdRequest for a slot. fetchListener sends the result back to the slot
 * that matches the request's incentivized flag, stores the ad as that slot's next ad and asks
 * AdLoader to cache its resources. getAd checks the slot and the ad's fit to the current
 * orientation, saves the shown ad to disk as the last dismissed ad, empties the slot and may
 * request a new ad. While the config is not ready, slots are marked paused or loaded, and
 * completionCallback resumes them once the config is saved. initialize must run first, because
 * validateAd throws NotReadyException until it has.
 */
package com.purplebrain.adbuddiz.sdk.ads;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.config.slot.AdSlot;
import com.purplebrain.adbuddiz.sdk.config.slot.IncentivizedSlot;
import com.purplebrain.adbuddiz.sdk.ads.StandardAdQueue;
import com.purplebrain.adbuddiz.sdk.exception.AdBuddizException;
import com.purplebrain.adbuddiz.sdk.exception.AdExpiredException;
import com.purplebrain.adbuddiz.sdk.exception.AdLoadingException;
import com.purplebrain.adbuddiz.sdk.exception.AdParseException;
import com.purplebrain.adbuddiz.sdk.exception.InconsistentOrientationException;
import com.purplebrain.adbuddiz.sdk.exception.InitializationException;
import com.purplebrain.adbuddiz.sdk.exception.NoAdException;
import com.purplebrain.adbuddiz.sdk.exception.NotReadyException;
import com.purplebrain.adbuddiz.sdk.exception.RequestIgnoredException;
import com.purplebrain.adbuddiz.sdk.exception.ShowRequestPendingException;
import com.purplebrain.adbuddiz.sdk.exception.SlotBusyException;
import com.purplebrain.adbuddiz.sdk.model.Config;
import com.purplebrain.adbuddiz.sdk.model.ErrorContext;
import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.AdBuddizAd;
import com.purplebrain.adbuddiz.sdk.model.ad.AdType;
import com.purplebrain.adbuddiz.sdk.model.ad.RtbAd;
import com.purplebrain.adbuddiz.sdk.request.AdRequest;
import com.purplebrain.adbuddiz.sdk.request.AdRequest.AdRequestListener;
import com.purplebrain.adbuddiz.sdk.request.ErrorReportRequest;
import com.purplebrain.adbuddiz.sdk.request.HttpAdRequest;
import com.purplebrain.adbuddiz.sdk.request.HttpAdRequest.HttpAdRequestListener;
import com.purplebrain.adbuddiz.sdk.request.HttpAdRequest.RequestFailure;
import com.purplebrain.adbuddiz.sdk.util.CryptoUtil;
import com.purplebrain.adbuddiz.sdk.util.ErrorReporter;
import com.purplebrain.adbuddiz.sdk.util.Logger;
import com.purplebrain.adbuddiz.sdk.util.MainThreadDispatcher;
import com.purplebrain.adbuddiz.sdk.util.AdPolicy;
import com.purplebrain.adbuddiz.sdk.util.RewardedVideoDispatcher;
import com.purplebrain.adbuddiz.sdk.util.FetchNotifier;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;
import com.purplebrain.adbuddiz.sdk.util.TimeUtil;
import com.purplebrain.adbuddiz.sdk.util.device.OrientationDetector;
import com.purplebrain.adbuddiz.sdk.util.device.PackageUtils;
import com.purplebrain.adbuddiz.sdk.util.storage.JsonArrayStore;
import com.purplebrain.adbuddiz.sdk.util.storage.ShowTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
   private static AdManager instance = null;

   /**
    * Loads and caches ad resources. Its change and load listeners are attached in the constructor,
    * so cache events come back to this manager.
    */
   AdLoader cache = null;
   
   /**
    * Set once by initialize. While it is false, validateAd rejects every ad with
    * NotReadyException.
    */
   private boolean initialized = false;

   /**
    * The ad most recently handed out, mirrored in the encrypted "prev" file. It is passed to
    * removeUnusedAds so that its cached resources are kept.
    */
   private Ad lastDismissedAd = null;
   
   /**
    * All ad slots handled by the manager
    */
   List<AdSlot> queues = null;
   public StandardAdQueue standardQueue = null;
   public IncentivizedSlot incentivizedQueue = null;
   
   /**
    * Replaced on the main looper by initialize, which disables any previous listener before it
    * enables the new one.
    */
   OrientationEventListener orientationListener = null;


   /**
    * Field initializers run before this body, so cacheListener and loadErrorListener are already
    * non-null when they are attached to the loader here.
    */
   public AdManager() {
      this.cache = new AdLoader();
      this.cache.changeListener = cacheListener;
      this.cache.loadListener = loadErrorListener;

      this.standardQueue = new StandardAdQueue(cache);
      this.incentivizedQueue = new IncentivizedSlot(cache);

      // The list order (standard, then incentivized) is the order in which onConfigSaved, getAd
      // and syncWithOtherSlots visit the slots.
      this.queues = new ArrayList<AdSlot>();
      this.queues.add(standardQueue);
      this.queues.add(incentivizedQueue);
	}
   

   /**
    * Clears the slot's pendingRequest only while it still points at the finished request, so a
    * newer request started in the meantime is left in place.
    */
   private AdRequestListener requestCallback = new AdRequestListener() {
		public final void onRequestDone(AdRequest request) {
			HttpAdRequest httpRequest = (HttpAdRequest)request;
	      AdSlot queue = selectQueue(httpRequest.incentivized);
	      synchronized (queue.lock) {
	         if (queue.pendingRequest == request)
	            queue.pendingRequest = null;
	      }
		}
	};
	
   /**
    * Each callback picks its slot from the request's incentivized flag, so standard and
    * incentivized results never mix.
    */
   private HttpAdRequestListener fetchListener = new HttpAdRequestListener() {
      @Override
    public final void onRequestEnded(HttpAdRequest adRequest) {
         AdSlot notificationSlot = selectQueue(adRequest.incentivized);
          notificationSlot.reset(adRequest);
      }


      @Override
      public final void onRequestFailed(HttpAdRequest adRequest, RequestFailure failureType, String errorMessage) {
         AdSlot notificationSlot = selectQueue(adRequest.incentivized);
         notificationSlot.onAdFailed(adRequest, failureType, errorMessage);
      }

      @Override
    public final void onAdReceived(HttpAdRequest adRequest, Ad ad) {
         AdSlot notificationSlot = selectQueue(adRequest.incentivized);
         // Busy and failure state are cleared first, so validateAd stops throwing
         // SlotBusyException or ShowRequestPendingException for this slot.
         notificationSlot.busy = false;
         notificationSlot.currentFailure = null;
         notificationSlot.currentPlacement = null;

         synchronized (notificationSlot.lock) {
            if (notificationSlot.pendingRequest != null) {
               // A different request may have replaced the one that delivered this ad. That
               // request is cancelled, so only one ad lands in the slot, and the slot is always
               // left with no pending request.
               if (notificationSlot.pendingRequest != adRequest)
                  notificationSlot.pendingRequest.cancel();
            }
            notificationSlot.pendingRequest = null;
         }
         if ((ad.getType() == AdType.RTB)) {
            RtbAd rtbAd = (RtbAd) ad;
            Config config = ConfigManager.getInstance().getConfig();
            // RTB content longer than config.maxRtbContentLength is reported as INVALID_AD and
            // dropped, and a new request replaces it. For example, 60000 characters against a
            // limit of 50000 is rejected.
            if (rtbAd.content.length() > config.maxRtbContentLength) {
               ErrorReportRequest invalidRequest = new ErrorReportRequest();
               invalidRequest.ad = ad;
               invalidRequest.setError(AdBuddizError.INVALID_AD);
               ErrorContext invalidity = new ErrorContext(ErrorContext.Source.CACHE_AD, null);
               invalidRequest.errorContext = invalidity;
				 invalidRequest.message = String.format(
						"RTB ad content size is over the limit fixed in the configuration. %d > %d",
								rtbAd.content.length(), config.maxRtbContentLength);
               invalidRequest.execute();

					requestAd(notificationSlot, null);
               return;
            }
         }
         // An ad for an app that is already installed is not kept. Its appId is appended to the
         // array stored under "aia", and another ad is requested.
         if (ad.getType() == AdType.ADBUDDIZ && PackageUtils.isInstalled(AdBuddiz.getContext(), ((AdBuddizAd) ad).packageName)) {
            // remember the app as already installed
            Context context = AdBuddiz.getContext();
            JSONArray alreadyInstalledApps = new JSONArray();
            try {
               alreadyInstalledApps = JsonArrayStore.get(context, "aia");
               alreadyInstalledApps.put(((AdBuddizAd) ad).appId);
               JsonArrayStore.put(context, "aia", alreadyInstalledApps);
            } catch (JSONException e) {
               Logger.error("ABAlreadyInstalledApps.appendAlreadyInstalledApp()", e);
            }
					requestAd(notificationSlot, null);
         } else {
            // Otherwise the ad becomes the slot's next ad and its resources are cached. The cache
            // listeners below then save the ad and notify listeners.
            notificationSlot.setNextAd(ad);
            cache.cacheAd(ad);
         }
      }

   };

   /**
    * Runs when the config is saved. It unregisters itself, then resumes every slot that was
    * waiting.
    */
   private Listener completionCallback = new Listener() {
      @Override
      public final void onConfigSaved() {
         ConfigManager.getInstance().setListener(null);

         for (AdSlot queue : queues) {
            Ad queueAd = queue.nextAd;
            // A paused slot with no ad gets a new request. A slot whose ad was restored while the
            // config was missing (loaded) now has that ad cached. Both flags are then reset on
            // every slot.
            if (queue.paused && queueAd == null) {
					requestAd(queue, null);
            }
            if (queue.loaded && queueAd != null)
               cache.cacheAd(queueAd);
            queue.paused = false;
            queue.loaded = false;
         }
      }
   };

   /**
    * Saves a slot's next ad each time the cache reports a change to it. Changes to any other ad
    * are ignored.
    */
   private AdLoader.AdChangeListener cacheListener = new AdLoader.AdChangeListener() {
      @Override
      public final void onAdChanged(Ad ad) {
         AdSlot queue = selectQueue(ad.incentivized);
         if (ad == queue.nextAd) {
            try {
               queue.saveNextAd(AdBuddiz.getContext(), ad);
            } catch (JSONException e) {
               Logger.error("ABAdManager.onNextAdModificationListener onResourceChanged()", e);
            }
         }
      }
   };

   /**
    * When caching fails, the ad is reported as INVALID_AD only if the config lists that error. The
    * ad's slot is then resynced and fetched again.
    */
   private AdLoader.AdLoadListener loadErrorListener = new AdLoader.AdLoadListener() {
      @Override
      public final void onAdLoadFailed(Ad ad, Exception exception) {
         Config config = ConfigManager.getInstance().getConfig();
         if (config != null && config.reportedErrors.contains(AdBuddizError.INVALID_AD)) {
            ErrorContext invalidity = new ErrorContext(ErrorContext.Source.CACHE_AD, null);
            ErrorReportRequest invalidRequest = new ErrorReportRequest();
            invalidRequest.ad = ad;
            invalidRequest.setError(AdBuddizError.INVALID_AD);
            invalidRequest.errorContext = invalidity;
            invalidRequest.setException(exception);
            invalidRequest.execute();
         }
         resetQueue(ad.incentivized);
      }

      @Override
	  public final void onAdLoaded(Ad ad) {
         if (!ad.incentivized) {
            MainThreadDispatcher.notifyAdHidden();
         }
         else {
            RewardedVideoDispatcher.runOnMainThread(new FetchNotifier());
         }       
      }
   };

   /**
    * Lazily creates the single shared instance. It takes the class lock only while the instance is
    * still null.
    */
   public static AdManager getInstance() {
      if (instance == null) {
         synchronized (AdManager.class) {
            if (instance == null) {
               instance = new AdManager();
            }
         }
      }
      return instance;
   }

   /**
    * Adds an aspect-ratio check to validateAd. An ad that does not fit the detected orientation is
    * rejected with InconsistentOrientationException, but it stays in the slot.
    */
   private Ad fetchAdFrom(AdSlot slot) throws ShowRequestPendingException, InconsistentOrientationException,
         AdExpiredException, AdLoadingException, NotReadyException, SlotBusyException, NoAdException {

      // Getting next Ad ready to be shown
      Ad ad = validateAd(slot);

      // Check Ad Consistency (aspect ratio), throw InconsistentOrientationException if it is inconsistent
		Orientation detectedOrientation = OrientationDetector
				.getOrientation();
      if (!ad.getFormat().aspectRatioChecker.isConsistent(ad, detectedOrientation)) {
         throw new InconsistentOrientationException();
      }

      return ad;

   }

   /**
    * Starts a new ad request for the slot unless the slot is busy within the minimum request interval or a request
    * is still pending. Without config or init, the slot is paused until the config is saved.
    */
   void requestAd(AdSlot slot, Ad ad) {
	   AdPolicy slotPolicy = slot.getPolicy();
	      // A busy slot whose last request started less than the minimum interval ago is failed
	      // through onFetchFailed instead of sending a request. For example, with a 10000 ms
	      // interval, a request 4000 ms ago blocks a new one, while one 12000 ms ago lets it
	      // through.
	      if (slot.busy && slotPolicy.lastRequestTime != null
	            && (System.currentTimeMillis() - slotPolicy.lastRequestTime.longValue()) < AdPolicy.getMinRequestInterval()) {
	         slot.onFetchFailed();
      }
	      else {
	         synchronized (slot.lock) {
	            // The paused flag is cleared first and set again only when the config or
	            // initialization is not ready.
	            slot.paused = false;
	            HttpAdRequest currentRequest = slot.pendingRequest;
	            // A new request is needed when none exists, the current one was cancelled, or it
	            // has ended.
	            boolean newRequest = currentRequest == null || currentRequest.isCancelled() || currentRequest.getState() >= AdRequest.DONE;
	            if (newRequest) {
	               try {
	                  // Throws NotReadyException or InitializationException when the slot must
	                  // wait. A RequestIgnoredException leaves the slot unchanged.
	                  ConfigManager.getInstance().checkReadiness();
	                  if (slot.nextAd != null) {
	                     slot.syncWithOtherSlots(queues);
	                  }

	                  // The timestamp is taken before the request starts, so the throttle above
	                  // measures from the start of the request.
	                  slotPolicy.lastRequestTime = Long.valueOf(System.currentTimeMillis());
	                  if (currentRequest != null)
	                     currentRequest.cancel();
	                  HttpAdRequest request = slot.createRequest();
	                  // The ad just shown by getAd travels with the request. It is null for every
	                  // other caller.
	                  request.lastShownAd = ad;
	                  request.listener = fetchListener;
	                  request.addCompletionListener(requestCallback);
	                  request.execute();
	                  // Assigned under slot.lock, the same lock requestCallback takes before it
	                  // clears the field.
	                  slot.pendingRequest = request;
	               }
	               catch (NotReadyException waitingForConfig) {
	                  // The slot waits for the config. completionCallback is registered so that
	                  // onConfigSaved retries the request.
	                  slot.paused = true;
	                  ConfigManager.getInstance().setListener(completionCallback);
	               }
	               catch (InitializationException waitingForInit) {
	                  slot.paused = true;
	                  ConfigManager.getInstance().setListener(completionCallback);
	               }
	               catch (RequestIgnoredException ignoreError) {
	               }
	            }
	         }
      }
   }

   private void reloadQueue(AdSlot slot) {
      slot.syncWithOtherSlots(queues);
		requestAd(slot, null);
   }

   /**
    * Reads the "prev" file, decrypts it and parses it. A missing file or an AdParseException gives
    * null, while a JSONException is passed up to updateQueue, which deletes the file.
    */
   private static Ad loadLastDismissedAd(Context context) throws JSONException {
		String rawLastDismissedAd = FileUtil.readFile(
				context, "prev");
      Ad lastDismissed = null;
      if (rawLastDismissedAd != null) {
         try {
            String decryptedAd = CryptoUtil.decrypt(rawLastDismissedAd);
            JSONObject adJson = new JSONObject(decryptedAd);
            lastDismissed = Ad.fromJson(adJson);
         }
         catch (AdParseException e) {
         }
      }
      return lastDismissed;
   }

   /**
    * Returns the right queue according to the incentivized param
    * 
    * @param isIncentivized
    *           incentivized param (true: returns incentivized queue, false: returns standard queue)
    * @return the standard or the incentivized queue according to the parameter
    */
   private AdSlot selectQueue(boolean isIncentivized) {

      AdSlot notificationSlot;
      if (isIncentivized)
         notificationSlot = this.incentivizedQueue;
      else
         notificationSlot = this.standardQueue;
      return notificationSlot;
   }

   /**
    * The checks run in a fixed order: initialized, recorded failure, busy, expired, no ad and no
    * request, ad still loading. For example, a slot with no ad but a pending request throws
    * AdLoadingException. If every check passes, the ad returned is non-null and not expired.
    */
   private Ad validateAd(AdSlot slot) throws ShowRequestPendingException, AdExpiredException, AdLoadingException,
         NotReadyException, SlotBusyException, NoAdException {
      // This check sits outside the try block, so an uninitialized manager never triggers the
      // refetch below.
      if (!this.initialized) {
         throw new NotReadyException();
      }
      try {

         Ad ad = slot.nextAd;
         HttpAdRequest pendingRequest = slot.pendingRequest;

         if (slot.currentFailure != null) {
            throw new ShowRequestPendingException(slot.currentFailure, slot.currentPlacement);
         }

         if (slot.busy) {
            throw new SlotBusyException();
         }

         // An expired ad is rejected even when a request is already pending.
         if ((ad != null) && (isExpired(ad))) {
            throw new AdExpiredException();
         }
         else if (!((ad != null) || (pendingRequest != null))) {
            throw new NoAdException();
         }
         else if ((ad == null) && pendingRequest != null) {
            throw new AdLoadingException();
         }

         return ad;
      }
      catch (AdBuddizException exception) {
         /*
          * Event while in validation process, trigger fetch when repeatable
          */
         if (slot.isRepeatable()) {
				// For a repeatable slot, any failed check also starts a request, subject to
				// requestAd's throttle and pending check. The exception is then rethrown to the
				// caller.
				requestAd(slot, null);
         }
         throw exception;
      }
   }

   /**
    * An ad is live only from its start time to start plus duration, with both ends included, and a
    * null ad counts as expired. For example, start 1000 and duration 500 is live from 1000 to 1500
    * and expired at 1501.
    */
   public static boolean isExpired(Ad ad) {
      boolean isExpired = true;
      if (ad != null) {
         long now = TimeUtil.now().getTime();
         if (ad.getStartTime() <= now && (ad.getStartTime() + ad.getDuration()) >= now) {
            isExpired = false;
         }
      }
      return isExpired;
   }

   /*
    * Returns the ad of the slot, remembers it as the last shown ad and requests the next one if the slot is preloadable
    */
   public final Ad getAd(Context context, boolean isIncentivized) throws ShowRequestPendingException,
         InconsistentOrientationException, AdExpiredException, AdLoadingException, NotReadyException,
         SlotBusyException, NoAdException {

      // Checks slot status and returns ad
      AdSlot currentSlot = selectQueue(isIncentivized);
      // Throws on any failed check, so the steps below run only for an ad that is actually handed
      // out.
      Ad ad = fetchAdFrom(currentSlot);

      // The list is built before the slot is emptied, so the shown ad is protected along with
      // every other slot's next ad and the previous last dismissed ad.
      List<Ad> alwaysProtectedAds = new ArrayList<Ad>();
      for (AdSlot queue : queues)
         alwaysProtectedAds.add(queue.nextAd);
      cache.removeUnusedAds(lastDismissedAd, alwaysProtectedAds);
      // Update last ad was shown
      saveLastDismissedAd(ad);
      // Emptying the slot makes the next validateAd see either a pending request or no ad at all.
      currentSlot.setNextAd(null);

      // Request caching if possible
      if (currentSlot.isPreloadable()) {
			// A preloadable slot requests a replacement at once and passes along the ad being
			// shown.
			requestAd(
					currentSlot, ad);
      }

      // An ad restored at startup can be shown before any config is saved; the show is then not
      // reported, as the report's intervals come from the config.
      Config config = ConfigManager.getInstance().getConfig();
      if (config != null) {
         int appLaunchMinInterval = config.appLaunchMinInterval;
         int appLaunchMaxInterval = config.appLaunchMaxInterval;

         ShowTracker.Report showsReport = new ShowTracker.Report(context, appLaunchMinInterval,
				appLaunchMaxInterval);
         // The show report runs on its own thread, so getAd returns without waiting for it.
         Thread sendShowsThread = new Thread(new ShowTracker.ReportTask(showsReport));
         sendShowsThread.start();
      }
      return ad;
   }

   /**
    * Runs the same checks as getAd without using up the ad. Nothing is saved, cleared or requested
    * here, apart from a refetch that validateAd may start on failure.
    */
   public final Ad getNextAd(boolean isIncentivized) throws ShowRequestPendingException,
         InconsistentOrientationException, AdExpiredException, AdLoadingException, NotReadyException,
         SlotBusyException, NoAdException {
      // Checks slot status and returns ad
      AdSlot slot = selectQueue(isIncentivized);
      Ad ad = fetchAdFrom(slot);

      return ad;
   }

   /**
    * Keeps the field and the "prev" file in step: a non-null ad is written as encrypted JSON and
    * null deletes the file. On a JSONException both are cleared.
    */
   private void saveLastDismissedAd(Ad ad) {
      try {
         lastDismissedAd = ad;
         if (ad != null) {
            JSONObject adJson = ad.toJson();
            String rawAd = CryptoUtil.encrypt(adJson.toString());
            FileUtil.writeFile(AdBuddiz.getContext(), "prev", rawAd);
         } else {
            FileUtil.deleteFile(AdBuddiz.getContext(), "prev");
         }
      } catch (JSONException e) {
         lastDismissedAd = null;
         FileUtil.deleteFile(AdBuddiz.getContext(), "prev");
         Logger.error(
               "ABAdManager.setLastDismissedAdAndSaveOnDisk() Exception :", e);
      }
   }

   /**
    * Only the first call has any effect. Later calls return at once.
    */
   public final void initialize(final Context context) {
      // If initialize has already fired, we just return
      if (this.initialized)
         return;

      // The orientation listener is registered only above Gingerbread. It is posted to the
      // main looper, and any earlier listener is disabled first.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
         // The listener is built in a task posted to the main looper, so initialized is already
         // true before the listener exists. Any Throwable raised while setting it up is reported
         // and logged, not rethrown.
         Handler mainHandler = new Handler(Looper.getMainLooper());
         mainHandler.post(new Runnable() {
            @Override
            public void run() {
               try {
                  if (orientationListener != null) {
                     try {
                        orientationListener.disable();
                     }
                     catch (IllegalArgumentException ignored) {
                     }
                  }
                  orientationListener = new OrientationListener(AdManager.this, context);
                  orientationListener.enable();
               }
               catch (Throwable exception) {
                  ErrorReporter.reportError("ABAdManager.registerOrientationEventListener", null, exception);
                  Logger.error(
                        "ABAdManager.registerOrientationEventListener() Exception : ", exception);
               }
            }
         });
      }

      // Updates initialized field
      this.initialized = true;
   }

   /**
    * Decides whether the slot keeps the ad it returns for the context. No ad, an expired ad, or,
    * for a skippable slot, an ad that does not support the current orientation leads to a resync
    * and a new request. The last dismissed ad is read from disk once, if it is not already in
    * memory.
    */
   public final void updateQueue(Context context, AdSlot queue) {
      Ad ad = null;
      Ad savedAd = queue.getNextAd(context);

      if (lastDismissedAd == null) {
         try {
            lastDismissedAd = loadLastDismissedAd(context);
         } catch (JSONException e) {
            FileUtil.deleteFile(context, "prev");
            lastDismissedAd = null;
         }
      }

      if (savedAd == null) {
			reloadQueue(
					queue);
      } else if (isExpired(savedAd)) {
			reloadQueue(
					queue);
      } else if (queue.isSkippable()) {
         Orientation detectedOrientation = OrientationDetector.getOrientation();
         boolean orientationMismatch = savedAd == null ? true : !savedAd.getSupportedOrientations().supports(
							detectedOrientation);
         if (orientationMismatch) {
				reloadQueue(
						queue);
         } else {
            ad = savedAd;
         }
      } else
         ad = savedAd;

      // A kept ad is cached at once when a config exists. Otherwise the slot is marked loaded, and
      // completionCallback caches the ad after the config is saved.
      if (ad != null) {
         Config config = ConfigManager.getInstance().getConfig();
            if (config == null) {
               queue.loaded = true;
               ConfigManager.getInstance().setListener(completionCallback);
            } else {
               cache.cacheAd(ad);
            }
         }
   }

   /**
    * Empties every slot, clears the last dismissed ad and its file, and deletes each file that
    * FileUtil.listAdFiles returns for every AdType.
    */
   public final void clearAds() {
      for (AdSlot slot : this.queues) {
         slot.setNextAd(null);
      }

      saveLastDismissedAd(null);

      for (AdType type : AdType.allTypes()) {
         List<File> files = FileUtil.listAdFiles(
					AdBuddiz.getContext(), type, true);
         for (File file : files) {
            file.delete();
         }
      }
   }

	/**
	 * Public path to resync and refetch one slot. The cache load-failure listener also uses it.
	 */
	public final void resetQueue(boolean isIncentivized) {
      AdSlot slot = selectQueue(isIncentivized);
		reloadQueue(slot);
   }
}
