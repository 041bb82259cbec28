/*
 * Stand-in for the application server, which can't be had here: it keeps plants' modules and
 * settings, system users and stored objects in memory and answers only from what it was given.
 */
package obvatia.proxy;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Plant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProxyAppServer {
    private static final ProxyAppServer INSTANCE = new ProxyAppServer();

    private final Map<String, Set<String>> modules = new HashMap<>();
    private final Map<String, Map<String, Object>> plantSettings = new HashMap<>();
    private final Map<String, Integer> integerSettings = new HashMap<>();
    private final Map<Long, String> sysUsers = new HashMap<>();
    private final GarmentMgr garmentMgr = new GarmentMgr();

    public static ProxyAppServer getInstance() {
        return INSTANCE;
    }

    public void addModule(String plantCode, String module) {
        modules.computeIfAbsent(plantCode, k -> new HashSet<>()).add(module);
    }

    public boolean hasModule(String plantCode, String module) {
        return modules.getOrDefault(plantCode, Set.of()).contains(module);
    }

    public void setSettingValue(Plant plant, String name, Object value) {
        plantSettings.computeIfAbsent(plant.getCode(), k -> new HashMap<>()).put(name, value);
    }

    /**
     * Null when the setting is not set for the plant.
     */
    public Object getSettingValue(Plant plant, String name) {
        return plantSettings.getOrDefault(plant.getCode(), Map.of()).get(name);
    }

    /**
     * A setting for all plants.
     */
    public void setIntegerSettingValue(String name, Integer value) {
        integerSettings.put(name, value);
    }

    /**
     * Null when the setting is not set.
     */
    public Integer getIntegerSettingValue(String name) {
        return integerSettings.get(name);
    }

    public void addSysUser(long userId, String name) {
        sysUsers.put(userId, name);
    }

    /**
     * Null for an unknown user.
     */
    public String getSysUserName(long userId) {
        return sysUsers.get(userId);
    }

    public GarmentMgr getGarmentMgr() {
        return garmentMgr;
    }

    /**
     * Stand-in for the server's garment manager: stores objects by class and ID.
     */
    public static class GarmentMgr {
        private final Map<List<Object>, PersistentObject> stored = new HashMap<>();

        public void save(PersistentObject po) {
            stored.put(List.of(po.getClass(), po.getID()), po.makeCopy());
        }

        /**
         * Returns a copy of the stored object, as a load from the server would.
         */
        public Object genericLoad(long id, Class cls) {
            PersistentObject po = stored.get(List.of(cls, id));
            if (po == null) {
                throw new IllegalArgumentException("No " + cls.getSimpleName() + " with ID " + id);
            }
            return po.makeCopy();
        }
    }
}
