package com.utils.eventbus;

/**
 * Asks the home page to show the trade picker of the new-user guide; location names the caller.
 */
public class ShowUserGuideTradeSelectDialogEvent {
    private String location;

    public ShowUserGuideTradeSelectDialogEvent(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
