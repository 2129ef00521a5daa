/*
 * Serializable wrapper holding one GameEnterData payload, exposed through a plain getter and
 * setter pair.
 */
package com.dortefen.smarthousekeeping.bean.shop.game;

import java.io.Serializable;

public class GameEnterResponse implements Serializable{
    private GameEnterData data;

    public GameEnterData getData() {
        return data;
    }

    public void setData(GameEnterData data) {
        this.data = data;
    }
}
