/*
 * Holds five strings named easemob_user_* for one account. Each is set by the constructor and read
 * back through its getter, and there are no setters. The class is Serializable, so instances can
 * be written out whole with standard Java serialization.
 */
package com.galromex.app.demand.model;

import java.io.Serializable;

public class EasemobModel implements Serializable {
    private String easemob_user_activated;
    private String easemob_user_password;
    private String easemob_user_type;
    private String easemob_user_username;
    private String easemob_user_uuid;

    /**
     * The arguments follow field declaration order and are all Strings, so two swapped arguments
     * still compile and land silently in the wrong fields.
     */
    public EasemobModel(String easemob_user_activated, String easemob_user_password, String easemob_user_type, String easemob_user_username, String easemob_user_uuid) {
        this.easemob_user_activated = easemob_user_activated;
        this.easemob_user_password = easemob_user_password;
        this.easemob_user_type = easemob_user_type;
        this.easemob_user_username = easemob_user_username;
        this.easemob_user_uuid = easemob_user_uuid;
    }

    @Override
    public String toString() {
        // Fields print in an order that differs from the constructor: activated, uuid, type,
        // username, password.
        return "EasemobModel{" +
                "easemob_user_activated='" + easemob_user_activated + '\'' +
                ", easemob_user_uuid='" + easemob_user_uuid + '\'' +
                ", easemob_user_type='" + easemob_user_type + '\'' +
                ", easemob_user_username='" + easemob_user_username + '\'' +
                ", easemob_user_password='" + easemob_user_password + '\'' +
                '}';
    }

    public String getEasemob_user_activated() {
        return easemob_user_activated;
    }

    public String getEasemob_user_password() {
        return easemob_user_password;
    }

    public String getEasemob_user_type() {
        return easemob_user_type;
    }

    public String getEasemob_user_username() {
        return easemob_user_username;
    }

    public String getEasemob_user_uuid() {
        return easemob_user_uuid;
    }
}
