package com.lannerel.pmp.msg;

/**
 * One text of messages.yml, or a private placeholder that is never in the file. Its toString is
 * "%key%", the form in which one message embeds another.
 */
public class PrisonMessage {

    private String key;
    private String defaultValue;
    private String value;
    private boolean isPrivate;

    /**
     * A private placeholder, filled in when a message is sent.
     */
    public PrisonMessage(PrisonMessages messages, String key) {
        this(messages, key, null);
        // Set only after the other constructor has passed this to addMessage, so isPrivate() is
        // still false during that call.
        this.isPrivate = true;
    }

    public PrisonMessage(PrisonMessages messages, String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        // The value starts as the default. For a private placeholder it is null.
        this.value = defaultValue;
        // Every message registers itself with the PrisonMessages it is built with.
        messages.addMessage(this);
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    @Override
    public String toString() {
        // The key "prefix" gives "%prefix%".
        return "%" + key + "%";
    }
}
