/*
 * Listens for orientation sensor events and acts when OrientationDetector reports an orientation
 * different from the last one it saw. For each skippable slot whose next ad does not support the
 * new orientation, it resyncs the slot and requests a replacement. AdManager.initialize creates
 * and enables it on the main looper, and it reads the manager's queues list directly.
 */
package com.purplebrain.adbuddiz.sdk.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.purplebrain.adbuddiz.sdk.config.slot.AdSlot;
import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.device.OrientationDetector;

import java.util.Iterator;

@SuppressLint("NewApi")
final class OrientationListener extends OrientationEventListener{
    /**
     * Set at construction and updated after each handled change, so each change is acted on once.
     */
    private Orientation lastOrientation;
    private int tickCount;
    final AdManager adManager;

    public OrientationListener(AdManager adManager, Context context){
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.adManager = adManager;

        lastOrientation = OrientationDetector.getOrientation();
        this.tickCount = 0;
    }

    @Override
    public final void onOrientationChanged(int orientation){
        if(this.tickCount % 20 == 0){

            Orientation currentOrientation = OrientationDetector.getOrientation();
            if(lastOrientation != currentOrientation){
                // reload skippable slots whose next ad does not fit the new orientation
                Iterator<AdSlot> slots = this.adManager.queues.iterator();
                while(slots.hasNext()) {
                    AdSlot slot = slots.next();
                    // Non-skippable slots, empty slots and slots whose ad supports the new
                    // orientation are skipped. A mismatch leads to a resync and a request, subject
                    // to requestAd's throttle.
                    if(slot.isSkippable()) {
                        Ad nextAd = slot.nextAd;
                        if (nextAd == null) {
                            continue;
                        }

                        if (nextAd.getSupportedOrientations().supports(currentOrientation)) {
                            continue;
                        }

                        slot.syncWithOtherSlots(this.adManager.queues);
                        this.adManager.requestAd(slot, null);
                    }
                }

                this.lastOrientation = currentOrientation;
            }
        }


    }
}
