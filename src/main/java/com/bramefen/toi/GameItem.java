/*
 * Holds one game entry as plain strings set one by one; id, logo, name and both earnings can be
 * read back, while videoCounter can only be set.
 */
package com.bramefen.toi;

/**
 * One game of the list that GameOptionActivity fetches.
 */
public class GameItem {
    private String id;
    private String logo;
    private String name;
    private String successEarning;
    private String failureEarning;
    private String videoCounter;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSuccessEarning() { return successEarning; }
    public void setSuccessEarning(String successEarning) { this.successEarning = successEarning; }
    public String getFailureEarning() { return failureEarning; }
    public void setFailureEarning(String failureEarning) { this.failureEarning = failureEarning; }
    public void setVideoCounter(String videoCounter) { this.videoCounter = videoCounter; }
}
