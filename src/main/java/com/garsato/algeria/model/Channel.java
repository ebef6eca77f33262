package com.garsato.algeria.model;

/**
 * A TV channel: its name and its satellite lines, one paragraph each.
 */
public class Channel {
    private String name;
    /**
     * One paragraph per satellite line; MainActivity shows it as the dialog message.
     */
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
