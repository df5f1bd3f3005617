/*
 * Parses a page command into its command name and params object, and never leaves params null, so
 * callers can read from it without checks.
 */
package com.dz.cly.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面命令：{"command": "...", "params": {...}}，params 不为 null
 */
public class CommandMessage {
    public String command;
    public JSONObject params;

    public CommandMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            command = message.optString("command");
            params = message.optJSONObject("params");
        } catch (JSONException e) {
            // Invalid JSON is only logged; command then stays null and isCommand returns false for
            // any name.
            e.printStackTrace();
        }
        if (params == null) {
            params = new JSONObject();
        }
    }

    public boolean isCommand(String name) {
        // A null name throws here, while a null command just gives false.
        return name.equals(command);
    }
}
