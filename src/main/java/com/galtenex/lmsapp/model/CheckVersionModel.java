/*
 * Carries the version-check reply as three independent values stored and returned as given, on top
 * of Model's transient status and message.
 */
package com.galtenex.lmsapp.model;

/**
 * Reply to the app version check. status is text: "false" means a newer version exists.
 */
public class CheckVersionModel extends Model {
    private String status;
    /**
     * Text rather than a boolean, so it holds whatever string the reply supplies.
     */
    private String isVinInventoryModeActive;
    /**
     * A primitive, so it reads false unless setForceUpgrade(true) is called.
     */
    private boolean forceUpgrade;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsVinInventoryModeActive() {
        return isVinInventoryModeActive;
    }

    public void setIsVinInventoryModeActive(String isVinInventoryModeActive) {
        this.isVinInventoryModeActive = isVinInventoryModeActive;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }
}
