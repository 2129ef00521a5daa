/*
 * Stand-in for the in-house device-fingerprint SDK "Sauron" (not served; device ids are not rebuilt).
 * init makes one random id for this install and hands it to every subscriber of the app id's
 * fingerprint service (by calling its public onInitComplete(String), as the real subscribers expect);
 * a subscriber that comes after init gets it at once. Uid and OAID are only kept.
 */
package com.dortefen.xxzl.sauron;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Sauron {
    private static final Sauron INSTANCE = new Sauron();
    private final Map<String, FingerPrintSrv> services = new HashMap<>();
    private String uid;
    private String oaid;

    private Sauron() {
    }

    public static Sauron getInstance() {
        return INSTANCE;
    }

    public synchronized FingerPrintSrv getFingerPrintSrv(String appId) throws ServiceDisabledException {
        if (appId == null) {
            throw new ServiceDisabledException("no app id");
        }
        FingerPrintSrv srv = services.get(appId);
        if (srv == null) {
            srv = new FingerPrintSrv();
            services.put(appId, srv);
        }
        return srv;
    }

    public void init(String userId, String appId, String extra) {
        setUid(userId);
        try {
            getFingerPrintSrv(appId).complete(UUID.randomUUID().toString().replace("-", ""));
        } catch (ServiceDisabledException ignored) {
        }
    }

    public synchronized void setUid(String userId) {
        uid = userId;
    }

    public synchronized void setOaid(String value) {
        oaid = value;
    }

    public static final class FingerPrintSrv {
        private final List<Object> subscribers = new ArrayList<>();
        private String xxid;

        public void subscribeInitComplete(Object subscriber, String key) {
            String id;
            synchronized (this) {
                subscribers.add(subscriber);
                id = xxid;
            }
            if (id != null) {
                notify(subscriber, id);
            }
        }

        /** The id made at init, or "" before init. */
        public synchronized String getXxid(String key) {
            return xxid == null ? "" : xxid;
        }

        void complete(String id) {
            List<Object> list;
            synchronized (this) {
                if (xxid != null) {
                    return;
                }
                xxid = id;
                list = new ArrayList<>(subscribers);
            }
            for (Object subscriber : list) {
                notify(subscriber, id);
            }
        }

        private static void notify(Object subscriber, String id) {
            try {
                Method method = subscriber.getClass().getMethod("onInitComplete", String.class);
                method.setAccessible(true);
                method.invoke(subscriber, id);
            } catch (Exception ignored) {
            }
        }
    }
}
