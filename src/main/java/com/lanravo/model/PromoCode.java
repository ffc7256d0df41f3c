package com.lanravo.model;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.gson.JsonObject;

/**
 * A promotion code (GET|PATCH /v1/promos/{code}).
 */
public class PromoCode extends JsonParcelable {
    public static final Creator<PromoCode> CREATOR = new JsonCreator<>(PromoCode.class);

    private String code;
    /** When set, amount is a percentage of the deposit offer. */
    private boolean percent;
    private float amount;
    /** Bonus cash as a percentage of the deposit. */
    private double cashAmount;
    private int zAmount;

    /** Reads a promo handed over by the React screens, whose keys are the server's. */
    public static PromoCode createFromReadableMap(ReadableMap map) {
        JsonObject json = new JsonObject();
        ReadableMapKeySetIterator it = map.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            switch (map.getType(key)) {
                case Boolean:
                    json.addProperty(key, map.getBoolean(key));
                    break;
                case Number:
                    json.addProperty(key, map.getDouble(key));
                    break;
                case String:
                    json.addProperty(key, map.getString(key));
                    break;
                default:
                    break;
            }
        }
        return JsonParcelable.GSON.fromJson(json, PromoCode.class);
    }

    public String getCode() {
        return code;
    }

    public boolean isPercent() {
        return percent;
    }

    public float getAmount() {
        return amount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public int getZAmount() {
        return zAmount;
    }
}
