/*
 * Marks a filter whose settings can be written to and read back from a JSON object.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import com.dalrotia.muc.scan.internal.deprecated.Filter;

import org.json.JSONObject;

public interface FilterWithParameters extends Filter {
    JSONObject parametersToJson();
    void parametersFromJson(JSONObject json);
}
