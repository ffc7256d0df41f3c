package com.lanravo.model;

import com.facebook.react.bridge.ReadableMap;
import com.lanravo.react.LanravoModule;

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
        return LanravoModule.fromJs(map, PromoCode.class);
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
