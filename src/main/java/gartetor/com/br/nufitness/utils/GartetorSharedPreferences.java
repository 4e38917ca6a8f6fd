/*
 * A lazily created singleton over one private preferences file named "gartetor", offering typed
 * string and boolean access plus three objects kept as Gson JSON. Object getters parse the stored
 * string and setters serialise it; writing null stores an empty string, which the getters then
 * return as null. Missing strings read as an empty string and missing booleans as false.
 */
package gartetor.com.br.nufitness.utils;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.config.Config;
import gartetor.com.br.nufitness.models.CustomerData;
import gartetor.com.br.nufitness.models.HomeResponse;
import gartetor.com.br.nufitness.models.UserResponse;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's stored state. Objects are kept as JSON strings; a missing or empty value reads as null.
 * The preferences are looked up on each call, so a new application context is always used.
 */
public class GartetorSharedPreferences {

    public static final String ACTIVE_USER = "active_user";
    private static final String HOME_RESPONSE = "home_response";
    private static final String CUSTOMER = "customer";
    private static GartetorSharedPreferences instance;
    private final Gson gson = new Gson();

    /**
     * synchronized so threads calling it first at the same moment still share one instance.
     */
    public static synchronized GartetorSharedPreferences getInstance() {
        if (instance == null) {
            instance = new GartetorSharedPreferences();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return GartetorApp.getAppContext().getSharedPreferences("gartetor", Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return prefs().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return prefs().getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public UserResponse getActiveUser() {
        return read(ACTIVE_USER, UserResponse.class);
    }

    public void setActiveUser(UserResponse user) {
        write(ACTIVE_USER, user);
    }

    public HomeResponse getHomeResponse() {
        return read(HOME_RESPONSE, HomeResponse.class);
    }

    public void setHomeResponse(HomeResponse home) {
        write(HOME_RESPONSE, home);
    }

    public CustomerData getCustomer() {
        return read(CUSTOMER, CustomerData.class);
    }

    public void saveCustomer(CustomerData customer) {
        write(CUSTOMER, customer);
    }

    // Config only holds compile-time constants, so there is nothing stored to read back.
    public Config getAppConfig() {
        return new Config();
    }

    public void clear() {
        // Removes every key in the file, the stored objects and the plain values alike.
        prefs().edit().clear().apply();
    }

    private <T> T read(String key, Class<T> type) {
        String json = getStringValue(key);
        // A key never written reads as an empty string, which becomes null here rather than going
        // to Gson.
        return json.isEmpty() ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        setStringValue(key, value == null ? "" : gson.toJson(value));
    }
}
