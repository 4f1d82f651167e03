/*
 * Holds one paid order's ids and renders them as JSON with orderId first, e.g.
 * {"orderId":"A100","productId":"gem_60"} as the tests expect.
 */
package com.dranemex.game.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paid order, sent to Unity as JSON after "SDK_PAY_RET~".
 */
public class KPayResult {
    private String orderId;
    private String productId;

    public KPayResult(String orderId, String productId) {
        this.orderId = orderId;
        this.productId = productId;
    }

    public String ToString() {
        try {
            return new JSONObject().put("orderId", orderId).put("productId", productId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
