// Stand-in for the mini-app runtime's application object (a host program, not available here):
// its services (created on first use) and its service hub (services the host registers).
package com.galronor.sports.ad;

import java.util.HashMap;
import java.util.Map;

public final class AppbrandApplicationImpl {
  private static final AppbrandApplicationImpl INST = new AppbrandApplicationImpl();
  private final Map<Class<?>, Object> services = new HashMap<>();
  private final ServiceHub serviceHub = new ServiceHub();

  private AppbrandApplicationImpl() {
  }

  public static AppbrandApplicationImpl getInst() {
    return INST;
  }

  public ServiceHub getServiceHub() {
    return serviceHub;
  }

  public synchronized <T> T getService(Class<T> type) {
    return type.cast(services.computeIfAbsent(type, t -> {
      try {
        return t.getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }));
  }

  public static final class ServiceHub {
    private final Map<Class<?>, Object> services = new HashMap<>();

    public synchronized <T> void register(Class<T> type, T service) {
      services.put(type, service);
    }

    public synchronized <T> T getService(Class<T> type) {
      return type.cast(services.get(type));
    }
  }
}
