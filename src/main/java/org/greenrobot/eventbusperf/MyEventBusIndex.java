/*
 * EventBus subscriber index: a static map from each subscriber class to the names, event types and
 * thread modes of its subscriber methods, filled once in a static initializer. Each method listed
 * here is delivered on the main thread. getSubscriberInfo answers lookups by exact class and
 * returns null for any class not in the map.
 */
package org.greenrobot.eventbusperf;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // true is the shouldCheckSuperclass flag, so superclasses of the subscriber are also
        // looked up.
        putIndex(new SimpleSubscriberInfo(com.mg.weather.module.home.viewctrl.CityPagerControl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAreaChange", com.mg.weather.event.AreaChange.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mg.weather.module.home.HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateADHomeTitle", com.mg.weather.event.ADChange.class, ThreadMode.MAIN),
        }));

        // All three onEvent methods share a name and are told apart only by their event type.
        putIndex(new SimpleSubscriberInfo(com.mg.weather.module.main.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.mg.weather.common.event.MsgEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.mg.weather.event.AreaChange.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.mg.weather.event.OpenDrawerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventSelectMainTab", com.mg.weather.event.EventSelectMainTab.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Keyed by subscriber class; a second entry for the same class would replace the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns the map entry as is, null for an unindexed class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
