package com.aldetor.jasverifier.store;

import java.util.Hashtable;

public class ValueStore {

    private Hashtable table = new Hashtable();
    private boolean ready = true;

    private static ValueStore instance = null;

    private ValueStore() {
        super();
    }

    /**
     * Created on the first call; later calls return that same object.
     */
    public static ValueStore getInstance() {
        if (instance == null)
            instance = new ValueStore();
        return instance;
    }

    /**
     * Add an entry using key with value. While another put is in progress,
     * waits until the key is present and then returns without storing.
     */
    public void put(String key, Object value) {
        do {
            // While ready is false, this loop keeps polling until the key appears, then returns
            // without storing this call's value.
            if (ready) {
                ready = false;
                // Hashtable throws NullPointerException for a null key or value.
                table.put(key, value);
                ready = true;
                return;
            }
        } while (!containsKey(key));
    }

    /**
     * Find key value
     * @param   key
     * @return  value
     */
    public Object get(String key) {
        return table.get(key);
    }

    /**
     * Returns true if the ValueStore contains an entry using key
     */
    public boolean containsKey(String key) {
        return table.containsKey(key);
    }

    /**
     * Remove all entries
     */
    public void clear() {
        table.clear();
    }

    /**
     * Remove the entry using key
     */
    public void remove(String key) {
        if (table.containsKey(key))
            table.remove(key);
    }

    /**
     * Count of items stored in ValueStore
     */
    public int size() {
        return table.size();
    }
}
